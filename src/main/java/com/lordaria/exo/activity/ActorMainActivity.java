/*
 * Runs an actor's home screen: a portrait with an animated ring behind it, a background image, and
 * a paged grid of module shortcuts that open feature screens. initView binds the views, builds the
 * image options and animations, and then starts LoadActorMainTask with the app uid. setActorInfo
 * filters the module list, and setupPages splits it into pages of nine inside a ViewFlipper. The
 * page arrows and the grid taps share currentPageIndex, so the mapping from a tapped cell to a
 * module depends on the flipper and that index staying in step. A worker thread compares the
 * server version with the installed one and reports through handler, and back must be pressed
 * twice within two seconds to stop the online service and close every activity.
 */
package com.lordaria.exo.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;
import android.widget.ViewFlipper;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.lordaria.client.api.ActorHomeRequest;
import com.lordaria.client.api.UserInfoApi;
import com.lordaria.client.api.VersionApi;
import com.lordaria.client.bean.ActorMainBean;
import com.lordaria.client.bean.ModuleBean;
import com.lordaria.client.bean.UserInfoBean;
import com.lordaria.client.bean.VersionInfor;
import com.lordaria.client.common.AppConstants;
import com.lordaria.client.common.GlobalState;
import com.lordaria.client.common.MyApplication;
import com.lordaria.client.model.VersionService;
import com.lordaria.client.service.OnlineService;
import com.lordaria.client.share.ActivityStack;
import com.lordaria.client.share.CommonUtils;
import com.lordaria.client.share.LogUtil;
import com.lordaria.client.views.ModuleGridView;
import com.lordaria.client.views.RecommendDialog;
import com.lordaria.exo.activity.shoppingmall.ShoppingMallActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ScheduledExecutorService;

public class ActorMainActivity extends BaseActivity implements
		ModuleGridView.ModuleClickListener {
	int initialPage = 1;
	ActorHomeRequest actorHomeRequest;
	ImageView backgroundRingImage;// 特效图片
	private ImageView portraitImage;// 头像
	private ImageView dynamicImage;// 动态
	private LinearLayout moreLayout;
	private ImageView moreImage;

	/**
	 * 两秒之内连按2次回退才执行退出动作
	 */
	private long lastBackPressTime;
	/**
	 * Set from GlobalState.uid in initView and passed as the only request argument to
	 * LoadActorMainTask.
	 */
	private String appUid;
	/**
	 * Overwritten with appUid in initView, and sent as the "yuid" extra to most module screens.
	 */
	private String yuid = GlobalState.uid;
	/**
	 * One ModuleGridView per page of up to nine modules, in the same order as the flipper's
	 * children, so list index i is the page shown when currentPageIndex is i.
	 */
	private ArrayList<ModuleGridView> pageViews = new ArrayList<ModuleGridView>();
	/**
	 * Zero-based page shown by pageFlipper. Only the arrow in onClick changes it, and
	 * onModuleClick and onPageChanged use it to turn a cell into a list index.
	 */
	private int currentPageIndex = 0;
	private ViewFlipper pageFlipper;
	private Animation flipInAnim;
	private Animation flipOutAnim;
	private Animation reverseInAnim;
	private Animation reverseOutAnim;
	AnimationDrawable backgroundAnimation;
	RecommendDialog recommendDialog;
	private LinearLayout recommendLayout;

	int pageCount = 1;
	/**
	 * Read when the field is set up and again in onRestart. Null makes refreshPortrait show the
	 * default drawable and makes onRestart skip the version check.
	 */
	UserInfoBean userInfo = GlobalState.currentUser;
	ImageView backgroundView;
	private DisplayImageOptions backgroundOptions;
	private DisplayImageOptions portraitOptions;
	VersionInfor latestVersion;
	private VersionService versionChecker;
	private ScheduledExecutorService scheduler;
	ActorMainBean actorInfo = null;

	UserInfoApi dialogHelper;
	Context appContext;
	MyApplication app;
	float startX = 0;
	float startY = 0;
	float endX = 0;
	float endY = 0;

	/**
	 * Receives the what codes posted by CheckUpdateTask and the slot numbers posted by
	 * onPageChanged, and is built with this activity.
	 */
	Handler handler = new MainMessageHandler(this);

	/**
	 * Run on its own thread by checkVersion, because getVersionInfo goes through versionChecker
	 * off the main thread; the outcome goes back as a Message to handler.
	 */
	class CheckUpdateTask implements Runnable {
		@Override
		public void run() {
			// When versionChecker returns null, what stays 0, and that empty message is still
			// sent.
			Message message = Message.obtain();
			// latestVersion is a field shared with the activity and written here from the worker
			// thread.
			latestVersion = versionChecker.getVersionInfo();
			if (latestVersion != null) {
				if (isNewerVersion(latestVersion)) {
					LogUtil.debug("升级", latestVersion.getVer());
					message.what = 100;
				} else {
					message.what = 101;
				}
			}
			handler.sendMessage(message);
		}

	}

	/**
	 * Starts the ring's AnimationDrawable from a pre-draw callback, once the view is laid out. The
	 * listener stays registered, so start() runs again before each frame, and returning true lets
	 * the frame draw.
	 */
	ViewTreeObserver.OnPreDrawListener preDrawListener = new ViewTreeObserver.OnPreDrawListener() {
		@Override
		public boolean onPreDraw() {
			backgroundAnimation.start();
			return true;
		}
	};

	/**
	 * Binds the portrait view if that has not happened yet, so this can run before initView has
	 * looked it up.
	 */
	final void refreshPortrait() {
		if (portraitImage == null) {
			portraitImage = (ImageView) findViewById(R.id.persional_center_image);
		}
		// The portrait URL is a fixed host followed by the image name and then its extension; for
		// example, img "abc" and imgext ".jpg" end in "abc.jpg".
		if (userInfo != null) {
			ImageLoader.getInstance().displayImage(
					"http://img.starportal.example/" + userInfo.getImg()
							+ userInfo.getImgext(), this.portraitImage,
					portraitOptions);
		} else {
			portraitImage.setImageResource(R.drawable.user_portrait);
		}
	}

	/**
	 * The URL is also stored as the view's tag, so the image currently shown can be read back from
	 * backgroundView.
	 */
	void loadRingImage(String url) {
		imageLoader.displayImage(url, backgroundView, backgroundOptions);
		this.backgroundView.setTag(url);
	}

	/**
	 * Both option sets show a bundled drawable while loading, on failure and for an empty URI,
	 * cache in memory and on disk, and decode as RGB_565 (2 bytes per pixel). They must be built
	 * before refreshPortrait, loadRingImage or loadAdvertisement pass them on.
	 */
	private void initImageOptions() {
		backgroundOptions = new DisplayImageOptions.Builder()
				.cacheOnDisk(true)
				.showImageOnLoading(R.drawable.lordaria_background)
				.showImageOnFail(R.drawable.lordaria_background)
				.showImageForEmptyUri(R.drawable.lordaria_background)
				.cacheInMemory(true).bitmapConfig(Bitmap.Config.RGB_565)
				.build();
		portraitOptions = new DisplayImageOptions.Builder()

				.showImageOnLoading(R.drawable.lordaria_defualt_portrait)
				.showImageOnFail(R.drawable.lordaria_defualt_portrait)
				.showImageForEmptyUri(R.drawable.lordaria_defualt_portrait)
				.cacheOnDisk(true).cacheInMemory(true)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.displayer(new RoundedBitmapDisplayer(5)).build();
	}

	/**
	 * Re-reads the global user, since another activity on top may have logged in or out, and
	 * refreshes the portrait to match. Only a logged-in user triggers a version check.
	 */
	@Override
	protected void onRestart() {
		super.onRestart();
		userInfo = GlobalState.currentUser;
		refreshPortrait();
		if (userInfo != null) {
			checkVersion();
		}
	}

	@Override
	public void initView() {
		// Order matters here: the layout has to be set before any findViewById, the options before
		// any image load, and the animations before pages can flip. Loading the actor data comes
		// last, when every view it may need is bound.
		setContentView(R.layout.activity_yiren_main);
		appUid = GlobalState.uid;
		yuid = appUid;
		initImageOptions();
		LogUtil.debug("appidM", appUid);
		LogUtil.debug("测试进入页面appuid是都为空", "=" + appUid);

		setTitleBar("",
				new ActionButton[] { ActionButton.BACK.withVisible(false) });

		appContext = getApplicationContext();
		app = (MyApplication) appContext;

		backgroundView = (ImageView) findViewById(R.id.iv_background);

		backgroundRingImage = (ImageView) findViewById(R.id.persional_center_image_bg);
		// The ring view's background in the layout must be an AnimationDrawable, or this cast
		// throws ClassCastException.
		backgroundAnimation = (AnimationDrawable) backgroundRingImage
				.getBackground();
		backgroundRingImage.getViewTreeObserver().addOnPreDrawListener(
				preDrawListener);
		portraitImage = (ImageView) findViewById(R.id.persional_center_image);
		dynamicImage = (ImageView) findViewById(R.id.persional_dongtai_image);

		recommendLayout = (LinearLayout) findViewById(R.id.include_dialog_recommend_1a_linearlayout);
		recommendDialog = new RecommendDialog(this, recommendLayout,
				GlobalState.uid);
		actorHomeRequest = new ActorHomeRequest(this);
		versionChecker = new VersionApi(getApplicationContext());
		initAnimations();
		loadActorMainData();
	}

	final void loadUserData() {
		new LoadProfileTask(this).execute();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

	}

	private void loadActorMainData() {
		LoadActorMainTask task = new LoadActorMainTask(this);
		// The app uid is passed as the task's single argument.
		task.executeIfConnected(this, new String[] { appUid });
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Hides the ring so its animation is no longer shown. The scheduler is shut down and
		// cleared only when one exists.
		backgroundRingImage.setVisibility(View.GONE);
		if (scheduler != null) {
			scheduler.shutdown();
			scheduler = null;
		}
	}

	@Override
	public void initListener() {
		// Relies on initView having bound both views. The more button gets its listener in
		// setupPages, where that layout is looked up.
		portraitImage.setOnClickListener(this);
		dynamicImage.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.persional_center_image:// 头像
			if (GlobalState.isLogin) {
				CommonUtils.startActivity(ActorMainActivity.this,
						ActorCentreActivity.class);
			} else {
				CommonUtils.startActivity(ActorMainActivity.this,
						LoginActivity1.class);
			}
			overridePendingTransition(R.anim.future_up_in,
					R.anim.current_up_out);
			break;
		case R.id.persional_dongtai_image:// 动态
			Intent dongTaiIntent = new Intent(ActorMainActivity.this,
					ActorHomeActivity.class);
			dongTaiIntent.putExtra("yuid", GlobalState.uid);
			dongTaiIntent.putExtra("isShowGuanWang", false);// 跳转到演员之家的时候不显示官网的链接
			startActivity(dongTaiIntent);
			overridePendingTransition(R.anim.future_up_in,
					R.anim.current_up_out);
			break;
		case R.id.persional_more:
			// The tag is 1 while the arrow points forward and 2 while it points back; setupPages
			// sets it to 1 when it registers the click. With three pages, two forward taps reach
			// index 2 and turn the arrow left, and two back taps return to 0 and turn it right.
			if (((Integer) moreImage.getTag()).intValue() == 1) {
				if (pageViews.size() > 1) {
					currentPageIndex++;
					// The arrow turns back only on the last page, so every page can be reached.
					if (currentPageIndex == pageViews.size() - 1) {
						moreImage
								.setBackgroundResource(R.drawable.lordaria_button_arrows_left);
						moreImage.setTag(2);
					}
					pageFlipper.setInAnimation(flipInAnim);
					pageFlipper.setOutAnimation(flipOutAnim);
					pageFlipper.showNext();
					// Each newly shown grid starts again with its first cell selected.
					pageViews.get(currentPageIndex).setSelectedItem(0);
				}

			} else {

				if (pageViews.size() > 1) {
					currentPageIndex--;
					if (currentPageIndex == 0) {
						moreImage
								.setBackgroundResource(R.drawable.lordaria_button_arrows_right);
						moreImage.setTag(1);
					}
					pageFlipper.setInAnimation(reverseInAnim);
					pageFlipper.setOutAnimation(reverseOutAnim);
					pageFlipper.showPrevious();
					pageViews.get(currentPageIndex).setSelectedItem(0);
				}

			}
			break;
		default:
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		LogUtil.debug("activitySize", ActivityStack.getInstance().getSize());

		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// A press more than 2000 ms after the last recorded one only shows the toast and
			// records the time. A press within 2000 ms stops OnlineService and then finishes every
			// activity through exitHelper.
			if (System.currentTimeMillis() - lastBackPressTime > 2000) {
				Toast.makeText(this, "再按一次退出应用程序", Toast.LENGTH_SHORT).show();
				lastBackPressTime = System.currentTimeMillis();
			} else {
				stopService(new Intent(ActorMainActivity.this,
						OnlineService.class));
				LogUtil.debug("关闭心跳服务", "在线");
				exitHelper.finishAll();

			}
			// Back is always consumed, so the default handling that would finish just this
			// activity never runs.
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	private void initAnimations() {
		flipInAnim = AnimationUtils.loadAnimation(this, R.anim.slide_left_in);
		flipOutAnim = AnimationUtils.loadAnimation(this, R.anim.slide_left_out);
		reverseInAnim = AnimationUtils
				.loadAnimation(this, R.anim.slide_right_in);
		reverseOutAnim = AnimationUtils
				.loadAnimation(this, R.anim.slide_right_out);

	}

	/**
	 * Index i is checked against the modules of the currently stored actorInfo, while removals are
	 * made in the incoming actor's list. Modules whose type is not "1" are kept. When a type "1"
	 * module's id matches none of AppConstants.categoryIds, the entry at i is removed. The
	 * filtered list is then stored with actor as actorInfo.
	 */
	public void setActorInfo(ActorMainBean actor) {

		if (actorInfo.getModules() != null) {

			int size = actor.getModules().size();
			List<ModuleBean> tempModule = actor.getModules();

			// Walks backwards, so removing a module does not shift the ones still to be checked.
			for (int i = size - 1; i >= 0; i--) {

				if (actorInfo.getModules().get(i).getType().equals("1")) {
					boolean isHave = false;
					// Ids are compared as decimal strings: category 7 becomes "7", so a module id
					// written "07" would not match.
					for (int k = 0; k < AppConstants.categoryIds.length; k++) {
						if (actorInfo.getModules().get(i).getId()
								.equals("" + AppConstants.categoryIds[k])) {
							isHave = true;
						}
					}

					if (!isHave) {
						tempModule.remove(i);
					}

				}
			}

			actor.setModules(tempModule);
			actorInfo = actor;
		}

	}

	/**
	 * The page count is the module count divided by nine, rounded up: 10 modules give 10 % 9 = 1,
	 * so 10 / 9 + 1 = 2 pages, and 18 give exactly 2. A null or empty list still yields one page.
	 * With a single page the arrow is made INVISIBLE, which keeps its layout space.
	 */
	public void setupPages() {
		// 最下面翻页按钮
		pageViews = new ArrayList<ModuleGridView>();
		moreLayout = (LinearLayout) findViewById(R.id.persional_more);
		moreImage = (ImageView) findViewById(R.id.persional_more_image);
		moreImage.setTag(1);
		moreLayout.setOnClickListener(this);

		pageFlipper = (ViewFlipper) findViewById(R.id.viewFlipper);
		pageCount = 0;
		if (actorInfo.getModules() != null
				&& actorInfo.getModules().size() != 0) {
			if (actorInfo.getModules().size() % 9 > 0) {
				pageCount = actorInfo.getModules().size() / 9 + 1;
			} else {
				pageCount = actorInfo.getModules().size() / 9;
			}
		} else {
			pageCount = 1;
		}
		buildPages();
		if (pageCount == 1) {
			moreLayout.setVisibility(View.INVISIBLE);
		} else {
			moreLayout.setVisibility(View.VISIBLE);
		}

		addPagesToFlipper();
	}

	/**
	 * A single page gets the whole module list. Otherwise page index gets entries from index*9 up
	 * to the smaller of the list size and index*9+9; with 20 modules, page 2 has remainSize 2, so
	 * j runs over 18 and 19.
	 */
	public void buildPages() {
		if (pageViews != null) {
			for (int i = 0; i < pageViews.size(); i++) {
				pageViews.remove(i);
			}
		}

		for (int index = 0; index < pageCount; index++) {
			ModuleGridView page = new ModuleGridView(this, this);
			if (pageCount == 1) {
				// With one page, the list goes in as it is, which is null when actorInfo has no
				// modules.
				page.setModules(actorInfo.getModules());
			} else {
				List<ModuleBean> list = new ArrayList<ModuleBean>();
				int remainSize = actorInfo.getModules().size() - index * 9;
				for (int j = index * 9; j < (index * 9 + remainSize)
						&& j < index * 9 + 9; j++) {
					list.add(actorInfo.getModules().get(j));
				}
				page.setModules(list);

			}

			pageViews.add(page);
		}
	}

	/**
	 * Pages are added in list order, so each flipper child lines up with its pageViews entry and
	 * with currentPageIndex.
	 */
	private void addPagesToFlipper() {
		for (int i = 0; i < pageViews.size(); i++) {
			pageFlipper.addView(pageViews.get(i));
		}
	}

	@Override
	public void onModuleClick(int cell) {
		// The switch runs on the module's own id, not on its slot. Slot index is page*9 + tapped
		// cell, so cell 2 on page 1 is module 11. A slot past the end of the list becomes 100,
		// which no case matches, so it falls to default and does nothing.
		int index = currentPageIndex * 9 + cell;
		// A module id that is not a decimal integer makes parseInt throw NumberFormatException.
		int moduleId = index < actorInfo.getModules().size() ? Integer
				.parseInt(actorInfo.getModules().get(index).getId()) : 100;
		switch (moduleId) {
		case 1:

			Intent weibo = new Intent(this, WeiboActivity.class);
			weibo.putExtra("yuid", yuid);
			this.startActivity(weibo);
			overridePendingTransition(R.anim.slide_left_in,
					R.anim.slide_left_out);
			break;
		case 2:
			Intent audio = new Intent(this, StarAudioActivity.class);
			audio.putExtra("yuid", yuid);
			this.startActivity(audio);
			overridePendingTransition(R.anim.slide_left_in,
					R.anim.slide_left_out);
			break;
		// Ids 11 and 10 are matched but open nothing.
		case 11:

			break;
		case 10:

			break;

		case 8:

			Intent fans = new Intent(this, FansCityActivity.class);
			fans.putExtra("yuid", yuid);
			this.startActivity(fans);
			overridePendingTransition(R.anim.slide_left_in,
					R.anim.slide_left_out);
			break;
		case 3:

			Intent images = new Intent(this, TupianActivity1.class);
			images.putExtra("yuid", yuid);
			this.startActivity(images);
			overridePendingTransition(R.anim.slide_left_in,
					R.anim.slide_left_out);
			break;

		case 6:
			Intent liaoba = new Intent(this, LiaobaActivity.class);
			liaoba.putExtra("yuid", yuid);
			this.startActivity(liaoba);
			overridePendingTransition(R.anim.slide_left_in,
					R.anim.slide_left_out);
			break;
		case 4:
			Intent music = new Intent(this, YinyueActivity.class);
			music.putExtra("yuid", yuid);
			this.startActivity(music);
			overridePendingTransition(R.anim.slide_left_in,
					R.anim.slide_left_out);
			break;
		case 5:
			CommonUtils.startActivity(this, VideoActivity.class, yuid, "yuid");
			overridePendingTransition(R.anim.slide_left_in,
					R.anim.slide_left_out);
			break;
		case 7:
			CommonUtils.startActivity(this, CalendarActivity.class, yuid,
					"yuid");
			overridePendingTransition(R.anim.slide_left_in,
					R.anim.slide_left_out);
			break;

		case 9:

			Intent resume = new Intent(this, LvliWebActivity.class);
			resume.putExtra("messUrl",
					"http://apps.starportal.example/Pers/getjlH?user=" + yuid);
			resume.putExtra("titleTxt", "履历");
			this.startActivity(resume);
			overridePendingTransition(R.anim.slide_left_in,
					R.anim.slide_left_out);
			break;
		// 商城
		case 12:
			// Unlike the other cases, this passes GlobalState.uid, which initView also copies into
			// yuid.
			CommonUtils.startActivity(ActorMainActivity.this,
					ShoppingMallActivity.class, GlobalState.uid, "yuid");
			overridePendingTransition(R.anim.slide_left_in,
					R.anim.slide_left_out);
			break;
		default:
			// 表示网页跳转
			if (index < actorInfo.getModules().size()
					&& actorInfo.getModules().get(index).getType().equals("2")) {
				// Picks the web activity by API level: one above 16, one for exactly 16, and one
				// below.
				int sdkVersion = CommonUtils.getSdkVersion();
				if (sdkVersion > 16) {
					Intent intent = new Intent(this,
							WebViewFor18ActivityPortrait.class);
					intent.putExtra("PLAY_URL", actorInfo.getModurl()
							+ actorInfo.getModules().get(index).getUrl());
					startActivity(intent);
					overridePendingTransition(R.anim.slide_left_in,
							R.anim.slide_left_out);
				} else if (sdkVersion == 16) {
					Intent intent = new Intent(this,
							WebViewFor16ActivityPortrait.class);
					intent.putExtra("PLAY_URL", actorInfo.getModurl()
							+ actorInfo.getModules().get(index).getUrl());
					startActivity(intent);
					overridePendingTransition(R.anim.slide_left_in,
							R.anim.slide_left_out);
				} else {
					Intent intent = new Intent(this, WebViewActivityPortrait.class);
					intent.putExtra("PLAY_URL", actorInfo.getModurl()
							+ actorInfo.getModules().get(index).getUrl());
					startActivity(intent);
					overridePendingTransition(R.anim.slide_left_in,
							R.anim.slide_left_out);
				}

			}
			break;
		}
	}

	@Override
	public void onPageChanged(int position) {
		// Posts a one-based slot number as what; for example, page 1 and position 3 give 1*9 + 4 =
		// 13.
		handler.sendEmptyMessage(currentPageIndex * 9 + (position + 1));
	}

	// 未安装该客户端时推荐下载
	final boolean shouldShowRecommendDialog() {
		boolean flag = false;
		boolean isInstalled = isPackageInstalled(this,
				"com.lordaria.yiaclient.activity");
		if (isInstalled == false) {
			preferences = getSharedPreferences("lordaria", Context.MODE_PRIVATE);
			String time = preferences.getString(
					"RECOMMEND_DOWNLOAD_1A_APK", "0");
			if (time.equals("0")) {
				SharedPreferences.Editor editor = preferences.edit();
				editor.putString("RECOMMEND_DOWNLOAD_1A_APK", ""
						+ CommonUtils.currentTimeSeconds());
				editor.commit();
			} else {
				long now = CommonUtils.currentTimeSeconds();
				long duration = now - Long.parseLong(time);
				if (duration >= 432000) {
					// 大于5天显示
					SharedPreferences.Editor editor = preferences.edit();
					editor.putString("RECOMMEND_DOWNLOAD_1A_APK", ""
							+ CommonUtils.currentTimeSeconds());
					editor.commit();
					flag = true;
				}

			}
		}

		return flag;
	}

	/**
	 * Lists every installed package with flags 0 and checks for an exact package-name match. A
	 * null list counts as not installed.
	 */
	private boolean isPackageInstalled(Context context, String packageName) {
		PackageManager pm = context.getPackageManager();
		List<PackageInfo> packages = pm.getInstalledPackages(0);
		List<String> packageNames = new ArrayList<String>();
		if (packages != null) {
			for (int i = 0; i < packages.size(); i++) {
				String name = packages.get(i).packageName;
				packageNames.add(name);
			}
		}
		return packageNames.contains(packageName);
	}

	/**
	 * Reads the advertisement image URL saved under AD_IMG, which is empty when none was saved.
	 * The loaded result goes to AdImageLoadListener along with backgroundOptions.
	 */
	final void loadAdvertisement() {
		preferences = getSharedPreferences("advertisement.data", Context.MODE_PRIVATE);
		final String imageUrl = preferences.getString("AD_IMG", "");

		ImageLoader.getInstance().loadImage(imageUrl, backgroundOptions,
				new AdImageLoadListener(this));

	}

	/**
	 * Returns null when the package manager cannot find this app's own package.
	 */
	private String getVersionName() {
		// 获取packagemanager的实例
		PackageManager packageManager = getPackageManager();
		PackageInfo packInfo = null;
		try {
			packInfo = packageManager.getPackageInfo(getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		String version = packInfo != null ? packInfo.versionName : null;
		return version;
	}

	/**
	 * The dialog cannot be cancelled, so it closes only through one of its two buttons, whose
	 * listeners both receive this activity.
	 */
	final void showUpgradeDialog() {
		AlertDialog.Builder versionBuilder = new AlertDialog.Builder(this);
		versionBuilder.setTitle("升级提醒：");
		versionBuilder.setMessage("检测到有新的版本，是否升级？");
		versionBuilder.setPositiveButton("升级", new StartUpdateClickListener(
				this));
		versionBuilder.setNegativeButton("下次再说", new LaterUpdateClickListener(
				this));
		versionBuilder.setCancelable(false);
		versionBuilder.show();
	}

	/**
	 * Compares major, then minor, then patch numerically, and the first part that differs decides.
	 * Local 1.2.9 against server 1.10.0 gives minor 2 < 10, so true, where a string comparison
	 * would say otherwise. Equal versions give false. Both strings need at least three
	 * dot-separated integers, or the indexing or parseInt throws.
	 */
	private boolean isNewerVersion(VersionInfor server) {
		boolean flag = false;
		String localVersion = this.getVersionName();
		String serverVersion = server.getVer();
		String[] localParts = localVersion.split("\\.");
		String[] serverParts = serverVersion.split("\\.");

		LogUtil.debug("版本号2", "" + server.getVer());

		int localMajor = Integer.parseInt(localParts[0]);
		int localMinor = Integer.parseInt(localParts[1]);
		int localPatch = Integer.parseInt(localParts[2]);

		int serverMajor = Integer.parseInt(serverParts[0]);
		int serverMinor = Integer.parseInt(serverParts[1]);
		int serverPatch = Integer.parseInt(serverParts[2]);
		if (localMajor > serverMajor) {
			flag = false;
		} else {
			if (localMajor < serverMajor) {
				flag = true;
			} else {
				if (localMinor > serverMinor) {
					flag = false;
				} else {
					if (localMinor < serverMinor) {
						flag = true;
					} else {
						if (localPatch > serverPatch) {
							flag = false;
						} else {
							if (localPatch < serverPatch) {
								flag = true;
							}
						}
					}
				}
			}
		}
		return flag;
	}
	
	/**
	 * Each call starts a new thread, and the result comes back only through handler.
	 */
	final void checkVersion() {
		new Thread(new CheckUpdateTask()).start();
	}
}
