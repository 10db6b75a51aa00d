/*
 * Shows a list of Comment objects, each row with the author, a rounded avatar and the comment text
 * set as it is. Rows are inflated from pinglun_item once, their views are kept in a ViewHolder
 * tag, and they are rebound on every getView call. addComment appends to the held list and
 * triggers a redraw. Avatars load through the shared ImageLoader singleton with the options built
 * in the constructor.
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
import com.torremex.tlw.model.Comment;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.List;

/** 
 *评论列表适配器
 * */
public class ImageInfo_pinglun_adapter extends BaseAdapter {

	protected ImageLoader imageLoader = ImageLoader.getInstance();
	private Context context;
	private LayoutInflater inflater;
	private List<Comment> comments;
	private ListView tujiListView;
	private Button but;
	private int type;
	/** DisplayImageOptions */
	private DisplayImageOptions options;

	public ImageInfo_pinglun_adapter(Context context, List<Comment> list,
			ListView tujiListView, int type) {
		this.type=type;
		this.context = context;
		this.comments = list;
		this.inflater = LayoutInflater.from(context);
		this.tujiListView = tujiListView;
		// The same drawable covers loading, an empty URI and failure. EXACTLY_STRETCHED scales the
		// avatar to the exact view size, RGB_565 halves memory per pixel against ARGB_8888, and
		// corners are rounded with radius 10.
		options = new DisplayImageOptions.Builder()
		.showImageOnLoading(R.drawable.gerenshijiao)
		.showImageForEmptyUri(R.drawable.gerenshijiao)
		.showImageOnFail(R.drawable.gerenshijiao) // resource or drawable
		.cacheInMemory(true)
		.imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
		.cacheOnDisc(true)
		.considerExifParams(true)
		.bitmapConfig(Bitmap.Config.RGB_565)
		.displayer(new RoundedBitmapDisplayer(10)) // 可以设置图片圆角
		.build();
	}

	public void addComment(Comment comment) {
		// With a null list the comment is dropped and no refresh happens.
		if (comments != null) {
			comments.add(comment);
			notifyDataSetChanged();
		}

	}

	@Override
	public int getCount() {
		return comments.size();
	}

	@Override
	public Object getItem(int position) {
		return comments.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids follow positions, so they shift if the list is reordered.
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
		if (convertView == null) {
			// pinglun_item must contain the library's R.id.text as well as image and text_detail,
			// or binding the row below fails.
			convertView = inflater.inflate(R.layout.pinglun_item, null);
			holder = new ViewHolder();
			holder.name = (TextView) convertView
					.findViewById(com.huewu.pla.lib.R.id.text);
			holder.image = (ImageView) convertView.findViewById(R.id.image);
			holder.content=(TextView) convertView.findViewById(R.id.text_detail);
			
			convertView.setTag(holder);
			
		} else {

			// A recycled row reuses the views found when it was first inflated.
			holder = (ViewHolder) convertView.getTag();

		}
		final Comment comment = comments.get(position);
		holder.name.setText(comment.getAuthor());

		// The avatar is reloaded on each bind, so a recycled row never keeps the previous
		// commenter's picture.
		imageLoader.displayImage(comment.getAvatar(), holder.image, options);
		
		holder.content.setText(comment.getContent());
		
		
		return convertView;
	}
	
}
