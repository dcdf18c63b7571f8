/*
 * Shows a list of albums, each row with its name and, when the album has an image name, a cover
 * loaded by the shared ImageLoader. The caller hands over the album list with setAlbums, and the
 * list view reads it through getCount, getItem and getView.
 */
package com.lordaria.client.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lordaria.client.bean.AlbumBean;
import com.lordaria.exo.activity.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择相册的列表：封面和相册名
 */
public class AlbumListAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	/**
	 * Starts empty, so the list shows no rows until setAlbums is called.
	 */
	private List<AlbumBean> albums = new ArrayList<AlbumBean>();

	public AlbumListAdapter(Context context) {
		inflater = LayoutInflater.from(context);
	}

	public void setAlbums(List<AlbumBean> albums) {
		// Keeps the caller's list itself rather than a copy, so later changes to that list show up
		// the next time the view asks for rows.
		this.albums = albums;
	}

	@Override
	public int getCount() {
		return albums.size();
	}

	@Override
	public Object getItem(int position) {
		return albums.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Inflates a row only when the list view has no recycled row to reuse, so a reused row
		// keeps its old views.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.mine_ablum_item, parent, false);
		}
		AlbumBean album = albums.get(position);
		((TextView) convertView.findViewById(R.id.tv_ablum_name)).setText(album.getXcename());
		ImageView cover = (ImageView) convertView.findViewById(R.id.iv_ablum_cover);
		// The cover is loaded only when imgname is neither null nor "".
		if (album.getImgname() != null && !"".equals(album.getImgname())) {
			// The image address is the fixed host, then imgname, then imgext, joined with no
			// separator: imgname "a1" with imgext ".jpg" gives ".../a1.jpg".
			ImageLoader.getInstance().displayImage("http://images.example/" + album.getImgname() + album.getImgext(), cover);
		}
		return convertView;
	}
}
