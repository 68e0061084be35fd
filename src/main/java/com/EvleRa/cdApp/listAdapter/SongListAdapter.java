/*
 * Fills a list view with song rows, each showing a 1-based track number with the title and its
 * duration. Rows are inflated once and reused, with their text views cached in a holder kept as
 * the row's tag, so the font and colour taken from TabHostActivity are set only when a row is
 * first built.
 */
package com.EvleRa.cdApp.listAdapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.EvleRa.cdApp.dataholder.SongsListData;
import com.renrelin.mantricmusic.ibtylite.R;
import com.renrelin.mantricmusic.ibtylite.TabHostActivity;

import java.util.List;

/**
 * This class is used to set song list 
 *
 */
public class SongListAdapter extends BaseAdapter {

	List<SongsListData> songList;
	private LayoutInflater mInflater;
	
	Context context;
	
	public SongListAdapter(List<SongsListData> songList, Context context) {
		this.songList = songList;
		this.context = context;
		mInflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {

		return songList.size();
	}

	@Override
	public Object getItem(int index) {

		return songList.get(index);
	}

	@Override
	public long getItemId(int index) {

		return index;
	}

	/**
	 * Cached row children, so a recycled row skips the findViewById lookups.
	 */
	static class ViewHolder {
		TextView songName;
		TextView songDuration;
	}

	
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.song_list_view, null);
			holder = new ViewHolder();
			holder.songName = (TextView) convertView
					.findViewById(R.id.song_name);
			holder.songDuration = (TextView) convertView
					.findViewById(R.id.song_duration);
			
			holder.songName.setTypeface(TabHostActivity.myriadWebPro);
			holder.songDuration.setTypeface(TabHostActivity.myriadWebPro);
			
			
			// Checked only when a row is inflated, so a recycled row keeps the colour it was
			// created with.
			if( TabHostActivity.BlackColor){
				holder.songName.setTextColor(Color.BLACK);
				holder.songDuration.setTextColor(Color.BLACK);
			}
			
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Positions start at 0, so position 0 is shown as "1.  " followed by its title.
		int j=position+1;
		holder.songName.setText(j +".  "+ songList.get(position).getSongTitle());
		holder.songDuration.setText(songList.get(position).getSongDuration());
		return convertView;
	}
}
