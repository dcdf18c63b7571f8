/*
 * Shows an actor's home page: a header with the profile, subscription entries and shortcuts, above
 * a paged list of trends that load tasks put into trendsList and TrendsAdapter draws. onAttach
 * stores the host ActorHomeActivity, whose actorUid and userInfo almost every method reads, so it
 * must run before onActivityCreated wires the views. Pull-to-refresh resets pageIndex to 1 and
 * reloads the header, while load-more advances pageIndex and calls fillData(false); the refreshing
 * flag tells the loader which one is running. Photo and avatar flows go through onActivityResult
 * by request code: 1 and 2 send the picture to SendPhotoActivity, and 3 and 4 go through startCrop
 * (102) and then an avatar upload. On the user's own page a scheduler runs RefreshTimerTask every
 * 30 seconds until onDestroy shuts it down.
 */
package com.lordaria.exo.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;
import com.lordaria.client.adapter.TrendsAdapter;
import com.lordaria.client.api.FollowEngine;
import com.lordaria.client.api.GoodsEngine;
import com.lordaria.client.api.TrendsEngine;
import com.lordaria.client.api.UserInfoApi;
import com.lordaria.client.bean.Image;
import com.lordaria.client.bean.SixinBean;
import com.lordaria.client.bean.StarAudioBean;
import com.lordaria.client.bean.Trends;
import com.lordaria.client.bean.VideoBean;
import com.lordaria.client.bean.WeiboBean;
import com.lordaria.client.callback.FailureCallback;
import com.lordaria.client.callback.ImageTextBinder;
import com.lordaria.client.common.GlobalState;
import com.lordaria.client.common.MyApplication;
import com.lordaria.client.model.UserService;
import com.lordaria.client.multiplepicture.PictureQueue;
import com.lordaria.client.share.BitmapLoader;
import com.lordaria.client.share.CommonUtils;
import com.lordaria.client.share.ImageUtil;
import com.lordaria.client.share.LogUtil;
import com.lordaria.client.share.ShareManager;
import com.lordaria.client.views.ArcMenu;
import com.lordaria.client.views.HomeImage;
import com.lordaria.client.views.RecommendDialog;
import com.lordaria.client.views.ShadeImageView;
import com.lordaria.client.views.ShareDialog;
import com.lordaria.client.views.XListView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * 明星主页
 */
public class ActorHomeFragment extends BaseFragment implements View.OnClickListener,
        FailureCallback, ImageTextBinder, XListView.OnRefreshListener {
	// 共享数据
	MyApplication app;
	/**
	 * Application context set in onActivityCreated; uploadAvatar passes it to its task instead of
	 * the activity.
	 */
	Context appContext;
	/**
	 * Host activity cast in onAttach; actorUid and userInfo are read from it throughout, so
	 * nothing here may run before attachment.
	 */
	ActorHomeActivity activity;
	UserInfoApi userSource;
	TrendsEngine trendsSource;
	GoodsEngine goodsEngine;
	/**
	 * The same list instance given to trendsAdapter.setData; onActivityResult removes entries from
	 * it and then calls notifyDataSetChanged so the list view redraws.
	 */
	List<Trends> trendsList;
	TrendsAdapter trendsAdapter;

	/**
	 * Set true when the photo panel is opened from the head icon and false again in hideArcMenu.
	 */
	public boolean menuOpen;

	/**
	 * Copied from userInfo.getSixin(); setHeadView shows the private-message row only when this is
	 * "0" and the page is someone else's.
	 */
	String sixinFlag;

	private ArcMenu arcMenu;
	private ImageLoader imageLoader;
	DisplayImageOptions displayOptions;
	// UI顶部控制图标
	ImageView backIcon;
	/**
	 * pendingView, pendingText and pendingPosition remember which like icon, count and row bind
	 * was last called for, while the like or cancel task runs.
	 */
	ImageView pendingView;
	TextView pendingText;

	int pendingPosition;
	/**
	 * listParams (MATCH_PARENT height) is used while trends exist; emptyListParams (WRAP_CONTENT)
	 * shrinks the list so noDataLayout, laid out below it, becomes visible.
	 */
	RelativeLayout.LayoutParams listParams;
	RelativeLayout.LayoutParams emptyListParams;

	/**
	 * Path of the last file created by launchCamera.
	 */
	private String photoPath = "";
	/**
	 * Target file for avatar pictures and crops, normally /1A/sendphoto/<loginUid>_.jpg on
	 * external storage, as set by getPhotoFile.
	 */
	File photoFile;
	/**
	 * Timestamped file the camera writes into in launchCamera; request code 1 reads it back.
	 */
	File cameraFile;
	RelativeLayout photoSendLayout;

	// 1：发送图片，2：其他
	int photoSource = 0;
	/**
	 * Set to 2 whenever startIconAnimation begins.
	 */
	int iconAnimState;

	/**
	 * Trend type codes compared with Trends.getMtype(); 31 (text) and 61 (item) are used as bare
	 * literals below.
	 */
	private final int typePhoto = 2;
	private final int typeMv = 4;
	private final int typeMusic = 5;
	private final int typeVfilm = 11;
	private final int typeVtv = 12;
	private final int typeVshow = 13;
	private final int typeVother = 14;
	private final int typeVoice = 21;
	private final int typeXcheng = 51;

	// 上拉刷新列表
	XListView listView;

	// 是否添加底部占位view
	boolean showFooter = true;

	// 标识是刷新还是加载更多
	boolean refreshing = true;

	/**
	 * Handler bound to this fragment; checkUserInfo posts message 3 to it when the cached user
	 * info is complete.
	 */
	Handler handler = new FragmentHandler(this);
	private ActorHomeFragment.ActorHomeReceiver receiver;
	/**
	 * Last subscription state handed in; onRefresh passes it back into fillHeadData so a refresh
	 * keeps the icons consistent.
	 */
	String subscribeState;

	// 控件
	// 明星信息布局
	private TextView joinTeamText;
	TextView noDataText;
	private RelativeLayout sixinLayout;
	RelativeLayout noDataLayout;
	private TextView nameText;
	private ImageView gradeIcon;
	// 自定义view、自定义点击按钮
	HomeImage headIcon;
	ShadeImageView subscribedIcon;
	ShadeImageView unsubscribeIcon;
	private Button photoButton;
	private Button albumButton;
	private Button cancelButton;
	LinearLayout photoSendContent;
	// 关注
	private TextView subscriptionsText;
	private TextView subscribersText;
	ImageView subscribePoint;
	// 动态
	private LinearLayout gziliaoText;
	private TextView shengyinText;
	private TextView weiboText;
	private TextView tupianText;
	public RelativeLayout iconAnimLeft;
	public RelativeLayout iconAnimRight;
	private View rootView;
	/**
	 * Paging state: pageIndex starts at 1 and is reset to 1 for every full reload; loadedCount is
	 * compared with pageSize, so a page of 7 items (7 < 12) turns pull-to-load off.
	 */
	int pageIndex = 1;
	int pageSize = 12;
	int loadedCount = 0;
	/**
	 * Created only by startAutoRefresh, that is only on the user's own page, so it stays null
	 * otherwise.
	 */
	private ScheduledExecutorService scheduler;
	/**
	 * Created each time the unsubscribe confirmation is shown.
	 */
	FollowEngine subscribeService;
	ShareDialog shareDialog;
	RecommendDialog recommendDialog;

	private RelativeLayout shareLayout;
	private LinearLayout recommendLayout;
	UserService userService;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflated with no parent, so the root's layout attributes are not resolved against
		// container.
		rootView = inflater.inflate(R.layout.fragment_actor_home, null);
		LogUtil.debug("ActorHomeFragment", "onCreateView");
		return rootView;
	}

	@Override
	public void onStart() {
		// Adds nothing beyond the superclass.
		super.onStart();
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		// Everything that needs both the view and the attached activity is done here, in an order
		// that matters: image options first, then the list and header, then the receiver and
		// adapter.
		super.onActivityCreated(savedInstanceState);
		LogUtil.debug("ActorHomeFragment", "onActivityCreated");
		// 加载用户头像的设定
		setupImageOptions();
		// 初始化数据
		appContext = getActivity().getApplicationContext();
		app = (MyApplication) appContext;
		imageLoader = ImageLoader.getInstance();
		userSource = new UserInfoApi(getActivity());
		goodsEngine = new GoodsEngine(getActivity());
		// 完全自定义list加载框架的设置
		listView = (XListView) rootView.findViewById(R.id.xlv_actor_home);
		listView.setPullLoadEnable(true);
		listView.setPullRefreshEnable(true);
		// 去除分割线
		listView.setDividerHeight(0);
		// 拖动时背景
		listView.setCacheColorHint(Color.TRANSPARENT);
		listView.setRefreshListener(this);
		// Universal Image Loader pauses loading while the list is dragged (true) but not while it
		// flings (false).
		listView.setOnScrollListener(new PauseOnScrollListener(imageLoader, true, false));
		emptyListParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		listParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		listView.setLayoutParams(listParams);
		View headView = View.inflate(getActivity(),
				R.layout.actor_home_listhead, null);

		// 未找到内容时的文字按钮
		noDataText = (TextView) rootView.findViewById(R.id.tv_nodata);
		noDataLayout = (RelativeLayout) rootView
				.findViewById(R.id.rl_nodata_background);
		noDataLayout.setOnClickListener(this);
		// 无数据提示页面的布局动态设定
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) noDataLayout
				.getLayoutParams();
		// The no-data panel is half the screen width plus 20 px tall, for example (720 + 40) / 2 =
		// 380 px on a 720 px wide screen.
		params.height = (GlobalState.screenWidth + 40) / 2;
		params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
		// Pinned to the bottom and placed under the list, so it only shows when the list is
		// switched to emptyListParams.
		params.addRule(RelativeLayout.BELOW, R.id.xlv_actor_home);
		params.topMargin = 15;
		noDataLayout.setLayoutParams(params);

		// 找到两个可点击的图标
		iconAnimLeft = (RelativeLayout) headView
				.findViewById(R.id.rl_icon_anim_left);
		iconAnimRight = (RelativeLayout) headView
				.findViewById(R.id.rl_icon_anim_right);
		// 私信
		sixinLayout = (RelativeLayout) headView.findViewById(R.id.rl_sixin);
		// 加入团队
		joinTeamText = (TextView) headView
				.findViewById(R.id.tv_actorhead_jionteam);
		joinTeamText.setOnClickListener(this);
		// 关注部分
		subscriptionsText = (TextView) headView
				.findViewById(R.id.tv_home_TSubscribe);
		subscriptionsText.setOnClickListener(this);
		subscribersText = (TextView) headView
				.findViewById(R.id.tv_home_subscribeT);
		subscribersText.setOnClickListener(this);
		// 资料，声音，微博，图片。
		gziliaoText = (LinearLayout) headView.findViewById(R.id.tv_home_gziliao);
		gziliaoText.setOnClickListener(this);
		shengyinText = (TextView) headView.findViewById(R.id.tv_home_shengyin);
		shengyinText.setOnClickListener(this);
		weiboText = (TextView) headView.findViewById(R.id.tv_home_weibo);
		weiboText.setOnClickListener(this);
		tupianText = (TextView) headView.findViewById(R.id.tv_home_tupian);
		tupianText.setOnClickListener(this);

		subscribePoint = (ImageView) headView
				.findViewById(R.id.actor_home_listhead_subscribeT_point);
		// 绑定控件
		nameText = (TextView) headView.findViewById(R.id.tv_name);
		gradeIcon = (ImageView) headView.findViewById(R.id.iv_actor_grade);
		headIcon = (HomeImage) headView.findViewById(R.id.iv_home_icon);
		subscribedIcon = (ShadeImageView) headView
				.findViewById(R.id.iv_home_dingyue);
		unsubscribeIcon = (ShadeImageView) headView
				.findViewById(R.id.iv_home_quexiaodingyue);
		// 注册刷新广播
		receiver = new ActorHomeReceiver();
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.lordaria.exo.activity.ActorHomeActivity");
		getActivity().registerReceiver(receiver, filter);
		// The header goes in before setAdapter is called further down.
		listView.addHeaderView(headView);
		// 列表底部的占位textview，设为不可见
		TextView footerSpace = new TextView(getActivity());
		// A 20 px invisible footer keeps spacing at the end of the list; it is added at the end of
		// this method only when showFooter is true.
		AbsListView.LayoutParams footerParams = new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				20);
		footerSpace.setLayoutParams(footerParams);
		footerSpace.setVisibility(View.INVISIBLE);
		trendsList = new ArrayList<Trends>();
		// The fragment is both listeners: onFailure builds share data and bind handles likes for
		// the adapter's rows.
		trendsAdapter = new TrendsAdapter(getActivity(),activity.actorUid);
		// 绑定显示Trends的UI
		trendsAdapter.setListeners(this, this);
		trendsAdapter.setData(trendsList, activity.userInfo);
		listView.setAdapter(trendsAdapter);
		trendsSource = new TrendsEngine(getActivity().getApplicationContext());

		// 动画按钮
		arcMenu = (ArcMenu) rootView.findViewById(R.id.arc_menu);
		// 检测用户信息
		checkUserInfo();

		if (showFooter) {
			listView.addFooterView(footerSpace);
		}
		// Share, recommend and photo-send views come from the host activity's layout, not from
		// rootView.
		shareLayout = (RelativeLayout) getActivity().findViewById(R.id.include_share_relativelayout_share);
		shareDialog = new ShareDialog(getActivity(), shareLayout);
		recommendLayout = (LinearLayout) getActivity()
				.findViewById(R.id.include_dialog_recommend_1a_linearlayout);
		recommendDialog = new RecommendDialog(getActivity(), recommendLayout,activity.actorUid);

		sixinLayout.setOnClickListener(this);
		// 拍照、选择照照片相关内容
		clearFile(new File(Environment.getExternalStorageDirectory(), "image.jpg"));

		photoSendLayout = (RelativeLayout) getActivity().findViewById(
				R.id.include_photo_send_relativelayout);
		photoSendContent = (LinearLayout) getActivity().findViewById(
				R.id.include_photo_send_linearlayout);
		albumButton = (Button) getActivity().findViewById(
				R.id.include_photo_send_button_album);
		photoButton = (Button) getActivity().findViewById(
				R.id.include_photo_send_button_photo);
		cancelButton = (Button) getActivity().findViewById(
				R.id.include_photo_send_button_cancel);
		// 前一页的返回图标
		backIcon = (ImageView) getActivity().findViewById(R.id.img_menu_back);

		// 判断是否是自己的主页
		if (activity.actorUid.equals(GlobalState.loginUid)) {
			// 图标不可用
			iconAnimLeft.setVisibility(View.INVISIBLE);
			iconAnimRight.setVisibility(View.INVISIBLE);
			// 头像点击事件
			headIcon.setOnClickListener(this);
			// 开始定时自动刷新
			startAutoRefresh();
		} else {
			// 图标可点击
			iconAnimLeft.setOnClickListener(this);
			iconAnimRight.setOnClickListener(this);
			iconAnimLeft.setVisibility(View.INVISIBLE);
			iconAnimRight.setVisibility(View.INVISIBLE);
		}

		// Tapping the dimmed backdrop or the cancel button hides the panel the same way.
		photoSendLayout.setOnClickListener(new HidePhotoSendListener(this));
		// 取消按钮隐藏图片发表框
		cancelButton.setOnClickListener(new HidePhotoSendListener(this));

		// 拍摄或者相册都有的控件
		albumButton.setOnClickListener(new PickClickListener(this));
		photoButton.setOnClickListener(new CaptureClickListener(this));
	}

	private void setupImageOptions() {
		// Shows the default head icon while loading or for an empty URL, caches in memory and on
		// disc, decodes to RGB_565 (2 bytes per pixel instead of 4) and rounds corners with radius
		// 5.
		displayOptions = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.lordaria_actor_home_headicon) 
				.showImageForEmptyUri(R.drawable.lordaria_actor_home_headicon) 
				.cacheInMemory(true) 
				.cacheOnDisc(true) 
				.bitmapConfig(Bitmap.Config.RGB_565) 
				.displayer(new RoundedBitmapDisplayer(5)).build(); 
	}

	/* 检测主页用户信息是否在缓存里面有 */
	private void checkUserInfo() {
		// Any one of userInfo, its sixin flag or its utype being null is enough to fetch the user
		// again.
		if (activity.userInfo == null || activity.userInfo.getSixin() == null
				|| activity.userInfo.getUtype() == null) {
			LogUtil.debug("ActorHomeFragment", "checkIsMain-if");
			new CheckMainUserTask(this).executeIfConnected(getActivity());
		} else {
			LogUtil.debug("ActorHomeFragment", "checkIsMain-else");
			sixinFlag = activity.userInfo.getSixin();
			handler.sendEmptyMessage(3);
		}
	}

	/* 设置数据 */
	public void setHeadView(String subscribeState) {
		LogUtil.debug("ActorHomeFragment", "setHeadView");
		this.subscribeState = subscribeState;
		// Needs activity.userInfo to be non-null; fillHeadData guards this before calling.
		ImageLoader.getInstance().displayImage(activity.userInfo.getUrl(), headIcon, displayOptions);
		nameText.setText(activity.userInfo.getAsname());
		// Only user type "2" gets the grade badge.
		if ("2".equals(activity.userInfo.getUtype())) {
			gradeIcon.setVisibility(View.VISIBLE);
		} else {
			gradeIcon.setVisibility(View.GONE);
		}
		// Example: sixin "0" on another user's page shows the row; sixin "0" on one's own page, or
		// any other value, hides it.
		if ("0".equals(sixinFlag)&&!activity.actorUid.equals(GlobalState.loginUid)) {
			sixinLayout.setVisibility(View.VISIBLE);
		} else {
			sixinLayout.setVisibility(View.GONE);
		}
		// The two subscription labels switch wording between one's own page and someone else's.
		if (activity.actorUid.equals(GlobalState.loginUid)) {
			subscriptionsText.setText("订阅的人");
			subscribersText.setText("订阅我的");
		} else {
			subscriptionsText.setText("TA的订阅");
			subscribersText.setText("订阅TA的");
		}
	}

	/* 填充的头部 */
	public void fillHeadData(String subscribeState) {
		LogUtil.debug("ActorHomeFragment", "fillheadData");
		this.subscribeState = subscribeState;
		// Without user info a FillHeadDataTask loads it; with it, the header and icons are updated
		// at once.
		if (activity.userInfo == null) {
			userSource = new UserInfoApi(getActivity().getApplicationContext());
			new FillHeadDataTask(this).executeIfConnected(getActivity());
		} else {
			sixinFlag = activity.userInfo.getSixin();
			setHeadView(subscribeState);
			checkIsDingyue(subscribeState);
		}
	}

	// 布尔的参数决定是加载还是刷新.true为刷新
	public void fillData(boolean refresh) {
		// Stored so LoadTrendsTask can tell a fresh first page from an appended one.
		refreshing = refresh;
		LogUtil.debug("ActorHomeFragment", "filldata");
		// 读取宣传图和动态
		new LoadTrendsTask(this).executeIfConnected(getActivity());
	}

	/* 订阅状态（主页数据里的isfw，"1"为已订阅），更新左右两个图标 */
	public void setSubscribeState(String state) {
		subscribeState = state;
		checkIsDingyue(state);
	}

	/* 处理左右两个动态按钮 */
	private void checkIsDingyue(String subscribeState) {
		LogUtil.debug("ActorHomeFragment", "checkIsDingyue");
		// 1，首先识别是否登陆了
		if (!GlobalState.isLogin) {
			iconAnimLeft.setVisibility(View.INVISIBLE);
			iconAnimRight.setVisibility(View.VISIBLE);
			return;
		}
		// 2，是否是自己
		if (GlobalState.loginUid.equals(activity.actorUid)) {
			iconAnimLeft.setVisibility(View.INVISIBLE);
			iconAnimRight.setVisibility(View.INVISIBLE);
		} else {
			// 3,-->更改头像的UI显示
			// 3-1,①是否订阅了
			if ("1".equals(subscribeState)) {
				// 3-1-1是订阅的UI效果
				iconAnimLeft.setVisibility(View.VISIBLE);
				iconAnimRight.setVisibility(View.INVISIBLE);
			}
			// 3-2,②没有订阅
			else {
				// 3-2是未订阅的UI效果
				iconAnimLeft.setVisibility(View.INVISIBLE);
				iconAnimRight.setVisibility(View.VISIBLE);
			}
		}
	}

	/* 根据用户类型初始化菜单图标 */
	void initNavIcons(String userType) {
		// Types "1" and "2" get four menu icons and "0" gets three; any other value leaves the
		// menu unchanged.
		int[] array;
		if ("1".equals(userType)) {
			array = new int[] { R.drawable.weibo_navigation_black,
					R.drawable.voice_navigation_black,
					R.drawable.photo_navigation_black,
					R.drawable.route_navigation_black };
			initMenuItems(array);
		}
		else if ("0".equals(userType)) {
			array = new int[] { R.drawable.weibo_navigation_black,
					R.drawable.voice_navigation_black,
					R.drawable.photo_navigation_black };
			initMenuItems(array);
		}
		else if ("2".equals(userType)) {
			array = new int[] { R.drawable.weibo_navigation_black,
					R.drawable.voice_navigation_black,
					R.drawable.photo_navigation_black,
					R.drawable.route_navigation_black };
			initMenuItems(array);
		}
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		LogUtil.debug("test", "onAttach");
		// Throws ClassCastException if the host is not an ActorHomeActivity.
		this.activity = (ActorHomeActivity) activity;
	}
	private void initMenuItems(int[] array) {
		// Items are added only while the menu is empty, so repeated calls never duplicate them;
		// the index i is what ActionClickListener receives to tell items apart.
		int length = array.length;
		// 如果没有图标，就初始化图标
		if (arcMenu.getItemCount() <= 0) {
			for (int i = 0; i < length; i++) {
				ImageView item = new ImageView(getActivity());
				item.setImageResource(array[i]);
				// 默认隐藏
				item.setVisibility(View.GONE);
				// 绑定菜单点击事件
				arcMenu.addItem(item, new ActionClickListener(this, i));
			}
		}
		// The menu itself is shown only on the user's own page.
		if (GlobalState.loginUid.equals(activity.actorUid)) {
			arcMenu.setVisibility(View.VISIBLE);
		} else {
			arcMenu.setVisibility(View.GONE);
		}
	}

	private void clearFile(File file) {
		// Writing an empty string through a fresh FileWriter leaves the file at zero length; an
		// IOException is printed and ignored.
		try {
			FileWriter fileWriter = new FileWriter(file);
			fileWriter.write("");
			fileWriter.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/* 打开相册 */
	final void pickPhoto() {
		// photoSource 1 (posting) uses request code 2 and photoSource 2 (avatar) uses 4; with any
		// other value, including the initial 0, nothing is started.
		photoFile = getPhotoFile();

		Intent openPhotoIntent = new Intent(Intent.ACTION_PICK, null);
		openPhotoIntent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				"image/*");
		if (photoSource == 1) {
			startActivityForResult(openPhotoIntent, 2);
		} else if (photoSource == 2) {
			startActivityForResult(openPhotoIntent, 4);
		}
	}

	/* 准备照片文件 */
	private File getPhotoFile() {
		// If ensureParentDirectory fails, photoFile keeps its previous value, which may still be
		// null.
		if (app.ensureParentDirectory("/1A/sendphoto/"
				+ GlobalState.loginUid + "_.jpg")) {
			photoFile = new File(Environment.getExternalStorageDirectory(),
					"/1A/sendphoto/" + GlobalState.loginUid + "_.jpg");
		}
		return photoFile;
	}

	/* 打开照相机 */
	final void takePhoto() {
		// photoSource 1 uses request code 1 and photoSource 2 uses 3; the camera writes into
		// photoFile through EXTRA_OUTPUT.
		photoFile = getPhotoFile();

		Intent openCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT,
				Uri.fromFile(photoFile));

		if (photoSource == 1) {
			// 从相机
			startActivityForResult(openCameraIntent, 1);
		} else if (photoSource == 2) {
			startActivityForResult(openCameraIntent, 3);
		}

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		LogUtil.debug("requestCode=", requestCode + ";"
				+ "resultCode=" + resultCode);
		// This switch handles only successful results; the second switch below runs for every
		// result code.
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
			case 1:
				// The picture is read from cameraFile; with a positive EXIF rotation it is saved,
				// re-read from disk rotated and saved again.
				Bitmap bm = BitmapLoader.loadBitmap(cameraFile.getAbsolutePath());
				int rotationAngle = ImageUtil.getRotationDegree(cameraFile
						.getAbsolutePath());

				if (rotationAngle > 0) {
					cameraFile = ImageUtil.saveBitmap(bm, cameraFile);
					Bitmap newbm = ImageUtil.rotateBitmap(cameraFile.getAbsolutePath(),
							rotationAngle);
					cameraFile = ImageUtil.saveBitmap(newbm, cameraFile);
				} else {
					cameraFile = ImageUtil.saveBitmap(bm, cameraFile);
				}
				// At most 8 pictures are queued: with 8 already selected, the new path is dropped
				// and SendPhotoActivity is not opened.
				if (PictureQueue.selectedPaths.size() < 8) {
					if (resultCode == Activity.RESULT_OK) {
						PictureQueue.selectedPaths.add(cameraFile.getPath());
						Intent intent = new Intent(getActivity(),
								SendPhotoActivity.class);
						startActivity(intent);
					}
				}
				break;
			// Album pick for a post: a null Intent ends the case with nothing done.
			case 2:
				ContentResolver resolver = rootView.getContext()
						.getContentResolver();
				if (data == null) {
					break;
				}
				Uri originalUri = data.getData();
				try {
					Bitmap photo = null;
					if (originalUri != null) {
						String resolvedPath = ImageUtil.getPath(originalUri,
								getActivity());
						int rotation = ImageUtil.getRotationDegree(resolvedPath);

						BitmapFactory.Options options = new BitmapFactory.Options();
						// inSampleSize 2 halves each side, so a 4000x3000 picture decodes at
						// 2000x1500, with RGB_565 halving memory per pixel again.
						options.inSampleSize = 2;
						options.inPreferredConfig = Bitmap.Config.RGB_565;

						photo = BitmapFactory.decodeStream(
								resolver.openInputStream(originalUri), null,
								options);
						LogUtil.debug("旋转角度", rotation+"");
						// 旋转图片
						if (rotation > 0) {
							Bitmap tempMap = ImageUtil.compress(photo);
							// The full decode is recycled right after compress so only the
							// compressed copy stays in memory.
							photo.recycle();
							photoFile = ImageUtil.saveBitmap(tempMap, photoFile);
							Bitmap rotatedMap = ImageUtil.rotateBitmap(photoFile.getAbsolutePath(),
									rotation);
							photoFile = ImageUtil.saveBitmap(rotatedMap, photoFile);
						}
						else {
							Bitmap tempMap = ImageUtil.compress(photo);
							photo.recycle();
							photoFile = ImageUtil.saveBitmap(tempMap, photoFile);
						}
						// SendPhotoActivity receives the picture through GlobalState.cacheFile,
						// with flag 0 and the user bean in the bundle; request code 22 brings back
						// a refresh flag.
						GlobalState.cacheFile = photoFile;
						Bundle bundle = new Bundle();
						bundle.putInt("flag", 0);
						bundle.putSerializable("userBean", activity.userInfo);
						Intent intent = new Intent(getActivity(),
								SendPhotoActivity.class);
						intent.putExtra("PHOTO_BUNDLE", bundle);
						startActivityForResult(intent, 22);

						getActivity().overridePendingTransition(R.anim.slide_left_in,
								R.anim.slide_left_out);
					} else {
						// With no URI, cacheFile is cleared so no stale picture is sent.
						GlobalState.cacheFile = null;
					}
				} catch (FileNotFoundException e) {
					e.printStackTrace();
				}
				break;
			// Avatar from camera: the shot already sits in photoFile and is straightened before
			// cropping.
			case 3:

				int rotationAngle1 = ImageUtil.getRotationDegree(photoFile
						.getAbsolutePath());
				// 旋转图片
				if (rotationAngle1 > 0) {
					Bitmap tempMap = BitmapLoader.loadBitmap(photoFile.getAbsolutePath());
					photoFile = ImageUtil.saveBitmap(tempMap, photoFile);
					Bitmap rotatedMap = ImageUtil.rotateBitmap(photoFile.getAbsolutePath(),
							rotationAngle1);
					photoFile = ImageUtil.saveBitmap(rotatedMap, photoFile);
					// The rotated bitmap is already saved, so it is recycled before the crop
					// starts.
					if (rotatedMap != null) {
						rotatedMap.recycle();
					}
					// 启动裁减
					startCrop(Uri.fromFile(photoFile));
				} else {
					startCrop(Uri.fromFile(photoFile));
				}
				break;
			// Avatar from album: rotation is read from the URI string; a rotated picture is
			// written into photoFile and cropped from there, an upright one is cropped straight
			// from the picked URI.
			case 4:
				if (data != null) {
					Uri resultUri = data.getData();
					int rotationAngle2 = ImageUtil.getRotationDegree(resultUri.toString());
					if (rotationAngle2 > 0) {
						// 旋转的bitmap需要回收
						Bitmap tempMap = BitmapLoader.loadBitmap(data.getData().toString());
						photoFile = ImageUtil.saveBitmap(tempMap, photoFile);
						Bitmap rotatedMap = ImageUtil.rotateBitmap(data.getData().toString(),
								rotationAngle2);
						photoFile = ImageUtil.saveBitmap(rotatedMap, photoFile);
						startCrop(Uri.fromFile(photoFile));
						if (rotatedMap != null) {
							rotatedMap.recycle();
						}
					} else {
						startCrop(data.getData());
					}
				}
				break;
			// Crop result from startCrop; handleCropResult saves and uploads it.
			case 102:
				if (data != null) {
					handleCropResult(data);
				}
				break;
			default:
				break;
			}
		}

		// Return codes that report changes to trends; for 11 (text), 12 (voice) and 16 (photo) the
		// extras carry pid and lTrends_index.
		switch (requestCode) {
		case 11:
			if (data != null) {
				boolean isRefresh = data.getBooleanExtra("isRefresh", false);
				if (isRefresh) {
					String pid = data.getStringExtra("pid");
					int index = data.getIntExtra("lTrends_index", -1);
					// When the pid at that index still matches, the row is removed locally;
					// otherwise the whole list reloads from page 1.
					if (pid.equals(trendsList.get(index).getDatas().getText().getPid())) {
						trendsList.remove(index);
						listView.setRefreshTime(new Date().toLocaleString());
						trendsAdapter.notifyDataSetChanged();
						// Example: after a page of 12 items, pull-to-load stays on; after a page
						// of 5 it is turned off.
						if (loadedCount < pageSize) {
							listView.setPullLoadEnable(false);
						} else {
							listView.setPullLoadEnable(true);
						}
						// An emptied list switches to emptyListParams and shows the no-data text
						// and panel.
						if (trendsList.size() == 0) {
							listView.setLayoutParams(emptyListParams);
							noDataText.setVisibility(View.VISIBLE);
							noDataLayout.setVisibility(View.VISIBLE);
						} else {
							listView.setLayoutParams(listParams);
							noDataLayout.setVisibility(View.GONE);
							noDataText.setVisibility(View.GONE);
						}
					} else {
						pageIndex = 1;
						fillData(true);
					}
				}
			}
			break;
		case 12:
			if (data != null) {
				boolean isRefresh = data.getBooleanExtra("isRefresh", false);
				if (isRefresh) {
					String pid = data.getStringExtra("pid");
					int index = data.getIntExtra("lTrends_index", -1);
					if (pid.equals(trendsList.get(index).getDatas().getVoice()
							.getPid())) {
						trendsList.remove(index);
						listView.setRefreshTime(new Date().toLocaleString());
						trendsAdapter.notifyDataSetChanged();
						if (loadedCount < pageSize) {
							listView.setPullLoadEnable(false);
						} else {
							listView.setPullLoadEnable(true);
						}
						if (trendsList.size() == 0) {
							listView.setLayoutParams(emptyListParams);
							noDataText.setVisibility(View.VISIBLE);
							noDataLayout.setVisibility(View.VISIBLE);
						} else {
							listView.setLayoutParams(listParams);
							noDataLayout.setVisibility(View.GONE);
							noDataText.setVisibility(View.GONE);
						}
					} else {
						LogUtil.debug("请求服务器刷新", "动态");
						pageIndex = 1;
						fillData(true);
					}
				}
			}
			break;
		// Codes 14, 15, 21 and 22 just reload from page 1 when the caller sets isRefresh.
		case 14:
			if (data != null) {
				boolean isRefresh = data.getBooleanExtra("isRefresh", false);
				if (isRefresh) {
					pageIndex = 1;
					fillData(true);
				}
			}
			LogUtil.debug("dataIsNull", data == null ? "null" : "1");
			break;
		case 15:
			if (data != null) {
				boolean isRefresh = data.getBooleanExtra("isRefresh", false);
				if (isRefresh) {
					pageIndex = 1;
					fillData(true);
				}
			}
			LogUtil.debug("dataIsNull", data == null ? "null" : "1");
			break;
		case 16:
			if (data != null) {
				boolean isRefresh = data.getBooleanExtra("isRefresh", false);
				if (isRefresh) {
					String pid = data.getStringExtra("pid");
					int index = data.getIntExtra("lTrends_index", -1);
					if (pid.equals(trendsList.get(index).getDatas().getPhoto()
							.getPid())) {
						trendsList.remove(index);
						listView.setRefreshTime(new Date().toLocaleString());
						trendsAdapter.notifyDataSetChanged();
						if (loadedCount < pageSize) {
							listView.setPullLoadEnable(false);
						} else {
							listView.setPullLoadEnable(true);
						}
						if (trendsList.size() == 0) {
							listView.setLayoutParams(emptyListParams);
							noDataText.setVisibility(View.VISIBLE);
							noDataLayout.setVisibility(View.VISIBLE);
						} else {
							listView.setLayoutParams(listParams);
							noDataLayout.setVisibility(View.GONE);
							noDataText.setVisibility(View.GONE);
						}
					} else {
						LogUtil.debug("请求服务器刷新", "动态");
						pageIndex = 1;
						fillData(true);
					}
				}
			}
			break;
		case 20:
			if (data != null) {
				boolean isRefresh = data.getBooleanExtra("isRefresh", false);
				if (isRefresh) {
					// Return from the profile screen (code 20): cached user info is dropped so
					// both the user and the trends are fetched again.
					activity.userInfo = null;
					loadUserInfo();
					fillData(true);
				}
			}
			break;
		case 100:
			// Code 100 hides both icons entirely (GONE) when the page is the user's own.
			if (GlobalState.loginUid.equals(activity.actorUid)) {
				if (iconAnimLeft != null) {
					iconAnimLeft.setVisibility(View.GONE);
				}
				if (iconAnimRight != null) {
					iconAnimRight.setVisibility(View.GONE);
				}
			}
			break;
		case 21:
			if (data != null) {
				boolean isRefresh = data.getBooleanExtra("isRefresh", false);
				if (isRefresh) {
					pageIndex = 1;
					fillData(true);
				}
			}
			LogUtil.debug("dataIsNull", data == null ? "null" : "1");
			break;
		case 22:
			if (data != null) {
				boolean isRefresh = data.getBooleanExtra("isRefresh", false);
				if (isRefresh) {
					pageIndex = 1;
					fillData(true);
				}
			}
			LogUtil.debug("dataIsNull", data == null ? "null" : "1");
			break;
		default:
			break;
		}

	}

	/*裁剪图片*/
	public void startCrop(Uri uri) {
		// Asks a crop activity for a 1:1 square of 160x160 written to photoFile; return-data true
		// also asks for the bitmap in the "data" extra, which handleCropResult tries first.
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photoFile));
		intent.putExtra("crop", "true");
		// aspectX aspectY 是宽高的比例
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		// outputX outputY 是裁剪图片宽高
		intent.putExtra("outputX", 160);
		intent.putExtra("outputY", 160);
		intent.putExtra("return-data", true);// 返回数据
		startActivityForResult(intent, 102);
	}

	/**
	 * Both animations last 200 ms, and DelayedHideTask is scheduled for the same 200 ms so that the
	 * hiding finishes along with them.
	 */
	public void hideArcMenu() {
		// The back icon fades out while the photo panel slides down by its own height.
		menuOpen = false;
		AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0.0f);
		alphaAnimation.setDuration(200);
		backIcon.startAnimation(alphaAnimation);
		// 动画定义为相对于自身Y轴变换
		TranslateAnimation animation = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF, 0, // 锚点定义
				Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
				Animation.RELATIVE_TO_SELF, 1);
		animation.setDuration(200); // 添加动画结束监听器
		animation.setAnimationListener(new HideAnimationListener(this));
		photoSendContent.startAnimation(animation);
		new DelayedHideTask(this).start(200L);
	}

	@Override
	public void onClick(View view) {
		Intent intent;
		switch (view.getId()) {
		case R.id.iv_home_icon:
			// 更换头像：拍照或相册，裁剪后上传
			photoSource = 2;
			menuOpen = true;
			photoSendLayout.setVisibility(View.VISIBLE);
			break;
		case R.id.tv_actorhead_jionteam:
			// 加入团队
			CommonUtils.startActivity(getActivity(), JoinTeamActivity.class, activity.actorUid, "yuid");
			// 一种动画，从第一个参数进入，从第二个参数退出
			getActivity().overridePendingTransition(R.anim.slide_left_in,
					R.anim.slide_left_out);
			break;
		case R.id.tv_home_TSubscribe:
			// 他的订阅
			CommonUtils.startActivity(getActivity(), He2SubscribeActivity.class, activity.actorUid, "yuid");
			getActivity().overridePendingTransition(R.anim.slide_left_in,
					R.anim.slide_left_out);
			break;
		case R.id.tv_home_subscribeT:
			subscribePoint.setVisibility(View.GONE);
			// 订阅TA的
			CommonUtils.startActivity(getActivity(), Subscribe4HimActivity.class, activity.actorUid, "yuid");
			getActivity().overridePendingTransition(R.anim.slide_left_in,
					R.anim.slide_left_out);
			break;
		case R.id.tv_home_gziliao:
			//资料
			intent = new Intent(this.getActivity(), GziliaoActivity.class);
			intent.putExtra("yuid", activity.actorUid);
			// Opened for a result (code 20) so a changed profile can reload the page on return.
			startActivityForResult(intent, 20);
			getActivity().overridePendingTransition(R.anim.slide_left_in,
					R.anim.slide_left_out);
			break;
		case R.id.tv_home_weibo:
			//微博
			CommonUtils.startActivity(getActivity(), WeiboActivity.class, activity.actorUid, "yuid");
			getActivity().overridePendingTransition(R.anim.slide_left_in,
					R.anim.slide_left_out);
			break;
		case R.id.tv_home_shengyin:
			//声音
			CommonUtils.startActivity(this.getActivity(), StarAudioActivity.class, activity.actorUid, "yuid");
			getActivity().overridePendingTransition(R.anim.slide_left_in,
					R.anim.slide_left_out);
			break;
		case R.id.tv_home_tupian:
			//照片
			CommonUtils.startActivity(getActivity(), TupianActivity1.class,
					activity.userInfo, "userInfoBean");
			getActivity().overridePendingTransition(R.anim.slide_left_in,
					R.anim.slide_left_out);
			break;
		case R.id.rl_icon_anim_left:
			// 取消订阅
			if (!GlobalState.isLogin) {
				AlertDialog.Builder fBuilder = new AlertDialog.Builder(
						getActivity());
				fBuilder.setTitle(R.string.hint);
				fBuilder.setMessage("您还未登录，是否现在登录？");
				fBuilder.setPositiveButton("确定", new LoginDialogClickListener(this));
				fBuilder.setNegativeButton("取消", null);
				fBuilder.show();
			} else {
				subscribeService = new FollowEngine(getActivity());
				AlertDialog.Builder fBuilder = new AlertDialog.Builder(
						getActivity());
				fBuilder.setTitle(R.string.hint);
				fBuilder.setMessage("您确定要取消订阅吗？");
				fBuilder.setPositiveButton("确定", new UnsubscribeClickListener(activity));
				fBuilder.setNegativeButton("取消", null);
				fBuilder.show();
			}
			break;
		case R.id.rl_icon_anim_right:
			// 推荐至我的朋友圈
			recommendDialog.show();
			break;

		case R.id.rl_sixin:
			// 发送私信
			SixinBean sixinBean = new SixinBean();
			sixinBean.setSuid(activity.actorUid);
			// Needs activity.userInfo to be loaded for the display name.
			sixinBean.setAsname(activity.userInfo.getAsname());
			CommonUtils.startActivity(getActivity(), ActorSendSixinActivity.class,
					sixinBean, "sixinbean");
			getActivity().overridePendingTransition(R.anim.slide_left_in,
					R.anim.slide_left_out);
			break;
		case R.id.ll_comment_share_click:
			// Adapter rows tag their share button with their list position, which selects the
			// trend here.
			int position = (Integer) view.getTag();
			Trends trends = trendsList.get(position);
			switch (trends.getMtype()) {
			case typePhoto:
				Image image = trendsList.get(position).getDatas().getPhoto();
				// Integer.parseInt requires md to be a numeric string; any other value throws
				// NumberFormatException.
				String title = ShareManager.buildShareText(
						Integer.parseInt(image.getMd()), activity.userInfo.getAsname(),
						image.getTxt());
				shareDialog.onShareData(image.getMd(), image.getImgid(), title, image.getUrl());
				break;
			case typeMv:
				// 拿到包装分享类，传到分享页面。MV
				String mvTitle = ShareManager
						.buildShareText(Integer.parseInt(
								trendsList.get(position).getDatas().getMv()
										.getMd()),
								activity.userInfo.getAsname(), trendsList
										.get(position).getDatas().getMv()
										.getMvname());
				// The MV cover URL is the image host plus mvimg plus mvimgext joined with no
				// separator.
				shareDialog.onShareData(trendsList.get(position).getDatas().getMv().getMd(),
						trendsList.get(position).getDatas().getMv().getMvid(), 
						mvTitle,
						"http://images.example/"
								+ trendsList.get(position).getDatas()
										.getMv().getMvimg()
								+ trendsList
										.get(position)
										.getDatas()
										.getMv()
										.getMvimgext());
				break;
			case typeVfilm:
				VideoBean vfilm = trendsList.get(position).getDatas()
						.getVfilm();
				String filmTitle = ShareManager.buildShareText(
						Integer.parseInt(vfilm.getMd()), activity.userInfo.getAsname(),
						vfilm.getVitem());
				shareDialog.onShareData(vfilm.getMd(),vfilm.getVid(),filmTitle, vfilm.getCoverUrl());
				break;
			case typeVtv:
				VideoBean video = trendsList.get(position).getDatas().getVtv();
				String tvTitle = ShareManager.buildShareText(
						Integer.parseInt(video.getMd()), activity.userInfo.getAsname(),
						video.getVitem());
				shareDialog.onShareData(video.getMd(),video.getVid(),tvTitle, video.getCoverUrl());
				break;
			case typeVshow:
				VideoBean vshow = trendsList.get(position).getDatas().getVshow();
				String showTitle = ShareManager.buildShareText(
						Integer.parseInt(vshow.getMd()), activity.userInfo.getAsname(),
						vshow.getVitem());
				shareDialog.onShareData(vshow.getMd(),vshow.getVid(), showTitle, vshow.getCoverUrl());
				break;
			case typeVother:
				VideoBean other = trendsList.get(position).getDatas()
						.getVother();
				String otherTitle = ShareManager.buildShareText(
						Integer.parseInt(other.getMd()), activity.userInfo.getAsname(),
						other.getVitem());
				shareDialog.onShareData(other.getMd(),other.getVid(),otherTitle, other.getCoverUrl());
				break;
			case typeVoice:
				StarAudioBean audio = trendsList.get(position).getDatas()
						.getVoice();
				// Voice shares have no text, so null goes in as the share text.
				String voiceTitle = ShareManager.buildShareText(
						Integer.parseInt(audio.getMd()), activity.userInfo.getAsname(),
						null);
				shareDialog.onShareData(audio.getMd(),audio.getPid(),voiceTitle, audio.getImgUrl());
				break;
			// 31 is the text (weibo) trend type.
			case 31:
				WeiboBean weiboBean = trendsList.get(position).getDatas().getText();
				String weiboTitle = ShareManager
						.buildShareText(Integer.parseInt(weiboBean.getMd()),
								activity.userInfo.getAsname(),
								weiboBean.getTxt());
				shareDialog.onShareData(weiboBean.getMd(),weiboBean.getPid(),weiboTitle, weiboBean.getImgUrl());
				break;
			default:
				break;
			}
			break;
		default:
			break;
		}
	}

	/** 关于头像的动画 */
	private void startIconAnimation(int iconFlag) {
		// Each case spins the outer ring 0 to 180 degrees and the inner icon 0 to -180 degrees
		// over 2000 ms; the listeners handle the end of each spin.
		iconAnimState = 2;
		switch (iconFlag) {
		case 0:
			RotateAnimation leftRotate1 = new RotateAnimation(0.0f, 180.0f,
					RotateAnimation.RELATIVE_TO_SELF, 0.5f,
					RotateAnimation.RELATIVE_TO_SELF, 0.5f);
			leftRotate1.setDuration(2000);
			RotateAnimation leftRotate2 = new RotateAnimation(0.0f, -180.0f,
					RotateAnimation.RELATIVE_TO_SELF, 0.5f,
					RotateAnimation.RELATIVE_TO_SELF, 0.5f);
			leftRotate2.setDuration(2000);
			// 旋转外围的圈
			iconAnimLeft.startAnimation(leftRotate1);
			// 旋转中间的头像
			subscribedIcon.startAnimation(leftRotate2);
			leftRotate1.setAnimationListener(new IconAnimListener(this, iconAnimLeft, 0));
			leftRotate2.setAnimationListener(new IconEndListener(this, subscribedIcon));
			break;
		case 1:
			RotateAnimation rightRotate1 = new RotateAnimation(0.0f, 180.0f,
					RotateAnimation.RELATIVE_TO_SELF, 0.5f,
					RotateAnimation.RELATIVE_TO_SELF, 0.5f);
			rightRotate1.setDuration(2000);
			RotateAnimation rightRotate2 = new RotateAnimation(0.0f, -180.0f,
					RotateAnimation.RELATIVE_TO_SELF, 0.5f,
					RotateAnimation.RELATIVE_TO_SELF, 0.5f);
			rightRotate2.setDuration(2000);
			// 旋转外围的圈
			iconAnimRight.startAnimation(rightRotate1);
			// 旋转中间的头像
			unsubscribeIcon.startAnimation(rightRotate2);
			rightRotate1.setAnimationListener(new IconAnimListener(this, iconAnimRight, 1));
			rightRotate2.setAnimationListener(new IconEndListener(this, unsubscribeIcon));
			break;
		default:
			break;
		}
	}

	/* 结束时按钮的可点击设定 */
	public void updateIconVisibility(int flag, int step) {
		// Only flag 0 changes anything: step 0 shows the right icon, any other step shows the
		// left; other flags return at once.
		if (step == 0) {
			if (flag == 0) {
				iconAnimLeft.setVisibility(View.INVISIBLE);
				iconAnimRight.setVisibility(View.VISIBLE);
			} else {
				return;
			}
		} else {
			if (flag == 0) {
				iconAnimLeft.setVisibility(View.VISIBLE);
				iconAnimRight.setVisibility(View.INVISIBLE);
			} else {
				return;
			}
		}
	}

	@Override
	public void onRefresh() {
		// Restarts paging at 1 and reloads the header and user check; trends are not requested
		// from here directly.
		pageIndex = 1;
		fillHeadData(subscribeState);
		checkUserInfo();
	}

	@Override
	public void onLoadMore() {
		// Example: after pages 1 and 2, pageIndex becomes 3 and fillData(false) appends.
		pageIndex = pageIndex + 1;
		fillData(false);
	}
	@Override
	public void onDestroy() {
		// Matches the registration in onActivityCreated.
		getActivity().unregisterReceiver(receiver);
		// The auto refresh runs only on one's own page.
		if (scheduler != null) {
			// shutdownNow interrupts a running refresh and cancels later ones.
			scheduler.shutdownNow();
		}
		super.onDestroy();
	}


	/*===定时自动刷新===*/
	private void startAutoRefresh() {
		// Initial delay 0 runs the first refresh at once, then every 30 seconds on the scheduler's
		// own background thread.
		scheduler = Executors.newSingleThreadScheduledExecutor();
		scheduler.scheduleAtFixedRate(new RefreshTimerTask(this),
				0, 30, TimeUnit.SECONDS);
	}

	/*====图片上传相关=====*/

	private void handleCropResult(Intent data) {
		// Intents without extras produce no upload.
		Bundle extras = data.getExtras();

		if (extras != null) {
			Bitmap photo = extras.getParcelable("data");
			// A crop app that writes only the output file hands back no bitmap: it is read from
			// photoFile, and with no picture there either nothing is uploaded.
			if (photo == null) {
				photo = BitmapFactory.decodeFile(photoFile.getAbsolutePath());
			}
			if (photo == null) {
				return;
			}
			// A crop of at least 160x160 is saved as is; a smaller one, for example 120x160, is
			// scaled to 160x160 first; either way the file is uploaded.
			if (photo.getWidth() >= 160 && photo.getHeight() >= 160) {
				photoFile = ImageUtil.saveBitmap(photo, photoFile);
				uploadAvatar();
			} else {
				Bitmap result = BitmapLoader.scaleBitmap(photo, 160, 160);
				photoFile = ImageUtil.saveBitmap(result, photoFile);
				uploadAvatar();
			}
		}
	}

	private void uploadAvatar() {
		// Uses the application context, which does not depend on this activity being alive.
		new UploadAvatarTask(this).executeIfConnected(appContext);
	}

	/*=========获取用户信息，刷新用=======================*/
	final void loadUserInfo() {
		LogUtil.debug("ActorHomeFragment","getUserInfo");
		// Called after userInfo is cleared, for example on return code 20.
		new LoadUserInfoTask(this).executeIfConnected(getActivity());
	}

	@Override
	public void onFailure(Object item) {
		Trends trends = (Trends) item;
		int mtype = trends.getMtype();
		switch (mtype) {
		case typePhoto:
			Image image = trends.getDatas().getPhoto();
			String title = ShareManager.buildShareText(
					mtype, activity.userInfo.getAsname(),
					image.getTxt());
			shareDialog.onShareData(mtype+"", image.getImgid(), title, image.getUrl());
			break;
		case typeMv:
			// 拿到包装分享类，传到分享页面。MV
			String mvTitle = ShareManager
					.buildShareText(mtype,
							activity.userInfo.getAsname(), trends
									.getDatas().getMv()
									.getMvname());
			shareDialog.onShareData(mtype+"",
					trends.getDatas().getMv().getMvid(), 
					mvTitle,
					"http://images.example/"
							+ trends.getDatas()
									.getMv().getMvimg()
							+ trends
									.getDatas()
									.getMv()
									.getMvimgext());
			break;
		case typeVfilm:
			VideoBean vfilm = trends.getDatas()
					.getVfilm();
			String filmTitle = ShareManager.buildShareText(
					mtype, activity.userInfo.getAsname(),
					vfilm.getVitem());
			shareDialog.onShareData(mtype+"",vfilm.getVid(),filmTitle, vfilm.getCoverUrl());
			break;
		case typeVtv:
			VideoBean video = trends.getDatas().getVtv();
			String tvTitle = ShareManager.buildShareText(
					mtype, activity.userInfo.getAsname(),
					video.getVitem());
			shareDialog.onShareData(mtype+"",video.getVid(),tvTitle, video.getCoverUrl());
			break;
		case typeVshow:
			VideoBean vshow = trends.getDatas().getVshow();
			String showTitle = ShareManager.buildShareText(
					mtype, activity.userInfo.getAsname(),
					vshow.getVitem());
			shareDialog.onShareData(mtype+"",vshow.getVid(), showTitle, vshow.getCoverUrl());
			break;
		case typeVother:
			VideoBean other = trends.getDatas()
					.getVother();
			String otherTitle = ShareManager.buildShareText(
					mtype, activity.userInfo.getAsname(),
					other.getVitem());
			shareDialog.onShareData(mtype+"",other.getVid(),otherTitle, other.getCoverUrl());
			break;
		case typeVoice:
			StarAudioBean audio = trends.getDatas()
					.getVoice();
			String voiceTitle = ShareManager.buildShareText(
					mtype, activity.userInfo.getAsname(),
					null);
			shareDialog.onShareData(mtype+"",audio.getPid(),voiceTitle, audio.getImgUrl());
			break;
		case 31:
			WeiboBean weiboBean = trends.getDatas().getText();
			String weiboTitle = ShareManager
					.buildShareText(mtype,
							activity.userInfo.getAsname(),
							weiboBean.getTxt());
			shareDialog.onShareData(mtype+"",weiboBean.getPid(),weiboTitle, weiboBean.getImgUrl());
			break;
		default:
			break;
		}
	}

	/*============点赞逻辑==========*/
	@Override
	public void bind(Object item, ImageView supportIcon, TextView supportCount, int position) {
		// Likes need a login; otherwise the login prompt is shown and nothing is sent.
		if (!GlobalState.isLogin) {
			showLoginDialog();
		} else {
			Trends trends = (Trends) item;
			// pid defaults to the trend id and is replaced by the content's own pid by type; music
			// uses its album id, and 61 uses the item's pid.
			String pid = trends.getId();
			int mtype = trends.getMtype();

			switch (mtype) {
			case typePhoto:
				pid = trends.getDatas().getPhoto().getPid();
				break;
			case typeMv:
				pid = trends.getDatas().getMv().getPid();
				break;
			case typeMusic:
				pid = trends.getDatas().getMusic().getAlbumid();
				break;
			case typeVfilm:
				pid = trends.getDatas().getVfilm().getPid();
				break;
			case typeVtv:
				pid = trends.getDatas().getVtv().getPid();
				break;
			case typeVshow:
				pid = trends.getDatas().getVshow().getPid();
				break;
			case typeVother:
				pid = trends.getDatas().getVother().getPid();
				break;
			case typeVoice:
				pid = trends.getDatas().getVoice().getPid();
				break;
			// 微博
			case 31:
				pid = trends.getDatas().getText().getPid();
				break;
			case typeXcheng:
				pid = trends.getDatas().getXcheng().getPid();
				break;
			case 61:
				pid = trends.getDatas().getItem().getPid();
				break;
			default:
				break;
			}
			// 准备数据:确定点击的是哪一项
			pendingView = supportIcon;
			// Remembers which row's icon and count to update when the task finishes.
			pendingText = supportCount;
			pendingPosition = position;
			// 请求数据。
			if (trends.getGoodid() != null && !trends.getGoodid().equals("")) {
				cancelPraise(trends.getMtype() + "", pid);
			} else {
				sendPraise(trends.getMtype() + "", pid);
			}
		}

	}

	private void sendPraise(String mtype, String pid) {
		// The type is sent as a string, for example "21" for voice.
		new SupportTrendTask(this).executeIfConnected(getActivity(), mtype, pid);
	}

	private void cancelPraise(String mtype, String pid) {
		new CancelSupportTask(this).executeIfConnected(getActivity(), mtype,
				pid);
	}

	private void showLoginDialog() {
		// Confirming goes to login through LoginDialogClickListener; cancelling uses
		// EmptyDialogClickListener.
		new AlertDialog.Builder(getActivity()).setTitle("温馨提示")
				.setMessage("您还未进行登录，是否登录？")
				.setPositiveButton("确定", new LoginDialogClickListener(this))
				.setNegativeButton("取消", new EmptyDialogClickListener(this)).show();
	}

	public void launchCamera() {
		// Clears the previous capture file before a new timestamped one is made, then uses request
		// code 1 so the shot is queued for posting.
		app.clearFile(cameraFile);
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		cameraFile = new File(Environment.getExternalStorageDirectory(),
				"/1A/sendphoto/" + String.valueOf(System.currentTimeMillis())
						+ ".jpg");
		photoPath = cameraFile.getPath();
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(cameraFile));
		startActivityForResult(intent, 1);
	}

	/**
	 * Full-screen popup anchored to the bottom of parent, offering camera, album and cancel; it
	 * fades in and slides its inner panel up.
	 */
	public class PhotoPopupWindow extends PopupWindow {
		/**
		 * Outer fragment reference kept for the popup's listeners.
		 */
		final ActorHomeFragment fragment = ActorHomeFragment.this;

		@SuppressWarnings("deprecation")
		public PhotoPopupWindow(Context context, View parent) {
			View view = View
					.inflate(context, R.layout.multiple_item_popupwindows, null);
			view.startAnimation(AnimationUtils.loadAnimation(context,
					R.anim.fade_ins));
			LinearLayout popupLayout = (LinearLayout) view
					.findViewById(R.id.ll_popup);
			popupLayout.startAnimation(AnimationUtils.loadAnimation(context,R.anim.push_bottom_in_2));

			setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
			setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
			// An empty background drawable is set together with focusable and outside-touchable so
			// taps outside the panel reach the popup.
			setBackgroundDrawable(new BitmapDrawable());
			setFocusable(true);
			setOutsideTouchable(true);
			setContentView(view);
			showAtLocation(parent, Gravity.BOTTOM, 0, 0);
			update();

			Button cameraItem = (Button) view
					.findViewById(R.id.item_popupwindows_camera);
			Button albumItem = (Button) view
					.findViewById(R.id.item_popupwindows_Photo);
			Button cancelItem = (Button) view
					.findViewById(R.id.item_popupwindows_cancel);
			// Each button's listener receives both this popup and the fragment.
			cameraItem.setOnClickListener(new ResetPhotosClickListener(this, ActorHomeFragment.this));
			albumItem.setOnClickListener(new OpenAlbumClickListener(this, ActorHomeFragment.this));
			cancelItem.setOnClickListener(new DismissClickListener(this, ActorHomeFragment.this));

		}
	}





	/**
	 * Reloads trends from page 1 when another screen sends this action.
	 */
	class ActorHomeReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			if ("com.lordaria.exo.activity.ActorHomeActivity".equals(intent.getAction())) {
				// 发表动态类
				if (GlobalState.isRefreshing) {
					pageIndex = 1;
					GlobalState.isRefreshing = false;
					fillData(true);
				}
			}

		}

	}
}
