/*
 * Shows the bitmap in Const.bmp_view, hosts an EffectFragment whose filtered results replace the
 * preview and are kept in filterBitmap, and saves on the done item. Saving waits for an
 * interstitial ad to be closed when one is loaded, and otherwise starts at once. SaveImage writes
 * the filtered bitmap, or the unfiltered one if no filter was applied, as a timestamped JPEG under
 * Glob.Edit_Folder_name, then opens ShareActivity with that path or shows a toast on failure. The
 * back key and the up button both return to BackgroundActivity with the Uri kept in Utility.myuri.
 */
package com.example.myultimatebackgrounderaser;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.SpannableString;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.Toast;

import com.jalrevik.amiraappsdevpaste.R;
import com.example.myulimatebackgrounderaser.constdata.Const;
import com.example.myultimatebackgrounderaser.Utility.Glob;
import com.example.myultimatebackgrounderaser.Utility.Utility;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.lyrebirdstudio.lyrebirdlibrary.EffectFragment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

public class EditingActivity extends AppCompatActivity

{
	private ImageView ivEffect;
	private Bitmap filterBitmap;	
	private EffectFragment effectFragment;
	/**
	 * Stays 0 until the done item sets it to 101; onAdClosed saves only when it is 101.
	 */
	private int id;
	private InterstitialAd interstitial;
	/**
	 * Static, and set by every successful or failed save attempt to the path of the newest file
	 * name.
	 */
	public static String urlForShareImage;
	private Toolbar toolbar_ediiting;
	private String filename;
	String savedPath;
	Bitmap tbitmap;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_editing);
		loadAd();
		bindview();
		// bindview must run before init, because init uses ivEffect and toolbar_ediiting.
		init();

	}

	private void bindview() {
		ivEffect = (ImageView) findViewById(R.id.ivEffect);
		toolbar_ediiting = (Toolbar) findViewById(R.id.toolbar_ediiting);
	}

	private void init() {

		// Kept so that onBackPressed can hand the same Uri back to BackgroundActivity.
		Utility.myuri=getIntent().getData();
		ivEffect.setImageBitmap(Const.bmp_view);
		addEffectFragment();
		effectFragment.setSelectedTabIndex(0);
		setSupportActionBar(toolbar_ediiting);
		Drawable upArrow = getResources().getDrawable(R.drawable.icon_back);
		upArrow.setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_ATOP);
		getSupportActionBar().setHomeAsUpIndicator(upArrow);
		getSupportActionBar().setHomeButtonEnabled(true);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		toolbar_ediiting.setTitleTextColor(getResources().getColor(R.color.white));
		Utility.applyFontForToolbarTitle(this, toolbar_ediiting);
		Utility.setStatusBarGradiant(this);
	}

	/**
	 * Reuses a fragment already in the fragment manager under the tag "MY_FRAGMENT", or creates
	 * and adds one. Only the first call does any work, because effectFragment stays non-null after
	 * it.
	 */
	void addEffectFragment() {
		if (effectFragment == null) {
			effectFragment = (EffectFragment) getSupportFragmentManager().findFragmentByTag("MY_FRAGMENT");
			if (effectFragment == null) {
				effectFragment = new EffectFragment();
				effectFragment.isAppPro(false);
				effectFragment.setBitmap(Const.bmp_view);
				// The fragment receives this activity's intent extras as its arguments.
				effectFragment.setArguments(getIntent().getExtras());
				getSupportFragmentManager().beginTransaction()
						.add(R.id.square_effect_fragment_container, effectFragment, "MY_FRAGMENT").commit();
			} else {
				effectFragment.setBitmap(Const.bmp_view);
				effectFragment.isAppPro(false);
				effectFragment.setSelectedTabIndex(0);
			}
			// The listener is attached in both branches, so a fragment found by its tag also
			// reports to this activity's ImageView.
			effectFragment.setBitmapReadyListener(new EffectFragment.BitmapReady() {
				@Override
				public void onBitmapReady(final Bitmap bitmap) {
					// Holds the latest filtered result; SaveImage falls back to Const.bmp_view
					// while this is still null.
					filterBitmap = bitmap;
					ivEffect.setImageBitmap(filterBitmap);
					ivEffect.postInvalidate();
				}
			});
		}
	}
	
	@Override
	public void onBackPressed() {
		 // Back does not return to the previous screen. It always starts BackgroundActivity with
		 // the stored Uri and finishes this one.
		 Intent i = new Intent(this, BackgroundActivity.class);
		 i.setData(Utility.myuri);
		    startActivity(i);
		    finish();
	}
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu_main, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		if (item.getItemId() == android.R.id.home) {

			onBackPressed();
		}
		if (item.getItemId() == R.id.menu_done) {
			// Marks that a save is pending, so that the ad listener knows to save once the ad is
			// dismissed.
			id = 101;
			if (interstitial != null && interstitial.isLoaded()) {
				interstitial.show();
			} else {
				// No ad is ready, so the save starts at once without waiting for an ad.
				new SaveImage().execute();

			}
		}
		return super.onOptionsItemSelected(item);
	}

	private void loadAd() {

		interstitial = new InterstitialAd(this);
		interstitial.setAdUnitId(getString(R.string.admob_inter));
		AdRequest adRequest1 = new AdRequest.Builder().build();
		interstitial.loadAd(adRequest1);
		interstitial.setAdListener(new AdListener() {

			@Override
			public void onAdClosed() {

				switch (id) {
				case 101:
					new SaveImage().execute();
					break;
				default:
					break;
				}
				// Loads a fresh ad so that one can be ready for the next done press.
				requestNewInterstial();
			}

		});

	}

	private void requestNewInterstial() {
		AdRequest adRequest1 = new AdRequest.Builder().build();
		interstitial.loadAd(adRequest1);
	}

	public class SaveImage extends AsyncTask<Void, Void, Void> {

		private ProgressDialog mProgressDialog;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			// Lollipop and later use the AppAlertDialog style for the dialog; older versions use
			// appdialogue.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
				mProgressDialog = new ProgressDialog(EditingActivity.this, R.style.AppAlertDialog);

			} else {

				mProgressDialog = new ProgressDialog(EditingActivity.this, R.style.appdialogue);

			}
			
			 String msg = "Saving image";
			SpannableString s = Utility.progMsg(EditingActivity.this,msg);
			mProgressDialog.setMessage(s);
			mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			mProgressDialog.setIndeterminate(true);
			// The dialog cannot be cancelled, so it stays up until onPostExecute dismisses it.
			mProgressDialog.setCancelable(false);
			mProgressDialog.show();
		}

		@Override
		protected Void doInBackground(Void... params) {
			Bitmap saveBitmap;

			if (filterBitmap == null) 
			{
				saveBitmap = Const.bmp_view;

			} else 
			{
				saveBitmap =filterBitmap;

			}

			// Writes the chosen bitmap back to the shared field, so later readers of
			// Const.bmp_view see the saved image.
			Const.bmp_view = saveBitmap;

			File folder = new File(Glob.Edit_Folder_name);
			folder.mkdirs();

			// The name has one-second resolution, so two saves in the same second get the same
			// name and the second overwrites the first file.
			filename = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date()) + ".jpeg";
			final File imageFile = new File(folder, filename);
			imageFile.renameTo(imageFile);

			savedPath = Glob.Edit_Folder_name + "/" + filename;

			urlForShareImage = Glob.Edit_Folder_name + "/" + filename;

			OutputStream output = null;

			try 
			{
				output = new FileOutputStream(imageFile);

					Glob.IMAGEALLARY.add(imageFile.getAbsolutePath());
				
				// JPEG at quality 100, written straight to the file stream.
				saveBitmap.compress(Bitmap.CompressFormat.JPEG, 100, output);
				output.flush();
				output.close();

			} catch (Exception e)
			{
				// The stream is closed and no path is kept, so onPostExecute stays on this screen.
				e.printStackTrace();
				savedPath = null;
				try {
					if (output != null) output.close();
				} catch (Exception ignored) {
				}
			}

			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			try {
				// An exception from dismiss is only logged, so the result check and the navigation
				// below still run.
				mProgressDialog.dismiss();
				mProgressDialog = null;
			} catch (Exception e) {
				e.printStackTrace();
			}
			// A null path means the catch block in doInBackground ran.
			if (savedPath == null) {
				Toast.makeText(EditingActivity.this, "Image could not be saved", Toast.LENGTH_LONG).show();
				return;
			}

			Intent intent= new Intent(EditingActivity.this, ShareActivity.class);
			intent.putExtra("path", savedPath);
			intent.putExtra("fromAddBackground", true);
			startActivity(intent);
			finish();
		}
	}

}
