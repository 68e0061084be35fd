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

	private final int drawableId;

	public ImageFragment(int drawableId) {
		this.drawableId = drawableId;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		ImageView imageView = new ImageView(getActivity());
		imageView.setImageResource(drawableId);
		return imageView;
	}

}
