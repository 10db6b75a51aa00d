/*
 * Shows the pictures tied to the shop whose id comes in the host activity's intent extras, as a
 * paged pull-to-refresh feed of ten per request. init builds two sets of image options, sizes the
 * list, hooks the list callbacks and the adapter to this fragment, and loads page 1. getlist sends
 * shopid and page to the bump-list endpoint, and zanHandler parses the reply: page 1 replaces
 * itemlist and pushes it into the adapter through loadPicture, while later pages are added to the
 * adapter. bindView sizes each row to half the screen width, keeping the picture's aspect ratio. A
 * tap on a row opens ImageInfo with the whole itemlist and the tapped position.
 */
package com.torremex.tlw.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lurencun.android.adapter.ConvertViewAdapter;
import com.lurencun.android.adapter.ViewBuilderDelegate;
import com.torremex.tlw.getpicmainview.ImageInfo;
import com.torremex.tlw.getpicmainview.R;
import com.torremex.tlw.http.HttpUtil_GetAsytask;
import com.torremex.tlw.jsonParse.JsonParse;
import com.torremex.tlw.model.Picture;
import com.torremex.tlw.util.XListView;
import com.torremex.tlw.widget.HairInWidthImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class OtherZanfragment extends ZiFragment implements View.OnClickListener, ViewBuilderDelegate<Picture> {
    private int page = 1;
    /**
     * Server page count, 0 until a first page parses; onLoadMore compares the next page against
     * it.
     */
    private int totalPage;
    /**
     * Rows of the latest first page; the whole list is passed to ImageInfo when a picture is
     * tapped.
     */
    private List<Picture> itemlist = new LinkedList<Picture>();
    protected XListView mWaterfallView = null;
    protected ConvertViewAdapter<Picture> mAdapter;
    private LayoutInflater inflater;
    private DisplayImageOptions options;
    private DisplayImageOptions optionsImage;

    /**
     * Replaces the adapter's rows with itemlist and redraws; the handler calls this after parsing
     * a first page.
     */
    protected void loadPicture() {
        mAdapter.update(itemlist);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_zan, null);
        init(view, savedInstanceState);

        return view;
    }

    // Fits the list into the screen height left below the title bar
    private void setHight(View view) {
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenH = dm.heightPixels;

        // The top bar is measured from a separately inflated copy with unspecified specs, which
        // gives its natural height.
        View ll = LayoutInflater.from(getActivity()).inflate(R.layout.activity_new_main_page, null);
        LinearLayout top_linear = (LinearLayout) ll.findViewById(R.id.top);
        int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        top_linear.measure(w, h);
        int top_linearH = top_linear.getMeasuredHeight();

        RelativeLayout pulinear = (RelativeLayout) view.findViewById(R.id.pubu_linear);
        RelativeLayout.LayoutParams linearParams = (RelativeLayout.LayoutParams) pulinear.getLayoutParams();

        // Only the top bar and a 10-pixel margin are taken off the screen height, e.g. 1920 - 150
        // - 10 = 1760.
        linearParams.height = screenH - top_linearH - 10;
        linearParams.width = LinearLayout.LayoutParams.WRAP_CONTENT;

        pulinear.setLayoutParams(linearParams);
    }

    private void init(View view, Bundle savedInstanceState) {
        inflater = LayoutInflater.from(getActivity());
        // Options for the main pictures: stretched to the exact target size, stub drawable on
        // empty or failed URIs, memory and disk cache, RGB_565 decoding and a 200 ms fade-in.
        options = new DisplayImageOptions.Builder().imageScaleType(ImageScaleType.EXACTLY_STRETCHED).showImageForEmptyUri(R.drawable.ic_stub).showImageOnFail(R.drawable.ic_stub)
                .cacheInMemory(true).cacheOnDisc(true).considerExifParams(true).bitmapConfig(Bitmap.Config.RGB_565).displayer(new FadeInBitmapDisplayer(200, false, false, false)).build();

       // Options for avatars: the view is cleared before loading, a placeholder shows while
       // loading and on failure, and the bitmap is drawn with rounded corners of radius 10.
       optionsImage = new DisplayImageOptions.Builder().resetViewBeforeLoading(true).showImageForEmptyUri(R.drawable.gerenshijiao).showImageOnFail(R.drawable.gerenshijiao).showImageOnLoading(R.drawable.gerenshijiao)
                .cacheInMemory(true).cacheOnDisc(true).considerExifParams(true).bitmapConfig(Bitmap.Config.RGB_565).displayer(new RoundedBitmapDisplayer(10)).build();

        mWaterfallView = (XListView) view.findViewById(com.huewu.pla.lib.R.id.list);
        setHight(view);
        // Pull gestures call onRefresh and onLoadMore here, and the adapter calls newView and
        // bindView for each row.
        mWaterfallView.setXListViewListener(this);
        mWaterfallView.setPullLoadEnable(true);
        mAdapter = new ConvertViewAdapter<Picture>(getLayoutInflater(savedInstanceState), this);
        mWaterfallView.setAdapter(mAdapter);
        getlist(false);
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        // Going back to page 1 makes the handler reread totalPage and replace the rows.
        page = 1;
        getlist(false);
    }

    @Override
    public void onLoadMore() {
        // The page number is advanced before the bound check. Past totalPage no request is sent,
        // the page goes back and only the footer is turned off.
        page++;
        if (page <= totalPage) {
            getlist(false);
        } else {
            page--;
            mWaterfallView.setPullLoadEnable(false);
        }

    }

    private void getlist(boolean isloading) {
        // The intent extras must be present. The id under USER_TYPE is sent as shopid with a fixed
        // page size of 10.
        String userid = getActivity().getIntent().getExtras().getString("USER_TYPE");
        List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
        nameValuePairs.add(new BasicNameValuePair("shopid", String.valueOf(userid)));
        nameValuePairs.add(new BasicNameValuePair("pageno", String.valueOf(page)));
        nameValuePairs.add(new BasicNameValuePair("pagesize", String.valueOf(10)));
        Log.i("page", page + "");
        // The request runs asynchronously and its reply is delivered to zanHandler as a message.
        HttpUtil_GetAsytask task = new HttpUtil_GetAsytask(getActivity(), nameValuePairs, "http://api.gallery.example/index.php?module=api&action=home&cmd=bumplist", isloading, zanHandler);
        task.execute();
    }

    Handler zanHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    Object obj = msg.obj;
                    // A missing body shows the network toast and steps back from a later page so
                    // that page is fetched again. Both indicators are stopped because either one
                    // may be running.
                    if (obj == null) {
                        setToast(getResources().getString(R.string.toast_net));
                        if (page > 1) {
                            page--;
                        }
                        mWaterfallView.stopRefresh();
                        mWaterfallView.stopLoadMore();
                    } else {
                        // When there is one page in total, any reply is treated as the first page
                        // and replaces the rows.
                        if (totalPage == 1) {
                            page = 1;
                        }
                        if (page == 1) {
                            try {
                                // On a parse error totalPage keeps its old value; from 0 that is
                                // below 2, so load-more is turned off below.
                                totalPage = new JSONObject(obj.toString()).getInt("totalpage");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            itemlist = JsonParse.parseZanPic(obj.toString());
                            if (totalPage < 2) {
                                mWaterfallView.setPullLoadEnable(false);
                                mWaterfallView.HaveLine = false;
                            } else {
                                mWaterfallView.setPullLoadEnable(true);
                                mWaterfallView.HaveLine = true;
                            }
                            loadPicture();
                            mWaterfallView.stopRefresh();
                        } else {
                            // Later pages are added to the adapter, and totalPage is not reread.
                            mAdapter.add(JsonParse.parseZanPic(obj.toString()));
                            mAdapter.notifyDataSetChanged();
                            mWaterfallView.stopLoadMore();
                        }
                    }
                    break;
            }
        }
    };

    @Override
    public void onClick(View v) {

    }

    @Override
    public void bindView(View view, int position, final Picture picture) {
        TextView textusername = (TextView) view.findViewById(R.id.picuser);
        TextView picText = (TextView) view.findViewById(R.id.picText);
        // The author name is followed by an opening font tag, so Html.fromHtml renders the
        // trailing label in gray.
        String text = "<font color=\"#7c7c7c\">发布";
        textusername.setText(Html.fromHtml(picture.getAuthor() + text));
        picText.setText(String.valueOf(picture.getDesc()));
        LinearLayout ll = (LinearLayout) view.findViewById(R.id.llImgsrc);
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenW = dm.widthPixels;//宽

        // Half the screen width, height kept in the picture's aspect ratio
        LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) ll.getLayoutParams();
        // Worked case: screenW 1080, width 400 and height 600 give a width of 540 and a height of
        // 540 × 1.5 = 810. The ratio is computed in double and truncated by the int cast. A width
        // of 0 with a positive height gives infinity, which the cast turns into Integer.MAX_VALUE.
        linearParams.height = (int) ((screenW / 2) * (Double.valueOf(picture.getHight()) / Double.valueOf(picture.getWidth())));
        linearParams.width = (screenW / 2);
        // A new image view is built on each bind from the picture's own width and height.
        // removeAllViews then drops the view left by the previous bind, so the container holds
        // just this one.
        HairInWidthImageView iv = new HairInWidthImageView(getActivity(), Double.valueOf(picture.getWidth()), Double.valueOf(picture.getHight()));
        iv.setScaleType(ImageView.ScaleType.FIT_CENTER);
        ll.setLayoutParams(linearParams);
        ll.removeAllViews();
        ll.addView(iv,new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        final ImageView Useriv = (ImageView) view.findViewById(R.id.image);
        Log.i("pci_linkkkkkkkkk", picture.getSrc().replace("-200", "-360") + picture.getSrc() + "------" + screenW);
        // The tag keeps the source URL unchanged.
        iv.setTag(picture.getSrc());
        // The avatar is loaded with the rounded-corner options.
        imageLoader.displayImage(picture.getAvatar(), Useriv,optionsImage);
        // The "-200" segment of the source URL is replaced by half the screen width, e.g. "-540"
        // on a 1080-pixel-wide screen, so the requested URL carries the displayed width.
        imageLoader.displayImage(picture.getSrc().replace("-200", "-" + (screenW / 2)), iv, options);
        ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.llImgsrc:
                        Intent intent = new Intent(OtherZanfragment.this.getActivity(), ImageInfo.class);
                        // Intent has no putExtra overload for a List, so the cast selects the
                        // Serializable one. ImageInfo also gets the tapped position under the
                        // picInt key.
                        intent.putExtra("imagelist", (Serializable) OtherZanfragment.this.itemlist);
                        intent.putExtra("picInt", position);
                        startActivity(intent);
                        break;
                }
            }
        });
        iv.invalidate();
        Log.i("dddd", "~~~~~~~~~");
    }

    @Override
    public View newView(LayoutInflater inflater, Picture picture) {
        // Every row uses the same pic_item layout.
        return inflater.inflate(R.layout.pic_item, null);
    }

    @Override
    public void releaseView(View view, Picture picture) {

    }


}
