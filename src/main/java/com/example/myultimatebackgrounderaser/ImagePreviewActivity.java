package com.example.myultimatebackgrounderaser;

import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.ImageView;

import com.jalrevik.amiraappsdevpaste.R;
import com.example.myultimatebackgrounderaser.Utility.Utility;

import java.io.IOException;

/**
 * Shows MyCreationActivity.allImageList at the "position" extra. BackgroundActivity reuses its
 * screen for the picked photo.
 */
public class ImagePreviewActivity extends AppCompatActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_image);
		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		Drawable upArrow = getResources().getDrawable(R.drawable.icon_back);
		upArrow.setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_ATOP);
		getSupportActionBar().setHomeAsUpIndicator(upArrow);
		getSupportActionBar().setHomeButtonEnabled(true);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		Utility.applyFontForToolbarTitle(this, toolbar);
		Utility.setStatusBarGradiant(this);
		if (getIntent().hasExtra("position")) {
			String path = MyCreationActivity.allImageList.get(getIntent().getIntExtra("position", 0)).getPath();
			try {
				((ImageView) findViewById(R.id.ivImage)).setImageBitmap(ImageUtils.getResampleImageBitmap(Uri.parse(path), this));
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			onBackPressed();
		}
		return super.onOptionsItemSelected(item);
	}
}
