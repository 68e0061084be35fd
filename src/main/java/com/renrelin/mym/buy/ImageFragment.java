/*
 * Shows one drawable as a page: the id comes in through the constructor, is saved into the
 * instance state, and is read back in onCreateView when the fragment is rebuilt.
 */
package com.renrelin.mym.buy;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

/**
 * One page of the full-screen pager: the picture of the drawable it is made with.
 */
public class ImageFragment extends Fragment {

	private int drawableId;

	/**
	 * The system recreates fragments through this empty constructor, so drawableId is 0 until the
	 * saved bundle restores it.
	 */
	public ImageFragment() {
	}

	public ImageFragment(int drawableId) {
		this.drawableId = drawableId;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		if (savedInstanceState != null) {
			drawableId = savedInstanceState.getInt("drawableId");
		}
		ImageView imageView = new ImageView(getActivity());
		imageView.setImageResource(drawableId);
		return imageView;
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putInt("drawableId", drawableId);
	}

}
