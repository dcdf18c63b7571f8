package com.lordaria.client.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.lordaria.client.share.LogUtil;

/**
 * 数据库操作的帮助类;
 * 
 */
public class DBHelper extends SQLiteOpenHelper {
	// 省份
	public static final String TABLE_SHENG = "sheng";
	// 省名
	public static final String TABLE_SHENG_NAME = "shengname";
	// 市
	public static final String TABLE_SHI = "shi";
	// 市名
	public static final String TABLE_SHI_NAME = "shiname";
	// 所有的表的id字段
	public static final String TABLE_ID = "_id";
	// 省id
	public static final String TABLE_SHENGID = "sheng_id";
	// 市id
	public static final String TABLE_SHIID = "shi_id";
	// 省市pid
	public static final String TABLE_PID = "sheng_shi_id";
	// 私信表的uid
	public static final String TABLE_UID = "uid";
	// 私信表的名字字段
	public static final String TABLE_NAME = "name";
	// 私信表的时间字段
	public static final String TABLE_TIME = "time";
	// 私信表的类型字段
	public static final String TABLE_TYPE = "type";
	// 私信表的图片路径字段
	public static final String TABLE_ICON_URL = "icon";
	// 私信表的文本字段
	public static final String TABLE_TEXT = "text";
	// 私信表的和对方的通讯状态字段
	public static final String TABLE_STATE = "state";
	// 存储id和名字的私信表名
	public static final String TABLE_SIXIN = "sixin";
	// 微博表（单图和图文的位置）单图图片比例
	public static final String TABLE_WEIBO_IMGRATIO = "weibo_imgradio";
	// 微博表（单图和图文的位置）图片地址
	public static final String TABLE_WEIBO_IMGPATH = "weibo_imgpath";
	// 微博表（单图和图文的位置）图片扩展名
	public static final String TABLE_WEIBO_IMGEXT = "weibo_imgext";
	// 微博表（单图和图文的位置）点赞数
	public static final String TABLE_WEIBO_CCTIMES = "weibo_cctimes";
	// 微博表（单图和图文的位置）评论数
	public static final String TABLE_WEIBO_CMNUMS = "weibo_cmnums";
	// 微博表（单图和图文的位置）转发数
	public static final String TABLE_WEIBO_SHNUMS = "weibo_shnums";
	// 微博表（单图和图文的位置）微博文本
	public static final String TABLE_WEIBO_TXT = "weibo_txt";
	// 微博表（单图和图文的位置）微博用户帐号id
	public static final String TABLE_WEIBO_U_ID = "weibo_u_id";
	// 微博表（单图和图文的位置）微博用户简称
	public static final String TABLE_WEIBO_ASNAME = "weibo_asname";
	// 微博表（单图和图文的位置）微博用户头像扩展名
	public static final String TABLE_WEIBO_UIMGEXT = "weibo_uimgext";
	// 微博表（单图和图文的位置）微博用户头像名
	public static final String TABLE_WEIBO_UIMG = "weibo_uimg";
	// 微博表（单图和图文的位置）微博id
	public static final String TABLE_WEIBO_TID = "weibo_tid";
	// 微博表（单图和图文的位置）微博评论内容
	public static final String TABLE_WEIBO_COMMTXT = "weibo_commtxt";
	// 微博表名
	public static final String TABLE_WEIBO = "weibo";

	// 视频表 视频id
	public static final String TABLE_STARAUDIO_VID = "staraudio_vid";
	// 视频表 视频地址
	public static final String TABLE_STARAUDIO_MCPATH = "staraudio_mcpath";
	// 视频表 视频图片地址
	public static final String TABLE_STARAUDIO_IMGPATH = "staraudio_imgpath";
	// 视频表 视频图片扩展名
	public static final String TABLE_STARAUDIO_IMGEXT = "staraudio_imgext";
	// 视频表 视频图片比例
	public static final String TABLE_STARAUDIO_IMGRATIO = "staraudio_imgratio";
	// 视频表 评论数
	public static final String TABLE_STARAUDIO_CMNUMS = "staraudio_cmnums";
	// 视频表 视频播放数
	public static final String TABLE_STARAUDIO_PLAYNUMS = "staraudio_playnums";
	// 视频表 转发数
	public static final String TABLE_STARAUDIO_SHNUMS = "staraudio_shnums";
	// 视频表 视频摄制时间
	public static final String TABLE_STARAUDIO_MCTIMES = "staraudio_mctimes";
	// 视频表 点赞数
	public static final String TABLE_STARAUDIO_CCTIMES = "staraudio_cctimes";
	// 视频表 内容
	public static final String TABLE_STARAUDIO_COMMTXT = "staraudio_commtxt";
	// 视频表 视频发布者id
	public static final String TABLE_STARAUDIO_U_ID = "staraudio_u_id";
	// 视频表 视频发布者匿称
	public static final String TABLE_STARAUDIO_ASNAME = "staraudio_asname";
	// 视频表 视频发布者头像扩展名
	public static final String TABLE_STARAUDIO_UIMGEXT = "staraudio_uimgext";
	// 视频表 视频发布者头像名
	public static final String TABLE_STARAUDIO_UIMG = "staraudio_uimg";
	// 视频表名
	public static final String TABLE_STARAUDIO = "staraudio";

	// 聊吧播放数
	public static final String TABLE_LIAOBA_PLAYNUMS = "liaoba_playnums";
	// 聊吧所属用户图片
	public static final String TABLE_LIAOBA_UIMG = "liaoba_uimg";
	// 聊吧所属用户图片扩展名
	public static final String TABLE_LIAOBA_UIMGEXT = "liaoba_uimgext";
	// 聊吧所属用户匿称
	public static final String TABLE_LIAOBA_ASNAME = "liaoba_asname";
	// 聊吧点赞数
	public static final String TABLE_LIAOBA_CCTIMES = "liaoba_cctimes";
	// 聊吧转发数
	public static final String TABLE_LIAOBA_SHNUMS = "liaoba_shnums";
	// 聊吧评论数
	public static final String TABLE_LIAOBA_CMNUMS = "liaoba_cmnums";
	// 聊吧摄制时间
	public static final String TABLE_LIAOBA_MCTIMES = "liaoba_mctimes";
	// 聊吧视频地址
	public static final String TABLE_LIAOBA_MCPATH = "liaoba_mcpath";
	// 聊吧图片地址
	public static final String TABLE_LIAOBA_IMGPATH = "liaoba_imgpath";
	// 聊吧图片扩展名
	public static final String TABLE_LIAOBA_IMGEXT = "liaoba_imgext";
	// 聊吧media图片比例
	public static final String TABLE_LIAOBA_IMGRATIO = "liaoba_imgratio";
	// 聊吧文本text
	public static final String TABLE_LIAOBA_TXT = "liaoba_txt";
	// 聊吧用户id
	public static final String TABLE_LIAOBA_U_ID = "liaoba_u_id";
	// 聊吧的id
	public static final String TABLE_LIAOBA_BID = "liaoba_bid";
	// 微博、视频和聊吧表共用的yuid字段
	public static final String TABLE_YUID = "yuid";
	// 微博和视频表共用的md字段
	public static final String TABLE_MD = "md";
	// 聊吧表名
	public static final String TABLE_LIAOBA = "liaoba";

	// 评论表的名称
	public static final String TABLE_COMMENT = "comment";
	// 评论表的pid
	public static final String TABLE_COMMENT_PID = "comment_pid";
	// 评论表的uid
	public static final String TABLE_COMMENT_UID = "comment_uid";
	// 评论表的评论内容
	public static final String TABLE_COMMENT_TXT = "comment_txt";
	// 评论表的是否评论成功
	public static final String TABLE_COMMENT_ISSUCCESS = "comment_issuccess";
	// 评论时间
	public static final String TABLE_COMMENT_TIME = "comment_time";


	// 数据库名称
	private static String NAME = "lordaria.db";

	/**
	 * Every helper uses the database file "lordaria.db" at schema version 2. Raising this number is
	 * the only thing that makes SQLiteOpenHelper call onUpgrade on devices that already have the
	 * file.
	 */
	public DBHelper(Context context) {
		//参数4：如果升级了数据库，那么为了使改动生效，必须在这里修改版本号
		super(context, NAME, null, 2);
	}

	/**
	 * Runs only when the database file does not exist yet. It creates the full current schema in
	 * one pass, including the comment table, so a fresh install never goes through upgrade1to2.
	 * Every table gets an autoincrement "_id" key. All other columns, counts and times included,
	 * are declared varchar, so they sort and compare as text rather than as numbers; for example
	 * "9" sorts after "10". The varchar lengths are not enforced by SQLite. Any table added or
	 * changed here must also be added to onUpgrade, or existing installs will miss it.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
		// 创建省的表
		db.execSQL("CREATE TABLE " + TABLE_SHENG + " (" + TABLE_ID
				+ " integer primary key autoincrement, " + TABLE_SHENGID
				+ " varchar(10), " + TABLE_SHENG_NAME + " varchar(30))");
		// 创建市的表
		db.execSQL("CREATE TABLE " + TABLE_SHI + " (" + TABLE_ID
				+ " integer primary key autoincrement, " + TABLE_SHIID
				+ " varchar(10)," + TABLE_SHI_NAME + " varchar(30),"
				+ TABLE_PID + " varchar(10))");
		// 创建私信的表
		db.execSQL("CREATE TABLE " + TABLE_SIXIN + " (" + TABLE_ID
				+ " integer primary key autoincrement, " + TABLE_UID
				+ " varchar(20)," + TABLE_NAME + " varchar(50), " + TABLE_TIME
				+ " varchar(20)," + TABLE_TYPE + " varchar(2)," + TABLE_ICON_URL
				+ " varchar(100)," + TABLE_TEXT + " varchar(1000)," + TABLE_STATE
				+ " varchar(2))");
		// 创建微博的表
		db.execSQL("CREATE TABLE " + TABLE_WEIBO+ " (" + TABLE_ID
				+ " integer primary key autoincrement, " + TABLE_WEIBO_TID
				+ " varchar(20)," + TABLE_WEIBO_COMMTXT + " varchar(280)," + TABLE_WEIBO_IMGRATIO
				+ " varchar(100)," + TABLE_WEIBO_IMGPATH + " varchar(100)," + TABLE_WEIBO_IMGEXT
				+ " varchar(100)," + TABLE_WEIBO_CCTIMES + " varchar(20)," + TABLE_WEIBO_CMNUMS
				+ " varchar(20)," + TABLE_WEIBO_SHNUMS + " varchar(20)," + TABLE_WEIBO_TXT
				+ " varchar(280)," + TABLE_WEIBO_U_ID + " varchar(20)," + TABLE_WEIBO_ASNAME
				+ " varchar(50)," + TABLE_WEIBO_UIMGEXT + " varchar(100)," + TABLE_WEIBO_UIMG
				+ " varchar(100)," + TABLE_YUID + " varchar(20),"+ TABLE_MD + " varchar(20))");
		//创建视频的表
		db.execSQL("CREATE TABLE " + TABLE_STARAUDIO + " (" + TABLE_ID
				+ " integer primary key autoincrement, " + TABLE_STARAUDIO_VID
				+ " varchar(20)," + TABLE_STARAUDIO_MCPATH + " varchar(100)," + TABLE_STARAUDIO_IMGPATH
				+ " varchar(100)," + TABLE_STARAUDIO_IMGEXT + " varchar(280)," + TABLE_STARAUDIO_IMGRATIO
				+ " varchar(100)," + TABLE_STARAUDIO_CMNUMS + " varchar(20)," + TABLE_STARAUDIO_PLAYNUMS
				+ " varchar(20)," + TABLE_STARAUDIO_SHNUMS + " varchar(20)," + TABLE_STARAUDIO_MCTIMES
				+ " varchar(20)," + TABLE_STARAUDIO_CCTIMES + " varchar(20)," + TABLE_STARAUDIO_COMMTXT
				+ " varchar(280)," + TABLE_STARAUDIO_U_ID + " varchar(20)," + TABLE_STARAUDIO_ASNAME
				+ " varchar(50)," + TABLE_STARAUDIO_UIMGEXT + " varchar(100)," + TABLE_STARAUDIO_UIMG
				+ " varchar(100)," + TABLE_MD + " varchar(20)," + TABLE_YUID
				+ " varchar(20))");
		
		// 创建聊吧的表
		db.execSQL("CREATE TABLE " + TABLE_LIAOBA + " (" + TABLE_ID
				+ " integer primary key autoincrement, " + TABLE_LIAOBA_BID
				+ " varchar(20)," + TABLE_LIAOBA_U_ID + " varchar(20)," + TABLE_LIAOBA_TXT
				+ " varchar(280)," + TABLE_LIAOBA_IMGPATH + " varchar(100)," + TABLE_LIAOBA_IMGEXT
				+ " varchar(100)," + TABLE_LIAOBA_IMGRATIO + " varchar(100)," + TABLE_LIAOBA_MCPATH
				+ " varchar(100)," + TABLE_LIAOBA_MCTIMES + " varchar(20)," + TABLE_LIAOBA_CMNUMS
				+ " varchar(20)," + TABLE_LIAOBA_PLAYNUMS + " varchar(20)," + TABLE_LIAOBA_SHNUMS
				+ " varchar(20)," + TABLE_LIAOBA_CCTIMES + " varchar(20)," + TABLE_LIAOBA_ASNAME
				+ " varchar(50)," + TABLE_LIAOBA_UIMG + " varchar(20)," + TABLE_LIAOBA_UIMGEXT
				+ " varchar(20)," + TABLE_YUID + " varchar(20))");
		
		// 创建评论的表
		db.execSQL("CREATE TABLE " + TABLE_COMMENT + " (" + TABLE_ID
				+ " integer primary key autoincrement, " + TABLE_COMMENT_PID
				+ " varchar(20)," + TABLE_COMMENT_UID + " varchar(20)," + TABLE_COMMENT_TXT
				+ " varchar(280)," + TABLE_COMMENT_ISSUCCESS + " varchar(20),"
				+ TABLE_COMMENT_TIME + " varchar(20))");
	}


	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Logs the two versions separated by a semicolon; an upgrade from 1 to 2 logs "1;2".
		LogUtil.debug("数据库版本号", oldVersion + ";" + newVersion);
		// Only the exact step from version 1 to version 2 is handled. Any other pair, including a
		// downgrade, changes nothing here. A future version 3 needs its own step here, and users
		// still on version 1 must pass through upgrade1to2 first.
		if(newVersion >= oldVersion){
			if (oldVersion == 1) {
				if (newVersion == 2)
					upgrade1to2(db);
			}
		}
		
	}

	/**
	 * Adds the comment table that version 1 lacked. Its DDL must stay identical to the comment
	 * table in onCreate, so that upgraded and freshly installed databases end up with the same
	 * schema. Running it on a database that already has the table makes execSQL throw, so it must
	 * run only on the version 1 to version 2 path.
	 */
	private void upgrade1to2(SQLiteDatabase db) {
		// 创建评论的表
		db.execSQL("CREATE TABLE " + TABLE_COMMENT + " (" + TABLE_ID
				+ " integer primary key autoincrement, " + TABLE_COMMENT_PID
				+ " varchar(20)," + TABLE_COMMENT_UID + " varchar(20)," + TABLE_COMMENT_TXT
				+ " varchar(280)," + TABLE_COMMENT_ISSUCCESS + " varchar(20),"
				+ TABLE_COMMENT_TIME + " varchar(20))");
	}
}
