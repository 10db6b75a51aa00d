/*
 * Shows a paged waterfall of pictures for the id read from the hosting activity's intent extra
 * "USER_TYPE", using the same pull pattern as the album list: init asks for page 1, onRefresh and
 * onLoadMore move the page counter, and getList's async task delivers replies to tupianHandler.
 * First-page replies set totalPage, are stored in itemlist and reach the adapter through
 * loadPicture. Later pages are appended straight to the adapter. Each row sizes its image box to
 * half the screen width and the picture's aspect ratio, and a tap opens ImageInfo with itemlist
 * and the row's position.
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
import com.torremex.tlw.getpicmainview.OtherGeRenShiJiaoActivity;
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

/**
 * 其他用户的设计
 */
public class OtherTuPianfragment extends ZiFragment implements
        View.OnClickListener, ViewBuilderDelegate<Picture> {

    protected XListView mWaterfallView = null;
    private LayoutInflater inflater;
    /**
     * Picture options: stretched to the view's exact size, stub on empty or failed URI, cached,
     * RGB_565, faded in over 200 ms.
     */
    private DisplayImageOptions options;
    /**
     * Avatar options: gerenshijiao drawable while loading, for an empty URI and on failure, view
     * reset before each load, corners rounded with radius 10.
     */
    private DisplayImageOptions optionsImage;
    /**
     * Read from the "totalpage" field of first-page replies; 0 until the first one is parsed, so a
     * pull before then only disables loading.
     */
    private int totalPage;

    protected ConvertViewAdapter<Picture> mAdapter;

    private List<Picture> itemlist = new LinkedList<Picture>();
    /**
     * 1-based; reset by onRefresh, advanced by onLoadMore, stepped back by the handler when a
     * later-page reply is null.
     */
    private int page = 1; // 当前请求的页码

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.activity_tu_pian,
                null);
        init(rootView, savedInstanceState);
        return rootView;
    }

    @SuppressWarnings("unchecked")
    protected void loadPicture() {
        mAdapter.update(itemlist);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Container height is the screen height minus the natural height of the "top" bar of a
     * separately inflated main-page layout, minus 10 px: screen 1920 and bar 150 give 1760. No
     * activity header is subtracted here.
     */
    private void setHight(View rootView) {
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenH = dm.heightPixels;
        LayoutInflater lf = LayoutInflater.from(getActivity());
        LinearLayout linearLayout = (LinearLayout) lf.inflate(
                R.layout.activity_new_main_page, null);
        LinearLayout ll = (LinearLayout) linearLayout.findViewById(R.id.top);
        int w = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        ll.measure(w, h);
        int height = ll.getMeasuredHeight();
        RelativeLayout pulinear = (RelativeLayout) rootView
                .findViewById(R.id.pubu_linear);
        RelativeLayout.LayoutParams linearParams = (RelativeLayout.LayoutParams) pulinear
                .getLayoutParams();
        linearParams.height = screenH - height - 10;
        linearParams.width = RelativeLayout.LayoutParams.WRAP_CONTENT;
        pulinear.setLayoutParams(linearParams);
    }

    private void init(View rootView, Bundle savedInstanceState) {
        inflater = LayoutInflater.from(getActivity());
        DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder()
                .imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
                .showImageForEmptyUri(R.drawable.ic_stub)
                .showImageOnFail(R.drawable.ic_stub).cacheInMemory(true)
                .cacheOnDisc(true).considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565);
        builder.displayer(new FadeInBitmapDisplayer(200, false, false, false));
        options = builder.build();
        // A fresh builder is started so the avatar options share none of the picture settings
        // above.
        builder = new DisplayImageOptions.Builder().resetViewBeforeLoading(true)
                .showImageForEmptyUri(R.drawable.gerenshijiao)
                .showImageOnFail(R.drawable.gerenshijiao)
                .showImageOnLoading(R.drawable.gerenshijiao).cacheInMemory(true)
                .cacheOnDisc(true).considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565);
        builder.displayer(new RoundedBitmapDisplayer(10));
        optionsImage = builder.build();
        mWaterfallView = (XListView) rootView
                .findViewById(com.huewu.pla.lib.R.id.list);
        setHight(rootView);
        mWaterfallView.setXListViewListener(this);
        mWaterfallView.setPullLoadEnable(true);
        mAdapter = new ConvertViewAdapter<Picture>(
                getLayoutInflater(savedInstanceState),
                OtherTuPianfragment.this);
        mWaterfallView.setAdapter(mAdapter);
        getList(false);
    }

    @Override
    public void onRefresh() {
        // Page 1 routes the reply into the first-page branch, which replaces the list and rereads
        // totalPage.
        page = 1;
        getList(false);
    }

    @Override
    public void onLoadMore() {
        super.onLoadMore();
        // The counter is advanced before the check and rolled back when it passes totalPage: with
        // totalPage 2, one pull requests page 2 and the next only disables loading.
        page = page + 1;
        if (page <= totalPage) {
            getList(false);
        } else {
            page = page - 1;
            // 设置上拉加载不可用
            mWaterfallView.setPullLoadEnable(false);
        }
    }

    /** 获取全部图片列表 */
    @SuppressWarnings("unchecked")
    private void getList(boolean isloading) {
        // The extra is sent as shopid, together with type 1, the current page and a page size of
        // 10.
        String userid = getActivity().getIntent().getExtras().getString("USER_TYPE");
        List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
        nameValuePairs.add(new BasicNameValuePair("type", String.valueOf(1)));
        nameValuePairs.add(new BasicNameValuePair("shopid", String.valueOf(userid)));
        nameValuePairs.add(new BasicNameValuePair("pageno", String.valueOf(page)));
        nameValuePairs.add(new BasicNameValuePair("pagesize", String.valueOf(10)));
        Log.i("page", "" + page);
        new HttpUtil_GetAsytask(getActivity(), nameValuePairs,
                "http://mobile.app.example/index.php?module=api&action=home&cmd=photolist",
                isloading, tupianHandler).execute();

    }

    Handler tupianHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    Object infJson = msg.obj;

                    // A null reply shows the network toast, rolls back a later page so the next
                    // pull asks for it again, and stops both indicators.
                    if (infJson == null) {
                        setToast(getResources().getString(R.string.toast_net));
                        if (page > 1) {
                            page = page - 1;
                        }
                        mWaterfallView.stopRefresh();
                        mWaterfallView.stopLoadMore();
                    } else {
                        // With a known total of one page, any reply is handled as a first page and
                        // replaces the list.
                        if (totalPage == 1) {
                            page = 1;
                        }
                        if (page == 1) {
                            try {
                                JSONObject json = new JSONObject(infJson
                                        .toString());
                                // On a parse failure the previous totalPage is kept and the items
                                // are still parsed.
                                totalPage = json.getInt("totalpage");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            // Load-more and HaveLine are turned on only for two or more pages.
                            if (totalPage < 2) {
                                mWaterfallView.setPullLoadEnable(false);
                                mWaterfallView.HaveLine = false;
                            } else {
                                mWaterfallView.setPullLoadEnable(true);
                                mWaterfallView.HaveLine = true;
                            }
                            itemlist = JsonParse.parseMainPic(infJson
                                    .toString());
                            loadPicture();
                            mWaterfallView.stopRefresh();
                        } else {
                            // Later pages are appended to the adapter; both the load-more and
                            // refresh indicators are then stopped.
                            mAdapter.add(JsonParse.parseMainPic(infJson
                                    .toString()));
                            mAdapter.notifyDataSetChanged();
                            mWaterfallView.onLoadMoreComplete();
                            mWaterfallView.stopRefresh();
                        }
                    }
                    break;
                case 1:
                    break;

                default:
                    break;
            }
        }
    };

    @Override
    public void onClick(View v) {

    }

    @Override
    public void bindView(View view, final int position, Picture item) {
        TextView textusername = (TextView) view.findViewById(R.id.picuser);
        TextView picText = (TextView) view.findViewById(R.id.picText);
        // The font tag after the author name gives the trailing label its gray color; the author
        // text itself also goes through Html.fromHtml.
        String text = "<font color=\"#7c7c7c\">发布";
        textusername.setText(Html.fromHtml(item.getAuthor() + text));
        picText.setText(String.valueOf(item.getDesc()));
        LinearLayout ll = (LinearLayout) view.findViewById(R.id.llImgsrc);
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenW = dm.widthPixels;
        LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) ll
                .getLayoutParams();
        // Width is half the screen and height keeps the picture's ratio. Screen 1080 with a 400 by
        // 600 picture gives 540 by 810. screenW / 2 is integer division, so 1081 also gives 540.
        linearParams.height = (int) (screenW / 2 * (Double.valueOf(item
                .getHight()) / Double.valueOf(item.getWidth())));
        linearParams.width = screenW / 2;

        // A new image view is built on every bind; removeAllViews drops the one from the previous
        // binding before it is added.
        final HairInWidthImageView iv = new HairInWidthImageView(
                getActivity(), Double.valueOf(item.getWidth()), Double.valueOf(item.getHight()));
        iv.setScaleType(ImageView.ScaleType.FIT_CENTER);
        ll.setLayoutParams(linearParams);
        ll.removeAllViews();
        ll.addView(iv, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        ImageView Useriv = (ImageView) view.findViewById(R.id.image);
        // The tag keeps the unmodified source URL on the view.
        iv.setTag(item.getSrc());
        imageLoader.displayImage(item.getAvatar(), Useriv, optionsImage);
        // Every "-200" in the source URL is replaced by "-" plus half the screen width, e.g.
        // "-540" on a 1080 px screen.
        imageLoader.displayImage(item.getSrc().replace("-200", "-"
                + screenW / 2), iv, options);
        ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int id = v.getId();
                Intent intent;
                if (id == R.id.llImgsrc) {
                    intent = new Intent(OtherTuPianfragment.this.getActivity(),
                            ImageInfo.class);
                    // itemlist holds the last first-page reply and the pages appended to it since.
                    // The viewer gets that list and the tapped position.
                    intent.putExtra("imagelist", (Serializable) itemlist);
                    intent.putExtra("picInt", position);
                    startActivity(intent);
                }
            }
        });
        iv.invalidate();
    }

    @Override
    public View newView(LayoutInflater inflater, Picture item) {
        // Each row is inflated from pic_item without a parent.
        return inflater.inflate(R.layout.pic_item, null);
    }

    @Override
    public void releaseView(View view, Picture item) {

    }

    /**
     * Both helpers cast the host to OtherGeRenShiJiaoActivity, so they need that activity as host.
     */
    private String getImage() {
        OtherGeRenShiJiaoActivity ra = (OtherGeRenShiJiaoActivity) getActivity();
        return ra.getAvatorImage();
    }

    private String getnickname() {
        OtherGeRenShiJiaoActivity ra = (OtherGeRenShiJiaoActivity) getActivity();
        return ra.getAvatorname();
    }

}
