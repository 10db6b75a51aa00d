/*
 * Base for the list fragments. It shares the ImageLoader singleton and gives no-op refresh and
 * load-more hooks, so subclasses override only the ones they use; it also shows short toasts.
 */
package com.torremex.tlw.fragment;

import android.support.v4.app.Fragment;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.torremex.tlw.util.XListView;

/** 个人页面等各个列表Fragment的基类 */
public class ZiFragment extends Fragment implements XListView.IXListViewListener {
	protected ImageLoader imageLoader = ImageLoader.getInstance();

	@Override
	public void onRefresh() {
	}

	@Override
	public void onLoadMore() {
	}

	public void setToast(String msg) {
		Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
	}
}
