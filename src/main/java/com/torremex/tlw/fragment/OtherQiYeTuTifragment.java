/*
 * Shows a paged list of albums for the user whose id is read from the hosting activity's intent
 * extra "USER_TYPE". init builds the image options, sizes the list container, wires the XListView
 * and adapter, then asks for page 1. onRefresh and onLoadMore move the shared page counter and
 * call getList, whose async task hands its reply to tujiHandler. The handler reads totalpage from
 * first-page replies and replaces the adapter's items, while later pages are appended. page and
 * totalpage are shared by the pull callbacks and the handler, so a reply is handled by the page
 * value current when it arrives.
 */
package com.torremex.tlw.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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
import com.torremex.tlw.getpicmainview.R;
import com.torremex.tlw.getpicmainview.TuJiDetail;
import com.torremex.tlw.http.HttpUtil_GetAsytask;
import com.torremex.tlw.jsonParse.JsonParse;
import com.torremex.tlw.model.ShouCang;
import com.torremex.tlw.util.XListView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 其他用户的图集
 */
public class OtherQiYeTuTifragment extends ZiFragment implements
        View.OnClickListener, ViewBuilderDelegate<ShouCang> {
    /**
     * Pull list whose refresh and load-more callbacks come back to this fragment once init
     * registers it as listener.
     */
    protected XListView mWaterfallView = null;
    private LayoutInflater inflater;

    /**
     * Built once in init: stub drawable for an empty or failed URI, cached in memory and on disk,
     * decoded as RGB_565.
     */
    private DisplayImageOptions options;
    protected ConvertViewAdapter<ShouCang> mAdapter;
    /**
     * Total page count taken from the "totalpage" field of the last first-page reply; stays at its
     * old value if that field fails to parse.
     */
    private int totalpage;
    /**
     * Items of the last first-page reply; later pages are handed to the adapter without being
     * added here.
     */
    private List<ShouCang> itemlist = new LinkedList<ShouCang>();
    private RelativeLayout creatNewPic;
    /**
     * 1-based; reset by onRefresh, advanced by onLoadMore, and stepped back by the handler when a
     * later-page reply is null.
     */
    private int page = 1; // 当前请求的页码

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.other_activity_tu_ji,
                null);
        // init needs the inflated root to find the list and container, so it runs before the view
        // is returned.
        init(rootView, savedInstanceState);
        return rootView;
    }

    /**
     * Does nothing here; the handler pushes items into the adapter itself.
     */
    protected void loadPicture() {
    }

    @Override
    public void onLoadMore() {
        super.onLoadMore();
        // The counter is advanced before the check and goes back when it fails. With totalpage 3,
        // two pulls request pages 2 and 3, and a third pull only disables loading. totalpage is 0
        // until the first reply is parsed, so a pull before then just disables loading.
        page = page + 1;
        if (page <= totalpage) {
            getList(false);
        } else {
            page = page - 1;
            // 设置上拉加载不可用
            mWaterfallView.setPullLoadEnable(false);
        }
    }

    /**
     * Order matters: the list must be found before setHight and the listener, and the adapter must
     * be set before getList so the reply has an adapter to fill. The first request goes out for
     * page 1 because page starts at 1.
     */
    private void init(View rootView, Bundle savedInstanceState) {
        inflater = LayoutInflater.from(getActivity());
        DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.ic_stub)
                .showImageOnFail(R.drawable.ic_stub).cacheInMemory(true)
                .cacheOnDisc(true).considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565);
        options = builder.build();
        mWaterfallView = (XListView) rootView
                .findViewById(com.huewu.pla.lib.R.id.list);
        setHight(rootView);
        mWaterfallView.setXListViewListener(this);
        mWaterfallView.setPullLoadEnable(true);
        // The adapter calls back newView and bindView on this fragment for each row.
        mAdapter = new ConvertViewAdapter<ShouCang>(
                getLayoutInflater(savedInstanceState),
                OtherQiYeTuTifragment.this);
        mWaterfallView.setAdapter(mAdapter);
        getList(false);
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        // Resetting to 1 sends the reply down the handler's first-page branch, which replaces the
        // items and rereads totalpage.
        page = 1;
        getList(false);
    }

    /**
     * Container height is the screen height minus the natural height of the "top" bar of a
     * separately inflated main-page layout, minus the activity's "toptop" header, minus 20 px.
     * Screen 1920, bar 150 and header 200 give 1570. The header is looked up in the activity, so
     * the fragment must be attached to an activity whose layout has it.
     */
    private void setHight(View rootView) {
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenH = dm.heightPixels;
        LayoutInflater lf = LayoutInflater.from(getActivity());
        LinearLayout linearLayout = (LinearLayout) lf.inflate(R.layout.activity_new_main_page, null);
        LinearLayout ll = (LinearLayout) linearLayout.findViewById(R.id.top);
        // Measuring with UNSPECIFIED specs gives each view its wrap-content size without a parent.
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
        RelativeLayout gerentop = (RelativeLayout) getActivity().findViewById(
                R.id.toptop);
        gerentop.measure(w, h);
        int gerentoph = gerentop.getMeasuredHeight();
        linearParams.height = screenH - height - gerentoph - 20;
        linearParams.width = RelativeLayout.LayoutParams.WRAP_CONTENT;
        pulinear.setLayoutParams(linearParams);
    }

    /** 获取图集列表 */
    @SuppressWarnings("unchecked")
    private void getList(boolean isloading) {
        // Sends type 2, the uid from the intent extra, the current page and a page size of 10;
        // every caller passes false for isloading.
        List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
        nameValuePairs.add(new BasicNameValuePair("type", String.valueOf(2)));
        nameValuePairs.add(new BasicNameValuePair("uid",
                String.valueOf(getActivity().getIntent().getExtras().getString("USER_TYPE"))));
        nameValuePairs.add(new BasicNameValuePair("pageno", String.valueOf(page)));
        nameValuePairs.add(new BasicNameValuePair("pagesize", String.valueOf(10)));
        Log.i("page", "" + page);
        new HttpUtil_GetAsytask(getActivity(), nameValuePairs,
                "http://mobile.app.example/index.php?module=api&action=album&cmd=list",
                isloading, tujiHandler).execute();
    }

    Handler tujiHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    Object infJson = msg.obj;
                    // A null result stops both the refresh and the load-more indicator, since
                    // either kind of request may have produced it. A failed later page is asked
                    // for again by the next pull.
                    if (infJson == null) {
                        setToast(getResources().getString(R.string.toast_net));
                        if (page > 1) {
                            page = page - 1;
                        }
                        mWaterfallView.stopRefresh();
                        mWaterfallView.stopLoadMore();
                    } else {
                        // When the last known total is one page, any reply is handled as a first
                        // page and replaces the list rather than appending.
                        if (totalpage == 1) {
                            page = 1;
                        }
                        if (page == 1) {
                            try {
                                JSONObject json = new JSONObject(infJson
                                        .toString());
                                // On a parse failure the old totalpage is kept and the items are
                                // still parsed below.
                                totalpage = json.getInt("totalpage");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            itemlist = JsonParse.parseTujiTuji(infJson.toString());
                            // Load-more and HaveLine are switched on only when there are two or
                            // more pages: totalpage 1 disables them, 3 enables them.
                            if (totalpage < 2) {
                                mWaterfallView.setPullLoadEnable(false);
                                mWaterfallView.HaveLine = false;
                            } else {
                                mWaterfallView.setPullLoadEnable(true);
                                mWaterfallView.HaveLine = true;
                            }
                            // The first-page branch hands the adapter the fresh list via update;
                            // the later-page branch uses add instead.
                            mAdapter.update(itemlist);
                            mAdapter.notifyDataSetChanged();
                            mWaterfallView.stopRefresh();
                        } else {
                            mAdapter.add(JsonParse
                                    .parseTujiTuji(infJson.toString()));
                            mAdapter.notifyDataSetChanged();
                            mWaterfallView.stopLoadMore();
                        }
                    }
                    break;
                // Codes other than 0 are ignored.
                case 1:
                    break;

                default:
                    break;
            }

        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        }
    }

    /**
     * Fills the album name, the count text and the cover. The click listener is set on each bind
     * so it carries the item of the current binding and opens TuJiDetail with its TUJI_ID.
     */
    @Override
    public void bindView(View view, int position, final ShouCang item) {
        TextView textTujiName = (TextView) view.findViewById(R.id.tujiname);
        TextView textTujiCount = (TextView) view.findViewById(R.id.tujiCount);
        textTujiName.setText(String.valueOf(item.getTujiName()));
        textTujiCount.setText("共" + item.getTujiCnt() + "张");
        final ImageView iv = (ImageView) view.findViewById(R.id.imgsrc);
        imageLoader.displayImage(item.getTujiSrc(), iv, options);
        iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int id = v.getId();
                if (id == R.id.imgsrc) {
                    Intent gerenIntent = new Intent(getActivity(),
                            TuJiDetail.class);
                    gerenIntent.putExtra("TUJI_ID", item.getTujiId());
                    startActivity(gerenIntent);
                }
            }
        });
        iv.invalidate();
    }

    @Override
    public View newView(LayoutInflater inflater, ShouCang item) {
        // Each row is inflated from gerenzhuyepic_item without a parent.
        return inflater.inflate(R.layout.gerenzhuyepic_item, null);
    }

    @Override
    public void releaseView(View view, ShouCang item) {
    }

    @Override
    public void onPause() {
        super.onPause();
    }
}
