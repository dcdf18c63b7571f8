/*
 * Shows an actor's home screen: it reads the actor id and user info from the launching intent,
 * starts a load task for the actor's data, then lays the actor's modules out nine to a page in a
 * ViewFlipper. Loaded data lives in actorMain, which setActorMain filters and which initViews and
 * createModuleViews read, so it must be set before those two run. pageIndex ties the flipper's
 * visible page to the grid: onModuleClick and onPageChanged add pageIndex*9 to a grid position to
 * reach the module list. Clicks handle subscribing, paging, tab switching, settings and back
 * navigation, each with its own slide transition.
 */
package com.lordaria.exo.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.lordaria.client.api.ActorHomeRequest;
import com.lordaria.client.api.FollowEngine;
import com.lordaria.client.bean.ActorMainBean;
import com.lordaria.client.bean.ModuleBean;
import com.lordaria.client.bean.UserInfoBean;
import com.lordaria.client.common.AppConstants;
import com.lordaria.client.common.GlobalState;
import com.lordaria.client.share.ActivityStack;
import com.lordaria.client.share.CommonUtils;
import com.lordaria.client.share.LogUtil;
import com.lordaria.client.views.ModuleGridView;
import com.lordaria.exo.activity.shoppingmall.ShoppingMallActivity;

import java.util.ArrayList;
import java.util.List;

public class ActorHomeActivity extends BaseActivity implements ModuleGridView.ModuleClickListener {
	ActorHomeRequest actorHomeRequest;
	// 订阅状态，订阅为1
	String subscribeState;
	/**
	 * Recreated on every subscribe-button click by a logged-in user, before either the
	 * confirmation dialog or SubscribeTask runs.
	 */
	FollowEngine subscribeRequest;
	ImageView backgroundView;
	/* Tweens */
	private Animation slideLeftInAnim;
	private Animation slideLeftOutAnim;
	private Animation slideRightInAnim;
	private Animation slideRightOutAnim;
	private ViewFlipper viewFlipper;
	ActorHomeFragment actorHomeFragment;
	private DisplayImageOptions displayOptions;

	public UserInfoBean userInfo;
	public String actorUid;
	public boolean showOfficialSite;
	public RelativeLayout loadingLayout;
	public TextView subscribeButton;
	public LinearLayout moreLayout;
	public ImageView moreArrowsView;
	
	boolean isShortcut = false;
	public boolean isLoaded = false;
	/**
	 * One grid per page, in the same order as the flipper's children, so pageIndex indexes both.
	 */
	private ArrayList<ModuleGridView> moduleViews = new ArrayList<ModuleGridView>();
	/**
	 * Zero-based index of the visible flipper page, moved by the more/arrow button one page at a
	 * time.
	 */
	private int pageIndex = 0;
	/**
	 * Set in initViews from the module count; it is never below 1, so there is always at least one
	 * grid.
	 */
	int pageCount = 1;
	/**
	 * Stays null until data is assigned; setActorMain reads its modules, so it needs an existing
	 * value before it is called.
	 */
	public ActorMainBean actorMain = null;

	public RelativeLayout mainLayout;
	public RelativeLayout homeLayout;

	/**
	 * The view's tag records the URL last requested for it.
	 */
	void loadBackground(String url){
		imageLoader.displayImage(url, backgroundView,
				displayOptions);
		backgroundView.setTag(url);
	}

	@Override
	public void initView() {
		// The actor id comes from the "yuid" extra; when it is missing or empty it falls back to
		// the passed user info's id, and stays null if both are absent.
		Intent intent = getIntent();
		actorUid = intent.getStringExtra("yuid");
		showOfficialSite = intent.getBooleanExtra("isShowGuanWang", true);
		isShortcut = intent.getBooleanExtra("isShortcut", false);
		LogUtil.debug("ActorHomeActivity", "yuid=" + actorUid);
		UserInfoBean data = (UserInfoBean) intent
				.getSerializableExtra("userInfoBean");
		if (data != null) {
			userInfo = data;
			if (actorUid == null || actorUid.equals("")) {
				actorUid = userInfo.getU_id();
			}
		}
		
		LogUtil.debug("ActorHomeActivity", "initLayout-setContentView-before"+actorUid);
		setContentView(R.layout.activity_actor_home);
		setTitleText("主页");	
		LogUtil.debug("ActorHomeActivity", "initLayout-setContentView-later");
		// Options must exist before loadBackground uses them.
		buildDisplayOptions();
		loadingLayout = (RelativeLayout) findViewById(R.id.rl_zhuye_loading);
		
		// May be null; onActivityResult and onKeyDown both check it before use.
		actorHomeFragment = (ActorHomeFragment) getFragmentManager().findFragmentById(
				R.id.fm_actor_home);
		actorHomeRequest = new ActorHomeRequest(this);
		
		loadAnimations();
		fetchData("1");
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (actorHomeFragment != null) {
			// Forwards results so the fragment receives replies to requests it started.
			actorHomeFragment.onActivityResult(requestCode, resultCode,data);
		}
	}

	private void buildDisplayOptions() {
		// One drawable covers loading, empty URLs and failures; RGB_565 keeps two bytes per pixel
		// instead of four, at the cost of transparency.
		displayOptions = new DisplayImageOptions.Builder().cacheInMemory(true)
				.showImageOnLoading(R.drawable.lordaria_home_page)
				.showImageForEmptyUri(R.drawable.lordaria_home_page)
				.showImageOnFail(R.drawable.lordaria_home_page).cacheOnDisk(true)
				.bitmapConfig(Bitmap.Config.RGB_565).build();
	}

	private void loadAnimations() {
		slideLeftInAnim = AnimationUtils.loadAnimation(this,
				R.anim.slide_left_in);
		slideLeftOutAnim = AnimationUtils.loadAnimation(this,
				R.anim.slide_left_out);
		slideRightInAnim = AnimationUtils.loadAnimation(this,
				R.anim.slide_right_in);
		slideRightOutAnim = AnimationUtils.loadAnimation(this,
				R.anim.slide_right_out);
	}

	public void fetchData(String flag) {
		// A new task is created on each call, with actorUid as its only parameter.
		new ActorMainLoadTask(
				ActorHomeActivity.this, flag).executeIfConnected(this, new String[] { actorUid });
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
	}

	@Override
	protected void onDestroy() {
		// The image loader is a shared singleton, so this clears cached bitmaps for every screen,
		// not only this one.
		ImageLoader.getInstance().clearMemoryCache();
		super.onDestroy();
	}

	@Override
	protected void onStop() {
		super.onStop();
		ImageLoader.getInstance().clearMemoryCache();
	}

	@Override
	public void initListener() {
		
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is always consumed (true); any other key returns false so default handling still
		// runs.
		boolean isOverrride = false;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if(actorUid != null){
				if(actorHomeFragment != null){
					// With the arc menu open, back only closes the menu and the screen stays.
					if(actorHomeFragment.menuOpen){
						actorHomeFragment.hideArcMenu();
					}else{
						ActivityStack.getInstance().finishActivity(ActorHomeActivity.this);
						// The viewer's own page leaves with a downward transition, another actor's
						// page with the "pre" slide.
						if (actorUid.equals(GlobalState.loginUid)) {
							overridePendingTransition(R.anim.future_down_in, R.anim.current_down_out);
						} else {
							overridePendingTransition(R.anim.tran_pre_in, R.anim.tran_pre_out);
						}
					}
				}else{
					ActivityStack.getInstance().finishActivity(ActorHomeActivity.this);
					if (actorUid.equals(GlobalState.loginUid)) {
						overridePendingTransition(R.anim.future_down_in, R.anim.current_down_out);
					} else {
						overridePendingTransition(R.anim.tran_pre_in, R.anim.tran_pre_out);
					}
				}
			}else{
				overridePendingTransition(R.anim.tran_pre_in, R.anim.tran_pre_out);
			}
			isOverrride = true;
		} else {
			isOverrride = false;
		}
		return isOverrride;
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.rl_back:
			ActivityStack.getInstance().finishActivity(ActorHomeActivity.this);
			// Needs a non-null actorUid; equals is called on it directly.
			if (actorUid.equals(GlobalState.loginUid)) {
				overridePendingTransition(R.anim.future_down_in, R.anim.current_down_out);
			} else {
				overridePendingTransition(R.anim.tran_pre_in, R.anim.tran_pre_out);
			}
			break;
		case R.id.tv_actorhome_main_dingyue:
			// Logged-out users get a dialog offering to log in instead of a subscribe request.
			if (!GlobalState.isLogin) {
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setTitle(R.string.hint);
				builder.setMessage("您还未登录，是否现在登录？");
				builder.setPositiveButton("确定", new LoginRedirectListener(this));
				builder.setNegativeButton("取消", null);
				builder.show();			
			} else {
				subscribeRequest = new FollowEngine(getApplicationContext());
				// Subscribed ("1") asks for confirmation before unsubscribing; otherwise it
				// subscribes at once.
				if ("1".equals(subscribeState)) {
					AlertDialog.Builder builder = new AlertDialog.Builder(this);
					builder.setTitle(R.string.hint);
					builder.setMessage("您确定要取消订阅吗？");
					builder.setPositiveButton("确定", new UnsubscribeClickListener(this));
					builder.setNegativeButton("取消", null);
					builder.show();	
				} else {
					new SubscribeTask(this).executeIfConnected(ActorHomeActivity.this);
				}
			}
			break;
		case R.id.ll_actorhome_main_more:
			// 更多跳转下一页
			if ((Integer) moreArrowsView.getTag() == 1) {
				// With a single page the button does nothing.
				if (moduleViews.size() > 1) {
					pageIndex = pageIndex + 1;
					// The subscribe button is shown only on the first page.
					subscribeButton.setVisibility(View.INVISIBLE);
					// The arrow turns back only on the last page, so every page can be reached.
					if (pageIndex == moduleViews.size() - 1) {
						moreArrowsView
								.setBackgroundResource(R.drawable.lordaria_button_arrows_left);
						moreArrowsView.setTag(2);
					}
					viewFlipper.setInAnimation(slideLeftInAnim);
					viewFlipper.setOutAnimation(slideLeftOutAnim);
					viewFlipper.showNext();
					// Resets the selection on the page just shown.
					moduleViews.get(pageIndex).setSelectedItem(0);
				}
			} else {
				if (moduleViews.size() > 1) {
					pageIndex = pageIndex - 1;
					// Back on the first page the subscribe button is rebuilt from actorMain:
					// hidden on one's own page, otherwise "取消订阅" or "订阅" with the follower count,
					// e.g. fwnums 12 gives "订阅（12）".
					if (pageIndex == 0) {
						if (!GlobalState.isLogin){
							subscribeButton.setVisibility(View.VISIBLE);
							subscribeButton.setText("订阅（" + actorMain.getFwnums()
									+ "）");
						} else if (GlobalState.loginUid
								.equals(actorUid)){
							subscribeButton.setVisibility(View.INVISIBLE);
						} else if (("1").equals(actorMain.getIsfw())) {
							subscribeButton.setVisibility(View.VISIBLE);
							subscribeButton.setText("取消订阅（"
									+ actorMain.getFwnums() + "）");
						} else {
							subscribeButton.setVisibility(View.VISIBLE);
							subscribeButton.setText("订阅（" + actorMain.getFwnums()
									+ "）");
						}
						moreArrowsView
								.setBackgroundResource(R.drawable.lordaria_button_arrows_right);
						moreArrowsView.setTag(1);
					}
					viewFlipper.setInAnimation(slideRightInAnim);
					viewFlipper.setOutAnimation(slideRightOutAnim);
					viewFlipper.showPrevious();
					moduleViews.get(pageIndex).setSelectedItem(0);
				}
			}
			break;
		case R.id.bt_actor_home:
			// homeTabButton and mainTabButton come from the base class; the two tabs swap which
			// layout is visible.
			homeTabButton.setBackgroundResource(R.drawable.lordaria_actor_home_selected);
			mainTabButton.setBackgroundResource(R.drawable.lordaria_actor_main_mormal);
			mainLayout.setVisibility(View.GONE);
			homeLayout.setVisibility(View.VISIBLE);
			break;
		case R.id.bt_actor_main:
			mainLayout.setVisibility(View.VISIBLE);
			homeLayout.setVisibility(View.GONE);
			homeTabButton.setBackgroundResource(R.drawable.lordaria_actor_home_normal);
			mainTabButton.setBackgroundResource(R.drawable.lordaria_actor_main_selected);
			break;
		case R.id.bt_setting:
			Intent settingsIntent = new Intent(this,SettingActivity.class);
			// userInfo may be null when the intent carried no user info.
			settingsIntent.putExtra("userInfoBean", userInfo);
			startActivity(settingsIntent);
			overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
			break;
		default:
			break;
		}
	}

	/**
	 * Type "1" modules are kept only when their id equals, as a string, some entry of
	 * AppConstants.categoryIds (entry 3 matches id "3"); modules of other types are always kept.
	 */
	public void setActorMain(ActorMainBean newActorMain) {
		// When the current data has no module list, the new bean is ignored and actorMain keeps
		// its old value.
		if (null != actorMain.getModules()) {
			int num = newActorMain.getModules().size();
			List<ModuleBean> moduleList = newActorMain.getModules();
			// Walks from the end, so removing an item does not shift the ones still to be checked.
			for (int i = num - 1; i >= 0; i--) {
				if (actorMain.getModules().get(i).getType().equals("1")) {
					boolean needDelete = true;
					for (int k = 0; k < AppConstants.categoryIds.length; k++) {
						if (actorMain
								.getModules().get(i).getId().equals(""
								+ AppConstants.categoryIds[k])) {
							needDelete = false;
							break;
						}
					}
					if (needDelete) {
						moduleList.remove(i);
					}
				}
			}
			newActorMain.setModules(moduleList);
			actorMain = newActorMain;
		}
	}

	public void initViews() {
		// Starts a fresh list, so grids from an earlier call are not reused.
		moduleViews = new ArrayList<ModuleGridView>();
		homeLayout = (RelativeLayout)findViewById(R.id.rl_home);
		mainLayout = (RelativeLayout)findViewById(R.id.rl_main);

		backgroundView = (ImageView) findViewById(R.id.iv_background);
		viewFlipper = (ViewFlipper) findViewById(R.id.viewFlipper);
		pageCount = 0;
		if (actorMain.getModules() == null || actorMain.getModules().size() == 0) {
			pageCount = 1;
		} else {
			// Pages are the module count divided by nine, rounded up: 20 modules give 20/9+1 = 3
			// pages, 18 give 2, and null or none give 1.
			if (actorMain.getModules().size() % 9 > 0) {
				pageCount = actorMain.getModules().size() / 9 + 1;
			} else {
				pageCount = actorMain.getModules().size() / 9;
			}
		}
		
		// Depends on pageCount being computed just above.
		createModuleViews();

		subscribeButton = (TextView) findViewById(R.id.tv_actorhome_main_dingyue);
		subscribeButton.setOnClickListener(this);
		moreLayout = (LinearLayout) findViewById(R.id.ll_actorhome_main_more);
		moreLayout.setOnClickListener(this);
		moreArrowsView = (ImageView) moreLayout
				.findViewById(R.id.ll_actorhome_main_more_arrows);
		// Starts on the first page with the forward arrow.
		moreArrowsView.setTag(1);
		
		// Calls equals on GlobalState.loginUid, so it needs a login id; on one's own page the
		// subscribe button is hidden.
		if (GlobalState.loginUid.equals(actorUid)){
			subscribeButton.setVisibility(View.INVISIBLE);
		} else {
			subscribeButton.setVisibility(View.VISIBLE);
		}

		homeTabButton.setBackgroundResource(R.drawable.lordaria_actor_home_selected);
		mainTabButton.setBackgroundResource(R.drawable.lordaria_actor_main_mormal);
		mainLayout.setVisibility(View.INVISIBLE);
		homeLayout.setVisibility(View.VISIBLE);
		
		// 如果总页数只有一页，则隐藏右箭头
		if (pageCount == 1) {
			moreLayout.setVisibility(View.GONE);
		}
		
		// Grids are added in page order, so the flipper first shows page 0.
		attachPagesToFlipper();
	}

	public void createModuleViews() {
		if(moduleViews !=null){
			for(int i=0;i<moduleViews.size();i++){
				moduleViews.remove(i);			
			}	
		}
		// For page i, k runs from 9*i up to the module count, but only indexes below 9*i+9 are
		// added: with 20 modules page 0 gets 0–8, page 1 gets 9–17 and page 2 gets 18–19.
		for (int i = 0; i < pageCount; i++) {
			ModuleGridView moduleView = new ModuleGridView(this, this);
			if (pageCount == 1) {
				// A single page takes the list as it is, including a null or empty one.
				moduleView.setModules(actorMain.getModules());
			} else {
				// 每页最多9个模块
				List<ModuleBean> moduleList = new ArrayList<ModuleBean>();
				int size = actorMain.getModules().size() - 9 * i;
				for (int k = i * 9; k < i * 9 + size; k++) {
					if (k < i * 9 + 9) {
						moduleList.add(actorMain.getModules().get(k));
					}
				}
				moduleView.setModules(moduleList);
			}
			moduleViews.add(moduleView);
		}
	}

	private void attachPagesToFlipper() {
		for (int i = 0; i < moduleViews.size(); i++) {
			viewFlipper.addView(moduleViews.get(i));
		}
	}

	/**
	 * Receives the one-based overall module position from onPageChanged.
	 */
	private Handler handler = new HomeImageHandler(this);
	float startX = 0;
	float startY = 0;
	float lastX = 0;
	float lastY = 0;

	@Override
	public void onModuleClick(int position) {
		// pos is the one-based overall position and index the zero-based one: pageIndex 1,
		// position 2 gives index 11 and pos 12. A module id must parse as an integer or parseInt
		// throws.
		int pos = pageIndex*9 + (position + 1);
		int index = pageIndex*9 + position;
		// 100 is used when the position lies past the module list; it matches no case, and the
		// default branch then does nothing because index is out of range.
		int modId = 100;
		if(pos < actorMain.getModules().size()+1){
			modId = Integer.parseInt(actorMain.getModules().get(index).getId());
		}		
		
		Intent intent = null;

		// Ids 1 to 12 open fixed screens with the actor id, except 10 and 11, which do nothing.
		switch (modId) {
		case 1:
			intent = new Intent(this, WeiboActivity.class);
			intent.putExtra("yuid", actorUid);
			startActivity(intent);
			overridePendingTransition(R.anim.slide_left_in,
					R.anim.slide_left_out);
			break;
		case 2:
			intent = new Intent(this, StarAudioActivity.class);
			intent.putExtra("yuid", actorUid);
			startActivity(intent);
			overridePendingTransition(R.anim.slide_left_in,
					R.anim.slide_left_out);
			break;
		case 3:
			intent = new Intent(this, TupianActivity1.class);
			intent.putExtra("yuid", actorUid);
			startActivity(intent);
			overridePendingTransition(R.anim.slide_left_in,
					R.anim.slide_left_out);
			break;
		case 4:
			intent = new Intent(this, YinyueActivity.class);
			intent.putExtra("yuid", actorUid);
			startActivity(intent);
			overridePendingTransition(R.anim.slide_left_in,
					R.anim.slide_left_out);
			break;
		case 5:
			CommonUtils.startActivity(this,VideoActivity.class,actorUid,"yuid");
			overridePendingTransition(R.anim.slide_left_in,
					R.anim.slide_left_out);
			break;
		case 6:
			intent = new Intent(this, LiaobaActivity.class);
			intent.putExtra("yuid", actorUid);
			startActivity(intent);
			overridePendingTransition(R.anim.slide_left_in,
					R.anim.slide_left_out);
			break;
		case 7:
			CommonUtils.startActivity(this,
					CalendarActivity.class,actorUid,"yuid");
			overridePendingTransition(R.anim.slide_left_in,
					R.anim.slide_left_out);
			break;
		case 8:
			intent = new Intent(this, FansCityActivity.class);
			intent.putExtra("yuid", actorUid);
			startActivity(intent);
			overridePendingTransition(R.anim.slide_left_in,
					R.anim.slide_left_out);
			break;
		case 9:
			intent = new Intent(this, LvliWebActivity.class);
			// The address carries actorUid as the user parameter, and "履历" is the screen title.
			intent.putExtra("messUrl", "http://dtapps.example/Pers/getjlH?user="+actorUid);
			intent.putExtra("titleTxt", "履历");
			startActivity(intent);
			overridePendingTransition(R.anim.slide_left_in,
					R.anim.slide_left_out);
			break;
		case 10:
			
			break;
		case 11:
			break;
		case 12:
			CommonUtils.startActivity(this, ShoppingMallActivity.class, actorUid, "yuid");
			overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out); 
			break;
		default:
			// Any other id opens a web page only for type "2" modules, using actorMain's module
			// base URL joined with the module's own URL.
			if (index < actorMain.getModules().size()) {
				if (actorMain.getModules().get(index).getType()
						.equals("2")) {
					int sdkVer = CommonUtils.getSdkVersion();
					
					// The web view class follows the SDK level: 18 uses the "18" screen, 16 the
					// "16" screen, and 15 the plain one.
					if(sdkVer > 16){
						intent = new Intent(this, WebViewFor18ActivityPortrait.class);
						intent.putExtra("PLAY_URL", actorMain.getModurl()+	
								actorMain.getModules().get(index).getUrl());
						startActivity(intent);
						overridePendingTransition(R.anim.slide_left_in,
								R.anim.slide_left_out);
					}else if(sdkVer == 16){
						intent = new Intent(this, WebViewFor16ActivityPortrait.class);
						intent.putExtra("PLAY_URL", actorMain.getModurl() +
								actorMain.getModules().get(index).getUrl());
						startActivity(intent);
						overridePendingTransition(R.anim.slide_left_in,
								R.anim.slide_left_out);
					}else{
						intent = new Intent(this, WebViewActivityPortrait.class);
						intent.putExtra("PLAY_URL", actorMain.getModurl() +
								actorMain.getModules().get(index).getUrl());
						startActivity(intent);
						overridePendingTransition(R.anim.slide_left_in,
								R.anim.slide_left_out);
					}

				}
			}

			break;
		}

	}

	@Override
	public void onPageChanged(int position) {
		// Sends the same one-based overall position as pos in onModuleClick: pageIndex 2, position
		// 0 gives 19.
		handler.sendEmptyMessage(pageIndex*9 + (position + 1));
	}


}
