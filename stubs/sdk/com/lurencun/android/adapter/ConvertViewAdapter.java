// Stand-in for the lurencun Android toolkit's com.lurencun.android.adapter.ConvertViewAdapter: a BaseAdapter over one list whose rows a ViewBuilderDelegate makes and binds.
package com.lurencun.android.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 复用convertView的adapter，行视图交给ViewBuilderDelegate创建和绑定。
 * update保存传入的list本身（不复制），add追加到这个list里，所以页面的itemlist和adapter始终是同一个list。
 */
public class ConvertViewAdapter<T> extends BaseAdapter {

	private LayoutInflater mInflater;
	private ViewBuilderDelegate<T> mDelegate;
	private List<T> mList = new ArrayList<T>();

	public ConvertViewAdapter(LayoutInflater inflater, ViewBuilderDelegate<T> delegate) {
		mInflater = inflater;
		mDelegate = delegate;
	}

	public void update(List<T> list) {
		mList = list;
	}

	public void add(List<T> list) {
		mList.addAll(list);
	}

	public void clear() {
		mList.clear();
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public T getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		T item = mList.get(position);
		if (convertView == null) {
			convertView = mDelegate.newView(mInflater, item);
		}
		mDelegate.bindView(convertView, position, item);
		return convertView;
	}
}
