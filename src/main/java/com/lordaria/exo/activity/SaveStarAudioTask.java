/*
 * Replaces the locally stored star audio list for one user. In the background it deletes every row
 * whose yuid matches the activity's yuid, inserts one row for each entry of activity.audioList,
 * then closes the database. Each row combines audio fields from the list entry with user fields
 * from activity.userInfo, and null strings are stored as empty strings.
 */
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
		return saveStarAudios((Void[])params);
	}

	protected Boolean saveStarAudios(Void... params) {
		StarAudioDaoImpl dao=new StarAudioDaoImpl(activity);
		
		// 删除数据，指定uid
		List<StarAudio> rows = dao.findByCondition("yuid",activity.yuid);
		for (int i = 0; i < rows.size(); i++) {
			dao.delete(rows.get(i).getId());
		}
		
		// 数据插入
		for (int i = 0; i < activity.audioList.size(); i++)
		{
			 StarAudioBean bean = activity.audioList.get(i);
			 StarAudio row = new StarAudio();
			 // asname, u_id, uimg and uimgext come from activity.userInfo and are the same on
			 // every row; the other fields come from each list entry.
			 if(activity.userInfo.getAsname()==null){
					row.setAsname("");
				}else{
					row.setAsname(activity.userInfo.getAsname());
				}
			 	if(bean.getCctimes()==null){
					row.setCctimes("");
				}else{
					row.setCctimes(bean.getCctimes());
				}
				if(bean.getCmnums()==null){
					row.setCmnums("");
				}else{
					row.setCmnums(bean.getCmnums());
				}
				if(bean.getCommtxt()==null){
					row.setCommtxt("");
				}else{
					row.setCommtxt(bean.getCommtxt());
				}
				if(bean.getImgext()==null){
					row.setImgext("");
				}else{
					row.setImgext(bean.getImgext());
				}
				if(bean.getImgpath()==null){
					row.setImgpath("");
				}else{
					row.setImgpath(bean.getImgpath());
				}
				if(bean.getImgratio()==null){
					row.setImgratio("");
				}else{
					row.setImgratio(bean.getImgratio());
				}
				if(bean.getMcpath()==null){
					row.setMcpath("");
				}else{
					row.setMcpath(bean.getMcpath());
				}
				if(bean.getMctimes()==null){
					row.setMctimes("");
				}else{
					row.setMctimes(bean.getMctimes());
				}
				// md is copied as-is, without the null-to-empty conversion applied to the other
				// string fields.
				row.setMd(bean.getMd());
				if(bean.getPlaynums()==null){
					row.setPlaynums("");
				}else{
					row.setPlaynums(bean.getPlaynums());
				}
				if(bean.getShnums()==null){
					row.setShnums("");
				}else{
					row.setShnums(bean.getShnums());
				}
				if(activity.userInfo.getU_id()==null){
					row.setU_id("");
				}else{
					row.setU_id(activity.userInfo.getU_id());
				}
				if(activity.userInfo.getImg()==null){
					row.setUimg("");
				}else{
					row.setUimg(activity.userInfo.getImg());
				}
				if(activity.userInfo.getImgext()==null){
					row.setUimgext("");
				}else{
					row.setUimgext(activity.userInfo.getImgext());
				}
				if(bean.getVid()==null){
					row.setVid("");
				}else{
					row.setVid(bean.getVid());
				}
				// Each row gets the activity's yuid, which is the key the next save's delete step
				// searches on.
				row.setYuid(activity.yuid);			
			 //插入数据
				dao.insert(row);
		}
		// 关闭数据库
		dao.closeDB();
		LogUtil.debug("将微博列表存入数据库","将微博列表存入数据库");
		// 保存到数据库成功
    	return true;
    }
		
}
