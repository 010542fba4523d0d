package com.example.myultimatebackgrounderaser;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.jalrevik.amiraappsdevpaste.R;
import com.example.myultimatebackgrounderaser.Utility.Utility;

/**
 * Home screen: picks a photo for BackgroundActivity, or opens MyCreationActivity.
 */
public class MainActivity extends AppCompatActivity implements View.OnClickListener {
	private static final int PICK_IMAGE = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		Utility.applyFontForToolbarTitle(this, toolbar);
		Utility.setStatusBarGradiant(this);
		findViewById(R.id.btnPick).setOnClickListener(this);
		findViewById(R.id.btnMyCreation).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btnPick) {
			Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
			intent.setType("image/*");
			startActivityForResult(intent, PICK_IMAGE);
		} else {
			startActivity(new Intent(this, MyCreationActivity.class));
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == PICK_IMAGE && resultCode == RESULT_OK && data != null && data.getData() != null) {
			Intent intent = new Intent(this, BackgroundActivity.class);
			intent.setData(data.getData());
			startActivity(intent);
		}
	}
}
