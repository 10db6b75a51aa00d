/*
 * Lists Xiaoxi messages with the sender's nickname, avatar and content, plus a second image whose
 * visibility depends on the message type. Type 1 hides that image. Any other type shows it and
 * loads the photo's src, or a null URI when there is no photo. Rows use the same layout as the
 * mention list, tiji_xiaoxi_item, which here must also hold image_detail.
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
import com.torremex.tlw.model.Xiaoxi;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.List;

/** 
 * 系统消息
 * */
public class XiaoXidapter extends BaseAdapter {

	protected ImageLoader imageLoader = ImageLoader.getInstance();
	private Context context;
	private LayoutInflater inflater;
	private List<Xiaoxi> messages;
	private ListView tujiListView;
	private Button but;
	private int type;
	/** DisplayImageOptions */
	private DisplayImageOptions options;

	public XiaoXidapter(Context context, List<Xiaoxi> list,
			ListView tujiListView, int type) {
		this.type=type;
		this.context = context;
		this.messages = list;
		this.inflater = LayoutInflater.from(context);
		this.tujiListView = tujiListView;
		// Avatars and detail photos share one options object, so both get the same placeholder,
		// caching, RGB_565 decoding and corner radius of 10.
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

	public void addTuji(Xiaoxi message) {
		// With a null list the message is dropped and no refresh happens.
		if (messages != null) {
			messages.add(message);
			notifyDataSetChanged();
		}

	}

	@Override
	public int getCount() {
		return messages.size();
	}

	@Override
	public Object getItem(int position) {
		return messages.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are positions, not message ids.
		return position;
	}

	class ViewHolder {
		TextView name;
		ImageView image;
	TextView	 content;
	ImageView image_detial;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// A row is inflated only when none is recycled. The holder also caches image_detail, so
		// later binds only set values.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.tiji_xiaoxi_item, null);
			holder = new ViewHolder();
			holder.name = (TextView) convertView
					.findViewById(com.huewu.pla.lib.R.id.text);
			holder.image = (ImageView) convertView.findViewById(R.id.image);
			holder.content=(TextView) convertView.findViewById(R.id.text_detail);
			holder.image_detial = (ImageView) convertView.findViewById(R.id.image_detail);
			convertView.setTag(holder);
			
		} else {

			holder = (ViewHolder) convertView.getTag();

		}
		final Xiaoxi message = messages.get(position);
		holder.name.setText(message.getNickname());

		// The avatar is reloaded on each bind, so a recycled row shows this sender's picture.
		imageLoader.displayImage(message.getAvatar(), holder.image, options);
		holder.content.setText(message.getContent());
		
		// Visibility is set on every bind because rows are recycled; a row reused from a type 1
		// message would otherwise stay hidden. GONE also frees the space the image would take.
		if (message.getType()==1) {
			holder.image_detial.setVisibility(View.GONE);
		} else {
			holder.image_detial.setVisibility(View.VISIBLE);
			// With no photo the view stays visible and shows the empty-URI placeholder, not the
			// image a recycled row had.
			if (message.getPhoto()!=null) {
				imageLoader.displayImage(message.getPhoto().getSrc(), holder.image_detial, options);
			} else {
				imageLoader.displayImage(null, holder.image_detial, options);
			}
		}
		
		
		return convertView;
	}
	
}
