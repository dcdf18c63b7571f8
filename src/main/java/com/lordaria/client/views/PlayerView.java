/*
 * Builds a horizontal row in code: a play button, a weighted progress bar and a time label. Each
 * of the three is exposed through a getter so the owner can drive the display; the view holds no
 * playback state itself.
 */
package com.lordaria.client.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lordaria.exo.activity.R;

/**
 * 语音播放条：播放按钮、播放进度（最大值360）和时长文字。
 */
public class PlayerView extends LinearLayout {

	private ImageView playButton;
	private ProgressBar progressView;
	private TextView timeText;

	public PlayerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		setOrientation(HORIZONTAL);
		setGravity(Gravity.CENTER_VERTICAL);
		setClickable(true);
		// 4 dp in pixels, truncated, used as the margin on each side of the bar.
		int padding = (int) (4 * context.getResources().getDisplayMetrics().density);

		playButton = new ImageView(context);
		// The icon is set as the background, not as the image source.
		playButton.setBackgroundResource(R.drawable.lordaria_player_start);
		addView(playButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

		// The horizontal style attribute gives a determinate bar; the default style is an
		// indeterminate spinner.
		progressView = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
		progressView.setMax(360);
		// Width 0 with weight 1 lets the bar take the space the button and label leave.
		LayoutParams progressParams = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1);
		progressParams.setMargins(padding, 0, padding, 0);
		addView(progressView, progressParams);

		timeText = new TextView(context);
		addView(timeText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
	}

	public TextView getTimeText() {
		return timeText;
	}

	public ProgressBar getProgressView() {
		return progressView;
	}

	public View getPlayButton() {
		return playButton;
	}
}
