package com.example.myultimatebackgrounderaser;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.Toast;

import com.jalrevik.amiraappsdevpaste.R;
import com.example.myulimatebackgrounderaser.constdata.Const;

import java.io.IOException;

/**
 * Shows the photo from the intent data; Done hands it to EditingActivity through Const.bmp_view.
 */
public class BackgroundActivity extends ImagePreviewActivity {
	private Bitmap bitmap;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		try {
			bitmap = ImageUtils.getResampleImageBitmap(getIntent().getData(), this);
			((ImageView) findViewById(R.id.ivImage)).setImageBitmap(bitmap);
		} catch (IOException e) {
			e.printStackTrace();
			Toast.makeText(this, "Cannot open this image", Toast.LENGTH_LONG).show();
			finish();
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu_main, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == R.id.menu_done) {
			Const.bmp_view = bitmap;
			Intent intent = new Intent(this, EditingActivity.class);
			intent.setData(getIntent().getData());
			startActivity(intent);
			finish();
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onBackPressed() {
		startActivity(new Intent(this, MainActivity.class));
		finish();
	}
}
