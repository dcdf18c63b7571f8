package com.lordaria.exo.activity;

import com.lordaria.client.async.NetworkAsyncTask;
import com.lordaria.client.bean.StarAudioBean;
import com.lordaria.client.dao.impl.StarAudioDaoImpl;
import com.lordaria.client.domain.StarAudio;
import com.lordaria.client.share.LogUtil;

import java.util.List;

// 将明星语音列表存入数据库的异步任务
class SaveStarAudioTask extends NetworkAsyncTask {

	final StarAudioActivity activity;
	
	SaveStarAudioTask(StarAudioActivity activity)
	{
		this.activity = activity;
	}

	@Override
	protected Object doInBackground(Object[] params) {
		// Runs on a background thread; audioList and userInfo must not change during the run.
		return saveStarAudios((Void[])params);
	}

	protected Boolean saveStarAudios(Void... params) {
		StarAudioDaoImpl srd=new StarAudioDaoImpl(activity);
		
		// 删除数据，指定uid
		List<StarAudio> l = srd.findByCondition("yuid",activity.yuid);
		for (int i = 0; i < l.size(); i++) {
			srd.delete(l.get(i).getId());
		}
		
		// 数据插入
		for (int i = 0; i < activity.audioList.size(); i++)
		{
			 StarAudioBean m = activity.audioList.get(i);
			 StarAudio rd = new StarAudio();
			 // Null fields are stored as empty strings. The md value is copied as is.
			 if(activity.userInfo.getAsname()==null){
					rd.setAsname("");
				}else{
					rd.setAsname(activity.userInfo.getAsname());
				}
			 	if(m.getCctimes()==null){
					rd.setCctimes("");
				}else{
					rd.setCctimes(m.getCctimes());
				}
				if(m.getCmnums()==null){
					rd.setCmnums("");
				}else{
					rd.setCmnums(m.getCmnums());
				}
				if(m.getCommtxt()==null){
					rd.setCommtxt("");
				}else{
					rd.setCommtxt(m.getCommtxt());
				}
				if(m.getImgext()==null){
					rd.setImgext("");
				}else{
					rd.setImgext(m.getImgext());
				}
				if(m.getImgpath()==null){
					rd.setImgpath("");
				}else{
					rd.setImgpath(m.getImgpath());
				}
				if(m.getImgratio()==null){
					rd.setImgratio("");
				}else{
					rd.setImgratio(m.getImgratio());
				}
				if(m.getMcpath()==null){
					rd.setMcpath("");
				}else{
					rd.setMcpath(m.getMcpath());
				}
				if(m.getMctimes()==null){
					rd.setMctimes("");
				}else{
					rd.setMctimes(m.getMctimes());
				}
				rd.setMd(m.getMd());
				if(m.getPlaynums()==null){
					rd.setPlaynums("");
				}else{
					rd.setPlaynums(m.getPlaynums());
				}
				if(m.getShnums()==null){
					rd.setShnums("");
				}else{
					rd.setShnums(m.getShnums());
				}
				if(activity.userInfo.getU_id()==null){
					rd.setU_id("");
				}else{
					rd.setU_id(activity.userInfo.getU_id());
				}
				if(activity.userInfo.getImg()==null){
					rd.setUimg("");
				}else{
					rd.setUimg(activity.userInfo.getImg());
				}
				if(activity.userInfo.getImgext()==null){
					rd.setUimgext("");
				}else{
					rd.setUimgext(activity.userInfo.getImgext());
				}
				if(m.getVid()==null){
					rd.setVid("");
				}else{
					rd.setVid(m.getVid());
				}
				// Rows are tagged with yuid so that the delete step can find them next time.
				rd.setYuid(activity.yuid);			
			 //插入数据
				srd.insert(rd);
		}
		// 关闭数据库
		srd.closeDB();
		LogUtil.debug("将微博列表存入数据库","将微博列表存入数据库");
		// 保存到数据库成功
    	return true;
    }
		
}
