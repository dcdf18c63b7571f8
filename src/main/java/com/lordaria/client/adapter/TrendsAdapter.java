/*
 * Shows the timeline of a home page. Each row has the poster's name, how long ago the item was
 * posted, its text, a like icon with the like count, and the comment count. setData gives the list
 * and the page's owner, which supplies the name when a row has none. setListeners gives the
 * callbacks that a tap on like or share is sent to. The adapter only shows data and passes these
 * taps on, and it does not change the list itself.
 */
package com.lordaria.client.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lordaria.client.bean.Trends;
import com.lordaria.client.bean.TrendsDatas;
import com.lordaria.client.bean.UserInfoBean;
import com.lordaria.client.callback.FailureCallback;
import com.lordaria.client.callback.ImageTextBinder;
import com.lordaria.client.share.CommonUtils;
import com.lordaria.exo.activity.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 主页动态列表：每行显示发布者、时间、内容、赞数和评论数；点赞交给ImageTextBinder，分享交给FailureCallback
 */
public class TrendsAdapter extends BaseAdapter {
	private Context context;
	private List<Trends> trendsList = new ArrayList<Trends>();
	private UserInfoBean userInfo;
	private FailureCallback shareCallback;
	private ImageTextBinder supportBinder;

	/**
	 * actorUid is not kept.
	 */
	public TrendsAdapter(Context context, String actorUid) {
		this.context = context;
	}

	/** 分享和点赞的回调 */
	public void setListeners(FailureCallback shareCallback, ImageTextBinder supportBinder) {
		this.shareCallback = shareCallback;
		this.supportBinder = supportBinder;
	}

	/** 动态列表（与调用者共用同一个list）和主页用户 */
	public void setData(List<Trends> trendsList, UserInfoBean userInfo) {
		this.trendsList = trendsList;
		this.userInfo = userInfo;
	}

	@Override
	public int getCount() {
		return trendsList.size();
	}

	@Override
	public Object getItem(int position) {
		return trendsList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Rows are inflated with no parent and are reused when the list view gives one back.
			convertView = View.inflate(context, R.layout.actor_home_trends_item, null);
		}
		final Trends trends = trendsList.get(position);
		TextView nameText = (TextView) convertView.findViewById(R.id.tv_trends_name);
		TextView timeText = (TextView) convertView.findViewById(R.id.tv_trends_time);
		TextView contentText = (TextView) convertView.findViewById(R.id.tv_trends_content);
		final ImageView supportIcon = (ImageView) convertView.findViewById(R.id.iv_trends_support);
		final TextView supportText = (TextView) convertView.findViewById(R.id.tv_trends_support);
		TextView commentText = (TextView) convertView.findViewById(R.id.tv_trends_comment);
		View supportView = convertView.findViewById(R.id.ll_trends_support);
		View shareView = convertView.findViewById(R.id.ll_comment_share_click);

		// The item's own poster name is used first; if it has none, the page owner's name is used
		// when userInfo is set.
		if (trends.getAsname() != null) {
			nameText.setText(trends.getAsname());
		} else if (userInfo != null) {
			nameText.setText(userInfo.getAsname());
		}
		// A null cctimes shows as empty text instead of being formatted.
		timeText.setText(trends.getCctimes() == null ? "" : CommonUtils.formatTimeAgo(trends.getCctimes()));
		contentText.setText(contentOf(trends));
		// goodsid不为空表示自己赞过
		if (trends.getGoodid() != null && !trends.getGoodid().equals("")) {
			supportIcon.setBackgroundResource(R.drawable.lordaria_image_support);
		} else {
			supportIcon.setBackgroundResource(R.drawable.lordaria_image_unsupport);
		}
		// A count of 3 shows "3", and a count of 0 or less shows the word label instead of a
		// number.
		supportText.setText(trends.getZannums() > 0 ? "" + trends.getZannums() : "赞");
		// With 5 comments the text is the label, a space and "5"; with none it is the label alone.
		commentText.setText(trends.getCmnums() > 0 ? "评论 " + trends.getCmnums() : "评论");

		// The listeners are set again on every bind so that a reused row sends this row's item and
		// position, not those of the row it was first made for.
		supportView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Taps before setListeners has been called do nothing.
				if (supportBinder != null) {
					supportBinder.bind(trends, supportIcon, supportText, position);
				}
			}
		});
		shareView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (shareCallback != null) {
					// The share tap is passed on through onFailure with the tapped item.
					shareCallback.onFailure(trends);
				}
			}
		});
		return convertView;
	}

	/** 按动态类型取出显示的文字 */
	private String contentOf(Trends trends) {
		TrendsDatas datas = trends.getDatas();
		String text = null;
		if (datas != null) {
			switch (trends.getMtype()) {
			case 2:
				text = datas.getPhoto() == null ? null : datas.getPhoto().getTxt();
				break;
			case 4:
				text = datas.getMv() == null ? null : datas.getMv().getMvname();
				break;
			case 11:
				text = datas.getVfilm() == null ? null : datas.getVfilm().getVitem();
				break;
			case 12:
				text = datas.getVtv() == null ? null : datas.getVtv().getVitem();
				break;
			case 13:
				text = datas.getVshow() == null ? null : datas.getVshow().getVitem();
				break;
			case 14:
				text = datas.getVother() == null ? null : datas.getVother().getVitem();
				break;
			case 21:
				text = datas.getVoice() == null ? null : datas.getVoice().getCommtxt();
				break;
			case 31:
				text = datas.getText() == null ? null : datas.getText().getTxt();
				break;
			case 61:
				text = datas.getItem() == null ? null : datas.getItem().getTxt();
				break;
			default:
				break;
			}
		}
		if (text == null) {
			text = trends.getTxt() != null ? trends.getTxt() : trends.getTitle();
		}
		return text == null ? "" : text;
	}
}
