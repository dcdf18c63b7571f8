/*
 * Album tab: LoadCoversTask fills the GalleryFlow with cover images, and selecting a cover runs
 * LoadMusicTask for that album, which replaces musicList and redraws MusicListAdapter. Which row
 * is expanded is kept as the tag on expandedItemView. toggleItem sets that tag and getView reads
 * it to decide which row shows its extra panel. The play and comment buttons in an expanded row go
 * to onClick, which uses playingPath and playingPosition and leaves playback to YinyueActivity.
 * Subclasses override load and fragmentType to change what is loaded and how playback is tagged.
 */
package com.lordaria.exo.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.lordaria.client.api.MusicApi;
import com.lordaria.client.bean.AllMusic;
import com.lordaria.client.bean.Cover;
import com.lordaria.client.bean.MusicInfoBean;
import com.lordaria.client.service.PlayerService;
import com.lordaria.client.views.gallery.GalleryAdapter;
import com.lordaria.client.views.gallery.GalleryFlow;
import com.lordaria.client.views.slideexpandable.SlideExpandableManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 音乐的专辑页签：上方是明星的音乐集（专辑）封面，选中一张，下方列出这张专辑的歌。
 * 点一行展开（再点收起；有一行展开时点别的行只收起那一行），展开的一行有播放按钮（交给YinyueActivity的
 * PlayerService：再点暂停）、评论按钮（打开MusicCommentActivity）和这首歌的详细信息、歌词。
 */
public class YinyueSpecialFragment extends BaseFragment implements View.OnClickListener,
		AdapterView.OnItemSelectedListener {

	/** 高亮的一行 */
	View selectedView;
	/** 歌曲列表，tag为展开的一行的位置（没有展开的行时为null） */
	View expandedItemView;
	/** 各行的展开状态；点一行而它没有状态时，只留下这一行的 */
	Map<Integer, Boolean> expandStates = new HashMap<Integer, Boolean>();
	/**
	 * LoadMusicTask replaces this list as a whole rather than changing it in place.
	 */
	List<AllMusic> musicList = new ArrayList<AllMusic>();
	/** 展开的那首歌的网络地址和位置 */
	String playingPath;
	/**
	 * This stays -1 until a row is chosen, and the comment branch of onClick indexes musicList
	 * with it.
	 */
	int playingPosition = -1;
	MusicInfoBean musicInfo;
	MusicListAdapter adapter = new MusicListAdapter();
	GalleryFlow gallery;
	TextView coverName;
	ListView listView;
	/**
	 * The list is empty until covers load. onItemSelected picks from it by taking the position
	 * modulo its size.
	 */
	List<Cover> covers = new ArrayList<Cover>();
	MusicApi musicApi;

	/** 收起后没有展开的行 */
	private final Runnable onCollapse = new Runnable() {
		@Override
		public void run() {
			expandedItemView.setTag(null);
		}
	};

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_yinyue, container, false);
		gallery = (GalleryFlow) view.findViewById(R.id.gallery_yinyue_special);
		coverName = (TextView) view.findViewById(R.id.tv_yinyue_special_name);
		listView = (ListView) view.findViewById(R.id.lv_yinyue);
		listView.setAdapter(adapter);
		// The list view itself holds the expanded-row tag, and a null tag means no row is
		// expanded.
		expandedItemView = listView;
		gallery.setOnItemSelectedListener(this);
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// musicApi is created before load runs, because the tasks that load starts all call it.
		musicApi = new MusicApi(getActivity());
		load();
	}

	/** 播放器广播里的页签类型 */
	String fragmentType() {
		return PlayerService.FRAGMENT_TYPE_SPECIAL_MUSIC;
	}

	/** 加载明星的音乐集，第一张的歌随后由选中它加载 */
	void load() {
		new LoadCoversTask().execute();
	}

	/** 加载音乐集amid（null为全部）的歌 */
	void loadMusic(String amid) {
		new LoadMusicTask().execute(amid);
	}

	YinyueActivity yinyue() {
		return (YinyueActivity) getActivity();
	}

	/** 展开或收起第position行 */
	void toggleItem(int position) {
		// getChildAt counts only visible children, so the first visible position is subtracted.
		// For example, position 12 with 10 first visible is child 2, which means the row must be
		// on screen.
		View more = listView.getChildAt(position - listView.getFirstVisiblePosition())
				.findViewById(R.id.ll_yinyue_item_more);
		if (more.getVisibility() == View.VISIBLE) {
			SlideExpandableManager.getInstance().collapse();
		} else {
			SlideExpandableManager.getInstance().expand(more, onCollapse);
			// The tag is set as soon as a row expands. On collapse this method does not touch the
			// tag.
			expandedItemView.setTag(position);
		}
	}

	/** 加载展开的那首歌（md 5，mcid）的详细信息 */
	void loadMusicInfo(String md, String mcid) {
		// Details are cleared first so getView shows nothing stale while the new song's details
		// load.
		musicInfo = null;
		new LoadInfoTask().execute(md, mcid);
	}

	/** 展开的一行的播放和评论按钮 */
	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.bt_yinyue_item_play) {
			// The activity switches or toggles playback, and the redraw updates the button label
			// from isPlaying.
			yinyue().play(playingPath, fragmentType());
			adapter.notifyDataSetChanged();
		} else {
			Intent intent = new Intent(getActivity(), MusicCommentActivity.class);
			intent.putExtra("yuid", yinyue().yuid);
			// This uses the expanded song's position in the current musicList.
			intent.putExtra("mcid", musicList.get(playingPosition).getMcid());
			startActivity(intent);
			getActivity().overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
		}
	}

	/** 选中一张专辑封面：列出它的歌 */
	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		// The modulo maps the gallery position onto covers. For example, position 7 with 3 covers
		// picks cover 1.
		Cover cover = covers.get(position % covers.size());
		coverName.setText(cover.getAmname() + "（" + cover.getMcnums() + "首）");
		loadMusic(cover.getAmid());
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}

	/** 歌曲列表：每行一首，展开的一行显示按钮、详细信息和歌词 */
	class MusicListAdapter extends BaseAdapter {
		final YinyueSpecialFragment fragment = YinyueSpecialFragment.this;

		@Override
		public int getCount() {
			return musicList.size();
		}

		@Override
		public Object getItem(int position) {
			return musicList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				// Button listeners are set only when a view is inflated. The row listener below is
				// replaced on every call because it carries the position.
				convertView = View.inflate(getActivity(), R.layout.yinyue_music_item, null);
				convertView.findViewById(R.id.bt_yinyue_item_play).setOnClickListener(fragment);
				convertView.findViewById(R.id.bt_yinyue_item_comment).setOnClickListener(fragment);
			}
			convertView.setOnClickListener(new SpecialItemClickListener(this, position));
			AllMusic music = musicList.get(position);
			((TextView) convertView.findViewById(R.id.tv_yinyue_item_name)).setText(music.getMcname());
			((TextView) convertView.findViewById(R.id.tv_yinyue_item_nums)).setText("播放 " + music.getPlaynums()
					+ "  评论 " + music.getCmnums() + "  分享 " + music.getShnums());
			// Calling equals on Integer.valueOf treats a null tag as not expanded.
			boolean expanded = Integer.valueOf(position).equals(expandedItemView.getTag());
			convertView.findViewById(R.id.ll_yinyue_item_more).setVisibility(expanded ? View.VISIBLE : View.GONE);
			((Button) convertView.findViewById(R.id.bt_yinyue_item_play))
					.setText(yinyue().isPlaying(music.getMcpath()) ? "暂停" : "播放");
			String info = "";
			// Details appear only on the song at playingPosition, and only after LoadInfoTask has
			// returned.
			if (musicInfo != null && position == playingPosition) {
				info = "作词：" + musicInfo.getCi() + "\n作曲：" + musicInfo.getQu() + "\n风格：" + musicInfo.getStyles()
						+ "  地区：" + musicInfo.getArea() + "\n创作灵感：" + musicInfo.getInspired() + "\n创作构思："
						+ musicInfo.getInfos() + "\n\n";
			}
			((TextView) convertView.findViewById(R.id.tv_yinyue_item_info)).setText(info + music.getLyrics());
			return convertView;
		}
	}

	class LoadCoversTask extends AsyncTask<Void, Void, List<Cover>> {
		@Override
		protected List<Cover> doInBackground(Void... params) {
			return musicApi.getCovers(yinyue().yuid);
		}

		@Override
		protected void onPostExecute(List<Cover> result) {
			// A null or empty result leaves the gallery without an adapter, so no cover gets
			// selected and no songs load.
			if (result != null && result.size() > 0) {
				covers = result;
				String[] urls = new String[covers.size()];
				for (int i = 0; i < urls.length; i++) {
					urls[i] = covers.get(i).getUrl();
				}
				gallery.setAdapter(new GalleryAdapter(getActivity(), urls));
			}
		}
	}

	class LoadMusicTask extends AsyncTask<String, Void, List<AllMusic>> {
		@Override
		protected List<AllMusic> doInBackground(String... params) {
			return musicApi.getMusicList(yinyue().yuid, params[0]);
		}

		@Override
		protected void onPostExecute(List<AllMusic> result) {
			if (result != null) {
				// Any open row is collapsed before the list is swapped, because positions will
				// then refer to different songs.
				if (expandedItemView.getTag() != null) {
					SlideExpandableManager.getInstance().collapse();
				}
				expandStates.clear();
				musicList = result;
				adapter.notifyDataSetChanged();
			}
		}
	}

	class LoadInfoTask extends AsyncTask<String, Void, MusicInfoBean> {
		@Override
		protected MusicInfoBean doInBackground(String... params) {
			return musicApi.getMusicInfo(params[0], params[1]);
		}

		@Override
		protected void onPostExecute(MusicInfoBean result) {
			// A null result leaves only the lyrics shown.
			musicInfo = result;
			adapter.notifyDataSetChanged();
		}
	}
}
