package com.torremex.tlw.util;

import android.content.Context;
import android.text.format.DateFormat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.huewu.pla.lib.MultiColumnListView;
import com.torremex.tlw.getpicmainview.R;

import java.util.Date;

/**
 * The app's picture list: a MultiColumnListView with a pull-to-refresh header (xlistview_header)
 * and a load-more footer (xlistview_footer). Pulling the header down past its full height and
 * letting go calls onRefresh; a tap on the footer, or reaching the last row, calls onLoadMore.
 */
public class XListView extends MultiColumnListView {

	public interface IXListViewListener {
		void onRefresh();

		void onLoadMore();
	}

	/** Set while more rows are still to come: reaching the last row then loads the next page. */
	public boolean HaveLine;

	private IXListViewListener mListener;
	private View mHeaderContent;
	private int mHeaderHeight;
	private TextView mHeaderHint;
	private TextView mHeaderTime;
	private View mHeaderArrow;
	private View mHeaderProgress;
	private View mFooterContent;
	private View mFooterHint;
	private View mFooterProgress;
	private boolean mEnablePullLoad;
	private boolean mPullRefreshing;
	private boolean mPullLoading;
	private float mLastY = -1;

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		View header = LayoutInflater.from(context).inflate(R.layout.xlistview_header, null);
		mHeaderContent = header.findViewById(R.id.xlistview_header_content);
		mHeaderHint = (TextView) header.findViewById(R.id.xlistview_header_hint_textview);
		mHeaderTime = (TextView) ((ViewGroup) header.findViewById(R.id.xlistview_header_text)).getChildAt(1);
		mHeaderArrow = header.findViewById(R.id.xlistview_header_arrow);
		mHeaderProgress = header.findViewById(R.id.xlistview_header_progressbar);
		mHeaderHeight = mHeaderContent.getLayoutParams().height;
		setHeaderHeight(0);
		addHeaderView(header);

		View footer = LayoutInflater.from(context).inflate(R.layout.xlistview_footer, null);
		mFooterContent = footer.findViewById(R.id.xlistview_footer_content);
		mFooterHint = footer.findViewById(R.id.xlistview_footer_hint_textview);
		mFooterProgress = footer.findViewById(R.id.xlistview_footer_progressbar);
		mFooterContent.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				startLoadMore();
			}
		});
		addFooterView(footer);
	}

	public void setXListViewListener(IXListViewListener listener) {
		mListener = listener;
	}

	/** Shows or hides the load-more footer; hiding it also ends a load under way. */
	public void setPullLoadEnable(boolean enable) {
		mEnablePullLoad = enable;
		mFooterContent.setVisibility(enable ? VISIBLE : GONE);
		if (!enable) {
			resetFooter();
		}
	}

	public void stopRefresh() {
		if (mPullRefreshing) {
			mPullRefreshing = false;
			setHeaderState(R.string.xlistview_header_hint_normal);
			setHeaderHeight(0);
			mHeaderTime.setText(getContext().getString(R.string.xlistview_header_last_time,
					DateFormat.format("MM-dd kk:mm", new Date())));
		}
	}

	public void stopLoadMore() {
		onLoadMoreComplete();
	}

	/** Ends a load the same way as stopLoadMore. */
	@Override
	public void onLoadMoreComplete() {
		resetFooter();
		super.onLoadMoreComplete();
	}

	private void resetFooter() {
		mPullLoading = false;
		mFooterProgress.setVisibility(GONE);
		mFooterHint.setVisibility(VISIBLE);
	}

	@Override
	protected void loadMore() {
		if (mEnablePullLoad && HaveLine) {
			startLoadMore();
		} else {
			super.loadMore();
		}
	}

	private void startLoadMore() {
		if (!mPullLoading) {
			mPullLoading = true;
			mFooterHint.setVisibility(GONE);
			mFooterProgress.setVisibility(VISIBLE);
			mListener.onLoadMore();
		}
	}

	private void setHeaderHeight(int height) {
		mHeaderContent.getLayoutParams().height = Math.max(0, height);
		mHeaderContent.requestLayout();
	}

	/** hint is one of the xlistview_header_hint_* strings. */
	private void setHeaderState(int hint) {
		boolean loading = hint == R.string.xlistview_header_hint_loading;
		mHeaderHint.setText(hint);
		mHeaderArrow.setVisibility(loading ? INVISIBLE : VISIBLE);
		mHeaderArrow.setRotation(hint == R.string.xlistview_header_hint_ready ? 180 : 0);
		mHeaderProgress.setVisibility(loading ? VISIBLE : INVISIBLE);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (mLastY == -1) {
			mLastY = ev.getRawY();
		}
		switch (ev.getAction()) {
		case MotionEvent.ACTION_MOVE:
			float deltaY = ev.getRawY() - mLastY;
			mLastY = ev.getRawY();
			int height = mHeaderContent.getLayoutParams().height;
			if (!mPullRefreshing && getFirstVisiblePosition() == 0 && (height > 0 || deltaY > 0)) {
				height += (int) (deltaY / 2);
				setHeaderHeight(height);
				setHeaderState(height > mHeaderHeight ? R.string.xlistview_header_hint_ready
						: R.string.xlistview_header_hint_normal);
				return true;
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			mLastY = -1;
			if (!mPullRefreshing && mListener != null
					&& mHeaderContent.getLayoutParams().height > mHeaderHeight) {
				mPullRefreshing = true;
				setHeaderState(R.string.xlistview_header_hint_loading);
				setHeaderHeight(mHeaderHeight);
				mListener.onRefresh();
			} else if (!mPullRefreshing) {
				setHeaderHeight(0);
			}
			break;
		}
		return super.onTouchEvent(ev);
	}
}
