// Stand-in for the lurencun Android toolkit's com.lurencun.android.adapter.ViewBuilderDelegate, the row maker that ConvertViewAdapter calls.
package com.lurencun.android.adapter;

import android.view.LayoutInflater;
import android.view.View;

/**
 * 为ConvertViewAdapter创建、绑定和释放每一行的视图
 */
public interface ViewBuilderDelegate<T> {

	View newView(LayoutInflater inflater, T item);

	void bindView(View view, int position, T item);

	void releaseView(View view, T item);
}
