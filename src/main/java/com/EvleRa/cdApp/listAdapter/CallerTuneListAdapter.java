/*
 * Feeds a Vector of caller tunes to a list view: the count and each item come straight from the
 * Vector, a row's id is its index, and each row borrows the title and duration views of the song
 * row layout for the carrier and number. Rows are built once and then recycled through a holder
 * kept in their tag.
 */
package com.EvleRa.cdApp.listAdapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.EvleRa.cdApp.dataholder.CallerTuensData;
import com.renrelin.mantricmusic.ibtylite.R;
import com.renrelin.mantricmusic.ibtylite.TabHostActivity;

import java.util.Vector;

/**
 * This class is used to set the caller tunes of a song: a row each, the carrier on the left and
 * the number to call on the right, in the song list's row layout.
 */
public class CallerTuneListAdapter extends BaseAdapter {

	/**
	 * Held by reference, not copied, so the list shows changes to this Vector once it redraws.
	 */
	Vector<CallerTuensData> callerTunes;
	private LayoutInflater mInflater;

	public CallerTuneListAdapter(Vector<CallerTuensData> callerTunes, Context context) {
		this.callerTunes = callerTunes;
		mInflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return callerTunes.size();
	}

	@Override
	public Object getItem(int index) {
		return callerTunes.get(index);
	}

	@Override
	public long getItemId(int index) {
		return index;
	}

	static class ViewHolder {
		TextView carrier;
		TextView number;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.song_list_view, null);
			holder = new ViewHolder();
			holder.carrier = (TextView) convertView.findViewById(R.id.song_name);
			holder.number = (TextView) convertView.findViewById(R.id.song_duration);

			holder.carrier.setTypeface(TabHostActivity.myriadWebPro);
			holder.number.setTypeface(TabHostActivity.myriadWebPro);

			// Font and colour are set only when a row is inflated, so a recycled row keeps the
			// look it was made with even if BlackColor changes.
			if (TabHostActivity.BlackColor) {
				holder.carrier.setTextColor(Color.BLACK);
				holder.number.setTextColor(Color.BLACK);
			}

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.carrier.setText(callerTunes.get(position).getCarrier());
		holder.number.setText(callerTunes.get(position).getNumber());
		return convertView;
	}
}
