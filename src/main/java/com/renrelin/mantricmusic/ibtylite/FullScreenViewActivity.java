/*
 * Shows a swipeable full-screen pager of drawable images passed in the launching intent, and lets
 * the user share the shown page, set it as wallpaper or save it. onCreate stores the "drawables"
 * array in a static field that the static pager adapter reads, then jumps to the "currentPosition"
 * extra. Each action in onClick works on mPager's current item. Share writes a JPEG to the public
 * Pictures folder and sends it through a chooser; Save opens a two-row dialog whose row position
 * picks wallpaper or gallery.
 */
package com.renrelin.mantricmusic.ibtylite;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.WallpaperManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.renrelin.mym.buy.ImageFragment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FullScreenViewActivity extends FragmentActivity implements OnClickListener
{

	/**
	 * Static so the static MyAdapter can read it; it holds the resource ids shown page by page and
	 * is replaced each time onCreate runs.
	 */
	private static int[] drawableIds;
	
	public static class MyAdapter extends FragmentPagerAdapter {
      public MyAdapter(FragmentManager fm) {
          super(fm);
      }

      @Override
      public int getCount() {
          // Reads the static array directly, so drawableIds must be assigned before the adapter is
          // attached to the pager.
          return drawableIds.length;
      }

      @Override
      public Fragment getItem(int position) {
    	  // Creates a new ImageFragment for each page from the drawable id at that position; a
    	  // position past the array end yields null.
    	  return position < drawableIds.length 
    			  ? new ImageFragment(drawableIds[position]) 
    			  : null;
      }
  }
	
	private MyAdapter mAdapter;
	private ViewPager mPager;
	private int imageId=0;
	private static int currentPosition;
	private Button backBtn;
	private Button shareBtn;
	private TextView topbar;
	private Button btnSave;
	private static final int DIALOG_WALLPAPER_MESSAGE = 0;
	
	

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{	
		super.onCreate(savedInstanceState);
		setContentView(R.layout.full_screen_preview);
		
		// Used only by the wallpaper dialog in onCreateDialog; it is 0 when the extra is absent.
		imageId = getIntent().getIntExtra("ImageId", 0);
		
		backBtn = (Button) findViewById(R.id.back_btn);
		shareBtn=(Button) findViewById(R.id.buy_btn);
		topbar = (TextView) findViewById(R.id.topbar);
		backBtn.setOnClickListener(this);
		shareBtn.setOnClickListener(this);

		topbar.setTypeface(TabHostActivity.fraHeavy);
		shareBtn.setTypeface(TabHostActivity.fraHeavy);
		backBtn.setTypeface(TabHostActivity.fraHeavy);
		currentPosition = getIntent().getIntExtra("currentPosition",0);
		System.out.println("currentPosition :"+currentPosition);
		
		// Must run before setAdapter below, because getCount reads this array's length.
		drawableIds = getIntent().getExtras().getIntArray("drawables");
		System.out.println("drawables :"+drawableIds);
		mAdapter = new MyAdapter(getSupportFragmentManager());

	    mPager = (ViewPager)findViewById(R.id.pager);
	    mPager.setAdapter(mAdapter);
		mPager.setCurrentItem(currentPosition);
		
		btnSave=(Button) findViewById(R.id.btnSave);
		btnSave.setOnClickListener(this);
		
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Sets the flag shared through TabHostActivity each time this screen comes to the
		// foreground.
		TabHostActivity.pauseFlag = true;
	}
	
	@Override
	protected void onPause() {
		super.onPause();
	}
	@Override
	public void onClick(View v) {
		// Read once per click, so share and both save actions use the page visible when the button
		// was pressed, even if the user swipes while the dialog is open.
		int currentItemPosition = mPager.getCurrentItem();
		switch (v.getId()) {
		case R.id.buy_btn:
			// Decodes the current drawable and writes it at JPEG quality 100 to a fixed file in
			// the public Pictures folder, overwriting the previous share each time.
			Bitmap bitmap=BitmapFactory.decodeResource(getResources(),drawableIds[currentItemPosition]);
			String path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES) + "/" + "LatestShare.jpg";
			File file=new File(path);
			try (OutputStream out = new FileOutputStream(file)) {
			     bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
			     out.flush();
			  } catch (Exception e) {
			     // A write failure is only logged; the share intent below is still sent with the
			     // file URI.
			     e.printStackTrace();
			  }
			path=file.getPath();
			Uri bmpUri = Uri.parse("file://" + path);
		    Intent shareIntent = new Intent(Intent.ACTION_SEND);
		    shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		    shareIntent.putExtra(Intent.EXTRA_STREAM, bmpUri);
		    shareIntent.setType("image/jpg");

		    startActivity(Intent.createChooser(shareIntent, "Share with"));
			break;
			
		case R.id.btnSave:
			
			// A title-less dialog lists the two save options; the item listener dismisses it
			// before acting.
			final Dialog dialog = new Dialog(this);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.setContentView(R.layout.save_custom_dialog);
			ListView lvSaveCustomDialog=(ListView) dialog.findViewById(R.id.lvForSaveDialog);
			lvSaveCustomDialog.setAdapter(new MyAdapterForSaveCustomDilog());
			lvSaveCustomDialog.setOnItemClickListener(new OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					
					System.out.println("-----------------setOnItemClickListener");
					
					// Row positions follow the order of the arrays in MyAdapterForSaveCustomDilog:
					// 0 is the wallpaper row and 1 the gallery row.
					switch (position) {
					case 0:
						System.out.println("==============");
						dialog.dismiss();
						WallpaperManager wallpaperManager=WallpaperManager.getInstance(FullScreenViewActivity.this);
						try {
							// Applies the drawable resource as the system wallpaper; an
							// IOException shows an Error toast instead.
							wallpaperManager.setResource(drawableIds[currentItemPosition]);
							Toast.makeText(getBaseContext(), "Wallpaper Set", Toast.LENGTH_SHORT).show();
						} catch (IOException e) {
							Toast.makeText(getBaseContext(), "Error", Toast.LENGTH_SHORT).show();
							e.printStackTrace();
						}
						System.out.println("==============");
						dialog.dismiss();
						break;
					case 1:
						System.out.println("==============Image Saved In Gallary");
						dialog.dismiss();
						// Reads the drawable as a raw stream, decodes it, closes the stream, then
						// inserts the bitmap into the media store under a fixed title, so repeated
						// saves add separate gallery entries.
						Bitmap bmp;
			            //Get the picture as an inputstream.
			            InputStream inps = FullScreenViewActivity.this.getResources().openRawResource(drawableIds[currentItemPosition]);
			            //Decodes it into a Bitmap.
			            bmp = BitmapFactory.decodeStream(inps);
			            try {
			            	inps.close();
			            } catch (IOException e) {
			            	e.printStackTrace();
			            }
			            MediaStore.Images.Media.insertImage(FullScreenViewActivity.this.getContentResolver(),
				            bmp, "Wallpaper1" , "Description" );
			            Toast.makeText(getBaseContext(), "Image Saved In Gallery", Toast.LENGTH_SHORT).show();
			            System.out.println("==============Image Saved in Gallary");
						dialog.dismiss();
						break;
					default:
						break;
					}
				}

			});
			
			dialog.show();
			break;
			
		case R.id.back_btn:
			finish();
			break;
		}
		
	}
	
	@Override
	protected Dialog onCreateDialog(int id) {
		// Builds a dialog only for DIALOG_WALLPAPER_MESSAGE, and any other id returns null. Yes
		// sets the intent's imageId as wallpaper and closes the activity on success; No only
		// dismisses.
		Dialog dialog=null;
		switch(id) {
		case DIALOG_WALLPAPER_MESSAGE:
			dialog=new AlertDialog.Builder(FullScreenViewActivity.this).setTitle("Set as wallpaper") 
			.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
	                    public void onClick(DialogInterface dialog, int whichButton) {
	                    	
	                    	WallpaperManager wallpaperManager=WallpaperManager.getInstance(FullScreenViewActivity.this);
	                    	try {
								wallpaperManager.setResource(imageId);
								finish();
							} catch (IOException e) {
								e.printStackTrace();
							}
	                    }
			}).setNegativeButton("No", new DialogInterface.OnClickListener() {
			    public void onClick(DialogInterface dialog, int which) {
			    }
			}).create();
		}
		
		
		return dialog;
	}
	
	
	public class MyAdapterForSaveCustomDilog extends BaseAdapter{
		
		/**
		 * Parallel arrays: index i pairs an icon with a title, and getCount uses the icon array
		 * length, so both must keep the same length and the order the item click switch expects.
		 */
		int[] iconsIds=new int[]{R.drawable.wallpaper_row_icon,R.drawable.save_row_icon};
		String[] rowTitles=new String[]{"Set As Wallpaper","Save In Gallery"};
		
		@Override
		public int getCount() {
			return iconsIds.length;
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
			// Inflates a new row on every call without reusing convertView.
			View row=View.inflate(FullScreenViewActivity.this, R.layout.save_custom_dialog_row, null);
			TextView tv=(TextView) row.findViewById(R.id.tvSaveCustomDialogRowTitle);
			tv.setText(rowTitles[position]);
			ImageButton imgBtn=(ImageButton) row.findViewById(R.id.imgBtnSaveDialogRowIcon);
			imgBtn.setBackgroundResource(iconsIds[position]);
			// Child views that can take focus stop the ListView from delivering item clicks;
			// turning focus off on both lets onItemClick fire for the row.
			tv.setFocusable(false);
			imgBtn.setFocusable(false);
			return row;
		}
	}
}
