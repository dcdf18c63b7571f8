/*
 * Launch screen that, from onCreate, records the display metrics into GlobalState, starts session
 * loading when a network is available, fetches an advertisement, and starts a timer thread. When
 * the session manager calls back through onDataLoaded, a logged-in user gets the online service
 * and a user-info task. Any other user gets a background version check that waits at least two
 * seconds and posts its result to the handler. Navigation to ActorMainActivity goes through
 * enterMain, which does nothing once the upgrade dialog has been shown.
 */
package com.lordaria.exo.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.lordaria.client.api.ActorHomeRequest;
import com.lordaria.client.api.AdLoader;
import com.lordaria.client.api.VersionApi;
import com.lordaria.client.api.SessionManager;
import com.lordaria.client.api.UserInfoApi;
import com.lordaria.client.bean.ActorMainBean;
import com.lordaria.client.bean.AdvertisementBean;
import com.lordaria.client.bean.VersionInfor;
import com.lordaria.client.common.GlobalState;
import com.lordaria.client.model.VersionService;
import com.lordaria.client.service.OnlineService;
import com.lordaria.client.share.CommonUtils;
import com.lordaria.client.share.LogUtil;
import com.lordaria.client.share.NetworkUtil;
import com.lordaria.client.share.ToastUtil;

public class SplashActivity extends Activity implements SessionManager.DataCallback{
   ImageView splashImage;
    ActorMainBean actorMainBean = null;
    boolean hasRequested = false;
    boolean updateDialogShown = false;  //是否显示过版本更新dialog
    private VersionService versionFetcher;
    boolean dataLoaded = false; //数据是否加载好了
    int waitCount = 0;
    private SessionManager sessionManager;   //启动页加载管理
    ActorHomeRequest actorHomeRequest;
    VersionInfor versionInfo;
    AdLoader adLoader;
    AdvertisementBean advertisement;
    UserInfoApi userInfoApi;
    /**
     * Cleared by enterMain as soon as navigation to the main screen starts.
     */
    boolean autoEnter = true;

    /**
     * Receives the message posted by VersionCheckRunnable, whose what is 1 when an update is
     * needed and 0 otherwise.
     */
    Handler handler = new SplashHandler(this);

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
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        // initWindow runs before initSplash, so GlobalState's screen metrics are filled in before
        // the layout is set and loading begins.
        initWindow();
        initSplash();
        initExtra();
        // The advertisement fetch does its own network check rather than relying on checkNetwork's
        // result.
        loadAdvertisement();
        // 启动时间器线程
        startSplashThread();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * 启动页界面初始化
     */
    public void initSplash() {
        setContentView(R.layout.activity_splash);
        splashImage = (ImageView) findViewById(R.id.iv_splash);
        versionFetcher = new VersionApi(getApplicationContext());
        actorHomeRequest = new ActorHomeRequest(this);
        adLoader = new AdLoader(this);
        LogUtil.debug("maxMemory", (int) (Runtime.getRuntime().maxMemory() / 1024));
        sessionManager = new SessionManager(this);
        // The callback is registered before checkNetwork can call startLoading.
        sessionManager.setCallback(this);
        sessionManager.initSession(getApplicationContext());
        // 网络连接检测
        checkNetwork();
    }

    public void initExtra(){}

    private void checkNetwork() {
        // With no network, the message keeps what 0 and goes to a delay thread; startLoading is
        // skipped, so this path does not lead to onDataLoaded.
        Message message = Message.obtain();
        if (!NetworkUtil.isNetworkAvailable(this)) {
            ToastUtil.showToast(this, R.string.net_exception);
            new SplashDelayedMessageThread(this, message).start();
        }else{
            // 网络通畅启动请求服务器，加载对应的数据
            sessionManager.startLoading();
        }
    }

    @Override
    public void onNoCoolNetwork(){
        ToastUtil.showToast(this, R.string.net_no_cool);
    }

    /**
     * 获得APP的版本号
     */
    private String getVersionName() {
        PackageManager packageManager = getPackageManager();
        try {
            // On NameNotFoundException the stack trace is printed and null is returned.
            PackageInfo packageInfo = packageManager.getPackageInfo(getPackageName(), 0);
            return packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }
    /**
     * 进入主页
     */
    final void enterMain() {
        // Once the upgrade dialog has appeared, every later call returns here, so nothing can move
        // past the dialog through this method.
        if (updateDialogShown) {
            return;
        }
        autoEnter = false;
        startActivity(new Intent(this, ActorMainActivity.class));
        overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
        finish();
    }

    final void showUpdateDialog() {
        // The flag is set before the dialog is built. setCancelable(false) keeps back presses and
        // outside touches from dismissing it, which leaves only its two buttons.
        updateDialogShown = true;
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("升级提醒：");
        builder.setMessage("检测到有新的版本，是否升级？");
        builder.setPositiveButton("升级", new UpdateClickListener(this));
        builder.setNegativeButton("下次再说", new UpdateCancelClickListener(this));
        builder.setCancelable(false);
        builder.show();
    }

    /**
     * Compares the installed versionName with the server version as three dot-separated integers,
     * most significant first, and returns true only when the server's is strictly newer. For
     * installed 1.2.9 against 1.3.0, the majors tie and 2 < 3 sets update. For 2.0.0 against 1.9.9
     * the first test fails and false is returned; equal versions also give false. Both strings
     * need at least three numeric parts, or parseInt or the array index throws.
     */
    private boolean needUpdate(VersionInfor versionInfo) {
        boolean update=false;
        String[] oldversion = getVersionName().split("\\.");
        String[] newversion = versionInfo.getVer().split("\\.");
        LogUtil.debug("版本号2", "" + versionInfo.getVer());
        int old1 = Integer.parseInt(oldversion[0]);
        int old2 = Integer.parseInt(oldversion[1]);
        int old3 = Integer.parseInt(oldversion[2]);
        int new1 = Integer.parseInt(newversion[0]);
        int new2 = Integer.parseInt(newversion[1]);
        int new3 = Integer.parseInt(newversion[2]);
        if (old1 <= new1) {
            if (old1 < new1) {
                update = true;
            } else if (old1 == new1) {
                if (old2 <= new2) {
                    if (old2 < new2) {
                        update = true;
                    } else if (old2 == new2) {
                        if (old3 <= new3) {
                            if (old3 < new3) {
                                update = true;
                            }
                        }
                    }
                }
            }
        }
        return update;
    }


    private void loadUserInfo(){
        SplashUserInfoTask userInfoTask = new SplashUserInfoTask(this);
        userInfoTask.execute();
    }

    /**
     * Category 1 opens the login screen; category 5 reacts only to codes 220, 221 and 223; every
     * other category or code does nothing.
     */
    public void handleError(Context ctx, int category, int errorcode, String message, String detail) {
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
    @Override
    public void onDataLoaded() {
        // The version check runs only when loginUid is null or "0". Otherwise the online service
        // setup and the user info load run instead.
        dataLoaded = true;

        if (GlobalState.loginUid != null && !"0".equals(GlobalState.loginUid)) {
            if (GlobalState.onlineEnabled) {
                SessionManager loader = new SessionManager(getApplicationContext());
                loader.initSession(this);
                startService(new Intent(this, OnlineService.class));
            }
            loadUserInfo();

        } else {
            // 进行版本更新检测
            new Thread(new VersionCheckRunnable()).start();
        }
        // The actor-info load runs for both login states whenever actorUid is set, independently
        // of the branch above.
        if (GlobalState.actorUid != null) {
            loadActorInfo();
        }

    }

    /**
     * 初始化窗口
     */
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

    private void startSplashThread() {
        LogUtil.debug("SplashActivity", "startMyThread");
        SplashTimerThread thread = new SplashTimerThread(this);
        thread.start();
    }

    private void loadActorInfo(){
        LogUtil.debug("SplashActivity", "fillData()");
        ActorInfoTask task = new ActorInfoTask(this);
        task.executeIfConnected(this, GlobalState.actorUid);
    }

    private void loadAdvertisement() {
        if (!NetworkUtil.isNetworkAvailable(this)) {
            Toast.makeText(this, R.string.net_exception, Toast.LENGTH_SHORT).show();
        } else {
            SplashAdvertisementTask task = new SplashAdvertisementTask(this);
            task.execute();
        }
    }

    /**
     * Runs on a plain Thread started from onDataLoaded, so getVersionInfo and needUpdate execute
     * off the main thread; the result reaches the UI only through the handler.
     */
    class VersionCheckRunnable implements Runnable {

        @Override
        public void run() {
            long startTime = System.currentTimeMillis();
            // The message keeps what 0 unless an update is found, so a null fetch result and an
            // up-to-date app send the same message.
            Message message = Message.obtain();
            versionInfo = versionFetcher.getVersionInfo();
            if ((versionInfo != null) && needUpdate(versionInfo)) {
                message.what = 1;
            } 
            long elapsed = System.currentTimeMillis() - startTime;
            // 至少停留2秒
            if (elapsed < 2000) {
                try {
                    Thread.sleep(2000 - elapsed);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            handler.sendMessage(message);
        }
    }
}
