/*
 * Binds ShouCang items to ListView rows inflated from tuji_listview_item, showing only each
 * album's name. addTuji appends to the held list and tells the ListView to redraw.
 */
package com.torremex.tlw.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.torremex.tlw.getpicmainview.R;
import com.torremex.tlw.model.ShouCang;

import java.util.List;

/** 
 * 获得图集adapter
 * */
public class GetTuJiAdapter extends BaseAdapter {

	private Context context;
	private LayoutInflater inflater;
	private List<ShouCang> albums;
	private ListView tujiListView;
	private Button but;

	public GetTuJiAdapter(Context context, List<ShouCang> list,
			ListView tujiListView) {
		this.context = context;
		this.albums = list;
		this.inflater = LayoutInflater.from(context);
		this.tujiListView = tujiListView;
	}

	public void addTuji(ShouCang album) {
		// With a null list the album is dropped and no refresh happens.
		if (albums != null) {
			albums.add(album);
			notifyDataSetChanged();
		}

	}

	@Override
	public int getCount() {
		return albums.size();
	}

	@Override
	public Object getItem(int position) {
		return albums.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are positions, not album ids.
		return position;
	}

	class ViewHolder {
		TextView tujiName;
		TextView userCommentName;
		TextView userContent;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// A row is inflated only when none is recycled. Each bind then only replaces the name text
		// through the cached holder.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.tuji_listview_item, null);
			holder = new ViewHolder();
			holder.tujiName = (TextView) convertView
					.findViewById(R.id.tujiname);
			convertView.setTag(holder);
		} else {

			holder = (ViewHolder) convertView.getTag();

		}
		ShouCang album = albums.get(position);
		holder.tujiName.setText(album.getTujiName());

		return convertView;
	}
}
