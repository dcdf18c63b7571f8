/*
 * Lets the member set a picture for each of nine slots, shows the pictures already on the server,
 * and starts the membership task. initView finds the views, sets up the user's local photo file
 * and starts LoadActorInfoTask, which supplies the data that loadImages draws into the slots.
 * Tapping a slot stores its key in currentType, empties the photo file and opens the camera/album
 * dialog. The picked file comes back through onActivityResult, which straightens it, may crop it,
 * and checks its size before starting UploadPhotoTask. The add button starts OpenMembershipTask
 * unless the progress layout shows that an upload is still running.
 */
package com.lordaria.exo.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.lordaria.client.api.MemberDataStore;
import com.lordaria.client.bean.ActorMainBean;
import com.lordaria.client.common.GlobalState;
import com.lordaria.client.common.MyApplication;
import com.lordaria.client.share.ActivityStack;
import com.lordaria.client.share.BitmapLoader;
import com.lordaria.client.share.ImageUtil;
import com.lordaria.client.share.LogUtil;
import com.lordaria.client.share.NetworkUtil;
import com.lordaria.client.share.ToastUtil;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

public class OpenMemberStepThreeActivity extends BaseActivity {
	/**
	 * Slot keys in a fixed order. Index i is the key that onClick stores for the i-th slot view,
	 * and showSelectedImage maps each key back to that same view. In this class, currentType is
	 * set only from this array.
	 */
	String[] typeNames = { "wenben", "shyin", "tupian", "shipin", "yinyue",
			"huati", "xcheng", "fensi", "jianli" };
	private ImageView wenbenView;
	private ImageView shyinView;
	private ImageView tupianView;
	private ImageView shipinView;
	private ImageView yinyueView;
	private ImageView huatiView;
	private ImageView xchengView;
	private ImageView fensiView;
	private ImageView jianliView;
	/**
	 * One file per logged-in user, reused for every slot. Each slot tap empties it first, and the
	 * rotation fix and the crop write back into it. It stays null when its parent directory can't
	 * be made.
	 */
	File photoFile;
	private AlertDialog pickDialog;
	int imageWidth;
	int imageHeight;
	MemberDataStore memberStore;
	String currentType;
	MyApplication app;
	private DisplayImageOptions displayOptions;
	LinearLayout progressLayout;
	private TextView progressText;
	/**
	 * Read from the "classname" string of the "BUNDLE" extra. It decides which title buttons
	 * appear.
	 */
	String callerName;
	Context appContext;

	Handler handler = new StepThreeProgressHandler(this);

	@Override
	public void initView() {
		this.setContentView(R.layout.activity_open_member_stepthree);
		initDisplayOptions();
		// 获取参数
		callerName = this.getIntent().getBundleExtra("BUNDLE")
				.getString("classname");
		// Coming from step two shows back, next and the step-3 marker. Coming from SettingActivity
		// shows only back. Any other caller gets no title buttons from this code.
		if (callerName.equals("OpenMemberStepTwoActivity")) {
			setTitleButtons(BaseActivity.ActionButton.BACKBUTTON.withText("返回"),
					BaseActivity.ActionButton.CONFIRM.withText("下一步"),
					BaseActivity.ActionButton.POINT
							.withImage(R.drawable.lordaria_img_point_3));
		} else if (callerName.equals("SettingActivity")) {
			setTitleButtons(BaseActivity.ActionButton.BACKBUTTON.withText("返回"));
		}
		appContext = getApplicationContext();
		// The application context is cast, so the app must run as MyApplication. addActivity then
		// registers this screen with it.
		app = (MyApplication) this.appContext;
		app.addActivity(this);
		progressLayout = (LinearLayout) findViewById(R.id.ly_progress);
		// Hidden at first. onClick treats a visible progress layout as an upload still in
		// progress.
		progressLayout.setVisibility(View.GONE);
		progressText = (TextView) findViewById(R.id.tv_progress);
		progressText.setText("正在上传图片请稍等...");
		wenbenView = (ImageView) this
				.findViewById(R.id.activity_open_member_stepthree_imageview_wenzi);
		shyinView = (ImageView) this
				.findViewById(R.id.activity_open_member_stepthree_imageview_shyin);
		tupianView = (ImageView) this
				.findViewById(R.id.activity_open_member_stepthree_imageview_tupian);
		shipinView = (ImageView) this
				.findViewById(R.id.activity_open_member_stepthree_imageview_shipin);
		yinyueView = (ImageView) this
				.findViewById(R.id.activity_open_member_stepthree_imageview_yinyue);
		huatiView = (ImageView) this
				.findViewById(R.id.activity_open_member_stepthree_imageview_liaoba);
		xchengView = (ImageView) this
				.findViewById(R.id.activity_open_member_stepthree_imageview_xcheng);
		fensiView = (ImageView) this
				.findViewById(R.id.activity_open_member_stepthree_imageview_fansi);
		jianliView = (ImageView) this
				.findViewById(R.id.activity_open_member_stepthree_imageview_jianli);
		memberStore = new MemberDataStore(getApplicationContext());
		computeImageSize();
		// photoFile is set only when ensureParentDirectory succeeds for the same relative path.
		if (app.ensureParentDirectory("/1A/sendphoto/"
				+ GlobalState.loginUid + "_jiugongge.jpg")) {
			photoFile = new File(Environment.getExternalStorageDirectory(),
					"/1A/sendphoto/" + GlobalState.loginUid
							+ "_jiugongge.jpg");
		} else {
			photoFile = null;
		}
		// 下载图片信息
		loadBean();
	}

	/** 初始化图片显示选项 */
	private void initDisplayOptions() {
		// Every slot shows common_tupian while loading, for an empty URL and on failure. Images
		// are cached in memory and on disk and decoded as RGB_565, which uses 2 bytes per pixel
		// and has no alpha.
		displayOptions = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.common_tupian)
				.showImageForEmptyUri(R.drawable.common_tupian)
				.showImageOnFail(R.drawable.common_tupian).cacheInMemory(true).cacheOnDisk(true)
				.bitmapConfig(Bitmap.Config.RGB_565).build();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		// Each slot case does the same three steps. It remembers the slot key, empties the shared
		// file so that a picture meant for another slot can't pass the size check, and then opens
		// the source dialog.
		case R.id.activity_open_member_stepthree_imageview_wenzi:
			currentType = typeNames[0];
			clearPhotoFile();
			showPickDialog();
			break;
		case R.id.activity_open_member_stepthree_imageview_shyin:
			currentType = typeNames[1];
			clearPhotoFile();
			showPickDialog();
			break;
		case R.id.activity_open_member_stepthree_imageview_tupian:
			currentType = typeNames[2];
			clearPhotoFile();
			showPickDialog();
			break;
		case R.id.activity_open_member_stepthree_imageview_shipin:
			currentType = typeNames[3];
			clearPhotoFile();
			showPickDialog();
			break;
		case R.id.activity_open_member_stepthree_imageview_yinyue:
			currentType = typeNames[4];
			clearPhotoFile();
			showPickDialog();
			break;
		case R.id.activity_open_member_stepthree_imageview_liaoba:
			currentType = typeNames[5];
			clearPhotoFile();
			showPickDialog();
			break;
		case R.id.activity_open_member_stepthree_imageview_xcheng:
			currentType = typeNames[6];
			clearPhotoFile();
			showPickDialog();
			break;
		case R.id.activity_open_member_stepthree_imageview_fansi:
			currentType = typeNames[7];
			clearPhotoFile();
			showPickDialog();
			break;
		case R.id.activity_open_member_stepthree_imageview_jianli:
			currentType = typeNames[8];
			clearPhotoFile();
			showPickDialog();
			break;
		case R.id.bt_back:// 返回上个Activity
			// Finishes through ActivityStack and plays the reverse slide animation.
			ActivityStack.getInstance().finishActivity(this);
			overridePendingTransition(R.anim.tran_pre_in,
					R.anim.tran_pre_out);
			break;
		case R.id.activity_fans_city_bt_add:// add
			// While the progress layout is visible, the membership task isn't started and a wait
			// toast is shown instead.
			if (progressLayout.getVisibility() == View.GONE) {
				takePhoto();
			} else {
				Toast.makeText(appContext, "正在上传图片请稍等...", Toast.LENGTH_SHORT)
						.show();
			}
			break;
		}

	}

	@Override
	public void initListener() {
		// All nine slots share onClick, which tells them apart by view id.
		wenbenView.setOnClickListener(this);
		shyinView.setOnClickListener(this);
		tupianView.setOnClickListener(this);
		shipinView.setOnClickListener(this);
		yinyueView.setOnClickListener(this);
		huatiView.setOnClickListener(this);
		xchengView.setOnClickListener(this);
		fensiView.setOnClickListener(this);
		jianliView.setOnClickListener(this);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any result other than RESULT_OK, such as a cancelled pick, is ignored and the emptied
		// file is left as it is.
		if (resultCode == RESULT_OK) {

			// Request 100 with a positive rotation angle first rewrites the file upright. The
			// loaded bitmap is saved over the file, rotateBitmap reads it back by path, and the
			// rotated result is saved over it again. In both branches the crop, which returns as
			// request 102, then works on this same file.
			if (requestCode == 100) {
				int imageExcursion = ImageUtil
						.getRotationDegree(photoFile.getAbsolutePath());
				// 图片有旋转角度时先纠正再裁剪
				if (imageExcursion > 0) {
					Bitmap bitmap = BitmapLoader.loadBitmap(photoFile
							.getAbsolutePath());
					photoFile = ImageUtil.saveBitmap(bitmap, photoFile);
					bitmap = ImageUtil.rotateBitmap(photoFile.getAbsolutePath(),
							imageExcursion);
					photoFile = ImageUtil.saveBitmap(bitmap, photoFile);
					cropImage(Uri.fromFile(photoFile));
				} else {
					cropImage(Uri.fromFile(photoFile));
				}
			} else if (requestCode == 102) {// 裁剪照片
				// cropImage sets photoFile as the crop output, so the cropped picture is decoded
				// straight from it.
				Bitmap bitmap = BitmapFactory.decodeFile(photoFile
						.getAbsolutePath());
				if (checkImageSize(bitmap)) {
					uploadPhoto();
				}
				// Recycled straight after the check; uploadPhoto works from the file and does not
				// use this bitmap. A crop that left no picture gives no bitmap.
				if (bitmap != null) {
					bitmap.recycle();
				}
			} else if (requestCode == 101) {
				Bitmap bitmap = null;
				int imageExcursion = ImageUtil
						.getRotationDegree(photoFile.getAbsolutePath());
				if (imageExcursion > 0) {
					Bitmap bitmapTemp = BitmapLoader.loadBitmap(photoFile
							.getAbsolutePath());
					photoFile = ImageUtil.saveBitmap(bitmapTemp, photoFile);
					bitmapTemp = ImageUtil.rotateBitmap(photoFile.getAbsolutePath(),
							imageExcursion);
					photoFile = ImageUtil.saveBitmap(bitmapTemp, photoFile);
					bitmap = bitmapTemp;
				} else {
					bitmap = BitmapLoader.loadBitmap(photoFile.getAbsolutePath());
				}
				if (checkImageSize(bitmap)) {
					uploadPhoto();
				}
				if (bitmap != null) {
					bitmap.recycle();
				}
			}
		}
	}

	/**
	 * The minimum is 320x548, the same size the crop asks for. A file that is too small, or that
	 * gives no bitmap, is emptied so it can't be uploaded later. A missing or empty file returns
	 * false with no toast.
	 */
	private boolean checkImageSize(Bitmap bitmap) {
		boolean isOk = false;
		if (photoFile != null && photoFile.length() > 0) {
			// Both sides must reach the minimum. For example, 640x548 passes, while 320x547 fails
			// and the file is emptied.
			if (bitmap != null && bitmap.getWidth() >= 320 && bitmap.getHeight() >= 548) {
				isOk = true;
			} else {
				Toast.makeText(appContext, "图片太小", Toast.LENGTH_SHORT).show();
				clearFile(photoFile);
			}
		}
		return isOk;
	}

	/**
	 * Truncates the file to zero length instead of deleting it. The path stays usable, and
	 * length() == 0 is how checkImageSize recognises that no picture is held. A write error is
	 * only printed.
	 */
	private void clearFile(File file) {
		try {
			if (file != null) {
				FileWriter fw = new FileWriter(file);
				fw.write("");
				fw.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 选取图片的弹窗
	 */
	private void showPickDialog() {
		// The app directory is checked on every call. The dialog is built once and reused, and
		// show is skipped while it is already up, so repeated taps don't stack it.
		if (app.createAppDirectory()) {
			if (pickDialog == null) {
				pickDialog = new AlertDialog.Builder(this).setItems(
						new String[] { "相机", "相册" },
						new StepThreePhotoSourceClickListener(this)).create();
			}
			if (!pickDialog.isShowing()) {
				pickDialog.show();
			}
		} else {

			ToastUtil.show(appContext, "SD卡不可用");
		}
	}

	/**
	 * 显示选取的图片
	 * 
	 * @param newImage
	 */
	final void showSelectedImage(Bitmap newImage) {
		LogUtil.debug("选取图片最总大小", newImage.getWidth() + "+"
				+ newImage.getHeight());

		// Puts the bitmap on the slot whose key equals currentType. A key that matches none of the
		// nine changes nothing.
		if (currentType.equals(typeNames[0])) {
			wenbenView.setImageBitmap(newImage);
		} else if (currentType.equals(typeNames[1])) {
			shyinView.setImageBitmap(newImage);
		} else if (currentType.equals(typeNames[2])) {
			tupianView.setImageBitmap(newImage);
		} else if (currentType.equals(typeNames[3])) {
			shipinView.setImageBitmap(newImage);
		} else if (currentType.equals(typeNames[4])) {
			yinyueView.setImageBitmap(newImage);
		} else if (currentType.equals(typeNames[5])) {
			huatiView.setImageBitmap(newImage);
		} else if (currentType.equals(typeNames[6])) {
			xchengView.setImageBitmap(newImage);
		} else if (currentType.equals(typeNames[7])) {
			fensiView.setImageBitmap(newImage);
		} else if (currentType.equals(typeNames[8])) {
			jianliView.setImageBitmap(newImage);
		}
	}

	void loadImages(ActorMainBean bean) {
		// Each of the nine sections is drawn only when its img is non-null and non-empty;
		// otherwise the slot keeps what it already shows. The URL is the host, then img, then
		// imgext, joined with no separator. For example, img "a/b" with imgext ".jpg" ends in
		// "a/b.jpg".
		if (bean.getWenben().getImg() != null
				&& !bean.getWenben().getImg().equals("")) {
			ImageLoader.getInstance().displayImage(
					"http://img.example/"
							+ bean.getWenben().getImg() + bean.getWenben()
									.getImgext(), wenbenView, displayOptions);
		}
		if (bean.getShyin().getImg() != null
				&& !bean.getShyin().getImg().equals("")) {
			ImageLoader.getInstance().displayImage(
					"http://img.example/"
							+ bean.getShyin().getImg() + bean.getShyin()
									.getImgext(), shyinView, displayOptions);
		}
		if (bean.getTupian().getImg() != null
				&& !bean.getTupian().getImg().equals("")) {
			ImageLoader.getInstance().displayImage(
					"http://img.example/"
							+ bean.getTupian().getImg() + bean.getTupian()
									.getImgext(), tupianView, displayOptions);
		}
		if (bean.getShipin().getImg() != null
				&& !bean.getShipin().getImg().equals("")) {
			ImageLoader.getInstance().displayImage(
					"http://img.example/"
							+ bean.getShipin().getImg() + bean.getShipin()
									.getImgext(), shipinView, displayOptions);
		}
		if (bean.getYinyue().getImg() != null
				&& !bean.getYinyue().getImg().equals("")) {
			ImageLoader.getInstance().displayImage(
					"http://img.example/"
							+ bean.getYinyue().getImg() + bean.getYinyue()
									.getImgext(), yinyueView, displayOptions);
		}
		if (bean.getHuati().getImg() != null
				&& !bean.getHuati().getImg().equals("")) {
			ImageLoader.getInstance().displayImage(
					"http://img.example/"
							+ bean.getHuati().getImg() + bean.getHuati()
									.getImgext(), huatiView, displayOptions);
		}
		if (bean.getXcheng().getImg() != null
				&& !bean.getXcheng().getImg().equals("")) {
			ImageLoader.getInstance().displayImage(
					"http://img.example/"
							+ bean.getXcheng().getImg() + bean.getXcheng()
									.getImgext(), xchengView, displayOptions);
		}
		if (bean.getFensi().getImg() != null
				&& !bean.getFensi().getImg().equals("")) {
			ImageLoader.getInstance().displayImage(
					"http://img.example/"
							+ bean.getFensi().getImg() + bean.getFensi()
									.getImgext(), fensiView, displayOptions);
		}
		if (bean.getJianli().getImg() != null
				&& !bean.getJianli().getImg().equals("")) {
			ImageLoader.getInstance().displayImage(
					"http://img.example/"
							+ bean.getJianli().getImg() + bean.getJianli()
									.getImgext(), jianliView, displayOptions);
		}
	}

	private void uploadPhoto() {
		// UploadPhotoTask starts only when a network is available. Without one a toast is shown
		// and the file is kept as it is.
		if (!NetworkUtil.isNetworkAvailable(this)) {
			Toast.makeText(this, R.string.net_exception, Toast.LENGTH_SHORT)
					.show();
		} else {
			UploadPhotoTask takePhotoTask = new UploadPhotoTask(this);
			takePhotoTask.execute();
		}
	}

	private void takePhoto() {
		// Starts OpenMembershipTask when a network is available; otherwise it shows a toast.
		if (!NetworkUtil.isNetworkAvailable(this)) {
			Toast.makeText(this, R.string.net_exception, Toast.LENGTH_SHORT)
					.show();
		} else {
			OpenMembershipTask takePhotoTask = new OpenMembershipTask(this);
			takePhotoTask.execute();
		}
	}

	private void loadBean() {
		// Without a network no bean is loaded, and the slots keep their layout images.
		if (!NetworkUtil.isNetworkAvailable(this)) {
			Toast.makeText(this, R.string.net_exception, Toast.LENGTH_SHORT)
					.show();
		} else {
			LoadActorInfoTask loadActorInfoTask = new LoadActorInfoTask(this);
			loadActorInfoTask.execute();
		}
	}

	private void computeImageSize() {
		// Takes a third of the screen, scaled from a 640x1136 reference so the 320x548 shape is
		// kept. Integer division truncates at each step. On a 1080x1920 screen, 1080*320/640/3 =
		// 180 and 1920*548/1136/3 = 308.
		imageWidth = GlobalState.screenWidth * 320 / 640 / 3;
		imageHeight = GlobalState.screenHeight * 548 / 1136 / 3;

		LogUtil.debug("设置图片大小", imageWidth + "+" + imageHeight + "+"
				+ GlobalState.screenWidth + "+" + GlobalState.screenHeight);
	}

	/**
	 * Same truncation as clearFile, applied to photoFile. It is a no-op when the file is null.
	 */
	private void clearPhotoFile() {
		try {
			if (photoFile != null) {
				FileWriter fw = new FileWriter(photoFile);
				fw.write("");
				fw.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 图片裁剪
	 */
	public void cropImage(Uri uri) {

		// Asks the system crop activity for a 320:548 area with a 320x548 JPEG output. The output
		// is always written over photoFile, whichever uri is cropped, and the result returns as
		// request 102. This output size equals the minimum in checkImageSize, so a crop delivered
		// at the requested size passes it.
		Intent intent = new Intent("com.android.camera.action.CROP");

		intent.setDataAndType(uri, "image/*");

		intent.putExtra("crop", "true");

		// aspectX aspectY 是宽高的比例

		intent.putExtra("aspectX", 320);

		intent.putExtra("aspectY", 548);

		// outputX outputY 是裁剪图片宽高

		intent.putExtra("outputX", 320);

		intent.putExtra("outputY", 548);

		intent.putExtra("output", Uri.fromFile(photoFile));

		intent.putExtra("outputFormat", "JPEG");// 图片格式

		startActivityForResult(intent, 102);

	}

}
