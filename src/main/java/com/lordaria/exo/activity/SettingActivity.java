/*
 * Builds the settings screen: initView reads GlobalState.isLogin to show either a login entry or
 * the logged-in lists, and the user type decides whether the site-management list appears. List
 * clicks, dialog buttons and background work go to separate listener and task classes that are
 * given this activity, and it exposes package-visible methods such as checkVersion,
 * showUpdateDialog, isUpdateRequired and revokeSocialOauth. The private-message flag
 * messageEnabled comes from the incoming user, can be replaced by the result of request 2, and is
 * written back to GlobalState.currentUser when the screen is left. RecommendAdapter renders
 * recommendList into the recommendation grid.
 */
package com.lordaria.exo.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.RequestType;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.db.OauthHelper;
import com.lordaria.client.api.VersionApi;
import com.lordaria.client.api.UserApi;
import com.lordaria.client.api.DataManager;
import com.lordaria.client.bean.RecommendBean;
import com.lordaria.client.bean.UserInfoBean;
import com.lordaria.client.bean.VersionInfor;
import com.lordaria.client.common.GlobalState;
import com.lordaria.client.common.MyApplication;
import com.lordaria.client.model.VersionService;
import com.lordaria.client.share.ActivityStack;
import com.lordaria.client.share.ShareManager;
import com.lordaria.client.views.NOScrollGridView;

import java.io.File;
import java.util.List;

/**
 * 设置页面
 */
@SuppressWarnings({ "deprecation", "rawtypes", "unchecked" })
public class SettingActivity extends BaseActivity {

	private UserInfoBean userInfo;
	private LinearLayout exitLayout;
	private LinearLayout loginLayout;
	private String[] settingItems;
	private LinearLayout topLayout;
	private DisplayImageOptions displayOptions;
	VersionInfor versionInfo;
	List<RecommendBean> recommendList;
	Button moreAppButton;
	NOScrollGridView recommendGrid;
	RelativeLayout recommendLayout;
	// True means private messages are enabled; it is stored on the user as Sixin "0" and false as
	// "1".
	boolean messageEnabled;
	TextView recommendTitle;
	Context context;
	MyApplication app;
	LinearLayout mainLayout;
	TextView websiteText;
	VersionService versionService;
	DataManager dataManager;
	// Only "1" or "2" shows the site-management list; "0" is the fallback while the type is
	// unknown.
	String userType;
	UserApi userApi;
	ListView topList;
	ListView commonList;
	ListView mainList;

	@Override
	public void initView() {
		// The layout must be set before any findViewById below, or those lookups return null.
		setContentView(R.layout.activity_setting);
		initImageOptions();
		this.setTitleText("");
		// 获取userInfoBean
		Intent intent = getIntent();
		userInfo = (UserInfoBean) intent.getSerializableExtra("userInfoBean");
		// Sixin "0" means private messages are enabled. The extra is null when the personal centre
		// opens settings before (or without) its user loaded; then they count as not enabled.
		messageEnabled = userInfo != null && "0".equals(userInfo.getSixin());
		// 获取全局Application
		this.context = this.getApplicationContext();
		// The cast requires the application class to be MyApplication; otherwise it throws
		// ClassCastException.
		this.app = ((MyApplication) this.context);
		this.userApi = new UserApi(getApplicationContext());

		// 获取listview
		topList = (ListView) findViewById(R.id.lv_setting_top);
		commonList = (ListView) findViewById(R.id.lv_setting_common);
		// This 1px divider is added once between each pair of rows when ListHeightHelper computes
		// the list height.
		topList.setDividerHeight(1);
		// 获取gridview
		recommendGrid = (NOScrollGridView) findViewById(R.id.gv_setting_recommend);
		// 获取top布局
		topLayout = (LinearLayout) findViewById(R.id.ll_setting_top);
		exitLayout = (LinearLayout) findViewById(R.id.ll_setting_exit);
		loginLayout = (LinearLayout) findViewById(R.id.ll_setting_login);
		// 获取main布局
		mainLayout = (LinearLayout) findViewById(R.id.ll_setting_main);
		mainList = (ListView) findViewById(R.id.lv_setting_main);

		websiteText = (TextView) findViewById(R.id.tv_guanwangshezhi);
		recommendTitle = (TextView) findViewById(R.id.tv_yingyongtuijian);
		recommendLayout = (RelativeLayout) findViewById(R.id.ll_setting_recommend);
		moreAppButton = (Button) findViewById(R.id.btn_more_app);
		dataManager = new DataManager(getApplicationContext());
		versionService = new VersionApi(getApplicationContext());
		// 当“开启登录状态”为true，设置列表展示，否则展示登录界面
		if (!GlobalState.isLogin) {
			loginLayout.setVisibility(View.VISIBLE);
			topLayout.setVisibility(View.GONE);
			websiteText.setVisibility(View.GONE);
			mainLayout.setVisibility(View.GONE);
			exitLayout.setVisibility(View.GONE);
		} else {
			loginLayout.setVisibility(View.GONE);
			topLayout.setVisibility(View.VISIBLE);
			exitLayout.setVisibility(View.VISIBLE);
			// 用户类型为1或2时显示官网设置
			if(GlobalState.currentUser != null){
				if(GlobalState.currentUser.getUtype()!=null){
					userType = GlobalState.currentUser.getUtype();
				}else{
					userType = "0";
					fetchUserType();
				}
			}else{
				userType = "0";
				fetchUserType();
			}
			if ("2".equals(userType) || "1".equals(userType)) {
				websiteText.setVisibility(View.VISIBLE);
				mainLayout.setVisibility(View.VISIBLE);
				String[] mainItems = new String[] {"推荐图片","九宫格背景","视频设置"};
				ArrayAdapter mainAdapter = new ArrayAdapter(this,R.layout.setting_item,R.id.tv_setting_listitem, mainItems);
				mainList.setAdapter(mainAdapter);
			} else {
				websiteText.setVisibility(View.GONE);
				mainLayout.setVisibility(View.GONE);
			}

			// 填充topListView
			settingItems = new String[] { "私密设置", "重置密码" };
			ArrayAdapter topAdapter = new ArrayAdapter(this,
					R.layout.setting_item, R.id.tv_setting_listitem, settingItems);
			topList.setAdapter(topAdapter);
		}

		// 填充commonListView
		String[] commonItems = new String[] { "意见反馈", "清除缓存", "新版本检测","关于Zeta","版权声明" };
		commonList.setAdapter(new ArrayAdapter(this, R.layout.setting_item,
				R.id.tv_setting_listitem, commonItems));
		
		// listview事件
		mainList.setOnItemClickListener(new SettingMemberItemClickListener(this));
		topList.setOnItemClickListener(new SettingTopItemClickListener(this));
		commonList.setOnItemClickListener(new SettingCommonItemClickListener(this));
		loadRecommendApps();
		// Heights are fixed only when a user is present; mainList may have no adapter, in which
		// case adjustHeight returns at once.
		if (GlobalState.currentUser != null) {
			ListHeightHelper.adjustHeight(topList);
			ListHeightHelper.adjustHeight(commonList);
			ListHeightHelper.adjustHeight(mainList);
		}
	}

	// RGB_565 stores 2 bytes per pixel instead of 4 for ARGB_8888, halving cached bitmap memory.
	private void initImageOptions() {
		this.displayOptions = new DisplayImageOptions.Builder()
				.cacheInMemory(true)
				.cacheOnDisk(true)
				.bitmapConfig(Bitmap.Config.RGB_565).build(); // 设置图片的解锁类型
	}

	/**
	 * 递归删除文件、文件夹
	 */
	public void deleteRecursive(File file) {
		// Children are removed before their directory because File.delete fails on a non-empty
		// directory; listFiles returns null on an I/O error, and then only the directory itself is
		// tried.
		if (!file.exists())
			return;

		if (file.isFile()) {
			file.delete();
		} else if (file.isDirectory()) {
			File[] files = file.listFiles();
			if (files == null || files.length == 0) {
				file.delete();
			} else {
				for (File file2 : files)
					deleteRecursive(file2);
				file.delete();
			}
		}
	}

	/**
	 * 加载推荐应用
	 */
	private void loadRecommendApps() {
		new RecommendLoadTask(this).executeIfConnected(this, new Void[0]);
	}

	@Override
	public void initListener() {
		this.exitLayout.setOnClickListener(this);
		this.loginLayout.setOnClickListener(this);
		this.moreAppButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_back:
			// Writes the flag back with the same mapping initView read it with: true becomes "0",
			// false "1".
			GlobalState.currentUser.setSixin(messageEnabled ? "0" : "1");
			ActivityStack.getInstance().finishActivity(this);
			overridePendingTransition(R.anim.tran_pre_in, R.anim.tran_pre_out);
			break;
		// 登录：登录后进入首页，不再回到未登录的设置页
		case R.id.ll_setting_login:
			ActivityStack.getInstance().finishActivity(this);
			startActivity(new Intent(this, LoginActivity1.class));
			break;
		// 退出登录
		case R.id.ll_setting_exit:
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle(R.string.hint);
			builder.setMessage("是否退出登录?");
			builder.setPositiveButton("确定", new LogoutConfirmListener(this));
			builder.setNegativeButton("取消", null);
			builder.show();
			break;
		case R.id.btn_more_app:
			// The app code is appended as the theapp query value and the page opens in
			// LvliWebActivity.
			String appMoreUrl = "http://apps.vendor.example/apps/market?theapp="
					+ GlobalState.appCode;
			Intent moreIntent = new Intent(this, LvliWebActivity.class);
			moreIntent.putExtra("messUrl", appMoreUrl);
			startActivity(moreIntent);
			overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
			break;
		default:
			break;
		}
	}

	/**
	 * 注销已授权的第三方平台
	 */
	final void revokeSocialOauth() {
		// Each of the four platforms is checked separately and only authorised ones are revoked;
		// the numeric arguments are passed to ShareManager unchanged.
		UMSocialService controller = UMServiceFactory.getUMSocialService(
				"com.umeng.share", RequestType.SOCIAL);
		ShareManager shareManager = new ShareManager(this, controller, null);
		if (OauthHelper.isAuthenticated(this.getApplicationContext(),
				SHARE_MEDIA.SINA)) {
			shareManager.deleteSinaOauth(1);
		}
		if (OauthHelper.isAuthenticated(this.getApplicationContext(),
				SHARE_MEDIA.TENCENT)) {
			shareManager.deleteTencentOauth(2);
		}
		if (OauthHelper.isAuthenticated(this.getApplicationContext(),
				SHARE_MEDIA.DOUBAN)) {
			shareManager.deleteDoubanOauth(5);
		}
		if (OauthHelper.isAuthenticated(this.getApplicationContext(),
				SHARE_MEDIA.RENREN)) {
			shareManager.deleteRenrenOauth(6);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case 2: // 私密设置
			// The current value is the default, so a result without "sixinflag" keeps the existing
			// setting.
			messageEnabled = data
					.getBooleanExtra("sixinflag", messageEnabled);
			break;
		default:
			break;
		}
	}

	/**
	 * 返回按钮
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back saves the flag and finishes this activity with the reverse transition; returning
		// true consumes the key, while other keys return false and stay unhandled here.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// 执行保存（未登录或用户未读取时没有可保存的用户）
			if (GlobalState.currentUser != null) {
				GlobalState.currentUser.setSixin(messageEnabled ? "0" : "1");
			}
			ActivityStack.getInstance().finishActivity(this);
			overridePendingTransition(R.anim.tran_pre_in, R.anim.tran_pre_out);
			return true;
		}
		return false;
	}

	/**
	 * 检测是否有新版本
	 */
	final void checkVersion() {
		// The version request runs on a separate task; what happens with its result is decided
		// there.
		new VersionCheckTask(this).execute(new Void[0]);
	}

	/**
	 * 显示更新提示
	 */
	final void showUpdateDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("温馨提示：");
		builder.setMessage("检测到有新的版本，是否升级？");
		// Both buttons get listeners holding this activity, so declining is handled by
		// DialogCancelListener rather than by simply dismissing.
		builder.setPositiveButton("升级", new UpdateDownloadListener(this));
		builder.setNegativeButton("下次再说", new DialogCancelListener(this));
		// show dialog.
		builder.show();
	}

	/**
	 * Get APP's version.
	 * 
	 * @return version.
	 */
	private String getVersionName() {
		// Stays null if the package lookup throws; isUpdateRequired would then fail on split.
		String version = null;

		PackageManager packageManager = getPackageManager();
		try {
			PackageInfo packageInfo = packageManager.getPackageInfo(
					getPackageName(), 0);
			version = packageInfo.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

		return version;
	}

	/**
	 * 版本比较
	 * 
	 * @param version 服务器返回的版本信息
	 * @return 服务器版本高于当前版本时为true
	 */
	boolean isUpdateRequired(VersionInfor version) {
		// Compares major, minor and sub parts in order. Example: current 1.2.3 against server
		// 1.3.0 has equal majors and 2 < 3, so true; 1.3.0 against 1.2.9 has a larger current
		// minor, so false. Both strings need at least three dot-separated integers, or indexing or
		// parsing throws.
		boolean isUpdate = false;
		String verString = this.getVersionName();
		String[] currentParts = verString.split("\\.");
		String[] nextParts = version.getVer().split("\\.");

		int currentMajor = Integer.parseInt(currentParts[0]);
		int currentMinor = Integer.parseInt(currentParts[1]);
		int currentSub = Integer.parseInt(currentParts[2]);

		int nextMajor = Integer.parseInt(nextParts[0]);
		int nextMinor = Integer.parseInt(nextParts[1]);
		int nextSub = Integer.parseInt(nextParts[2]);

		if (currentMajor <= nextMajor) {
			if (currentMajor < nextMajor) {
				isUpdate = true;
			} else {
				if (currentMinor <= nextMinor) {
					if (currentMinor < nextMinor) {
						isUpdate = true;
					} else {
						// The first test is implied by the second, so this branch is true only
						// when currentSub < nextSub; equal versions give false.
						if (currentSub <= nextSub && currentSub < nextSub) {
							isUpdate = true;
						}
					}
				}
			}
		}

		return isUpdate;
	}

	/**
	 * 获取用户权限
	 */
	private void fetchUserType() {
		// Runs asynchronously; initView has already used "0" by the time it finishes.
		new SettingUserInfoTask(this).execute(new Void[0]);
	}

	/**
	 * List调整高度帮助类
	 */
	static class ListHeightHelper {

		/**
		 * 调整ListView高度
		 */
		public static void adjustHeight(ListView view) {
			// Lets a list inside a scrolling layout show all rows by summing measured item heights
			// plus dividers. Example: 5 rows of 48px with divider 1 give 240 + 4 = 244.
			ListAdapter adapter = view.getAdapter();
			if (adapter == null)
				return;

			int height = 0;
			int count = adapter.getCount();
			for (int i = 0; i < count; i++) {
				View item = adapter.getView(i, null, view);
				// Passing 0 for both specs means MeasureSpec.UNSPECIFIED, so each row reports its
				// natural size.
				item.measure(0, 0);
				height += item.getMeasuredHeight();
			}

			ViewGroup.LayoutParams params = view.getLayoutParams();
			params.height = height + view.getDividerHeight()
					* (adapter.getCount() - 1);

			view.setLayoutParams(params);
		}

	}

	/**
	 * 推荐应用适配器
	 */
	class RecommendAdapter extends BaseAdapter {

		/**
		 * Returns 0 while recommendList is null, so the grid renders empty instead of throwing.
		 */
		@Override
		public int getCount() {
			if (recommendList != null)
				return recommendList.size();
			return 0;
		}

		@Override
		public Object getItem(int position) {
			// Items are not exposed through the adapter; getView reads recommendList directly by
			// position.
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// convertView is ignored and a new row is inflated each call.
			convertView = View
					.inflate(SettingActivity.this, R.layout.setting_gvitem,
							null);
			ImageView appIcon = (ImageView) convertView
					.findViewById(R.id.iv_recommend_appicon);
			TextView appName = (TextView) convertView
					.findViewById(R.id.tv_recommend_appname);
			RecommendBean recommendBean = recommendList.get(position);
			// The icon URL is the fixed host followed by the bean's img path, loaded with the
			// memory and disk caching set in initImageOptions.
			imageLoader
					.displayImage("http://res.vendor.example/" + recommendBean.getImg(),
							appIcon, displayOptions);
			appName.setText(recommendBean.getName());
			// Each icon gets its own listener bound to its RecommendBean, so a click handles that
			// app.
			appIcon.setOnClickListener(new RecommendItemClickListener(this,
					recommendBean));
			return convertView;
		}

	}
	
}
