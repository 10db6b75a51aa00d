// Stand-in for the PLA library's com.huewu.pla.lib.MultiColumnListView: one column (a ListView) that
// shows the adapter's rows and reports load-more when the last row comes into view.
package com.huewu.pla.lib;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.ListView;

public class MultiColumnListView extends ListView {

	public interface OnLoadMoreListener {
		void onLoadMore();
	}

	private OnLoadMoreListener mOnLoadMoreListener;
	private boolean mLoadingMore;
	private int mEndCount = -1; // row count when the last row was last seen, -1 while it is out of view

	public MultiColumnListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOnScrollListener(new OnScrollListener() {
			public void onScrollStateChanged(AbsListView view, int scrollState) {
			}

			// once each time the last row comes into view, or new rows arrive while it is in view
			public void onScroll(AbsListView view, int first, int visible, int total) {
				if (total <= getHeaderViewsCount() + getFooterViewsCount() || first + visible < total) {
					mEndCount = -1;
				} else if (total != mEndCount) {
					mEndCount = total;
					loadMore();
				}
			}
		});
	}

	public void setOnLoadMoreListener(OnLoadMoreListener listener) {
		mOnLoadMoreListener = listener;
	}

	public void onLoadMoreComplete() {
		mLoadingMore = false;
	}

	protected void loadMore() {
		if (mOnLoadMoreListener != null && !mLoadingMore) {
			mLoadingMore = true;
			mOnLoadMoreListener.onLoadMore();
		}
	}
}
