/*
 * An Android screen where the user writes text, attaches pictures and either publishes the post or
 * shares it to social platforms. The incoming "activity_type" value chooses the title and what the
 * publish button does: 42 publishes a topic and 41 publishes text. initView resets the static
 * PictureQueue and PictureSession selection, and the picture grid reads from that same state. A
 * camera capture goes out through takePhoto and comes back in onActivityResult, which rotates and
 * saves the image, queues its path and refreshes the grid. ShareManager reports each platform code
 * back through the listener methods, and the activity closes with result code 15 and an
 * "isRefresh" extra.
 */
package com.lordaria.exo.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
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
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.RequestType;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.db.OauthHelper;
import com.lordaria.client.api.WeiboApi;
import com.lordaria.client.api.LiaobaApi;
import com.lordaria.client.common.GlobalState;
import com.lordaria.client.common.MyApplication;
import com.lordaria.client.multiplepicture.PictureQueue;
import com.lordaria.client.multiplepicture.PictureSession;
import com.lordaria.client.share.BitmapLoader;
import com.lordaria.client.share.CommonUtils;
import com.lordaria.client.share.ImageUtil;
import com.lordaria.client.share.NetworkUtil;
import com.lordaria.client.share.ShareManager;
import com.lordaria.client.share.ToastUtil;

import java.io.File;

/**
 * ShareManager calls back into this activity through both listener interfaces, since it is given
 * this instance as the result listener and as the auth listener.
 */
public class SendTextImageActivity extends BaseActivity implements
		ShareManager.ShareResultListener, ShareManager.AuthStateListener {

	MyApplication app;
	UMSocialService socialService;
	ShareManager shareManager;
	/**
	 * Path of the latest camera target. takePhoto compares it with PictureQueue.selectedPaths to
	 * decide whether the previous file is cleared.
	 */
	private String imagePath = "";
	/**
	 * Starts as "<loginUid>_image.jpg" under /1A/sendphoto/ on external storage and is replaced by
	 * each takePhoto call. The Weixin shares attach it only when it is non-null and its length is
	 * above zero.
	 */
	File imageFile;

	/**
	 * Read from the bundle. 42 is topic, 41 is text, and 40 or 43 get the project title. 1 hides
	 * the share button.
	 */
	private int activityType;

	String userId;
	WeiboApi weiboApi;
	LiaobaApi liaobaApi;
	Context appContext;
	EditText textInput;
	ImageView imageView;
	GridView imageGrid;
	Button addImageButton;
	Button shareButton;
	ImageGridAdapter gridAdapter;

	/**
	 * Platform code of the OAuth request just started: 1 Sina, 2 Tencent, 4 Qzone, 5 Douban, 6
	 * Renren. Weixin uses 3 and the friends circle uses 8, and neither goes through OAuth.
	 */
	int pendingPlatform;
	/**
	 * Each flag is set when its platform is already authenticated at click time, or when
	 * ShareManager reports success or failure for that platform's code.
	 */
	private boolean sinaAuthorized;
	private boolean tencentAuthorized;
	private boolean renrenAuthorized;
	private boolean doubanAuthorized;
	private boolean qzoneAuthorized;

	private RelativeLayout loadingLayout;

	@Override
	public void initView() {

		// The caller must pass a "BUNDLE" extra; without it, bundle is null and the next line
		// throws.
		Bundle bundle = this.getIntent().getBundleExtra("BUNDLE");
		activityType = bundle.getInt("activity_type");
		userId = bundle.getString("yuid");
		setContentView(R.layout.activity_send_text_image);

		// Only the title text differs by type. Any other type sets no title buttons.
		if (activityType == 42) {
			setTitleButtons(BaseActivity.ActionButton.BACKBUTTON.withText("返回"),
					BaseActivity.ActionButton.CONFIRM.withText("发布"),
					BaseActivity.ActionButton.TITLE.withText("发话题"));
		} else if (activityType == 41) {
			setTitleButtons(BaseActivity.ActionButton.BACKBUTTON.withText("返回"),
					BaseActivity.ActionButton.CONFIRM.withText("发布"),
					BaseActivity.ActionButton.TITLE.withText("发文本"));
		} else if (activityType == 40
				|| activityType == 43) {
			setTitleButtons(BaseActivity.ActionButton.BACKBUTTON.withText("返回"),
					BaseActivity.ActionButton.CONFIRM.withText("发布"),
					BaseActivity.ActionButton.TITLE.withText("发项目"));
		}

		appContext = getApplicationContext();
		app = (MyApplication) appContext;
		imageView = (ImageView) this
				.findViewById(R.id.activity_send_text_image_imageview);
		textInput = (EditText) this
				.findViewById(R.id.activity_send_text_image_edittext);
		textInput.setOnClickListener(this);
		textInput.setSelection(0);

		addImageButton = (Button) this
				.findViewById(R.id.activity_send_text_image_button_addimage);
		shareButton = (Button) this
				.findViewById(R.id.activity_send_text_image_button_share);
		// A type of 2 takes an empty branch, so the share button stays as laid out.
		if (activityType == 1) {
			shareButton.setVisibility(View.GONE);
		} else if (activityType == 2) {

		}
		loadingLayout = (RelativeLayout) findViewById(R.id.loading);
		socialService = UMServiceFactory.getUMSocialService(
				"com.umeng.share", RequestType.SOCIAL);
		shareManager = new ShareManager(this, socialService, this);
		shareManager.setAuthListener(this);

		// imageFile is created only when the parent directory call returns true. Otherwise it
		// stays null until takePhoto, and Weixin shares send text only.
		if (app.ensureParentDirectory("/1A/sendphoto/"
				+ GlobalState.loginUid + "_image.jpg")) {
			imageFile = new File(
					Environment.getExternalStorageDirectory(),
					"/1A/sendphoto/" + GlobalState.loginUid
							+ "_image.jpg");
			app.clearFile(imageFile);
		}

		imageGrid = (GridView) findViewById(R.id.noScrollgridview);

		imageGrid.setVisibility(View.VISIBLE);
		imageGrid.setSelector(new ColorDrawable(Color.TRANSPARENT));

		gridAdapter = new ImageGridAdapter(this);
		imageGrid.setAdapter(gridAdapter);

		imageGrid.setOnItemClickListener(new ImageGridItemClickListener(this));

		initExtras();

		weiboApi = new WeiboApi(getApplicationContext());
		liaobaApi = new LiaobaApi(getApplicationContext());

		// The picture state is static and outlives this activity, so it is cleared here. Each
		// opening therefore starts with an empty grid instead of the previous post's pictures.
		PictureQueue.changed = true;
		PictureQueue.clear();
		PictureSession.clear();
		gridAdapter.refresh();
	}

	/**
	 * Single click handler for every view that registers this activity. Platform icons either
	 * start OAuth or mark that platform as done, the Weixin icons share immediately, and the add
	 * button publishes.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.activity_send_text_image_imageview_sina:
			if (!OauthHelper.isAuthenticated(getApplicationContext(),
					SHARE_MEDIA.SINA)) {
				pendingPlatform = 1;
				shareManager.oauthSina(1);
			} else {
				sinaAuthorized = true;
			}
			break;
		case R.id.activity_send_text_image_imageview_renren:
			if (!OauthHelper.isAuthenticated(getApplicationContext(),
					SHARE_MEDIA.RENREN)) {
				pendingPlatform = 6;
				shareManager.oauthRenren(6);
			} else {
				renrenAuthorized = true;
			}
			break;
		case R.id.activity_send_text_image_imageview_weixin:
			// Text that is empty or becomes empty after removeWhitespace is rejected. For example,
			// "   " shows the prompt and nothing is shared.
			if (textInput.getText().toString() == null
					|| textInput.getText().toString().equals("")
					|| CommonUtils.removeWhitespace(
							textInput.getText().toString()).equals("")) {
				Toast.makeText(SendTextImageActivity.this, "请输入文字",
						Toast.LENGTH_SHORT).show();
				return;
			}
			// A missing or zero-length image file selects the text-only share. Otherwise the file
			// path goes along with the text.
			if (imageFile == null || imageFile.length() <= 0) {
				shareManager.shareWeixin(3,
						textInput.getText().toString());
			} else {
				shareManager.shareWeixinImage(3,
						textInput.getText().toString(),
						imageFile.getAbsolutePath());
			}
			break;
		case R.id.activity_send_text_image_imageview_pengyouquan:
			if (textInput.getText().toString() == null
					|| textInput.getText().toString().equals("")
					|| CommonUtils.removeWhitespace(
							textInput.getText().toString()).equals("")) {
				Toast.makeText(SendTextImageActivity.this, "请输入文字",
						Toast.LENGTH_SHORT).show();
				return;
			}
			if (imageFile == null || imageFile.length() <= 0) {
				shareManager.shareWeixinCircle(8,
						textInput.getText().toString());
			} else {
				shareManager.shareWeixinCircleImage(
						8, textInput.getText()
								.toString(), imageFile.getAbsolutePath());
			}
			break;
		case R.id.activity_send_text_image_imageview_douban:
			if (!OauthHelper.isAuthenticated(getApplicationContext(),
					SHARE_MEDIA.DOUBAN)) {
				pendingPlatform = 5;
				shareManager.oauthDouban(5);
			} else {
				doubanAuthorized = true;
			}
			break;
		case R.id.activity_send_text_image_imageview_tengxun:
			if (!OauthHelper.isAuthenticated(getApplicationContext(),
					SHARE_MEDIA.TENCENT)) {
				pendingPlatform = 2;
				shareManager.oauthTencent(2);
			} else {
				tencentAuthorized = true;
			}
			break;
		case R.id.activity_send_text_image_imageview_qqkongjian:
			if (!OauthHelper.isAuthenticated(getApplicationContext(),
					SHARE_MEDIA.QZONE)) {
				pendingPlatform = 4;
				shareManager.oauthQzone(4);
			} else {
				qzoneAuthorized = true;
			}
			break;
		case R.id.activity_send_text_image_button_share:
			// The share button only hides the soft keyboard. The window token comes from the text
			// field, and the call is skipped while the window has no decor view.
			if (getWindow().peekDecorView() != null) {
				InputMethodManager inputManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
				inputManager.hideSoftInputFromWindow(
						textInput.getWindowToken(), 0);
			}
			break;

		case R.id.bt_back:
			// Result code 15 with isRefresh false tells the caller nothing was published.
			Intent intent = new Intent();
			intent.putExtra("isRefresh", false);
			setResult(15, intent);
			finish();
			overridePendingTransition(R.anim.tran_pre_in,
					R.anim.tran_pre_out);
			break;

		case R.id.activity_fans_city_bt_add:
			// Publishing first requires login and non-blank text, checked in that order, before
			// the loading indicator appears.
			if (!GlobalState.isLogin) {
				showLoginDialog();
				return;
			}
			if (textInput.getText().toString() == null
					|| textInput.getText().toString().equals("")
					|| CommonUtils.removeWhitespace(
							textInput.getText().toString()).equals("")) {
				Toast.makeText(SendTextImageActivity.this, "请输入文字",
						Toast.LENGTH_SHORT).show();
				return;
			}

			ToastUtil.showLoading(SendTextImageActivity.this, "正在发布中...");
			// Each publish method dismisses the loading indicator itself when the network is
			// unavailable.
			if (activityType == 42) {
				publishTopic();
			} else if (activityType == 41) {
				publishText();
			} else if (activityType == 40
					|| activityType == 43) {

			}
			break;
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			if (requestCode == 0) {
				// The capture is decoded, then its rotation is read from the same path.
				Bitmap bmp = BitmapLoader.loadBitmap(imageFile
						.getAbsolutePath());
				int degree = ImageUtil.getRotationDegree(imageFile
						.getAbsolutePath());
				// When rotated, the bitmap is first saved back to imageFile, then re-read and
				// rotated from that path and saved again over the same file. With a degree of 0,
				// only the plain save happens.
				if (degree > 0) {
					imageFile = ImageUtil.saveBitmap(bmp, imageFile);
					Bitmap rotatedBmp = ImageUtil.rotateBitmap(
							imageFile.getAbsolutePath(), degree);
					imageFile = ImageUtil.saveBitmap(rotatedBmp,
							imageFile);
				} else {
					imageFile = ImageUtil.saveBitmap(bmp, imageFile);
				}
				// At most four paths are queued this way. With four already queued, a fifth
				// capture is still saved to disk but not added.
				if (PictureQueue.selectedPaths.size() < 4 && resultCode == RESULT_OK) {
					PictureQueue.selectedPaths.add(imageFile.getPath());
				}
				gridAdapter.refresh();
			} else {
				// Any other request code that returns OK hides the single image view and shows
				// both buttons.
				imageView.setVisibility(View.GONE);
				addImageButton.setVisibility(View.VISIBLE);
				shareButton.setVisibility(View.VISIBLE);
			}
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			PictureQueue.clear();
			PictureSession.clear();
			finish();
			overridePendingTransition(R.anim.tran_pre_in, R.anim.tran_pre_out);
			return true;
		}
		return false;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void initListener() {
		this.addImageButton.setOnClickListener(this);
		this.shareButton.setOnClickListener(this);
		this.imageView.setOnClickListener(this);
	}

	@Override
	public void onShareSuccess(int platform) {
		switch (platform) {
		case 1:
			sinaAuthorized = true;
			break;
		case 2:
			tencentAuthorized = true;
			break;
		case 5:
			doubanAuthorized = true;
			break;
		case 4:
			qzoneAuthorized = true;
			break;
		case 6:
			renrenAuthorized = true;
			break;
		default:
			break;
		}
		// Finishing needs all five flags set, and onShareFailed sets the same flags, so a failed
		// platform still counts as finished here. The activity only closes from this method, so
		// the last reported platform must be a success.
		if (sinaAuthorized && tencentAuthorized && renrenAuthorized
				&& doubanAuthorized && qzoneAuthorized) {
			ToastUtil.dismissLoading();
			Intent intent = new Intent();
			intent.putExtra("isRefresh", true);
			setResult(15, intent);
			finish();
			overridePendingTransition(R.anim.tran_pre_in,
					R.anim.tran_pre_out);
		}

	}

	@Override
	public void onShareFailed(int platform) {
		switch (platform) {
		case 1:
			sinaAuthorized = true;
			break;
		case 2:
			tencentAuthorized = true;
			break;
		case 5:
			doubanAuthorized = true;
			break;
		case 4:
			qzoneAuthorized = true;
			break;
		case 6:
			renrenAuthorized = true;
			break;
		default:
			break;
		}

	}

	@Override
	public void onDeauthorized(int platform) {
		Toast.makeText(SendTextImageActivity.this, "认证失败",
				Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onAuthorized(int platform) {
	}


	private void initExtras() {
	}



	/**
	 * Same close sequence as the success path in onShareSuccess: dismiss loading, return code 15
	 * with isRefresh true, then finish with the back transition.
	 */
	final void finishWithRefresh() {
		ToastUtil.dismissLoading();
		Intent intent = new Intent();
		intent.putExtra("isRefresh", true);
		setResult(15, intent);
		finish();
		overridePendingTransition(R.anim.tran_pre_in,
				R.anim.tran_pre_out);
	}

	/**
	 * 发布话题
	 */
	public void publishTopic() {
		// Without a network, the loading indicator shown by onClick is dismissed here and no task
		// starts. Otherwise PublishTopicTask runs with this activity.
		if (!NetworkUtil.isNetworkAvailable(this)) {
			Toast.makeText(this, R.string.net_exception, Toast.LENGTH_SHORT)
					.show();
			ToastUtil.dismissLoading();
		} else {
			PublishTopicTask publishTask = new PublishTopicTask(this);
			publishTask.execute();
		}
	}

	/**
	 * 发布文本
	 */
	public void publishText() {
		// Same network gate as publishTopic, but it runs SendTextImageTask.
		if (!NetworkUtil.isNetworkAvailable(this)) {
			Toast.makeText(this, R.string.net_exception, Toast.LENGTH_SHORT)
					.show();
			ToastUtil.dismissLoading();
		} else {
			SendTextImageTask sendTextImageTask = new SendTextImageTask(this);
			sendTextImageTask.execute();
		}
	}

	@SuppressLint("HandlerLeak")
	public class ImageGridAdapter extends BaseAdapter {
		private LayoutInflater inflater;
		private int selectedPosition = -1;

		Handler uiHandler = new AdapterRefreshHandler(this);

		public ImageGridAdapter(Context context) {
			inflater = LayoutInflater.from(context);
		}

		/**
		 * 刷新
		 */
		public void refresh() {
			reloadThumbnails();
		}

		@Override
		public int getCount() {
			// For example, 3 bitmaps give 4 cells, and position 3 is the add icon.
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
			GridItemHolder holder;
			if (convertView == null) {
				convertView = inflater.inflate(
						R.layout.multiple_item_published_grida, parent, false);
				holder = new GridItemHolder();
				holder.thumbnail = (ImageView) convertView
						.findViewById(R.id.item_grida_image);
				convertView.setTag(holder);
			} else {
				holder = (GridItemHolder) convertView.getTag();
			}
			// The position equal to the bitmap count is the add cell. When it lands at position 9,
			// meaning nine thumbnails, that cell is hidden so no more can be added from the grid.
			if (position == PictureQueue.bitmaps.size()) {
				holder.thumbnail
						.setImageBitmap(BitmapFactory.decodeResource(
								getResources(), R.drawable.icon_addpic_unfocused));
				if (position == 9) {
					holder.thumbnail.setVisibility(View.GONE);
				}
			} else {
				holder.thumbnail.setImageBitmap(PictureQueue.bitmaps
						.get(position));
			}
			return convertView;
		}

		/**
		 * Each call starts a new thread running LoadBitmapRunnable for this adapter. refresh only
		 * delegates here.
		 */
		public void reloadThumbnails() {
			new Thread(new LoadBitmapRunnable(this)).start();
		}

		public class GridItemHolder {
			public ImageView thumbnail;
		}
	}


	public class ImagePickerPopup extends PopupWindow {
		/**
		 * The constructor shows the popup immediately, full screen at the bottom of the parent
		 * view, and starts the fade and slide-in animations. The camera, album and cancel buttons
		 * each get a listener holding this popup and the activity.
		 */
		public ImagePickerPopup(Context context, View parent) {
			View view = View.inflate(context,
					R.layout.multiple_item_popupwindows, null);
			view.startAnimation(AnimationUtils.loadAnimation(context,
					R.anim.fade_ins));
			LinearLayout popupLayout = (LinearLayout) view
					.findViewById(R.id.ll_popup);
			popupLayout.startAnimation(AnimationUtils.loadAnimation(context,
					R.anim.push_bottom_in_2));
			setWidth(LayoutParams.MATCH_PARENT);
			setHeight(LayoutParams.MATCH_PARENT);
			// Full-screen size, focusable and outside-touchable, with a plain background drawable
			// set.
			setBackgroundDrawable(new BitmapDrawable());
			setFocusable(true);
			setOutsideTouchable(true);
			setContentView(view);
			showAtLocation(parent, Gravity.BOTTOM, 0, 0);
			update();
			Button cameraButton = (Button) view
					.findViewById(R.id.item_popupwindows_camera);
			Button albumButton = (Button) view
					.findViewById(R.id.item_popupwindows_Photo);
			Button cancelButton = (Button) view
					.findViewById(R.id.item_popupwindows_cancel);

			cameraButton.setOnClickListener(new TakePhotoListener(this,
					SendTextImageActivity.this));
			albumButton.setOnClickListener(new OpenPhotoAlbumListener(this,
					SendTextImageActivity.this));
			cancelButton.setOnClickListener(new DismissDialogListener(this,
					SendTextImageActivity.this));

		}
	}

	@Override
	protected void onRestart() {
		gridAdapter.refresh();
		super.onRestart();
	}

	public void takePhoto() {
		// The previous target file is cleared only when its path was not queued. That keeps files
		// already chosen for the post, and removes an unused earlier capture.
		if (!PictureQueue.selectedPaths.contains(imagePath))
			app.clearFile(imageFile);
		Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		// Each capture gets a new file named by the current millisecond time, so earlier captures
		// queued in PictureQueue are not overwritten. The previous imageFile is cleared first
		// unless it is queued.
		imageFile = new File(Environment.getExternalStorageDirectory(),
				"/1A/sendphoto/" + String.valueOf(System.currentTimeMillis())
						+ ".jpg");
		imagePath = imageFile.getPath();
		Uri imageUri = Uri.fromFile(imageFile);
		// EXTRA_OUTPUT makes the camera write the full image to imageFile. Request code 0 routes
		// the result to the capture branch of onActivityResult.
		cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
		startActivityForResult(cameraIntent, 0);
	}

	private void showLoginDialog() {
		// Asks whether to log in now. The positive and negative buttons get OpenLoginClickListener
		// and NoopDialogClickListener, each given this activity.
		new AlertDialog.Builder(SendTextImageActivity.this)
				.setTitle("温馨提示")
				.setMessage("您还未登录，是否现在登录？")
				.setPositiveButton("是", new OpenLoginClickListener(this))
				.setNegativeButton("取消", new NoopDialogClickListener(this)).show();
	}
}
