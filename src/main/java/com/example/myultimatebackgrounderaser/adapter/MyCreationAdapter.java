package com.example.myultimatebackgrounderaser.adapter;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.jalrevik.amiraappsdevpaste.R;
import com.example.myultimatebackgrounderaser.Utility.ImagePath;

import java.util.ArrayList;

/**
 * Grid cells for MyCreationActivity: a thumbnail, tinted while its ImagePath is checked.
 */
public class MyCreationAdapter extends BaseAdapter {
	private Context context;
	private ArrayList<ImagePath> imageList;

	public MyCreationAdapter(Context context, ArrayList<ImagePath> imageList) {
		this.context = context;
		this.imageList = imageList;
	}

	@Override
	public int getCount() {
		return imageList.size();
	}

	@Override
	public Object getItem(int position) {
		return imageList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.row_my_creation, parent, false);
		}
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inSampleSize = 4;
		((ImageView) convertView.findViewById(R.id.imgThumb))
				.setImageBitmap(BitmapFactory.decodeFile(imageList.get(position).getPath(), options));
		convertView.findViewById(R.id.imgCheck)
				.setVisibility(imageList.get(position).isCheck() ? View.VISIBLE : View.GONE);
		return convertView;
	}
}
