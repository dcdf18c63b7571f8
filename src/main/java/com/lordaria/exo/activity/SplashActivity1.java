/*
 * Launch screen that shows a cached advertisement image under per-ad display limits before moving
 * to ActorMainActivity. onCreate records screen metrics, registers the activity as the session
 * manager's callback, starts loading when a network is available, and starts a timer thread.
 * onDataLoaded then starts the advertisement task and, for a logged-in user, the online service
 * and user-info task. showAdvertisement compares the fetched advertisement with the one stored in
 * the advertisement.data preferences to decide whether to display, download or skip it.
 */
package com.lordaria.exo.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.umeng.analytics.MobclickAgent;
import com.lordaria.client.api.AdLoader;
import com.lordaria.client.api.SessionManager;
import com.lordaria.client.api.UserInfoApi;
import com.lordaria.client.bean.AdvertisementBean;
import com.lordaria.client.common.GlobalState;
import com.lordaria.client.service.OnlineService;
import com.lordaria.client.share.CommonUtils;
import com.lordaria.client.share.LogUtil;
import com.lordaria.client.share.NetworkUtil;
import com.lordaria.client.share.ToastUtil;

public class SplashActivity1 extends Activity implements SessionManager.DataCallback{

    ImageView adImage;
    SessionManager sessionManager;
    AdLoader adLoader;
    AdvertisementBean advertisement;
    UserInfoApi userInfoApi;
    SharedPreferences prefs;

    /**
     * The loading, empty-URI and failure states all show the same splash background. RGB_565
     * stores two bytes per pixel with no alpha, and memory and disk caching let a shown ad be
     * displayed again without a fresh download.
     */
    private DisplayImageOptions imageOptions = new DisplayImageOptions.Builder()
    .showImageOnLoading(R.drawable.lordaria_1a_bg)
    .showImageForEmptyUri(R.drawable.lordaria_1a_bg)
    .showImageOnFail(R.drawable.lordaria_1a_bg)
    .cacheInMemory(true)
    .cacheOnDisk(true)
    .bitmapConfig(Bitmap.Config.RGB_565) 
    .imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
    .build(); // 创建配置过的DisplayImageOptions对象
    
    String yuid = "";

    boolean dataLoaded = false;
    /**
     * showAdvertisement reads this to decide whether to wait one second first.
     */
    int waitRounds = 0; // 等待轮数
    boolean waitingForAd = true;    //标识是否在等待广告显示
    /**
     * Parsed from AD_SHOW_COUNT in showAdvertisement and reset to 0 when a new ad id replaces the
     * stored one.
     */
    int showCountValue = 0;     // 广告显示的次数
    /**
     * Set when an ad's show limit is used up or the network is reported too poor, and cleared
     * again by enterMain.
     */
    boolean adSkipped = false;  //是否跳过了广告
    
    Handler handler = new AdSplashHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // getStringExtra returns null when the launcher passed no yuid, which replaces the empty
        // default.
        yuid = getIntent().getStringExtra("yuid");
        initWindow();
        initSplash();
        initClickListener();
    }

    /**
     * 启动页界面初始化
     */
    public void initSplash() {
        setContentView(R.layout.activity_splash);
        adImage = (ImageView) findViewById(R.id.iv_splash);
        adLoader = new AdLoader(this);
        sessionManager = new SessionManager(this);
        sessionManager.setCallback(this);
        sessionManager.initSession(getApplicationContext());
        loadData();
        startSplashThread();
    }
    
    private void initClickListener(){

        adImage.setOnClickListener(new AdClickListener(this));
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    public void onDataLoaded() {
        // Advertisement loading starts only here, after the session data has loaded; with no
        // network, only a toast is shown.
        checkNetworkAndLoad();
        dataLoaded = true;
        if (GlobalState.loginUid != null && !"0".equals(GlobalState.loginUid)) {
            if (GlobalState.onlineEnabled) {
                SessionManager loader = new SessionManager(getApplicationContext());
                loader.initSession(this);
                startService(new Intent(this, OnlineService.class));
            }
            loadUserInfo();
        }
    }

    @Override
    public void onNoCoolNetwork(){
        ToastUtil.showToast(this, R.string.net_no_cool);
        // Uses the same flag that showAdvertisement sets when an ad's show limit is reached.
        adSkipped = true;
    }

    private void initWindow() {
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        // 屏幕宽
        GlobalState.screenWidth = dm.widthPixels;
        // 屏幕高
        GlobalState.screenHeight = dm.heightPixels;
        // 屏幕密度
        GlobalState.screenDensity = dm.density;
        
        Rect frame = new Rect();
        getWindow().getDecorView().getWindowVisibleDisplayFrame(frame); 
        // 状态栏高度
        GlobalState.statusBarHeight = frame.top;
    }

    private void loadData() {
        // With no network, a blank message goes to the delay thread and startLoading is skipped.
        Message message = Message.obtain();
        if (!NetworkUtil.isNetworkAvailable(this)) {
            ToastUtil.showToast(this, R.string.net_exception);
            new AdSplashDelayedMessageThread(this, message).start();
        }else{
            // 网络通畅启动请求服务器，加载对应的数据
            sessionManager.startLoading();
        }
    }

    /**
     * advertisement must already be set, because its id, image and show limit are read directly.
     * While waitRounds is below 2, the calling thread is blocked for one second first.
     */
    final void showAdvertisement(){
        if(waitRounds<2){
            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        
        prefs = getSharedPreferences("advertisement.data", MODE_PRIVATE);
        String adId = prefs.getString("AD_ADID", "");
        String img = prefs.getString("AD_IMG", "");
        prefs.getString("AD_URL", "");
        String show = prefs.getString("AD_SHOW", "");
        String showCount = prefs.getString("AD_SHOW_COUNT", "0");
        String downloadSuccess = prefs.getString("AD_DOWNLOAD_SUCCESS", "false");
        showCountValue = Integer.parseInt(showCount);
        // For the same ad as last time, the stored AD_SHOW sets the limit. "-1" skips the count
        // comparison, so once the download is marked success the cached image is shown on every
        // launch and AD_SHOW_COUNT grows by one each time.
        if(adId.equals(advertisement.getAdid())){
            if(show.equals("-1")){
                if("success".equals(downloadSuccess)){
                    prefs = getSharedPreferences("advertisement.data", MODE_PRIVATE);
                    ImageLoader.getInstance().displayImage(img,adImage, imageOptions);
                    SharedPreferences.Editor edit = prefs.edit();
                    edit.putString("AD_SHOW_COUNT", (showCountValue + 1) + "");
                    edit.commit();
                }else{
                    loadAdImage();
                }
            } else {
                // Here the limit comes from the fetched advertisement, not from the stored
                // AD_SHOW. With a limit of 3 and a stored count of 2, the image is shown and the
                // count becomes 3; next launch 3 > 3 fails and adSkipped is set instead. Both
                // strings must parse as integers or parseInt throws.
                if(Integer.parseInt(advertisement.getShow())>Integer.parseInt(showCount)){
                    // The image is fetched only when the ad has never been shown and its download
                    // is not marked success; once shown, the cached URL is displayed even without
                    // the success flag.
                    if(Integer.parseInt(showCount)<=0&&!"success".equals(downloadSuccess)){
                        loadAdImage();
                    }else{
                        prefs = getSharedPreferences("advertisement.data", MODE_PRIVATE);
                        ImageLoader.getInstance().displayImage(img,adImage, imageOptions);
                        SharedPreferences.Editor edit = prefs.edit();
                        edit.putString("AD_SHOW_COUNT", (showCountValue + 1) + "");
                        edit.commit();
                    }
                } else {
                    adSkipped = true;
                }
            }       
        }else {
            // A different ad id replaces every stored field, resets the count to 0 and the
            // download flag to false, then starts the download.
            SharedPreferences.Editor edit = prefs.edit();
            edit.putString("AD_ADID",advertisement.getAdid());
            edit.putString("AD_IMG",advertisement.getImg());
            edit.putString("AD_URL",advertisement.getUrl());
            edit.putString("AD_SHOW", advertisement.getShow());
            edit.putString("AD_SHOW_COUNT", "0");
            edit.putString("AD_DOWNLOAD_SUCCESS", "false");
            edit.commit();
            showCountValue = 0;
            loadAdImage();
        }
    }
    
    private void loadAdImage(){
            // loadImage only fetches and decodes and binds to no view, so what happens with the
            // result is left to AdImageListener, which receives this activity.
            ImageLoader.getInstance().loadImage(advertisement.getImg(),imageOptions, new AdImageListener(this));
    }

    private void loadUserInfo(){
        AdSplashUserInfoTask userInfoTask = new AdSplashUserInfoTask(this);
        userInfoTask.execute();
    }
    
    /**
     * 进入主页
     */
    final void enterMain() {
        LogUtil.debug("进入主页",adSkipped+"-"+waitRounds);
        // The splash is left once: a later tick or the 2-second wait finds it already left.
        if (!waitingForAd) {
            return;
        }
        waitingForAd = false;
        adSkipped = false;
        startActivity(new Intent(this, ActorMainActivity.class));
        overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
        finish();
    }

    public void handleError(Context ctx, int category, int errorcode, String message, String detail) {
        // Category 1 opens the login screen; category 5 reacts only to codes 220, 221 and 223;
        // anything else is ignored.
        switch (category) {
            default:
                break;

            case 1:
                CommonUtils.startActivity(ctx, LoginActivity1.class);
                break;

            case 5:
                if (errorcode == 220) {
                    ToastUtil.showErrorDialog(ctx, message, detail);
                }
                if (errorcode == 221) {
                    ToastUtil.show(ctx, "身份认证失效，请重新登录或退出应用重新进入");
                }
                if (errorcode == 223) {
                    ToastUtil.show(ctx, "APP没有权限");
                }
                break;
        }
    }

    private void startSplashThread() {
        AdSplashTimerThread thread = new AdSplashTimerThread(this);
        thread.start();
    }
    
    private void checkNetworkAndLoad() {
        if (!NetworkUtil.isNetworkAvailable(this)) {
            Toast.makeText(this, R.string.net_exception, Toast.LENGTH_SHORT).show();
        } else {
            AdSplashAdvertisementTask task = new AdSplashAdvertisementTask(this);
            task.execute();
        }
    }
}
