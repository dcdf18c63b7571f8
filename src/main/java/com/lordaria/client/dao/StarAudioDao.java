package com.lordaria.client.dao;

import com.lordaria.client.dao.util.base.DAO;
import com.lordaria.client.domain.StarAudio;

/**
 * 处理明星视频表的数据
 *
 */
public interface StarAudioDao extends DAO<StarAudio> {
	
}
