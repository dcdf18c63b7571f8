/*
 * Lets the user edit text and share it to one of several social platforms, optionally with an
 * image. initView reads the text, an optional image URL, a share type and two record ids from the
 * launching intent. When a URL is given, the image loader fetches it and onLoadingComplete writes
 * it to a fixed file on external storage, which shareByType attaches only when that file has
 * content. ShareManager reports back through onShareSuccess or onShareFailed, and only success
 * logs the share and closes the screen. CommonUtils.remainingLength against 140 drives both the
 * count tip and the button state.
 */
package com.lordaria.exo.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.umeng.socialize.controller.RequestType;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.UMSsoHandler;
import com.lordaria.client.api.ShareLogger;
import com.lordaria.client.common.MyApplication;
import com.lordaria.client.share.ActivityStack;
import com.lordaria.client.share.CommonUtils;
import com.lordaria.client.share.ImageUtil;
import com.lordaria.client.share.ShareManager;

import java.io.File;

/**
 * 文本分享
 */
public class ShareActivity extends BaseActivity implements ImageLoadingListener, ShareManager.ShareResultListener {

    EditText contentEdit;
    UMSocialService shareService;
    ShareManager shareHelper;
    Button shareButton;
    ShareLogger shareRecord;
    String shareText;
    String shareUrl;
    private int shareType;
    Context context;
    File shareImageFile;
    MyApplication app;
    private RelativeLayout backLayout;
    private TextView tipText;
    private TextView titleText;
    private String sharePid;
    private String shareMd;


    @Override
    public void initListener() {
        backLayout.setOnClickListener(this);
        contentEdit.addTextChangedListener(new ShareTextWatcher(this));
        shareButton.setOnClickListener(new ShareButtonClickListener(this));
    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_share);

        context = getApplicationContext();
        app = (MyApplication) context;
        shareText = getIntent().getStringExtra("text");
        shareUrl = getIntent().getStringExtra("url");
        if (shareUrl != null) {
            // When this returns false, shareImageFile stays null and every share branch falls back
            // to its text-only call.
            boolean isMounted = app.ensureParentDirectory("/1A/sendphoto/share_image.data");
            if (isMounted) {
                shareImageFile = new File(Environment.getExternalStorageDirectory(), "/1A/sendphoto/share_image.data");
                // The reused file goes through clearFile before a new download starts; shareByType
                // attaches it only when its length is above zero.
                app.clearFile(shareImageFile);
            } else {
                shareImageFile = null;
            }
            // The image load starts before the views below are looked up; its result arrives later
            // through onLoadingComplete.
            loadImage(shareUrl);
        }
        titleText = (TextView) findViewById(R.id.tv_title);
        titleText.setText(R.string.title_activity_text_share);
        backLayout = (RelativeLayout) findViewById(R.id.rl_back);
        contentEdit = (EditText) findViewById(R.id.activity_share_edittext);
        shareButton = (Button) findViewById(R.id.ativity_share_button_share);
        tipText = (TextView) findViewById(R.id.activity_share_textview_tishi);


        shareMd = getIntent().getStringExtra("md");
        sharePid = getIntent().getStringExtra("pid");
        shareType = getIntent().getIntExtra("SHARE_TYPE", 0);
        shareService = UMServiceFactory.getUMSocialService("com.umeng.share", RequestType.SOCIAL);
        shareHelper = new ShareManager(this, shareService, this);

        contentEdit.setText(shareText);
        contentEdit.setSelection(contentEdit.length());
        updateWordCountTip();
        shareRecord = new ShareLogger(getApplicationContext());

        // A negative remainder means the prefilled text is already over the limit, so the button
        // starts disabled with the alternate background.
        int remaining = CommonUtils.remainingLength(contentEdit.getText().toString(), 140);
        if (remaining < 0) {
            shareButton.setEnabled(false);
            shareButton.setBackgroundResource(R.drawable.lordaria_button_green_1);
        } else {
            shareButton.setEnabled(true);
            shareButton.setBackgroundResource(R.drawable.lordaria_button_green);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request codes for which the service config holds an SSO handler are forwarded to
        // that handler's authorizeCallBack; other results stop here.
        UMSsoHandler ssoHandler = shareService.getConfig().getSsoHandler(requestCode);
        if (ssoHandler != null) {
            ssoHandler.authorizeCallBack(requestCode, resultCode, data);
        }
    }

    /**
     * Shows the remaining count in opaque black, or the overflow in opaque red, using the same 140
     * limit that sets the button state in initView.
     */
    final void updateWordCountTip() {
        int remaining = CommonUtils.remainingLength(contentEdit.getText().toString(), 140);
        if (remaining >= 0) {
            tipText.setTextColor(0xFF000000);
            tipText.setText("还可以输入" + String.valueOf(remaining) + "字");
        } else {
            tipText.setTextColor(0xFFFF0000);
            // For text 5 over the limit, the remainder is -5, so String.valueOf gives "-5" and
            // splitting on "-" yields "" and "5"; index 1 is the positive count shown after 超过.
            tipText.setText("超过" + String.valueOf(remaining).split("-")[1]);
        }
    }

    /**
     * Dispatches on the SHARE_TYPE extra, which defaults to 0. The number passed to each
     * ShareManager call equals its case label, and 0, 3 and any unlisted value send nothing. The
     * image variant is used only when the downloaded file exists and is non-empty, so a failed or
     * unfinished download degrades to text.
     */
    void shareByType(String text) {
        switch (shareType) {
            case 1:
                if (shareImageFile != null && shareImageFile.length() > 0) {
                    shareHelper.shareSinaImage(1, text, shareImageFile);
                } else {
                    shareHelper.shareSina(1, text);
                }
                break;
            case 2:
                if (shareImageFile != null && shareImageFile.length() > 0) {
                    shareHelper.shareTencentImage(2, text, shareImageFile);
                } else {
                    shareHelper.shareTencent(2, text);
                }
                break;
            case 4:

                if (shareImageFile != null && shareImageFile.length() > 0) {
                    // Unlike the other platforms, the Qzone image call receives the image URL and
                    // null for the file; here the file only confirms that the download produced
                    // content.
                    shareHelper.shareQzoneImage(4, text, null, shareUrl);
                } else {
                    shareHelper.shareQzone(4, text);
                }
                break;
            case 5:
                if (shareImageFile != null && shareImageFile.length() > 0) {
                    shareHelper.shareDoubanImage(5, text, shareImageFile);
                } else {
                    shareHelper.shareDouban(5, text);
                }
                break;
            case 6:
                if (shareImageFile != null && shareImageFile.length() > 0){
                    shareHelper.shareRenrenImage(6, text, shareImageFile);
                } else {
                    shareHelper.shareRenren(6, text);
                }
                break;
            default:
        }
    }

    @Override
    public void onShareSuccess(int shareType) {
        shareButton.setEnabled(true);
        shareButton.setBackgroundResource(R.drawable.lordaria_button_green);
        // pid and md come from the intent and are null when the launcher did not supply them; the
        // screen then closes with the reverse slide.
        shareRecord.logShare(sharePid, shareMd, shareType);
        ActivityStack.getInstance().finishActivity(this);
        overridePendingTransition(R.anim.tran_pre_in, R.anim.tran_pre_out);
    }

    @Override
    public void onShareFailed(int shareType) {
        shareButton.setEnabled(true);
        shareButton.setBackgroundResource(R.drawable.lordaria_button_green);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_back:
                ActivityStack.getInstance().finishActivity(this);
                overridePendingTransition(R.anim.tran_pre_in, R.anim.tran_pre_out);
                break;
            default:
        }
    }

    private void loadImage(String imageUrl) {
        ImageLoader imageLoader = ImageLoader.getInstance();
        imageLoader.loadImage(imageUrl, this);
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {

    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
        // A null bitmap writes nothing, so the file keeps whatever state clearFile left it in.
        if (bitmap != null) {
            ImageUtil.saveBitmap(bitmap, shareImageFile);
        }
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {
    }
}
