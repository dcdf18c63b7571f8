/*
 * Comment requests: list comments, post text or voice comments, and delete them. It also keeps a
 * local database record of text comments so that a repeat can be blocked. postComment writes a row
 * to the comment table only after the server accepts the comment, and canSend reads those rows
 * back by pid. The Context argument of the list and delete calls is not used.
 */
package com.lordaria.client.api;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.lordaria.client.bean.CommentBean;
import com.lordaria.client.dao.impl.CommentDaoImpl;
import com.lordaria.client.domain.Comment;
import com.lordaria.client.share.CommonUtils;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 评论接口：评论列表、我的评论、发表文字评论或回复、发表语音评论、删除评论
 * md为内容的模块类型（21语音，42话题，5音乐，11-14视频...），pid为内容id；
 * 回复时repcid为被回复评论的id，repuid为其作者，flag "1"回复 / "0"评论
 */
public class CommentApi extends BaseEngine {
	public CommentApi(Context context) {
		super(context);
	}

	/**
	 * 内容的评论列表（最新的在前）
	 */
	public List<CommentBean> getComments(String page, String pcount, String pid, String md, Context context) {
		Map<String, Object> param = new HashMap<String, Object>();
		param.put("page", page);
		param.put("pcount", pcount);
		param.put("pid", pid);
		param.put("md", md);
		String datas = post("http://apps.fanclub.example/Comment/getlist", param);
		return datas == null ? null : JSON.parseArray(datas, CommentBean.class);
	}

	/**
	 * 我发出的评论列表（最新的在前）
	 */
	public List<CommentBean> getComments(int page, int pcount, Context context) {
		Map<String, Object> param = new HashMap<String, Object>();
		param.put("page", page);
		param.put("pcount", pcount);
		String datas = post("http://apps.fanclub.example/Comment/mylist", param);
		return datas == null ? null : JSON.parseArray(datas, CommentBean.class);
	}

	/**
	 * 发表文字评论或回复；成功后记下这条评论，供canSend判断重复
	 * @param buid 内容作者的id
	 * @param mcpath 多媒体文件（文字评论为空）
	 * @param mctimes 多媒体时长（文字评论为空）
	 */
	public Boolean postComment(String pid, String buid, String md, String mcpath, String txt, String mctimes,
			Context context, String repcid, String repuid, String flag) {
		Map<String, Object> param = new HashMap<String, Object>();
		param.put("pid", pid);
		param.put("buid", buid);
		param.put("md", md);
		param.put("mcpath", mcpath);
		param.put("txt", txt);
		param.put("mctimes", mctimes);
		param.put("repcid", repcid);
		param.put("repuid", repuid);
		param.put("flag", flag);
		// Nothing is stored locally when the server rejects the comment.
		if (post("http://apps.fanclub.example/Comment/add", param) == null)
			return false;
		CommentDaoImpl dao = new CommentDaoImpl(context);
		// The local row holds pid, buid, the text, the flag "1" and the time in seconds. The "" +
		// joins turn a null into the text "null".
		dao.insert(new Comment("" + pid, "" + buid, "" + txt, "1", "" + System.currentTimeMillis() / 1000));
		// A new DAO is opened and closed for each call, so no connection stays open between calls.
		dao.closeDB();
		return true;
	}

	/**
	 * 发表语音评论或回复（multipart：xml和语音文件mp3）
	 * @param mctimes 语音时长（秒）
	 */
	public Boolean uploadVoiceComment(String pid, String md, String txt, File voice, String mctimes, Context context,
			String repcid, String repuid, String flag) {
		Map<String, Object> param = new HashMap<String, Object>();
		param.put("pid", pid);
		param.put("md", md);
		param.put("txt", txt);
		param.put("mctimes", mctimes);
		param.put("repcid", repcid);
		param.put("repuid", repuid);
		param.put("flag", flag);
		Map<String, File> parts = new HashMap<String, File>();
		parts.put("mp3", voice);
		// Voice comments are not written to the local table, so canSend never finds them.
		return postFiles("http://apps.fanclub.example/Comment/addvoice", param, parts) != null;
	}

	/**
	 * 删除评论（只能删除自己的评论）
	 */
	public Boolean deleteComment(String pid, String md, String id, Context context) {
		Map<String, Object> param = new HashMap<String, Object>();
		param.put("pid", pid);
		param.put("md", md);
		param.put("id", id);
		return post("http://apps.fanclub.example/Comment/del", param) != null;
	}

	/**
	 * 相同内容10分钟内不能重复发送：查本地comment表里这条内容下相同文字的评论
	 */
	public boolean canSend(Context context, String pid, String uid, String txt) {
		CommentDaoImpl dao = new CommentDaoImpl(context);
		// Only rows with the same pid are read, so the same text on another item is allowed.
		List<Comment> sent = dao.findByCondition("comment_pid", pid);
		dao.closeDB();
		for (Comment c : sent) {
			// The check blocks the send when a row has the same uid, the same text and a time
			// within 600 seconds. Text posted again 5 minutes later gives false; 11 minutes later
			// it gives true.
			if (c.getUid().equals("" + uid) && c.getTxt().equals(txt) && CommonUtils.isWithinSeconds(c.getTime(), 600))
				return false;
		}
		return true;
	}
}
