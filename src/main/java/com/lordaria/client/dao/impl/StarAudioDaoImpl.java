/*
 * Declares nothing but a constructor; every StarAudioDao operation is inherited from DaoSupport
 * bound to StarAudio.
 */
package com.lordaria.client.dao.impl;

import android.content.Context;

import com.lordaria.client.dao.StarAudioDao;
import com.lordaria.client.dao.util.base.DaoSupport;
import com.lordaria.client.domain.StarAudio;

/**
 * 明星视频表对应类,staraudio表;
 * 在这里可以通过继承DaoSupport,实现一个
 * 接口StarAudioDao来进行修改改造
 *
 */
public class StarAudioDaoImpl extends DaoSupport<StarAudio> implements
		StarAudioDao {

	/**
	 * Hands the context unchanged to the DaoSupport constructor.
	 */
	public StarAudioDaoImpl(Context context) {
		super(context);
	}
}
