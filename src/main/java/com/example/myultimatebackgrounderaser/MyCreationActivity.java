/*
 * Lists the saved .jpeg files in Glob.FOLDER_PATH in a grid. getAllImages scans the folder on a
 * background thread into allImageList, then setUpAdapter sorts it and binds a new adapter. A tap
 * opens ImagePreviewActivity at that position, after an interstitial ad when one is loaded. A long
 * press starts a selection mode: taps toggle each ImagePath's check flag and its entry in
 * selectedImagelist, the toolbar shows the count, and share and delete items appear in the menu.
 * Delete removes files on a worker thread, then posts to handler, which updates the lists on the
 * main thread and leaves selection mode.
 */
package com.example.myultimatebackgrounderaser;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;

import com.jalrevik.amiraappsdevpaste.R;
import com.example.myultimatebackgrounderaser.Utility.Glob;
import com.example.myultimatebackgrounderaser.Utility.ImagePath;
import com.example.myultimatebackgrounderaser.Utility.Utility;
import com.example.myultimatebackgrounderaser.adapter.MyCreationAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class MyCreationActivity extends AppCompatActivity {
	private ImageView imgNoImg;
	private GridView gvCreationtList;
	private MyCreationAdapter galleryAdapter;
	/**
	 * Holds the same ImagePath objects as allImageList, so remove and indexOf in this class match
	 * entries between the two lists.
	 */
	public static ArrayList<ImagePath> selectedImagelist;
	public static ArrayList<ImagePath> allImageList;
	ArrayList<Uri> fileUrisForShare;
	/**
	 * isSelect decides what back and the navigation button do. islongclick decides whether a tap
	 * toggles an item and whether share and delete are visible.
	 */
	public boolean isSelect = false;
	boolean islongclick = false;
	MenuItem mShare, mDelete;
	/**
	 * The last tapped grid index. It is set before any ad is shown, so moveToNext still reads the
	 * right value after the ad closes.
	 */
	public int position;
	private Toolbar toolbar;
	private int id;
	private InterstitialAd interstitial;
	ProgressDialog progressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_creation);
		loadAd();
		bindView();
		init();
		addListner();

		new getAllImages().execute();

	}

	/**
	 * Compares the full path strings; setUpAdapter then reverses the sorted list, so for example
	 * ".../b.jpeg" comes before ".../a.jpeg".
	 */
	static Comparator<ImagePath> comparator = new Comparator<ImagePath>() {
		public int compare(ImagePath s1, ImagePath s2) {
			return s1.getPath().compareTo(s2.getPath());
		}
	};

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu_my_creation, menu);
		mShare = menu.findItem(R.id.action_share);
		mDelete = menu.findItem(R.id.action_delete);
		return true;
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		// mShare and mDelete are only assigned in onCreateOptionsMenu, and
		// supportInvalidateOptionsMenu calls this method again whenever selection mode changes.
		if (islongclick) {
			mShare.setVisible(true);
			mDelete.setVisible(true);
		} else {
			mShare.setVisible(false);
			mDelete.setVisible(false);
		}
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case R.id.action_share:
			shareMultipleImages();
			break;
		case R.id.action_delete:
			deleteImages();
			break;
		}
		return true;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Rescans only when Glob.isRefresh is set, and clears the flag so the next resume does not
		// scan again.
		if (Glob.isRefresh) {
			new getAllImages().execute();
			Glob.isRefresh = false;
		}
	}

	private void init() {
		allImageList = new ArrayList<ImagePath>();
		selectedImagelist = new ArrayList<ImagePath>();

	}

	private void bindView() 
	{
		imgNoImg = (ImageView) findViewById(R.id.imgNoImg);
		gvCreationtList = (GridView) findViewById(R.id.gvCreationtList);
		toolbar = (Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		Drawable upArrow = getResources().getDrawable(R.drawable.icon_back);
		upArrow.setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_ATOP);
		getSupportActionBar().setHomeAsUpIndicator(upArrow);
		getSupportActionBar().setHomeButtonEnabled(true);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		Utility.setStatusBarGradiant(MyCreationActivity.this);
		Utility.applyFontForToolbarTitle(this, toolbar);
	}

	private void addListner() {

		toolbar.setNavigationOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// In selection mode the navigation button only clears the selection and does not
				// leave the screen.
				if (isSelect) {
					unselected();
				} else {
					Intent intent = new Intent(MyCreationActivity.this, MainActivity.class);
					startActivity(intent);
					finish();
				}
			}
		});
	}

	private void loadImagePreview() {
		// 101 tells onAdClosed to open the preview once the ad is dismissed.
		id = 101;
		if (interstitial != null && interstitial.isLoaded()) {
			interstitial.show();
		} else {
			moveToNext();
		}
	}

	private void moveToNext() {
		Intent intent = new Intent(this, ImagePreviewActivity.class);
		intent.putExtra("position", position);
		startActivity(intent);
	}

	private void setUpAdapter() {
		// An empty list shows the placeholder image instead of the grid.
		if (allImageList.size() <= 0) {
			imgNoImg.setVisibility(View.VISIBLE);
			gvCreationtList.setVisibility(View.GONE);
		} else {
			imgNoImg.setVisibility(View.GONE);
			gvCreationtList.setVisibility(View.VISIBLE);
		}
		Collections.sort(allImageList, comparator);
		// Reversing after the sort gives descending path order.
		Collections.reverse(allImageList);
		// A new adapter is built each time, because listAllImages replaces allImageList with a new
		// object.
		galleryAdapter = new MyCreationAdapter(this, allImageList);
		gvCreationtList.setAdapter(galleryAdapter);
		gvCreationtList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> arg0, View view, final int pos, long arg3) {
				position = pos;

				Log.i("TAG", "islongclick " + islongclick);

				if (islongclick) {
					Log.i("TAG", "on item : islongclick " + allImageList.get(pos).isCheck());
					if (allImageList.get(pos).isCheck()) {
						allImageList.get(pos).setCheck(false);
						galleryAdapter.notifyDataSetChanged();
						selectedImagelist.remove(allImageList.get(pos));
						// Unchecking the last selected item leaves selection mode.
						if (selectedImagelist.isEmpty() == true) {
							unselected();
							islongclick = false;
						} else {
							selected();
						}
					} else {
						allImageList.get(pos).setCheck(true);
						galleryAdapter.notifyDataSetChanged();
						selectedImagelist.add(allImageList.get(pos));
						selected();
					}
				} else {
					loadImagePreview();
				}

			}
		});
		gvCreationtList.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

			@Override
			public boolean onItemLongClick(AdapterView<?> arg0, View view, final int pos, long arg3) {

				// A long press always enters selection mode and then toggles the item as a tap
				// would. Long-pressing the only selected item therefore leaves selection mode
				// again.
				islongclick = true;
				if (allImageList.get(pos).isCheck()) {
					allImageList.get(pos).setCheck(false);
					galleryAdapter.notifyDataSetChanged();
					selectedImagelist.remove(allImageList.get(pos));

					if (selectedImagelist.isEmpty() == true) {
						unselected();

						islongclick = false;
					} else {
						selected();
					}

				} else {

					allImageList.get(pos).setCheck(true);
					galleryAdapter.notifyDataSetChanged();
					selectedImagelist.add(allImageList.get(pos));
					selected();

				}

				// Returning true consumes the event, so no click is delivered after the long
				// press.
				return true;
			}
		});
	}

	public class getAllImages extends AsyncTask<Void, Void, Void> {
		ProgressDialog pDialog;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pDialog = new ProgressDialog(MyCreationActivity.this, R.style.AppAlertDialog);
			pDialog.setTitle("Please wait");
			pDialog.setMessage("Preparing for Images");
			pDialog.setCancelable(false);
			pDialog.show();

		}

		@Override
		protected Void doInBackground(Void... arg0) {
			listAllImages();
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {

			if (pDialog != null && pDialog.isShowing()) {
				pDialog.cancel();
			}
			// Runs on the main thread after the scan, so the adapter is bound to the newly built
			// list.
			setUpAdapter();
			super.onPostExecute(result);
		}
	}

	public static void listAllImages() {

		// A new list, so a rescan does not duplicate entries and the shown adapter keeps the old
		// list until setUpAdapter builds one on this. Runs on the AsyncTask background thread.
		allImageList = new ArrayList<ImagePath>();
		File imagDir = new File(Glob.FOLDER_PATH);
		// listFiles returns null when the folder is missing or cannot be read; the list then stays
		// empty and the placeholder is shown.
		File[] imageList = imagDir.listFiles();

		if (imageList != null) {
			for (File file : imageList) {

				// Only regular files whose names end exactly in ".jpeg" are listed; for example
				// "a.jpg" or "a.JPEG" is skipped.
				if (file.isFile() && file.getName().endsWith(".jpeg")) {
					ImagePath imagePath = new ImagePath();

					imagePath.setPath(file.getAbsolutePath());
					allImageList.add(imagePath);
				}
			}
		}

	}

	private void shareMultipleImages() {
		fileUrisForShare = new ArrayList<Uri>();
		Intent intent = new Intent();
		intent.setAction(Intent.ACTION_SEND_MULTIPLE);
		intent.setType("image/*");
		Uri mImageCaptureUri;
		for (int i = 0; i < selectedImagelist.size(); i++) {
			File compressedImage = new File(selectedImagelist.get(i).getPath());
			// KitKat and earlier get file Uris. Newer versions get content Uris from FileProvider,
			// whose authority (package name plus ".provider") must match a provider declared in
			// the manifest.
			if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
				mImageCaptureUri = Uri.fromFile(compressedImage);
			} else {
				mImageCaptureUri = FileProvider.getUriForFile(MyCreationActivity.this,
						getApplicationContext().getPackageName() + ".provider", compressedImage);
			}
			fileUrisForShare.add(mImageCaptureUri);
		}
		// All selected Uris go into one EXTRA_STREAM list for ACTION_SEND_MULTIPLE.
		intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, fileUrisForShare);
		startActivity(Intent.createChooser(intent, "Share Image using"));

	}

	private void deleteImages() {
		AlertDialog.Builder dialog = new AlertDialog.Builder(this, R.style.AppAlertDialog);
		dialog.setTitle(R.string.delete);
		dialog.setMessage("Are you want to Delete " + selectedImagelist.size() + " Images?");
		dialog.setPositiveButton("Yes", new DialogInterface.OnClickListener() {

			public void onClick(DialogInterface dialog, int which) {
				progressDialog = new ProgressDialog(MyCreationActivity.this, R.style.AppAlertDialog);
				progressDialog.setTitle("Please Wait");
				progressDialog.setMessage("Deleting...");
				progressDialog.show();

				// Files are deleted off the main thread; when it finishes, the worker sends
				// message 0 to handler, which updates the UI.
				new Thread(new Runnable() {
					@Override
					public void run() {
						// The worker reads selectedImagelist, and the main thread does not clear
						// it until handler receives message 0.
						for (int i = 0; i < selectedImagelist.size(); i++) {
							File fdelete = new File(selectedImagelist.get(i).getPath());
							Glob.deleteFile(fdelete);
						}
						Message msg = new Message();
						msg.what = 0;
						handler.sendMessage(msg);

					}
				}).start();

			}
		});
		dialog.setNegativeButton("No", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {

			}
		});
		dialog.show();
	}

	public void selected() {
		isSelect = true;
		supportInvalidateOptionsMenu();
		toolbar.setTitle("" + selectedImagelist.size());
	}

	public void unselected() {
		isSelect = false;
		islongclick = false;
		supportInvalidateOptionsMenu();
		// Each selected item must still be in allImageList; indexOf would give -1 otherwise.
		for (int i = 0; i < selectedImagelist.size(); i++) {
			allImageList.get(allImageList.indexOf(selectedImagelist.get(i))).setCheck(false);
		}
		galleryAdapter.notifyDataSetChanged();
		selectedImagelist.clear();
		toolbar.setTitle(R.string.my_creation);

	}

	/**
	 * Created while the activity is being built on the main thread, so this Handler delivers
	 * messages on that thread.
	 */
	Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {

			switch (msg.what) {

			case 0:

				// Removed here, on the main thread that the adapter reads it on. Cleared before
				// unselected, so its loop does not look up deleted items that are no longer in
				// allImageList.
				allImageList.removeAll(selectedImagelist);
				selectedImagelist.clear();
				galleryAdapter.notifyDataSetChanged();
				progressDialog.dismiss();

				// The selection is already empty here, so unselected only resets the flags, the
				// menu and the title.
				unselected();

				if (allImageList.size() <= 0) {

					imgNoImg.setVisibility(View.VISIBLE);
					gvCreationtList.setVisibility(View.GONE);

				} else {

					imgNoImg.setVisibility(View.GONE);
					gvCreationtList.setVisibility(View.VISIBLE);

				}

				break;
			}
		}

	};

	@Override
	public boolean onKeyDown(final int keyCode, final KeyEvent event) {
		boolean flag = false;
		// The back key is always consumed: it clears the selection in selection mode, and
		// otherwise returns to MainActivity.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (isSelect) {
				unselected();
			} else {
				Intent intent = new Intent(MyCreationActivity.this, MainActivity.class);
				startActivity(intent);
				finish();
			}
			flag = true;
		} else {
			flag = super.onKeyDown(keyCode, event);
		}
		return flag;
	}

	private void loadAd() {
		// Needs the layout from setContentView, which onCreate calls before loadAd.
		AdView mAdView = (AdView) findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		mAdView.loadAd(adRequest);
		interstitial = new InterstitialAd(MyCreationActivity.this);
		interstitial.setAdUnitId(getString(R.string.admob_inter));
		AdRequest adRequest1 = new AdRequest.Builder().build();
		interstitial.loadAd(adRequest1);
		interstitial.setAdListener(new AdListener() {

			@Override
			public void onAdClosed() {

				// Only a close after loadImagePreview (id 101) opens the preview; closing the ad
				// in any other case only reloads it.
				switch (id) {
				case 101:
					moveToNext();
					break;
				}
				requestNewInterstial();
			}

		});
	}

	private void requestNewInterstial() {
		AdRequest adRequest1 = new AdRequest.Builder().build();
		interstitial.loadAd(adRequest1);
	}

}
