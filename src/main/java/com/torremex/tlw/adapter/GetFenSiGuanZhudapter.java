/*
 * Lists FocusFensi users with a name, an avatar and a follow toggle button, and opens another
 * user's profile screen when an avatar is tapped. The button label comes from the constructor's
 * type (0 gives the follow label, anything else the unfollow label) unless the labels map already
 * holds a value for that user. A tap on the button reads the current label to choose the add or
 * cancel request. It sends type=1 and the user's id through HttpUtil_Asytask. On a JSON reply
 * whose status is "0", it flips the label and records it in labels.
 */
package com.torremex.tlw.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.torremex.tlw.getpicmainview.OtherGeRenShiJiaoActivity;
import com.torremex.tlw.getpicmainview.R;
import com.torremex.tlw.http.HttpUtil_Asytask;
import com.torremex.tlw.model.FocusFensi;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/** 
 * 关注和粉丝
 * */
public class GetFenSiGuanZhudapter extends BaseAdapter {

	protected ImageLoader imageLoader = ImageLoader.getInstance();
	private Context context;
	private LayoutInflater inflater;
	private List<FocusFensi> users;
	private ListView tujiListView;
	private Button but;
	private int type;
	/** The label a click has set, by user id, so a rebound row keeps it. */
	private Map<Integer, String> labels = new HashMap<Integer, String>();
	/** DisplayImageOptions */
	private DisplayImageOptions options;

	public GetFenSiGuanZhudapter(Context context, List<FocusFensi> list,
			ListView tujiListView, int type) {
		this.type=type;
		this.context = context;
		this.users = list;
		this.inflater = LayoutInflater.from(context);
		this.tujiListView = tujiListView;
		// These are the same options as the other adapters, plus EXACTLY_STRETCHED, which scales
		// the decoded avatar to the exact size of the target view.
		options = new DisplayImageOptions.Builder()
		.showImageOnLoading(R.drawable.gerenshijiao)
		.showImageForEmptyUri(R.drawable.gerenshijiao)
		.showImageOnFail(R.drawable.gerenshijiao) // resource or drawable
		.cacheInMemory(true)
		.cacheOnDisc(true)
		.considerExifParams(true)
		.imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
		.bitmapConfig(Bitmap.Config.RGB_565)
		.displayer(new RoundedBitmapDisplayer(10)) // 可以设置图片圆角
		.build();
	}

	public void addTuji(FocusFensi user) {
		// With a null list the user is dropped and no refresh happens.
		if (users != null) {
			users.add(user);
			notifyDataSetChanged();
		}

	}

	@Override
	public int getCount() {
		return users.size();
	}

	@Override
	public Object getItem(int position) {
		return users.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are positions, not user ids.
		return position;
	}

	class ViewHolder {
		TextView name;
		ImageView image;
		Button but;

	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// A row is inflated only when none is recycled. The ViewHolder in the tag keeps the name,
		// avatar and button views for later binds.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.guanzhu_fensi_item, null);
			holder = new ViewHolder();
			holder.name = (TextView) convertView
					.findViewById(com.huewu.pla.lib.R.id.text);
			holder.image = (ImageView) convertView.findViewById(R.id.image);
			holder.but = (Button) convertView.findViewById(R.id.butfoucs);
			convertView.setTag(holder);
		} else {

			holder = (ViewHolder) convertView.getTag();

		}
		final FocusFensi user = users.get(position);
		holder.name.setText(user.getName());

		imageLoader.displayImage(user.getAvatar(), holder.image, options);
		// The label is set from type on every bind, unless a click has changed it for this user.
		if (labels.containsKey(user.getId())) {
			holder.but.setText(labels.get(user.getId()));
		} else if (type==0) {
			holder.but.setText("+关注");
		}else {
			holder.but.setText("取消关注");
		}
		// A new listener is set on each bind and captures this row's user, so a recycled view
		// opens the profile of the user it now shows.
		holder.image.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
			
				Intent intent = new Intent(context,OtherGeRenShiJiaoActivity.class);
				// The profile screen gets the user id as a String extra under USER_TYPE, with
				// GERENSHIJIAO_TYPE set to OTHER.
				intent.putExtra("GERENSHIJIAO_TYPE", "OTHER");
				intent.putExtra("USER_TYPE", String.valueOf(user.getId()));
				context.startActivity(intent);
			}
		});
		// The button's listener is also replaced on each bind, so it acts on the current user and
		// the current button.
		holder.but.setOnClickListener(new MyOnClickListener(holder.but, user));
		return convertView;
	}

	/** 按钮点击事件*/
	public class MyOnClickListener implements View.OnClickListener {
		Button but;
		FocusFensi user;

		public MyOnClickListener(Button but, FocusFensi user) {
			this.but = but;
			this.user = user;
		}

		@Override
		public void onClick(View v) {

			// Example: a row bound with type 0 and no entry in labels shows the follow label, so a
			// tap sends the add request.
			if (but.getText().equals("+关注")) {
				List<NameValuePair> params = new ArrayList<NameValuePair>();
				// Both requests send type as the string 1 and uid as the user's id; only the URL
				// differs between follow and unfollow.
				params.add(new BasicNameValuePair("type", String.valueOf(1)));

				params.add(new BasicNameValuePair("uid", String.valueOf(user
						.getId())));

				HttpUtil_Asytask asytask = new HttpUtil_Asytask(context,
						params,
						"http://mobile.photoapp.example/index.php?module=api&action=user&cmd=add_attention",
						true, new Handler() {

							@Override
							public void handleMessage(Message msg) {
								// Only msg.what 0 is handled; any other value is ignored with no
								// toast and no label change.
								super.handleMessage(msg);

								switch (msg.what) {
								case 0:

									Object object = msg.obj;
									// A null reply body shows the no-data toast and leaves the
									// label as it was.
									if (object == null) {
										Toast.makeText(context, "暂时无数据..",
												Toast.LENGTH_SHORT).show();

									} else {
										try {
											JSONObject jsonObject = new JSONObject(
													object.toString());
											
											// Success is only a status string equal to "0". The
											// new label goes to the button and to labels, so a
											// later rebind for this user keeps it.
											if ("0".equals(jsonObject
													.getString("status"))) {
												but.setText("取消关注");
												labels.put(user.getId(), "取消关注");
											} 
											else {
												// If "msg" is missing, getString throws, and the
												// catch below shows the failure toast instead.
												Toast.makeText(context,
														new JSONObject(object
																.toString())
																.getString("msg"),
														Toast.LENGTH_SHORT)
														.show();
											}

										} catch (JSONException e) {

											// On a parse error the label is kept and the failure
											// toast is shown.
											e.printStackTrace();
											Toast.makeText(context, "暂时无数据..",
													Toast.LENGTH_SHORT).show();

										}
									}

									break;

								default:
									break;
								}

							}
						});
				// The request runs asynchronously, so the click returns at once and the label
				// changes only when the Handler receives the reply.
				asytask.execute();

			} else if(but.getText().equals("取消关注")) {
				
				List<NameValuePair> params = new ArrayList<NameValuePair>();
				params.add(new BasicNameValuePair("type", String.valueOf(1)));

				params.add(new BasicNameValuePair("uid", String.valueOf(user
						.getId())));

				HttpUtil_Asytask asytask = new HttpUtil_Asytask(context,
						params,
						"http://mobile.photoapp.example/index.php?module=api&action=user&cmd=cancel_attention",
						true, new Handler() {

							@Override
							public void handleMessage(Message msg) {
							super.handleMessage(msg);
								switch (msg.what) {
								case 0:

									Object object = msg.obj;
									if (object == null) {
										Toast.makeText(context, "暂时无数据..",
												Toast.LENGTH_SHORT).show();

									} else {
										try {
											JSONObject jsonObject = new JSONObject(
													object.toString());
											if ("0".equals(jsonObject
													.getString("status"))) {
												// Success flips the label back to follow and records
												// it in labels, mirroring the add branch.
												but.setText("+关注");
												labels.put(user.getId(), "+关注");
											} 
											else {
												// A failure status shows the server's msg text. If
												// msg is absent, the JSONException path shows the
												// no-data toast.
												Toast.makeText(context,
														new JSONObject(object
																.toString())
																.getString("msg"),
														Toast.LENGTH_SHORT)
														.show();
											}

										} catch (JSONException e) {

											e.printStackTrace();
											Toast.makeText(context, "暂时无数据..",
													Toast.LENGTH_SHORT).show();

										}
									}

									break;

								default:
									break;
								}

							}
						});
				asytask.execute();
				
			}
		}

	}
}
