/*
 * Shows the signed-in user's centre page: a name and avatar, touch-highlighted entries that open
 * other screens, and a bottom panel for replacing the avatar. User data comes from the cached
 * GlobalState.currentUser or, when that is absent, from a UserInfoLoadTask. A LoadCountsTask runs
 * on creation for a logged-in user and again on every resume. Replacing the avatar is a chain of
 * activity results: the album (101) or camera (100) result gets an optional rotation fix, then
 * goes to a crop request (102). The crop result is written to cropFile and handed, with its
 * bitmap, to UploadCentreAvatarTask. The profile screen is opened for result 20, and an isRefresh
 * extra in its reply drops the cached user and reloads it.
 */
package com.lordaria.exo.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.lordaria.client.bean.UserInfoBean;
import com.lordaria.client.common.GlobalState;
import com.lordaria.client.common.MyApplication;
import com.lordaria.client.share.ActivityStack;
import com.lordaria.client.share.BitmapLoader;
import com.lordaria.client.share.CommonUtils;
import com.lordaria.client.share.ImageUtil;
import com.lordaria.client.share.LogUtil;
import com.lordaria.client.share.ToastUtil;
import com.lordaria.exo.activity.shoppingmall.ShoppingMyOrderActivity;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.concurrent.ScheduledExecutorService;

public class ActorCentreActivity extends BaseActivity implements View.OnTouchListener
{
    
    /**
     * Menu entries driven by onTouch. Each one swaps to its pressed _2 background on touch down
     * and goes back to _1 on up or cancel.
     */
    private TextView wodeText, profileText, commentText, sixinText, subscribeOthersText, subscribeMeText, fansGroupText,
        topicText, orderText;
    
    private RelativeLayout settingLayout;
    
    private Button albumButton;
    
    private Button photoButton;
    
    private Button cancelButton;
    
    /**
     * The path is fixed when the activity is built, using GlobalState.loginUid as it is at that
     * moment. Case 101 of onActivityResult may later point this field at another file, and the
     * crop output and the upload both follow it.
     */
    private File cropFile = new File(Environment.getExternalStorageDirectory(), "1A/" + GlobalState.loginUid
        + "_icon.jpg");
    
    /**
     * Red-dot markers for the comment, subscribed-to-me and sixin entries. Each dot is hidden when
     * its entry is opened in onTouch.
     */
    ImageView commentPointView, subscribePointView, sixinPointView, menuBackView, userIconView;
    
    TextView nameText;
    
    /**
     * A click on photoSendLayout itself hides the avatar panel, while photoSendPanel is the part
     * that slides in and out.
     */
    RelativeLayout loadingLayout, photoSendLayout;
    
    LinearLayout photoSendPanel;
    
    DisplayImageOptions imageOptions;
    
    UserInfoBean userInfo;
    
    /**
     * True from showPhotoPanel until hidePhotoPanel. The back key reads it to close the panel
     * instead of leaving the page.
     */
    private boolean photoPanelShown;
    
    /**
     * userId and isLoggedIn are copies of GlobalState taken once in initView, so later changes to
     * the global login state are not seen by this activity.
     */
    private String userId;
    
    private boolean isLoggedIn;
    
    com.lordaria.client.api.UserInfoApi dataLoader;
    
    private ScheduledExecutorService executor;
    
    Handler handler = new ActorCentreHandler(this);
    
    Context context;
    
    MyApplication app;
    
    @Override
    public void initView()
    {
        setContentView(R.layout.activity_actor_centre);
        isLoggedIn = GlobalState.isLogin;
        
        // The options must exist before loadUserInfo, further down, uses them to display the
        // avatar.
        initImageOptions();
        context = getApplicationContext();
        app = (MyApplication)context;
        
        setTitleText("我的");
        userId = GlobalState.loginUid;
        userIconView = (ImageView)findViewById(R.id.iv_centre_usericon);
        nameText = (TextView)findViewById(R.id.tv_centre_name);
        wodeText = (TextView)findViewById(R.id.tv_centre_wode);
        profileText = (TextView)findViewById(R.id.tv_centre_gerenziliao);
        commentText = (TextView)findViewById(R.id.tv_centre_pinglun);
        sixinText = (TextView)findViewById(R.id.tv_centre_sixin);
        subscribeOthersText = (TextView)findViewById(R.id.tv_centre_dingyuederen);
        subscribeMeText = (TextView)findViewById(R.id.tv_centre_dingyuewode);
        fansGroupText = (TextView)findViewById(R.id.tv_centre_fensituan);
        topicText = (TextView)findViewById(R.id.tv_centre_huati);
        orderText = (TextView)findViewById(R.id.tv_centre_myorder);
        settingLayout = (RelativeLayout)findViewById(R.id.rl_centre_setting);
        loadingLayout = (RelativeLayout)findViewById(R.id.rl_zhongxin_loading);
        menuBackView = (ImageView)findViewById(R.id.img_menu_back);
        photoSendLayout = (RelativeLayout)findViewById(R.id.include_photo_send_relativelayout);
        photoSendPanel = (LinearLayout)findViewById(R.id.include_photo_send_linearlayout);
        albumButton = (Button)findViewById(R.id.include_photo_send_button_album);
        photoButton = (Button)findViewById(R.id.include_photo_send_button_photo);
        cancelButton = (Button)findViewById(R.id.include_photo_send_button_cancel);
        commentPointView = (ImageView)findViewById(R.id.iv_centre_pinglun_point);
        subscribePointView = (ImageView)findViewById(R.id.iv_centre_dingyuewode_point);
        sixinPointView = (ImageView)findViewById(R.id.iv_centre_sixin_point);
        
        if (isLoggedIn)
        {
            // Empties or creates superspace.jpg, the same path takePhoto hands to the camera as
            // its output, so no earlier picture is left in that file.
            truncateFile(new File(Environment.getExternalStorageDirectory(), "superspace.jpg"));
            
            loadUserInfo();
            
            dataLoader = new com.lordaria.client.api.UserInfoApi(getApplicationContext());
            
            // The first count refresh here runs only when logged in, but onResume starts another
            // one on every resume whatever the login state.
            refreshCounts();
        }
    }
    
    @Override
    protected void onResume()
    {
        super.onResume();
        refreshCounts();
    }
    
    private void initImageOptions()
    {
        // The default portrait is shown while loading, for an empty URL and on failure. Images are
        // cached in memory and on disk and decoded as RGB_565, which takes two bytes per pixel
        // instead of four.
        imageOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.lordaria_defualt_portrait)
            .showImageForEmptyUri(R.drawable.lordaria_defualt_portrait)
            .showImageOnFail(R.drawable.lordaria_defualt_portrait).cacheInMemory(true).cacheOnDisc(true)
            .bitmapConfig(Bitmap.Config.RGB_565).build();
    }
    
    private void refreshCounts()
    {
        // Each call starts a fresh LoadCountsTask bound to this activity.
        new LoadCountsTask(this).execute();
    }
    
    @Override
    public void initListener()
    {
        userIconView.setOnClickListener(this);
        wodeText.setOnTouchListener(this);
        profileText.setOnTouchListener(this);
        commentText.setOnTouchListener(this);
        sixinText.setOnTouchListener(this);
        subscribeOthersText.setOnTouchListener(this);
        subscribeMeText.setOnTouchListener(this);
        fansGroupText.setOnTouchListener(this);
        topicText.setOnTouchListener(this);
        orderText.setOnTouchListener(this);
        settingLayout.setOnClickListener(this);
        photoSendLayout.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        albumButton.setOnClickListener(this);
        photoButton.setOnClickListener(this);
    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // Back closes the open avatar panel first, and only with the panel closed does it finish
        // the activity with the downward transition. Every key, back included, returns false.
        if (keyCode == KeyEvent.KEYCODE_BACK)
        {
            if (this.photoPanelShown)
            {
                hidePhotoPanel();
            }
            else
            {
                ActivityStack.getInstance().finishActivity(this);
                overridePendingTransition(R.anim.future_down_in, R.anim.current_down_out);
            }
        }
        return false;
    }
    
    @Override
    public void onClick(View v)
    {
        // The base class handles every click before the cases below run.
        super.onClick(v);
        switch (v.getId())
        {
        case R.id.rl_back:
            ActivityStack.getInstance().finishActivity(this);
            overridePendingTransition(R.anim.future_down_in, R.anim.current_down_out);
            break;
        case R.id.rl_centre_setting:
            // This page is finished before SettingActivity starts. userInfo is passed as it
            // stands, so it is null if user data has not been loaded yet.
            ActivityStack.getInstance().finishActivity(this);
            Intent intent = new Intent(ActorCentreActivity.this, SettingActivity.class);
            intent.putExtra("userInfoBean", userInfo);
            startActivity(intent);
            overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
            break;
        case R.id.iv_centre_usericon:
            // The panel opens only when createAppDirectory reports success. Otherwise a toast says
            // the SD card is unavailable.
            if (app.createAppDirectory())
            {
                showPhotoPanel();
            }
            else
            {
                ToastUtil.show(context, "SD卡不可用");
            }
            break;
        case R.id.include_photo_send_relativelayout:
            hidePhotoPanel();
            break;
        case R.id.include_photo_send_button_album:
            hidePhotoPanel();
            // The album and camera buttons both close the panel first and check the directory
            // again before launching their picker.
            if (app.createAppDirectory())
            {
                pickFromAlbum();
            }
            else
            {
                ToastUtil.show(context, "SD卡不可用");
            }
            break;
        case R.id.include_photo_send_button_photo:
            hidePhotoPanel();
            if (app.createAppDirectory())
            {
                takePhoto();
            }
            else
            {
                ToastUtil.show(context, "SD卡不可用");
            }
            hidePhotoPanel();
            break;
        case R.id.include_photo_send_button_cancel:
            hidePhotoPanel();
            break;
        }
    }
    
    private void truncateFile(File f)
    {
        // Opening a FileWriter on the path creates the file or cuts it to zero length, and writing
        // an empty string adds nothing. An IOException is printed and otherwise ignored.
        try
        {
            FileWriter fw = new FileWriter(f);
            fw.write("");
            fw.close();
        }
        catch (IOException ie)
        {
            ie.printStackTrace();
        }
    }
    
    /**
     * 隐藏图片面包
     */
    public void hidePhotoPanel()
    {
        this.photoPanelShown = false;
        // The background fades out and the panel slides down by its own height, each over 200.
        // DelayedHideTask is started with that same 200 value.
        AlphaAnimation bga = new AlphaAnimation(1, 0);
        bga.setDuration(200);
        menuBackView.startAnimation(bga);
        TranslateAnimation anim = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0, //从哪儿开始（x坐标）
            TranslateAnimation.RELATIVE_TO_SELF, 0, //到哪儿结束（x坐标）
            TranslateAnimation.RELATIVE_TO_SELF, 0, //从哪儿开始（Y坐标）
            TranslateAnimation.RELATIVE_TO_SELF, 1); //到哪儿结束（Y坐标）
        anim.setDuration(200);
        anim.setAnimationListener(new HidePanelAnimListener(this));
        photoSendPanel.startAnimation(anim);
        new DelayedHideTask(this).start(200);
    }
    
    /**
     * 显示图片面板
     */
    public void showPhotoPanel()
    {
        // photoSendLayout is made visible before the slide starts, so the panel is drawn while it
        // rises from one panel height below into place, with the background fading in alongside.
        this.photoPanelShown = true;
        AlphaAnimation bga = new AlphaAnimation(0, 1);
        bga.setDuration(200);
        menuBackView.startAnimation(bga);
        TranslateAnimation anim = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0, //从哪儿开始（x坐标）
            TranslateAnimation.RELATIVE_TO_SELF, 0, //到哪儿结束（x坐标）
            TranslateAnimation.RELATIVE_TO_SELF, 1, //从哪儿开始（Y坐标）
            TranslateAnimation.RELATIVE_TO_SELF, 0); //到哪儿结束（Y坐标）
        anim.setDuration(200);
        anim.setAnimationListener(new ShowPanelAnimListener(this));
        photoSendLayout.setVisibility(View.VISIBLE);
        photoSendPanel.startAnimation(anim);
    }
    
    /**
     * 初始化用户信息
     */
    final void loadUserInfo()
    {
        // The cached GlobalState.currentUser is used directly when present; otherwise
        // UserInfoLoadTask runs with no arguments through executeIfConnected. This method is
        // called from initView when logged in, from onRestart, and after result 20 clears the
        // cache.
        LogUtil.debug("uuid", GlobalState.loginUid);
        LogUtil.debug("userbean", GlobalState.currentUser);
        if (GlobalState.currentUser != null)
        {
            userInfo = GlobalState.currentUser;
            nameText.setText(userInfo.getAsname());
            imageLoader.displayImage(userInfo.getUrl(), userIconView, imageOptions);
        }
        else
        {
            new UserInfoLoadTask(this).executeIfConnected(ActorCentreActivity.this, new String[0]);
        }
        
    }
    
    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        if (executor != null)
        {
            executor.shutdown();
        }
        GlobalState.noneId = GlobalState.resetId;
    }
    
    private void pickFromAlbum()
    {
        // Request 101 picks a picture from the external image store, and its URI comes back in the
        // result data.
        final Intent intent = new Intent(Intent.ACTION_PICK, null);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        startActivityForResult(intent, 101);
    }
    
    private void takePhoto()
    {
        // Request 100 has the camera write the full-size picture to superspace.jpg on external
        // storage, and onActivityResult reads it back from that same path.
        final Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(Environment.getExternalStorageDirectory(),
            "superspace.jpg")));
        startActivityForResult(intent, 100);
    }
    
    @Override
    protected void onRestart()
    {
        super.onRestart();
        // Reloads on every restart, so a cleared or replaced GlobalState.currentUser shows up when
        // the user returns to this page.
        loadUserInfo();
    }
    
    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results feed the avatar chain. A cancelled pick, photo or crop skips
        // this switch and reaches only the request-20 switch below, which ignores those codes.
        if (resultCode == RESULT_OK)
        {
            switch (requestCode)
            {
            case 100:
                // For the camera result, a rotation above 0 degrees is fixed by saving the
                // picture, rotating it and saving again before cropping. With 0 the file is
                // cropped as taken.
                File temp = new File(Environment.getExternalStorageDirectory() + "/superspace.jpg");
                int degree = ImageUtil.getRotationDegree(temp.getAbsolutePath());
                if (degree > 0)
                {
                    
                    File file = ImageUtil.saveBitmap(BitmapLoader.loadBitmap(temp.getAbsolutePath()), temp);
                    // The bitmap is recycled only after saveBitmap has written it out, because the
                    // file is still needed for the crop.
                    Bitmap bitmap = ImageUtil.rotateBitmap(file.getAbsolutePath(), degree);
                    file = ImageUtil.saveBitmap(bitmap, file);
                    
                    if (bitmap != null)
                    {
                        bitmap.recycle();
                    }
                    
                    cropImage(Uri.fromFile(file));
                }
                else
                {
                    cropImage(Uri.fromFile(temp));
                }
                break;
            case 101:
                // A null intent ends the method here, which also skips the request-20 switch
                // below; that switch does nothing for 101 or 102 anyway.
                if (data == null)
                {
                    return;
                }
                
                // The URI string serves as the path for both the rotation check and the reload.
                // With a rotation, the fixed picture is saved to cropFile and that file is
                // cropped, so the crop reads and writes cropFile; without one, the picked URI
                // itself is cropped.
                int picDegree = ImageUtil.getRotationDegree(data.getData().toString());
                if (picDegree > 0)
                {
                    cropFile =
                        ImageUtil.saveBitmap(BitmapLoader.loadBitmap(data.getData().toString()), cropFile);
                    Bitmap bitmap = ImageUtil.rotateBitmap(data.getData().toString(), picDegree);
                    cropFile = ImageUtil.saveBitmap(bitmap, cropFile);
                    cropImage(Uri.fromFile(cropFile));
                    if (bitmap != null)
                    {
                        bitmap.recycle();
                    }
                }
                else
                {
                    cropImage(data.getData());
                }
                break;
            case 102:
                if (data == null)
                {
                    return;
                }
                
                handleCropResult(data);
                break;
            default:
                break;
            }
        }
        
        // Runs whatever the result code, so the profile screen's reply is read even when it did
        // not end with RESULT_OK. Only an isRefresh extra set to true clears the cached user and
        // reloads it.
        switch (requestCode)
        {
        case 20:
            if (data != null && data.getBooleanExtra("isRefresh", false))
            {
                GlobalState.currentUser = null;
                loadUserInfo();
            }
            break;
        default:
            break;
        }
    }
    
    public void cropImage(final Uri uri)
    {
        // The crop asks for a 1:1 selection scaled to 160x160, written to cropFile and also
        // returned as a bitmap in the data extras. Its reply arrives as request 102.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(cropFile));
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 160);
        intent.putExtra("outputY", 160);
        intent.putExtra("return-data", true);
        startActivityForResult(intent, 102);
    }
    
    private void handleCropResult(final Intent data)
    {
        // With no extras, nothing happens. A bitmap under 160 on either side, say 120x160, is
        // scaled to 160x160 before saving, while one of 160x160 or larger is saved as it is.
        Bundle extras = data.getExtras();
        if (extras != null)
        {
            Bitmap bitmap = extras.getParcelable("data");
            // A crop app that writes only the output file hands back no bitmap: it is read from
            // cropFile, and with no picture there either nothing is uploaded.
            if (bitmap == null)
            {
                bitmap = BitmapFactory.decodeFile(cropFile.getAbsolutePath());
            }
            if (bitmap == null)
            {
                return;
            }
            
            if (bitmap.getWidth() < 160 || bitmap.getHeight() < 160)
            {
                saveBitmap(BitmapLoader.scaleBitmap(bitmap, 160, 160));
            }
            else
            {
                saveBitmap(bitmap);
            }
        }
    }
    
    private void saveBitmap(final Bitmap bitmap)
    {
        // The upload sends cropFile, not the bitmap, so the bitmap is written to cropFile first.
        cropFile = ImageUtil.saveBitmap(bitmap, cropFile);
        // UploadCentreAvatarTask gets both the bitmap and the file just written. cropFile is read
        // after the save, so the task receives whatever file saveBitmap returned.
        new UploadCentreAvatarTask(this, bitmap).execute(new File[] {cropFile});
    }
    
    @Override
    public boolean onTouch(View v, MotionEvent event)
    {
        // On down the pressed _2 background is shown, on up _1 is restored and the entry's screen
        // opens, and on cancel _1 is only restored. Other actions are ignored. The method returns
        // false for every event, leaving it to the view's own handling.
        switch (event.getAction())
        {
        case MotionEvent.ACTION_DOWN:
            switch (v.getId())
            {
            case R.id.tv_centre_wode:
                wodeText.setBackgroundResource(R.drawable.lordaria_centre_wode_2);
                break;
            case R.id.tv_centre_gerenziliao:
                profileText.setBackgroundResource(R.drawable.lordaria_centre_gerenziliao_2);
                break;
            case R.id.tv_centre_pinglun:
                commentText.setBackgroundResource(R.drawable.lordaria_centre_pinglun_2);
                break;
            case R.id.tv_centre_sixin:
                sixinText.setBackgroundResource(R.drawable.lordaria_centre_sixin_2);
                break;
            case R.id.tv_centre_dingyuederen:
                subscribeOthersText.setBackgroundResource(R.drawable.lordaria_centre_dingyuederen_2);
                break;
            case R.id.tv_centre_dingyuewode:
                subscribeMeText.setBackgroundResource(R.drawable.lordaria_centre_dingyuewode_2);
                break;
            case R.id.tv_centre_fensituan:
                fansGroupText.setBackgroundResource(R.drawable.lordaria_centre_fensituan_2);
                break;
            case R.id.tv_centre_huati:
                topicText.setBackgroundResource(R.drawable.lordaria_centre_huati_2);
                break;
            case R.id.tv_centre_myorder:
                orderText.setBackgroundResource(R.drawable.lordaria_centre_order_2);
                break;
            }
            break;
        case MotionEvent.ACTION_UP:
            switch (v.getId())
            {
            case R.id.tv_centre_wode:
                wodeText.setBackgroundResource(R.drawable.lordaria_centre_wode_1);
                // The home screen gets both the yuid and the current userInfo, which may still be
                // null.
                Intent homeIntent = new Intent(ActorCentreActivity.this, ActorHomeActivity.class);
                homeIntent.putExtra("yuid", userId);
                homeIntent.putExtra("userInfoBean", userInfo);
                startActivity(homeIntent);
                overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
                break;
            case R.id.tv_centre_gerenziliao:
                profileText.setBackgroundResource(R.drawable.lordaria_centre_gerenziliao_1);
                Intent profileIntent = new Intent(ActorCentreActivity.this, GziliaoActivity.class);
                profileIntent.putExtra("yuid", userId);
                // Opened for result 20 so onActivityResult can reload the user when this screen
                // replies with isRefresh.
                startActivityForResult(profileIntent, 20);
                overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
                break;
            case R.id.tv_centre_pinglun:
                // Opening the comments, sixin or subscribed-to-me entry hides that entry's red dot
                // at once.
                commentPointView.setVisibility(View.GONE);
                commentText.setBackgroundResource(R.drawable.lordaria_centre_pinglun_1);
                CommonUtils.startActivity(ActorCentreActivity.this, ActorCentreCommentActivity.class);
                overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
                break;
            case R.id.tv_centre_sixin:
                sixinPointView.setVisibility(View.GONE);
                sixinText.setBackgroundResource(R.drawable.lordaria_centre_sixin_1);
                Intent intent = new Intent(ActorCentreActivity.this, ActorCentreSixinActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
                break;
            case R.id.tv_centre_dingyuederen:
                subscribeOthersText.setBackgroundResource(R.drawable.lordaria_centre_dingyuederen_1);
                Intent subscriptionsIntent = new Intent(ActorCentreActivity.this, He2SubscribeActivity.class);
                subscriptionsIntent.putExtra("yuid", userId);
                startActivity(subscriptionsIntent);
                overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
                break;
            case R.id.tv_centre_dingyuewode:
                subscribePointView.setVisibility(View.GONE);
                subscribeMeText.setBackgroundResource(R.drawable.lordaria_centre_dingyuewode_1);
                Intent subscribersIntent = new Intent(ActorCentreActivity.this, Subscribe4HimActivity.class);
                subscribersIntent.putExtra("yuid", userId);
                startActivity(subscribersIntent);
                overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
                break;
            case R.id.tv_centre_fensituan:
                fansGroupText.setBackgroundResource(R.drawable.lordaria_centre_fensituan_1);
                CommonUtils.startActivity(ActorCentreActivity.this, JoinTeamActivity.class, userId, "yuid");
                overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
                break;
            case R.id.tv_centre_huati:
                topicText.setBackgroundResource(R.drawable.lordaria_centre_huati_1);
                CommonUtils.startActivity(ActorCentreActivity.this, MyTopicActivity.class, userId, "yuid");
                overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
                break;
            case R.id.tv_centre_myorder:
                orderText.setBackgroundResource(R.drawable.lordaria_centre_order_1);
                // The order screen is started and this page is finished through ActivityStack. The
                // other entries leave this page open underneath.
                CommonUtils.startActivity(ActorCentreActivity.this, ShoppingMyOrderActivity.class);
                ActivityStack.getInstance().finishActivity(ActorCentreActivity.this);
                overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
                break;
            }
            break;
        case MotionEvent.ACTION_CANCEL:
            switch (v.getId())
            {
            case R.id.tv_centre_wode:
                wodeText.setBackgroundResource(R.drawable.lordaria_centre_wode_1);
                break;
            case R.id.tv_centre_gerenziliao:
                profileText.setBackgroundResource(R.drawable.lordaria_centre_gerenziliao_1);
                break;
            case R.id.tv_centre_pinglun:
                commentText.setBackgroundResource(R.drawable.lordaria_centre_pinglun_1);
                break;
            case R.id.tv_centre_sixin:
                sixinText.setBackgroundResource(R.drawable.lordaria_centre_sixin_1);
                break;
            case R.id.tv_centre_dingyuederen:
                subscribeOthersText.setBackgroundResource(R.drawable.lordaria_centre_dingyuederen_1);
                break;
            case R.id.tv_centre_dingyuewode:
                subscribeMeText.setBackgroundResource(R.drawable.lordaria_centre_dingyuewode_1);
                break;
            case R.id.tv_centre_fensituan:
                fansGroupText.setBackgroundResource(R.drawable.lordaria_centre_fensituan_1);
                break;
            case R.id.tv_centre_huati:
                topicText.setBackgroundResource(R.drawable.lordaria_centre_huati_1);
                break;
            case R.id.tv_centre_myorder:
                orderText.setBackgroundResource(R.drawable.lordaria_centre_order_1);
                break;
            }
            break;
        }
        return false;
    }
}
