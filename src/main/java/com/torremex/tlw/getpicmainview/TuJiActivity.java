/*
 * Shows Picture items in a multi-column waterfall list through a ConvertViewAdapter, which calls
 * back into this activity to build its rows. newView inflates a row and bindView fills in its
 * label. The adapter starts from itemlist, and each load-more request hands it itemlist again. A
 * tap on the create area shows a toast.
 */
package com.torremex.tlw.getpicmainview;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.huewu.pla.lib.MultiColumnListView;
import com.lurencun.android.adapter.ConvertViewAdapter;
import com.lurencun.android.adapter.ViewBuilderDelegate;
import com.torremex.tlw.model.Picture;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.LinkedList;
import java.util.List;

public class TuJiActivity extends AblistViewBaseActivity implements View.OnClickListener,ViewBuilderDelegate<Picture>{
	
	private RelativeLayout creatNewPic;
	private List<Picture> PicArraylist;
	private LayoutInflater inflater;
	private DisplayImageOptions options;
	protected MultiColumnListView mWaterfallView = null;
	protected ConvertViewAdapter<Picture>mAdapter;
	/**
	 * Items given to the adapter at start-up and again on every load-more.
	 */
	private List<Picture> itemlist = new LinkedList<Picture>();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tu_ji);
		init();
	}
	private void init() {
		creatNewPic = (RelativeLayout)findViewById(R.id.createnewtuji);
		creatNewPic.setOnClickListener(this);
		inflater = LayoutInflater.from(this);
		options=new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.get)
				.showImageForEmptyUri(R.drawable.ic_empty).showImageOnFail(R.drawable.ic_error)
				.cacheInMemory(true).cacheOnDisc(true).considerExifParams(true)
				.bitmapConfig(Bitmap.Config.RGB_565).build();
		
		
		
		mWaterfallView = (MultiColumnListView) findViewById(R.id.list);
		// Passing this as the delegate makes newView, bindView and releaseView below the adapter's
		// row callbacks.
		mAdapter = new ConvertViewAdapter<Picture>(getLayoutInflater(), this);
		mWaterfallView.setAdapter(mAdapter);
		mWaterfallView.setOnLoadMoreListener(new MultiColumnListView.OnLoadMoreListener() {

			@Override
			public void onLoadMore() {
				// The same itemlist is passed on each load-more, and notifyDataSetChanged makes
				// the list redraw with the change.
				mAdapter.add(itemlist);
				mAdapter.notifyDataSetChanged();
			}
			
		});
		mAdapter.update(itemlist);
		mAdapter.notifyDataSetChanged();
	}
	@Override
	public void bindView(View itemView, int position, Picture item) {
		TextView     TuJiName  = (TextView)itemView.findViewById(R.id.tujiname);
		// The label is a fixed string followed by the row position, so row 3 ends in "3".
		TuJiName.setText("\u037c\ufffd\ufffd"+position);
		ImageView iv = (ImageView) itemView.findViewById(R.id.imgsrc);
		iv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});
		iv.invalidate();
		Log.i("dddd", "~~~~~~~~~");
	}

	@Override
	public View newView(LayoutInflater inflater, Picture item) {
		 // Inflating with a null parent means the root layout params of gerenzhuyepic_item are not
		 // applied.
		 return inflater.inflate(R.layout.gerenzhuyepic_item, null);
	}

	@Override
	public void releaseView(View view, Picture item) {
		
	}
	
	
	
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.createnewtuji:
			Toast.makeText(TuJiActivity.this, "go create tuji", Toast.LENGTH_LONG).show();
			break;

		default:
			break;
		}
	}

}
