/*
 * Base for the app's screens. onCreate registers the screen on ActivityStack and opens the shared
 * preferences and image loader. It then calls the subclass's initView, wires the title bar and
 * calls initListener, in that order. Title-bar views found in the layout route clicks to onClick,
 * whose base version only handles the back area; subclasses override it and usually call super.
 * ActionButton values describe how title-bar views should look, and setTitleButtons stores and
 * applies them. handleResult turns a failed request's status into a login screen, toast or dialog.
 */
package com.lordaria.exo.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lordaria.client.share.ActivityStack;
import com.lordaria.client.share.ToastUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 所有界面的基类：onCreate中先调用initView（设置布局、找控件），再绑定标题栏按钮，最后调用initListener。
 * 每个界面都压入ActivityStack，ActivityStack.finishActivity才能关闭它。
 */
public abstract class BaseActivity extends Activity implements View.OnClickListener {

	/** 应用的偏好设置（email等） */
	protected SharedPreferences preferences;
	protected ImageLoader imageLoader;
	/** 退出应用：finishAll关闭所有界面 */
	protected ActivityStack exitHelper;
	/** 标题栏的主页/首页切换按钮（ActionButton.HOME_MAIN） */
	protected View homeTabButton;
	/**
	 * Same lookup as homeTabButton, for the second view of HOME_MAIN. Both are null when the
	 * layout has no such view.
	 */
	protected View mainTabButton;

	/**
	 * Starts empty, so refreshActionButtons does nothing before setTitleButtons is called.
	 */
	private ActionButton[] titleButtons = new ActionButton[0];

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ActivityStack.getInstance().push(this);
		exitHelper = ActivityStack.getInstance();
		preferences = getSharedPreferences("lordaria", Context.MODE_PRIVATE);
		imageLoader = ImageLoader.getInstance();
		// initView must call setContentView, because bindTitleBar runs next and looks for views in
		// that layout. Views it cannot find are skipped.
		initView();
		bindTitleBar();
		initListener();
	}

	/** 设置布局，找到控件 */
	public abstract void initView();

	/** 设置监听 */
	public abstract void initListener();

	/** 标题栏返回区域关闭界面；子类在自己的onClick中处理其它控件 */
	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.rl_back) {
			ActivityStack.getInstance().finishActivity(this);
		}
	}

	/** 标题栏的控件点击都交给onClick */
	private void bindTitleBar() {
		int[] ids = { R.id.rl_back, R.id.bt_back, R.id.activity_fans_city_bt_add,
				R.id.bt_actor_home, R.id.bt_actor_main, R.id.bt_setting };
		// Ids missing from the current layout give null and are skipped, so one list serves every
		// layout.
		for (int id : ids) {
			View view = findViewById(id);
			if (view != null) {
				view.setOnClickListener(this);
			}
		}
		homeTabButton = findViewById(R.id.bt_actor_home);
		mainTabButton = findViewById(R.id.bt_actor_main);
	}

	/** 标题文字 */
	public void setTitleText(String title) {
		TextView titleView = (TextView) findViewById(R.id.tv_title);
		if (titleView != null) {
			titleView.setText(title);
		}
	}

	/** 标题文字和按钮 */
	public void setTitleBar(String title, ActionButton... buttons) {
		setTitleText(title);
		setTitleButtons(buttons);
	}

	/** 显示所给的标题栏按钮（文字、图标、可见性），其它按钮不变 */
	public void setTitleButtons(ActionButton... buttons) {
		// Replaces the whole array instead of merging, so a later refresh reapplies only the
		// buttons from the last call.
		titleButtons = buttons;
		refreshActionButtons();
	}

	/** 按当前的按钮重新设置标题栏 */
	public void refreshActionButtons() {
		for (ActionButton button : titleButtons) {
			for (int id : button.viewIds) {
				View view = findViewById(id);
				if (view == null) {
					continue;
				}
				view.setVisibility(button.visible ? View.VISIBLE : View.GONE);
				// Text is applied only to TextView instances and only when set, so a null text
				// leaves the layout's own label.
				if (button.text != null && view instanceof TextView) {
					((TextView) view).setText(button.text);
				}
				// 0 means no image. An ImageView gets the image as its source and any other view
				// as its background.
				if (button.image != 0) {
					if (view instanceof ImageView) {
						((ImageView) view).setImageResource(button.image);
					} else {
						view.setBackgroundResource(button.image);
					}
				}
				// The listener is set again because a button may name a view that bindTitleBar
				// does not cover, such as tv_title.
				view.setOnClickListener(this);
			}
		}
	}

	/**
	 * 统一的请求错误处理：status 1 未登录，打开登录；status 5 身份认证（220 完成登录，221 身份失效，223 无权限）。
	 * status 4 的业务错误由调用者自己处理。
	 */
	public void handleResult(Context context, int status, int statusCode, String message, String detail) {
		switch (status) {
		case 1:
			Intent intent = new Intent(context, LoginActivity1.class);
			// Android requires the new-task flag when an activity is started from a context that
			// is not an Activity.
			if (!(context instanceof Activity)) {
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			}
			context.startActivity(intent);
			break;
		// Each code is checked on its own. Any other status-5 code, and any status besides 1 and
		// 5, produces nothing here.
		case 5:
			if (statusCode == 220) {
				ToastUtil.showErrorDialog(context, message, detail);
			}
			if (statusCode == 221) {
				ToastUtil.show(context, "身份认证失效，请重新登录或退出应用重新进入");
			}
			if (statusCode == 223) {
				ToastUtil.show(context, "APP没有权限");
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 标题栏按钮：BACK 返回区域，BACKBUTTON 返回按钮，CONFIRM/DELETE 右侧按钮，TITLE 标题，
	 * POINT 标题位置的步骤图标，HOME_MAIN 主页/首页切换按钮。with...返回设置好的副本。
	 */
	public static final class ActionButton {
		public static final ActionButton BACK = new ActionButton(R.id.rl_back);
		public static final ActionButton BACKBUTTON = new ActionButton(R.id.bt_back);
		public static final ActionButton CONFIRM = new ActionButton(R.id.activity_fans_city_bt_add);
		/**
		 * Shares its id with CONFIRM, just as POINT shares tv_title with TITLE, so the pair differ
		 * only in what the with methods set on their copies.
		 */
		public static final ActionButton DELETE = new ActionButton(R.id.activity_fans_city_bt_add);
		public static final ActionButton TITLE = new ActionButton(R.id.tv_title);
		public static final ActionButton POINT = new ActionButton(R.id.tv_title);
		public static final ActionButton HOME_MAIN = new ActionButton(R.id.bt_actor_home, R.id.bt_actor_main);

		final int[] viewIds;
		String text;
		int image;
		/**
		 * Defaults to shown, so a button is hidden only through withVisible(false).
		 */
		boolean visible = true;

		private ActionButton(int... viewIds) {
			// The array is kept, not copied, and copy() passes the same array on, so every copy of
			// a constant points at the same ids.
			this.viewIds = viewIds;
		}

		/**
		 * The with methods always work on a copy, so the shared static constants stay unchanged
		 * across screens.
		 */
		private ActionButton copy() {
			ActionButton button = new ActionButton(viewIds);
			button.text = text;
			button.image = image;
			button.visible = visible;
			return button;
		}

		public ActionButton withText(String text) {
			ActionButton button = copy();
			button.text = text;
			return button;
		}

		public ActionButton withImage(int image) {
			ActionButton button = copy();
			button.image = image;
			return button;
		}

		public ActionButton withVisible(boolean visible) {
			ActionButton button = copy();
			button.visible = visible;
			return button;
		}
	}

	/** 界面的后台任务，依附于界面实例（activity.super()） */
	public abstract class BaseActivityTask<Params, Result> extends AsyncTask<Params, Void, Result> {
	}
}
