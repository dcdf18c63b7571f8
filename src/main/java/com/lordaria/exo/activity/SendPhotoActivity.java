/*
 * Lets the user queue photos, pick an album, write a description and upload the queued photos to
 * that album, with icons for picking social platforms to share to. initView reads the incoming
 * intent bundles, fills the photo grid from the static PictureQueue lists and stores each
 * platform's authorization state as a Boolean tag on its icon. onClick authorizes or toggles
 * platforms, starts the upload, or opens the album picker. The share callbacks set one done flag
 * per platform and close the screen once all five are set. initListener uses views that initView
 * looks up, so initView must run first.
 */
package com.lordaria.exo.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.RequestType;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.UMSsoHandler;
import com.umeng.socialize.db.OauthHelper;
import com.lordaria.client.bean.AlbumBean;
import com.lordaria.client.bean.UserInfoBean;
import com.lordaria.client.common.GlobalState;
import com.lordaria.client.common.MyApplication;
import com.lordaria.client.model.AlbumService;
import com.lordaria.client.multiplepicture.PictureQueue;
import com.lordaria.client.share.ActivityStack;
import com.lordaria.client.share.CommonUtils;
import com.lordaria.client.share.TextLengthWatcher;
import com.lordaria.client.share.ToastUtil;
import com.lordaria.client.share.ShareManager;

import java.io.File;

/**
 * @description 发送图片
 **/
public class SendPhotoActivity extends BaseActivity implements ShareManager.ShareResultListener, ShareManager.AuthStateListener {

    /**
     * Upper bound on the description, enforced by the TextLengthWatcher attached in initListener.
     */
    public final int maxTextLength = 140;

    private RelativeLayout albumSelector;
    /**
     * Each of the five weibo, QQ-space, douban and renren icons holds a Boolean tag meaning "share
     * to this platform". onClick, onAuthorized, refreshShareStatus and sendToPlatforms all read or
     * write that tag.
     */
    private ImageView sinaIcon, tencentIcon, qzoneIcon, doubanIcon, renrenIcon, wechatIcon, wechatMomentsIcon;

    private boolean sinaDone, tencentDone, renrenDone, doubanDone, qzoneDone;// 各平台分享是否已结束（不含微信）
    /**
     * Grid of queued photos plus one trailing add cell. Its cells come from photoAdapter.
     */
    GridView photoGrid;
    PhotoGridAdapter photoAdapter;
    EditText describeEdit;
    TextView albumName;
    /**
     * Starts as an empty AlbumBean. initView replaces it with the album from the DATA_PIC bundle
     * when one is passed. Its id is sent by sendPhotosToAlbum.
     */
    AlbumBean album;
    /**
     * Decoded from GlobalState.cacheFile at the start of initView. It is recycled in onDestroy.
     */
    private Bitmap photoBitmap;
    /**
     * Output file of the latest camera capture. takePhoto sets it, and onActivityResult queues its
     * path for request code 0.
     */
    File photoFile;

    AlbumService albumService;

    UMSocialService shareService;
    ShareManager shareHelper;

    /**
     * Holds the platform code of the last authorization started from onClick: 1 sina, 2 tencent, 4
     * QQ space, 5 douban, 6 renren.
     */
    int pendingPlatform;

    Context appContext;
    /**
     * The application object, cast from the application context. takePhoto uses it to clear an
     * unqueued capture file.
     */
    MyApplication app;

    @Override
    public void initView() {
        if (GlobalState.cacheFile != null) {
            // Decoding happens before setContentView. A null cacheFile leaves photoBitmap null,
            // and onDestroy checks for that.
            photoBitmap = BitmapFactory.decodeFile(GlobalState.cacheFile.getAbsolutePath());
        }
        appContext = getApplicationContext();
        app = (MyApplication) appContext;
        //得到上一个页面的值
        Bundle photoBundle = getIntent().getBundleExtra("PHOTO_BUNDLE");
        if (null != photoBundle) {
            GlobalState.sourceFlag = photoBundle.getInt("flag");
            GlobalState.loginUser = (UserInfoBean) photoBundle.getSerializable("userBean");
        }
        setContentView(R.layout.activity_send_picture);
        // Default album, used when no DATA_PIC bundle arrives. Without it, openAlbumSelector would
        // put a null bean into its bundle.
        album = new AlbumBean();
        albumName = (TextView) findViewById(R.id.select_ablum_text);
        describeEdit = (EditText) findViewById(R.id.send_pic_describe);
        albumSelector = (RelativeLayout) findViewById(R.id.rl_select_photo_album);
        setTitleButtons(ActionButton.CONFIRM.withText("确认"),
                ActionButton.BACKBUTTON.withText("取消"),
                ActionButton.TITLE.withText("发送图片"));
        doubanIcon = (ImageView) findViewById(R.id.activity_send_text_image_imageview_douban);
        wechatMomentsIcon = (ImageView) findViewById(R.id.activity_send_text_image_imageview_pengyouquan);
        qzoneIcon = (ImageView) findViewById(R.id.activity_send_text_image_imageview_qqkongjian);
        renrenIcon = (ImageView) findViewById(R.id.activity_send_text_image_imageview_renren);
        sinaIcon = (ImageView) findViewById(R.id.activity_send_text_image_imageview_sina);
        tencentIcon = (ImageView) findViewById(R.id.activity_send_text_image_imageview_tengxun);
        wechatIcon = (ImageView) findViewById(R.id.activity_send_text_image_imageview_weixin);
        // 隐藏全部分享图标
        doubanIcon.setVisibility(View.GONE);
        wechatMomentsIcon.setVisibility(View.GONE);
        qzoneIcon.setVisibility(View.GONE);
        renrenIcon.setVisibility(View.GONE);
        sinaIcon.setVisibility(View.GONE);
        tencentIcon.setVisibility(View.GONE);
        wechatIcon.setVisibility(View.GONE);
        // DATA_PIC carries the "bean" and "edit" keys that openAlbumSelector writes. This restores
        // the chosen album and the typed description when the screen is started with that bundle.
        Bundle albumBundle = getIntent().getBundleExtra("DATA_PIC");
        if (albumBundle != null) {
            album = (AlbumBean) albumBundle.getSerializable("bean");
            String name = album.getXcename();
            String description = albumBundle.getString("edit");
            describeEdit.setText(description);
            // An empty or null album name falls back to loadDefaultAlbum, the same as when the
            // bundle is missing.
            if (!"".equals(name) && name != null) {
                // Names longer than 8 characters are cut to their first 8 plus "...". For example
                // "abcdefghijkl" shows as "abcdefgh...".
                if (name.length() > 8) {
                    name = name.substring(0, 8) + "...";
                }
                albumName.setText(name);
            } else {
                loadDefaultAlbum();
            }
        } else {
            loadDefaultAlbum();
        }
        photoGrid = (GridView) findViewById(R.id.noScrollgridview);
        photoGrid.setVisibility(View.VISIBLE);
        // A transparent selector stops the default highlight from drawing over the photo
        // thumbnails when a cell is pressed.
        photoGrid.setSelector(new ColorDrawable(Color.TRANSPARENT));
        photoAdapter = new PhotoGridAdapter(this);
        // refresh only starts a background reload. The grid is set on the next line and at first
        // shows whatever PictureQueue already holds.
        photoAdapter.refresh();
        photoGrid.setAdapter(photoAdapter);
        photoGrid.setOnItemClickListener(new GridItemClickListener(this));

        // refreshShareStatus at the end of this method depends on this service and on shareHelper.
        // It gives every selectable icon a Boolean tag before any click can cast one.
        shareService = UMServiceFactory.getUMSocialService("com.umeng.share", RequestType.SOCIAL);
        // 实例化友盟分享
        shareHelper = new ShareManager(this, shareService, this);
        // The activity is both the share result listener, through the constructor, and the auth
        // listener. This lets onAuthorized and the share callbacks update this screen.
        shareHelper.setAuthListener(this);
        refreshShareStatus();
    }

    @Override
    public void initListener() {
        // All clicks go to the shared onClick switch, which dispatches on view id.
        albumSelector.setOnClickListener(this);
        doubanIcon.setOnClickListener(this);
        wechatMomentsIcon.setOnClickListener(this);
        qzoneIcon.setOnClickListener(this);
        renrenIcon.setOnClickListener(this);
        sinaIcon.setOnClickListener(this);
        tencentIcon.setOnClickListener(this);
        wechatIcon.setOnClickListener(this);
        // The watcher receives the edit text itself, so it can act on that field as the text
        // changes.
        describeEdit.addTextChangedListener(new TextLengthWatcher(describeEdit, maxTextLength));
        // Runs after any description restored in initView, so the cursor lands after the restored
        // text.
        describeEdit.setSelection(describeEdit.length());// 游标定位到最后
    }


    @Override
    public void onClick(View v) {

        // The R.id.bt_back and R.id.activity_fans_city_bt_add cases handle the title buttons set
        // up in initView. Every other case is a view registered in initListener.
        switch (v.getId()) {
            case R.id.rl_select_photo_album:
                openAlbumSelector();
                break;

            case R.id.activity_send_text_image_imageview_sina:
                // For the five OAuth platforms, an unauthorized icon starts authorization and does
                // not toggle. onAuthorized later selects it. An authorized icon flips its Boolean
                // tag and swaps the background between the normal and "_no" drawables.
                if (!OauthHelper.isAuthenticated(getApplicationContext(), SHARE_MEDIA.SINA)) {// 未授权的点击后授权
                    pendingPlatform = 1;
                    shareHelper.oauthSina(1);// 授权
                } else {
                    // The cast is safe to rely on only because refreshShareStatus or onAuthorized
                    // has already given this icon a Boolean tag. Without one, the cast would fail.
                    if ((Boolean) sinaIcon.getTag()) {// 取消
                        sinaIcon.setTag(false);
                        sinaIcon.setBackgroundResource(R.drawable.lordaria_button_sina_no);
                    } else {// 选中
                        sinaIcon.setTag(true);
                        sinaIcon.setBackgroundResource(R.drawable.lordaria_button_sina);
                    }
                }
                break;

            case R.id.activity_send_text_image_imageview_renren:
                if (!OauthHelper.isAuthenticated(getApplicationContext(), SHARE_MEDIA.RENREN)) {// 未授权的点击后授权
                    pendingPlatform = 6;
                    shareHelper.oauthRenren(6);// 授权
                } else {
                    if ((Boolean) renrenIcon.getTag()) {// 取消
                        renrenIcon.setTag(false);
                        renrenIcon.setBackgroundResource(R.drawable.lordaria_button_renren_no);
                    } else {// 选中
                        renrenIcon.setTag(true);
                        renrenIcon.setBackgroundResource(R.drawable.lordaria_button_renren);
                    }
                }
                break;

            case R.id.activity_send_text_image_imageview_weixin:
                // WeChat shares at once with platform code 3 and needs no authorization or tag. It
                // requires a non-empty cacheFile, so a missing or zero-length file shows the toast
                // instead.
                if (GlobalState.cacheFile != null && GlobalState.cacheFile.length() > 0) {
                    shareHelper.shareWeixinImage(3, describeEdit.getText().toString(),
                            GlobalState.cacheFile.getAbsolutePath());
                } else {
                    Toast.makeText(this, "请输入文字或添加图片", Toast.LENGTH_SHORT).show();
                }
                break;

            case R.id.activity_send_text_image_imageview_pengyouquan:
                if (GlobalState.cacheFile != null && GlobalState.cacheFile.length() > 0) {
                    // WeChat Moments works like the WeChat case but uses platform code 8.
                    shareHelper.shareWeixinCircleImage(8, describeEdit.getText()
                                    .toString(),
                            GlobalState.cacheFile.getAbsolutePath());
                } else {
                    Toast.makeText(this, "请输入文字或添加图片", Toast.LENGTH_SHORT).show();
                }
                break;

            case R.id.activity_send_text_image_imageview_douban:
                if (!OauthHelper.isAuthenticated(getApplicationContext(), SHARE_MEDIA.DOUBAN)) {// 未授权的点击后授权
                    pendingPlatform = 5;
                    shareHelper.oauthDouban(5);// 授权
                } else {
                    if ((Boolean) doubanIcon.getTag()) {// 取消
                        doubanIcon.setTag(false);
                        doubanIcon.setBackgroundResource(R.drawable.lordaria_button_douban_no);
                    } else {// 选中
                        doubanIcon.setTag(true);
                        doubanIcon.setBackgroundResource(R.drawable.lordaria_button_douban);
                    }
                }
                break;

            case R.id.activity_send_text_image_imageview_tengxun:
                if (!OauthHelper.isAuthenticated(getApplicationContext(), SHARE_MEDIA.TENCENT)) {// 未授权的点击后授权
                    pendingPlatform = 2;
                    shareHelper.oauthTencent(2);// 授权
                } else {
                    if ((Boolean) tencentIcon.getTag()) {// 取消
                        tencentIcon.setTag(false);
                        tencentIcon.setBackgroundResource(R.drawable.lordaria_button_tengxun_no);
                    } else {// 选中
                        tencentIcon.setTag(true);
                        tencentIcon.setBackgroundResource(R.drawable.lordaria_button_tengxun);
                    }
                }
                break;

            case R.id.activity_send_text_image_imageview_qqkongjian:
                if (!OauthHelper.isAuthenticated(getApplicationContext(), SHARE_MEDIA.QZONE)) {// 未授权的点击后授权
                    pendingPlatform = 4;
                    shareHelper.oauthQzone(4);// 授权
                } else {
                    if ((Boolean) qzoneIcon.getTag()) {// 取消
                        qzoneIcon.setTag(false);
                        qzoneIcon.setBackgroundResource(R.drawable.lordaria_button_qqkongjian_no);
                    } else {// 选中
                        qzoneIcon.setTag(true);
                        qzoneIcon.setBackgroundResource(R.drawable.lordaria_button_qqkongjian);
                    }
                }
                break;

            case R.id.bt_back:
                exitWithTransition();
                break;

            case R.id.activity_fans_city_bt_add:
                // The check reads the label text, not album. A name loaded by loadDefaultAlbum or
                // restored from the bundle both count. With an empty queue, nothing happens and no
                // message is shown.
                String name = albumName.getText().toString();
                if ("".equals(name) || name == null) {
                    ToastUtil.show(getApplicationContext(), "请选择相册");
                } else {
                    if (PictureQueue.bitmaps.size() > 0) {
                        sendPhotosToAlbum();
                    }
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 拍照（请求 0）：照片入队，图片格重新读取
        if (requestCode == 0 && resultCode == RESULT_OK) {
            PictureQueue.selectedPaths.add(photoFile.getPath());
            photoAdapter.refresh();
        }

        /** SSO授权回调 */
        UMSsoHandler ssoHandler = shareService.getConfig().getSsoHandler(requestCode);
        if (ssoHandler != null) {
            ssoHandler.authorizeCallBack(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onRestart() {
        // Returning to this screen reloads the grid, so photos queued by other screens while it
        // was stopped appear.
        photoAdapter.refresh();
        super.onRestart();
    }

    /**
     * 打开相册选择器
     **/
    private void openAlbumSelector() {
        Bundle bundle = new Bundle();
        bundle.putSerializable("bean", album);
        bundle.putString("edit", describeEdit.getText().toString());
        // Passes the current album and unsent description under DATA_PIC, with the same keys
        // initView reads back. This screen is then finished, so its state survives only through
        // that bundle.
        CommonUtils.startActivity(this, SelectAblumActivity.class, bundle, "DATA_PIC");
        overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
        // The slide-in transition is set before finishing. The album picker replaces this screen
        // in the activity stack rather than stacking on top of it.
        ActivityStack.getInstance().finishActivity(this);
    }

    /**
     * 退出. 带动画
     */
    private void exitWithTransition() {
        // Only source flag values 0 and 1 close the screen. Any other value leaves the back button
        // with no effect.
        if (GlobalState.sourceFlag == 0) {
            ActivityStack.getInstance().finishActivity(this);
            overridePendingTransition(R.anim.tran_pre_in, R.anim.tran_pre_out);// 退出动画
        } else if (GlobalState.sourceFlag == 1) {
            ActivityStack.getInstance().finishActivity(this);
            overridePendingTransition(R.anim.tran_pre_in, R.anim.tran_pre_out);// 退出动画
        }
    }

    /**
     * 上传图片和描述到所选相册
     */
    private void sendPhotosToAlbum() {
        SendPhotosTask task = new SendPhotosTask(this);
        // Parameter order is album id, then description. onClick calls this only after the album
        // label is non-empty and at least one bitmap is queued.
        String[] params = new String[]{album.getXceid(), describeEdit.getText().toString()};
        task.execute(params);
    }

    private void loadDefaultAlbum() {
        // Runs when no usable album name came in, with a one-element parameter array. The task
        // receives this activity.
        LoadAlbumTask task = new LoadAlbumTask(this);
        String[] params = new String[]{""};
        task.execute(params);
    }

    @SuppressLint("HandlerLeak")
    public class PhotoGridAdapter extends BaseAdapter {

        public class ViewHolder {
            public ImageView image;
        }

        private LayoutInflater inflater; // 视图容器
        private int selectedPos = -1;// 选中的位置

        /**
         * Both this handler and the background runnable receive the adapter itself. That gives a
         * worker thread a path back to the UI thread.
         */
        Handler uiHandler = new AdapterRefreshHandler(this);

        public PhotoGridAdapter(Context context) {
            inflater = LayoutInflater.from(context);
        }

        public void refresh() {
            reloadInBackground();
        }

        @Override
        public int getCount() {
            // The extra cell is the add-photo button. An empty queue still yields one cell.
            return PictureQueue.bitmaps.size() + 1;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            // ViewHolder recycling: new cells are inflated once and keep their ImageView in the
            // tag. Recycled cells reuse it.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.multiple_item_published_grida, parent, false);
                holder = new ViewHolder();
                holder.image = (ImageView) convertView.findViewById(R.id.item_grida_image);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // A recycled cell may have been the hidden add cell.
            holder.image.setVisibility(View.VISIBLE);

            // The index equal to the queue size is the add cell. For example, with 3 bitmaps,
            // positions 0–2 show photos and position 3 shows the add icon.
            if (position == PictureQueue.bitmaps.size()) {
                holder.image.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.icon_addpic_unfocused));
                // position equals the queue size here, so this hides the add cell once nine
                // bitmaps are queued. The grid then shows only the nine photos.
                if (position == 9) {
                    holder.image.setVisibility(View.GONE);
                }
            } else {
                holder.image.setImageBitmap(PictureQueue.bitmaps.get(position));
            }

            return convertView;
        }

        public void reloadInBackground() {
            // Each call starts a fresh thread with no check for one already running. Two quick
            // refreshes can therefore overlap.
            Thread reloadThread = new Thread(new GridLoadRunnable(this));
            reloadThread.start();
        }

    }

    /**
     * Full-screen bottom sheet offering camera, gallery or cancel. The constructor shows the
     * window itself, so creating one is enough to display it.
     */
    public class PhotoPickerPopup extends PopupWindow {

        /**
         * Path of the file handed to the camera by takePhoto.
         */
        private String photoPath = "";

        public PhotoPickerPopup(Context context, View parent) {

            View view = View.inflate(context, R.layout.multiple_item_popupwindows, null);
            view.startAnimation(AnimationUtils.loadAnimation(context, R.anim.fade_ins));
            LinearLayout popupLayout = (LinearLayout) view.findViewById(R.id.ll_popup);
            popupLayout.startAnimation(AnimationUtils.loadAnimation(context, R.anim.push_bottom_in_2));
            setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            // 设置弹出窗体可点击
            setBackgroundDrawable(new BitmapDrawable());
            setFocusable(true);
            setOutsideTouchable(true);
            setContentView(view);
            // showAtLocation runs before the buttons are wired, which is fine because listeners
            // can be attached after showing.
            showAtLocation(parent, Gravity.BOTTOM, 0, 0);
            update();

            Button cameraButton = (Button) view.findViewById(R.id.item_popupwindows_camera);
            Button albumButton = (Button) view.findViewById(R.id.item_popupwindows_Photo);
            Button cancelButton = (Button) view.findViewById(R.id.item_popupwindows_cancel);

            // Each listener receives both the popup and the activity.
            cameraButton.setOnClickListener(new CameraClickListener(this, SendPhotoActivity.this));

            albumButton.setOnClickListener(new PhotoClickListener(this, SendPhotoActivity.this));

            cancelButton.setOnClickListener(new CancelClickListener(this, SendPhotoActivity.this));
        }

        // 拍照
        public void takePhoto() {
            // The previous capture file is cleared before a new path is made, unless it is queued.
            // A millisecond timestamp keeps file names distinct.
            if (photoFile != null && !PictureQueue.selectedPaths.contains(photoFile.getPath()))
                app.clearFile(photoFile);
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // Uses a fixed folder under external storage with a timestamp file name. This is the
            // file the camera is asked to write.
            photoFile = new File(Environment.getExternalStorageDirectory(), "/1A/sendphoto/" + String.valueOf(System
                    .currentTimeMillis()) + ".jpg");
            photoPath = photoFile.getPath();
            // EXTRA_OUTPUT makes the camera write the full image to photoFile, so onActivityResult
            // needs only the path, not the returned data.
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photoFile));
            // Request code 0: onActivityResult queues the shot.
            startActivityForResult(intent, 0);
        }

    }

    /**
     * 授权
     */
    @Override
    public void onAuthorized(int platformCode) {
        // Called after authorization succeeds, it marks the icon as selected so that platform is
        // shared to right away. Codes other than 1, 2, 4, 5 and 6 are ignored.
        switch (platformCode) {
            case 1:// 新浪微博
                sinaIcon.setBackgroundResource(R.drawable.lordaria_button_sina);
                sinaIcon.setTag(true);
                break;
            case 2:// 腾讯微博
                tencentIcon.setBackgroundResource(R.drawable.lordaria_button_tengxun);
                tencentIcon.setTag(true);
                break;
            case 4:// qq空间
                qzoneIcon.setBackgroundResource(R.drawable.lordaria_button_qqkongjian);
                qzoneIcon.setTag(true);
                break;
            case 5:// 豆瓣
                doubanIcon.setBackgroundResource(R.drawable.lordaria_button_douban);
                doubanIcon.setTag(true);
                break;
            case 6:// 人人网
                renrenIcon.setBackgroundResource(R.drawable.lordaria_button_renren);
                renrenIcon.setTag(true);
                break;
        }
    }

    /**
     * 授权失败
     */
    @Override
    public void onDeauthorized(int platformCode) {
        // Only a toast. The icon keeps its false tag and "_no" background, so a later tap tries
        // authorization again.
        Toast.makeText(this, "认证失败", Toast.LENGTH_SHORT).show();
    }

    /**
     * 成功回调
     */
    @Override
    public void onShareSuccess(int platformCode) {
        // Success and failure both mark a platform as done. sendToPlatforms marks unselected
        // platforms done in advance, so only selected ones wait for a callback.
        switch (platformCode) {
            case 1:
                sinaDone = true;
                break;
            case 2:
                tencentDone = true;
                break;
            case 4:
                qzoneDone = true;
                break;
            case 5:
                doubanDone = true;
                break;
            case 6:
                renrenDone = true;
                break;
        }
        // The screen closes only when all five flags are true. For example, if only sina was
        // selected, sendToPlatforms sets the other four, and this callback with code 1 sets the
        // fifth and closes. WeChat codes 3 and 8 never reach a flag.
        if (sinaDone && tencentDone && renrenDone && doubanDone && qzoneDone) {
            ActivityStack.getInstance().finishActivity(this);
            overridePendingTransition(R.anim.tran_pre_in, R.anim.tran_pre_out);// 退出动画
        }

    }

    /**
     * 失败回调
     */
    @Override
    public void onShareFailed(int platformCode) {
        switch (platformCode) {
            case 1:
                sinaDone = true;
                break;
            case 2:
                tencentDone = true;
                break;
            case 4:
                qzoneDone = true;
                break;
            case 5:
                doubanDone = true;
                break;
            case 6:
                renrenDone = true;
                break;
        }
        // Same closing rule as onShareSuccess, so a failed share still counts toward finishing.
        if (sinaDone && tencentDone && renrenDone && doubanDone && qzoneDone) {
            ActivityStack.getInstance().finishActivity(this);
            overridePendingTransition(R.anim.tran_pre_in, R.anim.tran_pre_out);// 退出动画
        }

    }

    /**
     * Makes each icon's tag match its current authorization. Authorized platforms start selected
     * and others start unselected. The Boolean casts in onClick and sendToPlatforms rely on these
     * tags being set.
     */
    private void refreshShareStatus() {
        if (!OauthHelper.isAuthenticated(getApplicationContext(), SHARE_MEDIA.SINA)) {
            sinaIcon.setBackgroundResource(R.drawable.lordaria_button_sina_no);
            sinaIcon.setTag(false);
        } else {
            sinaIcon.setBackgroundResource(R.drawable.lordaria_button_sina);
            sinaIcon.setTag(true);
        }
        if (!OauthHelper.isAuthenticated(getApplicationContext(), SHARE_MEDIA.TENCENT)) {
            tencentIcon.setBackgroundResource(R.drawable.lordaria_button_tengxun_no);
            tencentIcon.setTag(false);
        } else {
            tencentIcon.setBackgroundResource(R.drawable.lordaria_button_tengxun);
            tencentIcon.setTag(true);
        }
        if (!OauthHelper.isAuthenticated(getApplicationContext(), SHARE_MEDIA.DOUBAN)) {
            doubanIcon.setBackgroundResource(R.drawable.lordaria_button_douban_no);
            doubanIcon.setTag(false);
        } else {
            doubanIcon.setBackgroundResource(R.drawable.lordaria_button_douban);
            doubanIcon.setTag(true);
        }
        if (!OauthHelper.isAuthenticated(getApplicationContext(), SHARE_MEDIA.RENREN)) {
            renrenIcon.setBackgroundResource(R.drawable.lordaria_button_renren_no);
            renrenIcon.setTag(false);
        } else {
            renrenIcon.setBackgroundResource(R.drawable.lordaria_button_renren);
            renrenIcon.setTag(true);
        }
        if (!OauthHelper.isAuthenticated(getApplicationContext(), SHARE_MEDIA.QZONE)) {
            qzoneIcon.setBackgroundResource(R.drawable.lordaria_button_qqkongjian_no);
            qzoneIcon.setTag(false);
        } else {
            qzoneIcon.setBackgroundResource(R.drawable.lordaria_button_qqkongjian);
            qzoneIcon.setTag(true);
        }
    }

    /**
     * Goes through the platforms in the order douban, QQ space, renren, tencent, sina. Each
     * selected one shares the description with cacheFile when that file exists, or the text alone
     * when it does not. Each unselected one is marked done at once.
     */
    final void sendToPlatforms() {
        if ((Boolean) doubanIcon.getTag()) {// 使用豆瓣分享
            if (GlobalState.cacheFile != null) {
                shareHelper.shareDoubanImage(5, describeEdit.getText().toString(),
                        GlobalState.cacheFile);
            } else {
                shareHelper.shareDouban(5, describeEdit.getText().toString());
            }
        } else {
            doubanDone = true;
        }
        if ((Boolean) qzoneIcon.getTag()) {// 使用qq空间分享
            if (GlobalState.cacheFile != null) {
                // QQ space is the only platform here that gets both the File and its absolute
                // path.
                shareHelper.shareQzoneImage(4, describeEdit.getText().toString(),
                        GlobalState.cacheFile,
                        GlobalState.cacheFile.getAbsolutePath());
            } else {
                shareHelper.shareQzone(4, describeEdit.getText().toString());
            }
        } else {
            qzoneDone = true;
        }
        if ((Boolean) renrenIcon.getTag()) {// 使用人人网分享
            if (GlobalState.cacheFile != null) {
                shareHelper.shareRenrenImage(6, describeEdit.getText().toString(),
                        GlobalState.cacheFile);
            } else {
                shareHelper.shareRenren(6, describeEdit.getText().toString());
            }
        } else {
            renrenDone = true;
        }
        if ((Boolean) tencentIcon.getTag()) {// 使用腾讯微博分享
            if (GlobalState.cacheFile != null) {
                shareHelper.shareTencentImage(2, describeEdit.getText().toString(),
                        GlobalState.cacheFile);
            } else {
                shareHelper.shareTencent(2, describeEdit.getText().toString());
            }
        } else {
            tencentDone = true;
        }
        if ((Boolean) sinaIcon.getTag()) {// 使用新浪微博分享
            if (GlobalState.cacheFile != null) {
                shareHelper.shareSinaImage(1, describeEdit.getText().toString(),
                        GlobalState.cacheFile);
            } else {
                shareHelper.shareSina(1, describeEdit.getText().toString());
            }
        } else {
            sinaDone = true;
        }
    }

    @Override
    protected void onDestroy() {
        // The bitmap is recycled only if initView decoded one and it was not already recycled. The
        // field is cleared so nothing uses the freed pixels.
        if (photoBitmap != null && !photoBitmap.isRecycled()) {
            photoBitmap.recycle();
            photoBitmap = null;
        }
        // Requests a collection right after freeing the bitmap, before the base class teardown
        // runs.
        System.gc();
        super.onDestroy();
    }
}
