/*
 * Lets the user record a voice clip by holding a button, pick one gallery image, and publish both
 * through StarAudioEngine. Touch events on voiceButton start and stop an AudioRecorder. A
 * recording that is long enough sets audioFile and mctimes. A gallery result (request 2) is
 * compressed and saved to a per-user JPEG, which becomes imageFile. Publishing needs audioFile;
 * SendAudioTask then uploads image, audio and rounded-up seconds off the UI thread and, on
 * success, returns result 14 with isRefresh and finishes through ActivityStack.
 */
package com.lordaria.exo.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.lordaria.client.api.StarAudioEngine;
import com.lordaria.client.common.GlobalState;
import com.lordaria.client.share.ActivityStack;
import com.lordaria.client.share.AudioRecorder;
import com.lordaria.client.share.CommonUtils;
import com.lordaria.client.share.ImageUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * 发表声音（主页弧形菜单，extra BUNDLE {activity_type 2, yuid}，request 14）：按住录一段语音（太短不要），
 * 从相册选一张图片，发布后返回isRefresh。
 */
public class SendAudioImageActivity extends BaseActivity implements View.OnTouchListener {

	ImageView imageView;
	TextView timeText;
	Button voiceButton;
	View loadingView;
	AudioRecorder audioRecorder;
	/**
	 * Wall-clock time the current recording started; set only after start() succeeds, so it is
	 * meaningful only while audioRecorder is non-null.
	 */
	long recordStart;
	/** 录好的语音和它的秒数，没有录音时为null */
	File audioFile;
	/**
	 * Length of audioFile in whole seconds, rounded up; sent along with the upload.
	 */
	int mctimes;
	/** 选好的图片，没有选时为null */
	File imageFile;
	/**
	 * Created once in initView; after a failed upload its status, statusCode and error fields are
	 * read in onPostExecute.
	 */
	StarAudioEngine audioEngine;

	@Override
	public void initView() {
		setContentView(R.layout.activity_send_audio_image);
		setTitleButtons(ActionButton.CONFIRM.withText("发布"), ActionButton.TITLE.withText("发声音"));
		imageView = (ImageView) findViewById(R.id.send_audio_image_imageview);
		timeText = (TextView) findViewById(R.id.send_audio_image_time);
		voiceButton = (Button) findViewById(R.id.send_audio_image_voice);
		loadingView = findViewById(R.id.ly_progress);
		audioEngine = new StarAudioEngine(getApplicationContext());
	}

	@Override
	public void initListener() {
		imageView.setOnClickListener(this);
		voiceButton.setOnTouchListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.send_audio_image_imageview:
			Intent pick = new Intent(Intent.ACTION_PICK, null);
			pick.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
			// Request code 2 is the value onActivityResult checks for.
			startActivityForResult(pick, 2);
			break;
		case R.id.activity_fans_city_bt_add:
			// Only the recording is required; imageFile is not checked and may still be null when
			// it is passed to uploadStarAudio.
			if (audioFile == null) {
				Toast.makeText(this, "请先录音", Toast.LENGTH_SHORT).show();
			} else {
				new SendAudioTask().execute();
			}
			break;
		default:
			super.onClick(v);
		}
	}

	/** 按住录音，松开结束；不到AudioRecorder.sourceMic秒的不要 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			if (!CommonUtils.isSdCardMounted()) {
				Toast.makeText(this, "录音失败，请检查SD卡", Toast.LENGTH_SHORT).show();
				// Returning before a recorder is made leaves audioRecorder null, so the matching
				// UP or CANCEL only restores the button.
				return false;
			}
			voiceButton.setBackgroundResource(R.drawable.yuyin_down);
			voiceButton.setText(R.string.luyin_down);
			// A fresh recorder is built on every press.
			audioRecorder = new AudioRecorder(AudioRecorder.recordFile);
			audioRecorder.initWakeLock(this);
			try {
				audioRecorder.start();
				recordStart = System.currentTimeMillis();
			} catch (IOException | RuntimeException e) {
				e.printStackTrace();
				// Nulling the recorder on failure makes the following UP or CANCEL skip stop() and
				// the length check.
				audioRecorder = null;
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			voiceButton.setBackgroundResource(R.drawable.yuyin_up);
			voiceButton.setText(R.string.luyin_up);
			if (audioRecorder == null) {
				break;
			}
			audioRecorder.stop();
			long millis = System.currentTimeMillis() - recordStart;
			// A press shorter than AudioRecorder.sourceMic seconds clears audioFile, so a
			// too-short retake also discards an earlier good clip.
			if (millis < AudioRecorder.sourceMic * 1000) {
				Toast.makeText(this, "录音时间太短", Toast.LENGTH_SHORT).show();
				audioFile = null;
				timeText.setText("");
			} else {
				audioFile = new File(audioRecorder.filePath);
				// Ceiling division: 2300 ms gives (2300 + 999) / 1000 = 3 seconds, while exactly
				// 2000 ms gives 2.
				mctimes = (int) ((millis + 999) / 1000);
				timeText.setText(mctimes + "\"");
			}
			// Dropped after each release so the next press builds a new recorder and a stray UP
			// does nothing.
			audioRecorder = null;
			break;
		}
		// Returning false lets the button's own touch handling run as well.
		return false;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled pick or one without a content URI leaves the previous image and imageFile in
		// place.
		if (requestCode == 2 && resultCode == RESULT_OK && data != null && data.getData() != null) {
			try {
				Bitmap photo = BitmapFactory.decodeStream(getContentResolver().openInputStream(data.getData()));
				// One file name per logged-in uid, so each new pick overwrites the same file.
				File file = new File(Environment.getExternalStorageDirectory(), "/1A/sendphoto/"
						+ GlobalState.loginUid + "_audio_image.jpg");
				file.getParentFile().mkdirs();
				// The view shows the full decoded bitmap, while the compressed copy is what gets
				// uploaded.
				imageFile = ImageUtil.saveBitmap(ImageUtil.compress(photo), file);
				imageView.setImageBitmap(photo);
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			}
		}
	}

	/** 上传语音和图片（Voice/onew） */
	class SendAudioTask extends AsyncTask<Void, Void, Boolean> {
		@Override
		protected void onPreExecute() {
			loadingView.setVisibility(View.VISIBLE);
		}

		@Override
		protected Boolean doInBackground(Void... params) {
			return audioEngine.uploadStarAudio(imageFile, audioFile, mctimes);
		}

		@Override
		protected void onPostExecute(Boolean result) {
			loadingView.setVisibility(View.GONE);
			if (result) {
				Intent intent = new Intent();
				intent.putExtra("isRefresh", true);
				setResult(14, intent);
				ActivityStack.getInstance().finishActivity(SendAudioImageActivity.this);
			} else {
				// Status 4 skips handleResult; the failure toast is shown in every failure case.
				if (audioEngine.status != 4) {
					handleResult(SendAudioImageActivity.this, audioEngine.status, audioEngine.statusCode,
							audioEngine.errorMessage, audioEngine.errorDetail);
				}
				Toast.makeText(SendAudioImageActivity.this, "发布失败", Toast.LENGTH_SHORT).show();
			}
		}
	}
}
