/*
 * Shows one user's albums in a grid. Tapping an album swaps the same grid and adapter to that
 * album's photos, and tapping a photo opens it in PicZoomActivity. The photos field is the mode
 * switch: null means albums and non-null means photos. Back, from the title button or the key,
 * clears it to return to the album list, which stays in memory and is not reloaded. AlbumsTask and
 * PhotosTask fill the two lists from AlbumApi, and failures go through showError.
 */
package com.lordaria.exo.activity;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.lordaria.client.api.AlbumApi;
import com.lordaria.client.bean.Photo;
import com.lordaria.client.bean.Tupian;
import com.lordaria.client.bean.UserInfoBean;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片（主页模块）：某人（extra yuid，主页传来的是userInfoBean）的相册，点相册看它的照片，点照片看大图。
 */
public class TupianActivity1 extends BaseActivity implements AdapterView.OnItemClickListener {
	String uid;
	AlbumApi albumApi;
	GridView grid;
	TupianAdapter adapter;
	DisplayImageOptions options;
	List<Tupian> albums = new ArrayList<Tupian>();
	/** 打开的相册的照片；显示相册时为null */
	List<Photo> photos;

	@Override
	public void initView() {
		uid = getIntent().getStringExtra("yuid");
		// The yuid extra wins. Otherwise a userInfoBean extra must be present, or getU_id is
		// called on null and throws.
		if (uid == null) {
			uid = ((UserInfoBean) getIntent().getSerializableExtra("userInfoBean")).getU_id();
		}
		setContentView(R.layout.activity_tupian);
		setTitleText("图片");
		// One placeholder drawable covers loading, an empty URI and failure, and images are cached
		// in memory and on disk.
		options = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.common_tupian)
				.showImageForEmptyUri(R.drawable.common_tupian).showImageOnFail(R.drawable.common_tupian)
				.cacheInMemory(true).cacheOnDisk(true).build();
		grid = (GridView) findViewById(R.id.tupian_grid);
		adapter = new TupianAdapter();
		grid.setAdapter(adapter);
		albumApi = new AlbumApi(getApplicationContext());
		// The grid stays empty until AlbumsTask returns.
		new AlbumsTask().execute(uid);
	}

	@Override
	public void initListener() {
		grid.setOnItemClickListener(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The position indexes albums or photos according to the mode, matching the adapter's
		// getCount. The title changes at once, but the grid switches only when PhotosTask sets
		// photos.
		if (photos == null) {
			Tupian album = albums.get(position);
			setTitleText(album.getXcename());
			new PhotosTask().execute(album.getXceid());
		} else {
			Photo photo = photos.get(position);
			Intent intent = new Intent(this, PicZoomActivity.class);
			// The full-size URL is the host prefix, then the path, then the extension, with no mid
			// marker, unlike the thumbnail in the adapter.
			intent.putExtra("url", "http://images.example/" + photo.getImgpath() + photo.getImgext());
			startActivity(intent);
			overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
		}
	}

	/** 从照片回到相册 */
	private void showAlbums() {
		// Setting photos to null switches the adapter back; the albums are still held, so no
		// request is made.
		photos = null;
		setTitleText("图片");
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onClick(View v) {
		// Only while photos are shown does back return to the albums; otherwise BaseActivity
		// handles the click.
		if (v.getId() == R.id.rl_back && photos != null) {
			showAlbums();
		} else {
			super.onClick(v);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && photos != null) {
			showAlbums();
			// Returning true consumes the key, so the activity stays open.
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	private void showError() {
		// Status 4 failures are dropped silently here; any other status goes to handleResult.
		if (albumApi.getStatus() != 4) {
			handleResult(this, albumApi.getStatus(), albumApi.getStatusCode(), albumApi.getErrorMessage(),
					albumApi.getErrorDetail());
		}
	}

	class AlbumsTask extends BaseActivityTask<String, List<Tupian>> {
		@Override
		protected List<Tupian> doInBackground(String... params) {
			return albumApi.listAlbums(params[0]);
		}

		@Override
		protected void onPostExecute(List<Tupian> result) {
			// A null list means the request failed, and the previous albums stay shown.
			if (result == null) {
				showError();
				return;
			}
			albums = result;
			adapter.notifyDataSetChanged();
		}
	}

	class PhotosTask extends BaseActivityTask<String, List<Photo>> {
		@Override
		protected List<Photo> doInBackground(String... params) {
			return albumApi.listPhotos(params[0]);
		}

		@Override
		protected void onPostExecute(List<Photo> result) {
			if (result == null) {
				// The title was set to the album name on the tap, so it is reset here because the
				// grid is still showing albums.
				setTitleText("图片");
				showError();
				return;
			}
			photos = result;
			adapter.notifyDataSetChanged();
		}
	}

	/** 相册：封面、名称和照片数；照片：缩略图和描述 */
	class TupianAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			// Both the count and the items follow the photos switch, so notifyDataSetChanged after
			// changing photos redraws the grid in the other mode.
			return photos == null ? albums.size() : photos.size();
		}

		@Override
		public Object getItem(int position) {
			return photos == null ? albums.get(position) : photos.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = getLayoutInflater().inflate(R.layout.tupian_item, parent, false);
			}
			ImageView image = (ImageView) convertView.findViewById(R.id.tupian_item_image);
			TextView name = (TextView) convertView.findViewById(R.id.tupian_item_name);
			if (photos == null) {
				Tupian album = albums.get(position);
				name.setText(album.getXcename() + "（" + album.getXcenums() + "）");
				// An album whose image name is null or empty gets a null URI, which the options
				// turn into the placeholder.
				boolean empty = album.getImgname() == null || album.getImgname().equals("");
				imageLoader.displayImage(empty ? null : "http://images.example" + album.getImgUrl(), image, options);
			} else {
				Photo photo = photos.get(position);
				name.setText(photo.getTxt());
				// Thumbnails put mid between the path and the extension. For example, path a/b
				// with extension .jpg becomes a/bmid.jpg after the prefix.
				imageLoader.displayImage("http://images.example/" + photo.getImgpath() + "mid" + photo.getImgext(),
						image, options);
			}
			return convertView;
		}
	}
}
