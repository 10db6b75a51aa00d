/*
 * Binds a list of AtMe mentions to ListView rows: each row shows the author's name, the avatar and
 * the content with a fixed prefix. The list passed to the constructor is held by reference, so
 * addTuji and any outside change to that list both feed getCount and getView. addTuji also calls
 * notifyDataSetChanged so the ListView redraws.
 */
package com.torremex.tlw.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.torremex.tlw.getpicmainview.R;
import com.torremex.tlw.model.AtMe;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.List;

/** 
 * 别人@我的信息
 * */
public class AtMeMessagedapter extends BaseAdapter {

	protected ImageLoader imageLoader = ImageLoader.getInstance();
	private Context context;
	private LayoutInflater inflater;
	private List<AtMe> mentions;
	private ListView tujiListView;
	private Button but;
	private int type;
	/** DisplayImageOptions */
	private DisplayImageOptions options;

	public AtMeMessagedapter(Context context, List<AtMe> list,
			ListView tujiListView, int type) {
		this.type=type;
		this.context = context;
		this.mentions = list;
		this.inflater = LayoutInflater.from(context);
		this.tujiListView = tujiListView;
		// One options object is built per adapter and reused for every row. The same drawable
		// covers loading, an empty URI and failure. Images are cached in memory and on disk,
		// decoded as RGB_565 and drawn with a corner radius of 10.
		options = new DisplayImageOptions.Builder()
		.showImageOnLoading(R.drawable.gerenshijiao)
		.showImageForEmptyUri(R.drawable.gerenshijiao)
		.showImageOnFail(R.drawable.gerenshijiao) // resource or drawable
		.cacheInMemory(true)
		.cacheOnDisc(true)
		.considerExifParams(true)
		.bitmapConfig(Bitmap.Config.RGB_565)
		.displayer(new RoundedBitmapDisplayer(10)) // 可以设置图片圆角
		.build();
	}

	public void addTuji(AtMe mention) {
		// With a null list the mention is dropped and no refresh happens.
		if (mentions != null) {
			mentions.add(mention);
			notifyDataSetChanged();
		}

	}

	@Override
	public int getCount() {
		return mentions.size();
	}

	@Override
	public Object getItem(int position) {
		return mentions.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids follow positions, not the mentions themselves.
		return position;
	}

	class ViewHolder {
		TextView name;
		ImageView image;
	TextView	 content;

	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// A row is inflated only when the ListView has none to recycle. The holder stored in the
		// tag keeps the child views, so later binds skip findViewById.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.tiji_xiaoxi_item, null);
			holder = new ViewHolder();
			// The name view comes from the library's R.id.text, so tiji_xiaoxi_item must define
			// that id.
			holder.name = (TextView) convertView
					.findViewById(com.huewu.pla.lib.R.id.text);
			holder.image = (ImageView) convertView.findViewById(R.id.image);
			holder.content=(TextView) convertView.findViewById(R.id.text_detail);
			
			convertView.setTag(holder);
			
		} else {

			holder = (ViewHolder) convertView.getTag();

		}
		final AtMe mention = mentions.get(position);
		holder.name.setText(mention.getAuthor());

		// displayImage runs on every bind, so a recycled row's ImageView is pointed at this
		// mention's avatar URL rather than the previous one.
		imageLoader.displayImage(mention.getAvatar(), holder.image, options);
		holder.content.setText("给你留言:"+mention.getContent());
	
		
		
		return convertView;
	}
	
}
