/*
 * Reuses the album tab with the cover gallery and its name hidden. It loads all songs by passing a
 * null album id and tags playback with the all-music type.
 */
package com.lordaria.exo.activity;

import android.view.View;

import com.lordaria.client.service.PlayerService;

/**
 * 音乐的全部歌曲页签：与专辑页签相同的可展开歌曲列表，没有专辑封面，列出明星的全部歌曲。
 */
public class YinyueAllFragment extends YinyueSpecialFragment {

	@Override
	String fragmentType() {
		return PlayerService.FRAGMENT_TYPE_ALL_MUSIC;
	}

	@Override
	void load() {
		gallery.setVisibility(View.GONE);
		coverName.setVisibility(View.GONE);
		loadMusic(null);
	}
}
