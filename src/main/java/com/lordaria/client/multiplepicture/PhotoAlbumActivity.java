/*
 * Lists image paths from MediaStore in a grid, newest first, lets the user toggle images on and
 * off, and on confirm appends the toggled paths to the shared PictureQueue.selectedPaths. initView
 * loads the paths and builds the adapter, and initListener wires the grid. onItemClick keeps the
 * local picked list and redraws the grid, and onClick hands the result back. The cap counts images
 * already queued together with those picked here, so the two together stay within MAX_PICTURES.
 */
package com.lordaria.client.multiplepicture;

import android.content.Intent;
import android.database.Cursor;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.lordaria.client.share.ToastUtil;
import com.lordaria.exo.activity.BaseActivity;
import com.lordaria.exo.activity.R;
import com.lordaria.exo.activity.SendPhotoActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * 多图选择：手机里的图片（MediaStore，最新的在前），点图片选中或取消，“完成”把选中的路径加入
 * PictureQueue.selectedPaths（连同已选的最多8张）。FROM_ACTIVITY "15"（发文本）回到打开它的页面，
 * 由它在onRestart中读取；"19"（发图片）回到或打开发送图片页面。
 */
public class PhotoAlbumActivity extends BaseActivity implements AdapterView.OnItemClickListener {
	/**
	 * Limit on queued plus picked images: with 3 already queued, at most 5 can be picked here.
	 */
	static final int MAX_PICTURES = 8;
	/**
	 * FROM_ACTIVITY extra; only "19" is checked, to bring the photo-sending screen forward on
	 * confirm.
	 */
	String from;
	GridView grid;
	PictureAdapter adapter;
	DisplayImageOptions options;
	/**
	 * Image file paths from MediaStore in DATE_ADDED descending order; a grid position indexes
	 * this list directly.
	 */
	List<String> paths = new ArrayList<String>();
	/**
	 * Paths toggled on in this screen only; they reach PictureQueue only when confirm is pressed.
	 */
	List<String> picked = new ArrayList<String>();

	@Override
	public void initView() {
		from = getIntent().getStringExtra("FROM_ACTIVITY");
		setContentView(R.layout.activity_photo_album);
		setTitleBar("相册", ActionButton.CONFIRM.withText("完成"));
		// Only the DATA column is projected, so column 0 read below is the file path.
		Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				new String[] { MediaStore.Images.Media.DATA }, null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
		// A null cursor leaves paths empty, and the grid shows nothing.
		if (cursor != null) {
			while (cursor.moveToNext()) {
				paths.add(cursor.getString(0));
			}
			cursor.close();
		}
		options = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.common_tupian)
				.showImageOnFail(R.drawable.common_tupian).cacheInMemory(true).build();
		grid = (GridView) findViewById(R.id.photo_album_grid);
		adapter = new PictureAdapter();
		grid.setAdapter(adapter);
	}

	@Override
	public void initListener() {
		grid.setOnItemClickListener(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		String path = paths.get(position);
		// An already picked path is unpicked without checking the limit, so deselecting works even
		// at the cap.
		if (picked.contains(path)) {
			picked.remove(path);
		} else if (PictureQueue.selectedPaths.size() + picked.size() < MAX_PICTURES) {
			picked.add(path);
		} else {
			ToastUtil.show(this, "最多选择" + MAX_PICTURES + "张图片");
		}
		// Redraws every cell so the check mark drawn in getView follows picked.
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onClick(View v) {
		// Clicks on this id add the picks and close the screen; any other view goes to the base
		// class.
		if (v.getId() == R.id.activity_fans_city_bt_add) {
			PictureQueue.selectedPaths.addAll(picked);
			// CLEAR_TOP with SINGLE_TOP brings an existing SendPhotoActivity forward and removes
			// the screens above it, instead of stacking a new instance.
			if ("19".equals(from)) {
				startActivity(new Intent(this, SendPhotoActivity.class)
						.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP));
			}
			// For any other caller, finishing simply returns to the opener, which reads
			// PictureQueue itself.
			finish();
			overridePendingTransition(R.anim.tran_pre_in, R.anim.tran_pre_out);
		} else {
			super.onClick(v);
		}
	}

	/** 图片格：缩略图，选中的带勾 */
	class PictureAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return paths.size();
		}

		@Override
		public Object getItem(int position) {
			return paths.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = getLayoutInflater().inflate(R.layout.photo_album_item, parent, false);
			}
			imageLoader.displayImage("file://" + paths.get(position),
					(ImageView) convertView.findViewById(R.id.photo_album_item_image), options);
			// Recycled cells may still show the previous mark, so the check visibility is set on
			// every bind.
			convertView.findViewById(R.id.photo_album_item_check)
					.setVisibility(picked.contains(paths.get(position)) ? View.VISIBLE : View.GONE);
			return convertView;
		}
	}
}
