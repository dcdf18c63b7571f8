/*
 * Extends ListView with a pull-down header and a pull-up footer that grow with finger movement and
 * spring back through a Scroller. onTouchEvent turns each move into header or footer growth at
 * 1/1.8 of the finger distance, and on release decides whether to fire onRefresh or onLoadMore
 * before resetting. computeScroll then feeds the Scroller's current value back into the header
 * height or footer margin. The list is its own scroll listener, which lets it track the item
 * count, and it forwards each scroll callback to the listener stored by setOnScrollListener. The
 * refreshing and loading flags stay true until stopRefresh or stopLoadMore is called.
 */
package com.lordaria.client.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Scroller;
import android.widget.TextView;

import com.lordaria.client.dowarterfall.FooterView;
import com.lordaria.client.dowarterfall.HeaderView;
import com.lordaria.exo.activity.R;

/**
 * 下拉刷新、上拉加载更多的ListView：头部HeaderView拉过其内容高度后松手即刷新（onRefresh），
 * 到底部上拉或点击尾部FooterView即加载更多（onLoadMore）；结束时调用stopRefresh/stopLoadMore。
 */
public class XListView extends ListView implements AbsListView.OnScrollListener {

	public interface OnRefreshListener {
		void onRefresh();

		void onLoadMore();
	}

	/** 拉动距离与头尾伸长的比例 */
	private static final float OFFSET_RATIO = 1.8f;
	/** 尾部上拉超过此距离（px）松手即加载更多 */
	private static final int PULL_LOAD_MORE_DELTA = 50;
	/**
	 * Spring-back time in milliseconds, used for both the header and the footer.
	 */
	private static final int SCROLL_DURATION = 400;
	/**
	 * Tells computeScroll whether the running Scroller animates the header height or the footer
	 * bottom margin.
	 */
	private static final int SCROLL_BACK_HEADER = 0;
	private static final int SCROLL_BACK_FOOTER = 1;

	/**
	 * Raw Y of the previous touch event, or -1 between gestures so the next event starts a new
	 * baseline.
	 */
	private float lastY = -1;
	private Scroller scroller;
	private int scrollBack;
	private OnScrollListener scrollListener;
	private OnRefreshListener refreshListener;

	private HeaderView headerView;
	private View headerContent;
	private TextView timeView;
	/**
	 * Height of the header content, read once after the first layout; pulling the header beyond it
	 * arms a refresh.
	 */
	private int headerHeight;
	private boolean enablePullRefresh = true;
	private boolean pullRefreshing = false;

	private FooterView footerView;
	private boolean enablePullLoad;
	private boolean pullLoading;
	/**
	 * Ensures the footer is added only once, however many times setAdapter is called.
	 */
	private boolean footerAdded = false;

	/**
	 * Latest total count from onScroll, with header and footer rows included, used to tell when
	 * the last row is showing.
	 */
	private int totalItemCount;

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		scroller = new Scroller(context);
		// Registers with the superclass directly, because the overridden setOnScrollListener only
		// stores the caller's listener.
		super.setOnScrollListener(this);

		headerView = new HeaderView(context);
		TextView hintView = (TextView) headerView.findViewById(R.id.xlistview_header_hint_textview);
		// The hint text's parent is taken as the header content whose height is measured and whose
		// visibility is toggled.
		headerContent = (View) hintView.getParent();
		// 上次刷新时间显示在提示文字下方
		timeView = new TextView(context);
		timeView.setTextSize(12);
		// The time line is added only when that parent is a RelativeLayout, since its placement
		// rules need RelativeLayout params.
		if (headerContent instanceof RelativeLayout) {
			RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
			lp.addRule(RelativeLayout.BELOW, R.id.xlistview_header_hint_textview);
			((RelativeLayout) headerContent).addView(timeView, lp);
		}
		addHeaderView(headerView);

		footerView = new FooterView(context);

		headerView.getViewTreeObserver().addOnGlobalLayoutListener(
				new ViewTreeObserver.OnGlobalLayoutListener() {
					@Override
					public void onGlobalLayout() {
						headerHeight = headerContent.getHeight();
						// Removed after the first call, so the height is read only once.
						headerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
					}
				});
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		// 尾部最后加入，保证在列表最下方
		if (!footerAdded) {
			footerAdded = true;
			addFooterView(footerView);
		}
		super.setAdapter(adapter);
	}

	public void setPullRefreshEnable(boolean enable) {
		enablePullRefresh = enable;
		// INVISIBLE rather than GONE hides the content but keeps its space in the layout.
		headerContent.setVisibility(enable ? View.VISIBLE : View.INVISIBLE);
	}

	/** 是否可以加载更多：关闭时隐藏尾部 */
	public void setPullLoadEnable(boolean enable) {
		enablePullLoad = enable;
		if (!enablePullLoad) {
			footerView.hide();
			footerView.setOnClickListener(null);
		} else {
			// Enabling again clears any pending load, so the footer can start a new one.
			pullLoading = false;
			footerView.show();
			// State 0 is the idle state; state 1 is set when the footer is pulled past the
			// threshold, and state 2 while loading.
			footerView.setState(0);
			footerView.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					startLoadMore();
				}
			});
		}
	}

	/** 结束刷新，收起头部 */
	public void stopRefresh() {
		if (pullRefreshing) {
			pullRefreshing = false;
			resetHeaderHeight();
		}
	}

	/** 结束加载更多 */
	public void stopLoadMore() {
		if (pullLoading) {
			pullLoading = false;
			footerView.setState(0);
		}
	}

	/** 上次刷新时间 */
	public void setRefreshTime(String time) {
		timeView.setText(time);
	}

	public void setRefreshListener(OnRefreshListener listener) {
		refreshListener = listener;
	}

	@Override
	public void setOnScrollListener(OnScrollListener listener) {
		scrollListener = listener;
	}

	private void updateHeaderHeight(float delta) {
		// Grows or shrinks the header by delta; e.g. a 36 px finger move arrives here as 20 px.
		headerView.setVisibleHeight((int) delta + headerView.getVisibleHeight());
		if (enablePullRefresh && !pullRefreshing) {
			// While refreshing, the state is left at 2; otherwise it is 1 when pulled past the
			// content height and 0 below it.
			headerView.setState(headerView.getVisibleHeight() > headerHeight ? 1 : 0);
		}
		// Keeps the list pinned to the top while the header changes size.
		setSelection(0);
	}

	private void resetHeaderHeight() {
		int height = headerView.getVisibleHeight();
		// Nothing to animate when the header is already collapsed.
		if (height == 0) {
			return;
		}
		// 刷新中只收到头部内容高度
		if (pullRefreshing && height <= headerHeight) {
			return;
		}
		// Collapses to zero, except during a refresh, where it stops at the content height; e.g.
		// visible 300, content 120, refreshing: scroll from 300 by -180.
		int finalHeight = 0;
		if (pullRefreshing && height > headerHeight) {
			finalHeight = headerHeight;
		}
		scrollBack = SCROLL_BACK_HEADER;
		scroller.startScroll(0, height, 0, finalHeight - height, SCROLL_DURATION);
		invalidate();
	}

	private void updateFooterHeight(float delta) {
		// The footer's bottom margin serves as its pull distance.
		int height = footerView.getBottomMargin() + (int) delta;
		if (enablePullLoad && !pullLoading) {
			footerView.setState(height > PULL_LOAD_MORE_DELTA ? 1 : 0);
		}
		footerView.setBottomMargin(height);
	}

	private void resetFooterHeight() {
		int bottomMargin = footerView.getBottomMargin();
		// Animates only when the footer has been pulled out.
		if (bottomMargin > 0) {
			scrollBack = SCROLL_BACK_FOOTER;
			scroller.startScroll(0, bottomMargin, 0, -bottomMargin, SCROLL_DURATION);
			invalidate();
		}
	}

	private void startLoadMore() {
		// Stops a second load, whether from a click or a pull, while one is pending.
		if (pullLoading) {
			return;
		}
		pullLoading = true;
		footerView.setState(2);
		if (refreshListener != null) {
			refreshListener.onLoadMore();
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// If no baseline was recorded, the current event becomes it, so the first delta is zero.
		if (lastY == -1) {
			lastY = ev.getRawY();
		}
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastY = ev.getRawY();
			break;
		case MotionEvent.ACTION_MOVE:
			final float deltaY = ev.getRawY() - lastY;
			lastY = ev.getRawY();
			// Header takes priority: at the top it grows on any downward move, and once visible it
			// follows moves in either direction.
			if (getFirstVisiblePosition() == 0
					&& (headerView.getVisibleHeight() > 0 || deltaY > 0)) {
				updateHeaderHeight(deltaY / OFFSET_RATIO);
			} else if (getLastVisiblePosition() == totalItemCount - 1
					&& (footerView.getBottomMargin() > 0 || deltaY < 0)) {
				updateFooterHeight(-deltaY / OFFSET_RATIO);
			}
			break;
		// Every action other than DOWN and MOVE ends the gesture here.
		default:
			lastY = -1;
			if (getFirstVisiblePosition() == 0) {
				if (enablePullRefresh && !pullRefreshing
						&& headerView.getVisibleHeight() > headerHeight) {
					// Set before calling onRefresh, so resetHeaderHeight below holds the header at
					// content height instead of collapsing it.
					pullRefreshing = true;
					headerView.setState(2);
					if (refreshListener != null) {
						refreshListener.onRefresh();
					}
				}
				resetHeaderHeight();
			} else if (getLastVisiblePosition() == totalItemCount - 1) {
				// Releasing with the footer pulled more than 50 px starts a load; the footer is
				// retracted either way.
				if (enablePullLoad && footerView.getBottomMargin() > PULL_LOAD_MORE_DELTA) {
					startLoadMore();
				}
				resetFooterHeight();
			}
			break;
		}
		// The superclass still handles every event, so normal list scrolling and item clicks
		// continue.
		return super.onTouchEvent(ev);
	}

	@Override
	public void computeScroll() {
		// Runs on each frame while the Scroller is active, and postInvalidate schedules the next
		// frame until it finishes.
		if (scroller.computeScrollOffset()) {
			if (scrollBack == SCROLL_BACK_HEADER) {
				headerView.setVisibleHeight(scroller.getCurrY());
			} else {
				footerView.setBottomMargin(scroller.getCurrY());
			}
			postInvalidate();
		}
		super.computeScroll();
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (scrollListener != null) {
			scrollListener.onScrollStateChanged(view, scrollState);
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
			int totalItemCount) {
		// Stored before forwarding, so onTouchEvent can compare the last visible position with it.
		this.totalItemCount = totalItemCount;
		if (scrollListener != null) {
			scrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
		}
	}
}
