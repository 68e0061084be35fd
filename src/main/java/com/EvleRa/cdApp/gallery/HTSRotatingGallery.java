package com.EvleRa.cdApp.gallery;

import android.content.Context;
import android.graphics.Camera;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Transformation;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.SpinnerAdapter;

import java.util.ArrayList;

/**
 * Gallery where children away from the center are pushed back in depth and faded. Children come
 * from addView() and appear only after populate(), and setAdapter() is ignored.
 */
public class HTSRotatingGallery extends Gallery {

	
	/**
	 * Used as a pixel margin around the center and as the numerator of the alpha ratio.
	 */
	private final int DELTA = 30;

	// Creating a new Camera Instance
	private Camera mCamera = new Camera();

	// The maximum Angle in which the child has to Rotate
	private int mMaxRotationAngle = 90;

	// The maximum zoom
	private int mMaxZoom = -160;

	// the Center of this Gallery.
	private int mCoveflowCenter;

	// An ArrayList of View Objects
	private ArrayList<View> listOfChildren = new ArrayList<View>();

	// A user defined layout_width of children. Default value is WRAP_CONTENT
	private int CHILDREN_WIDTH = LayoutParams.WRAP_CONTENT;

	// A user defined layout_height of children. Default value is WRAP_CONTENT
	private int CHILDREN_HEIGHT = LayoutParams.WRAP_CONTENT;
	
	public HTSRotatingGallery(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		// negative spacing lets the children overlap
		setSpacing(-45);
		listOfChildren.clear();
	}

	public HTSRotatingGallery(Context context, AttributeSet attrs) {
		super(context, attrs);
		// negative spacing lets the children overlap
		setSpacing(-45);
		listOfChildren.clear();
	}

	public HTSRotatingGallery(Context paramContext) {
		super(paramContext);
		// negative spacing lets the children overlap
		setSpacing(-45);
		listOfChildren.clear();
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		// Recomputed on every resize because each child's transform is measured from this center.
		mCoveflowCenter = getCenterOfCoverflow();
		super.onSizeChanged(w, h, oldw, oldh);
	}

	protected boolean getChildStaticTransformation(View child, Transformation t) {

		final int childCenter = getCenterOfView(child);
		final int childWidth = child.getWidth();

		t.clear();
		t.setTransformationType(Transformation.TYPE_MATRIX);

		if (childCenter == mCoveflowCenter) {
			transformRelativeView(child, t, 0, false);
		} else {
			// The angle scales with the offset in child widths. For center 240, child center 180
			// and width 120, (60/120)*90 gives 45. A zero width gives infinity, which is clamped
			// to ±90.
			int rotationAngle = (int) ((float) (mCoveflowCenter - childCenter) / childWidth * mMaxRotationAngle);

			if (Math.abs(rotationAngle) > mMaxRotationAngle) {
				rotationAngle = (rotationAngle < 0) ? -mMaxRotationAngle
						: mMaxRotationAngle;
			}
			// Children within width-30 px of the center stay close. Children further out are
			// pushed 200 more units back.
			if (childCenter >= mCoveflowCenter - child.getWidth() + DELTA
					&& childCenter <= mCoveflowCenter + child.getWidth() - DELTA) {

				transformRelativeView(child, t, rotationAngle, false);
			} else {
				transformRelativeView(child, t, rotationAngle, true);
			}

		}
		return true;

	}

	private void transformRelativeView(View child, Transformation t,
			int rotationAngle, boolean val) {
		// save/restore keep the shared camera unchanged from one child to the next.
		mCamera.save();
		final Matrix imageMatrix = t.getMatrix();
		final int viewH = child.getLayoutParams().height;
		final int viewW = child.getLayoutParams().width;
		// Only the magnitude counts, so left and right children are treated alike.
		int rotation = Math.abs(rotationAngle);
		float camera_z = 90;
		if (val) {
			camera_z += 200;
		}
		mCamera.translate(0.0f, 0.0f, camera_z);

		// As the angle of the view gets less, zoom in
		if (rotation < mMaxRotationAngle) {
			// A centered child gets -160, which makes the total depth 90-160 = -70. At rotation 45
			// the zoom is 65.
			float zoomAmount = mMaxZoom + (rotation * 5);
			mCamera.translate(0.0f, 0.0f, zoomAmount);
			camera_z += zoomAmount;
			// 0 is replaced by DELTA to avoid dividing by zero. Alpha is 30/rotation, so 60 gives
			// 0.5 and 0 gives 1.
			if (rotation == 0)
				rotation = DELTA;

			t.setAlpha((float) Math.pow((double) DELTA
					/ rotation, 1));
		} else {
			// At the full 90 degrees the child is fully transparent.
			t.setAlpha((float) Math.pow(0.0/DELTA, 1));
		}
		mCamera.getMatrix(imageMatrix);
		// Moves the pivot to the child's center. This uses layout params, so explicit sizes from
		// setChildrenLayoutParams are needed, not WRAP_CONTENT.
		imageMatrix.preTranslate(-(viewW / 2), -(viewH / 2));
		imageMatrix.postTranslate((viewW / 2), (viewH / 2));
		mCamera.restore();
	}

	private int getCenterOfCoverflow() {
		return (getWidth() - getPaddingLeft() - getPaddingRight()) / 2
				+ getPaddingLeft();
	}

	private static int getCenterOfView(View view) {
		return view.getLeft() + view.getWidth() / 2;
	}

	public void setChildrenLayoutParams(int width, int height) {
		CHILDREN_WIDTH = width;
		CHILDREN_HEIGHT = height;
	}

	/**
	 * Ignored so that only populate() installs the internal adapter.
	 */
	@Override
	public void setAdapter(SpinnerAdapter adapter) {
		// do nothing
	}

	public void addView(View listItem) {
		listOfChildren.add(listItem);
	}

	public void populate() {
		// Call this after all addView() and setChildrenLayoutParams() calls, because the adapter
		// copies the sizes when it is created. With 5 children, index 2 is selected.
		super.setAdapter(new SampleCustomGalleryAdapter());
		super.setSelection(listOfChildren.size() / 2);
	}

	private class SampleCustomGalleryAdapter extends BaseAdapter {
		/**
		 * One LayoutParams instance is shared by every child.
		 */
		Gallery.LayoutParams lp = new Gallery.LayoutParams(CHILDREN_WIDTH,
				CHILDREN_HEIGHT);

		@Override
		public int getCount() {
			// Return the size of our ArrayList here
			return listOfChildren.size();
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Return the View pointed to by position from the ArrayList
			View listItem = listOfChildren.get(position);
			// convertView is ignored, and each position always returns its own stored view.
			listItem.setLayoutParams(lp);
			return listItem;
		}
	}

	// slows the fling down to a fifth of its speed
	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		return super.onFling(e1, e2, velocityX * 0.2f, velocityY * 0.2f);
	}

}
