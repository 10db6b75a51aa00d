/*
 * Shows the albums of the user whose id comes in the host activity's intent extras, as a
 * pull-to-refresh list fetched ten at a time. init sizes the list, routes the list's refresh and
 * load-more callbacks to this fragment, binds a ConvertViewAdapter that calls newView and bindView
 * here for each row, and asks for page 1. getList sends the current page to the album-list
 * endpoint, and tujiHandler handles the reply: page 1 replaces the rows and later pages are
 * appended. page and totalPage are shared between the callbacks and the handler, so each request
 * reads page as those callbacks left it.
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

public class OtherTuTifragment extends ZiFragment implements View.OnClickListener, ViewBuilderDelegate<ShouCang> {

    private RelativeLayout creatNewPic;
    private LayoutInflater inflater;
    protected ConvertViewAdapter<ShouCang> mAdapter;
    protected XListView mWaterfallView = null;
    /**
     * Rows of the latest first page; the handler swaps in a freshly parsed list each time page 1
     * arrives.
     */
    private List<ShouCang> itemlist = new LinkedList<ShouCang>();
    /**
     * One-based page of the request in flight or last loaded; refresh resets it to 1.
     */
    private int page = 1;
    /**
     * Page count from the reply's totalpage field, assigned only when a page-1 reply is parsed.
     */
    private int totalPage;
    private DisplayImageOptions options;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.other_activity_tu_ji, null);
        init(view, savedInstanceState);
        return view;
    }

    // Fits the list into the screen height left below the title bars
    private void setHight(View view) {
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenH = dm.heightPixels;

        // The top bar is measured from a separately inflated copy of another layout with
        // unspecified specs, so its natural height is used rather than anything on screen.
        View ll = LayoutInflater.from(getActivity()).inflate(R.layout.activity_new_main_page, null);
        LinearLayout top_linear = (LinearLayout) ll.findViewById(R.id.top);
        int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        top_linear.measure(w, h);
        int top_linearH = top_linear.getMeasuredHeight();

        RelativeLayout pulinear = (RelativeLayout) view.findViewById(R.id.pubu_linear);
        RelativeLayout.LayoutParams linearParams = (RelativeLayout.LayoutParams) pulinear.getLayoutParams();
        // With intent extras, only the top bar and a 20-pixel margin come off the screen height,
        // e.g. 1920 - 150 - 20 = 1750. Without extras, the host activity's toptop view is measured
        // too and a 10-pixel margin is used, e.g. 1920 - 150 - 120 - 10 = 1640.
        if (getActivity().getIntent().getExtras() != null) {
            linearParams.height = screenH - top_linearH - 20;
            linearParams.width = LinearLayout.LayoutParams.WRAP_CONTENT;
            pulinear.setLayoutParams(linearParams);
        } else {
            RelativeLayout gerentop = (RelativeLayout) getActivity().findViewById(R.id.toptop);
            gerentop.measure(w, h);
            int gerentoph = gerentop.getMeasuredHeight();
            linearParams.height = screenH - top_linearH - gerentoph - 10;
            linearParams.width = LinearLayout.LayoutParams.WRAP_CONTENT;
            pulinear.setLayoutParams(linearParams);
        }
    }

    private void init(View view, Bundle savedInstanceState) {
        inflater = LayoutInflater.from(getActivity());
        // Empty or failed image URIs show the stub drawable. Images are cached in memory and on
        // disk and decoded as RGB_565, two bytes per pixel instead of four.
        options = new DisplayImageOptions.Builder().showImageForEmptyUri(R.drawable.ic_stub).showImageOnFail(R.drawable.ic_stub).cacheInMemory(true).cacheOnDisc(true).considerExifParams(true).bitmapConfig(Bitmap.Config.RGB_565).build();
        setHight(view);
        mWaterfallView = (XListView) view.findViewById(com.huewu.pla.lib.R.id.list);
        // Sends the list's pull-down and pull-up gestures to onRefresh and onLoadMore in this
        // fragment.
        mWaterfallView.setXListViewListener(this);
        mWaterfallView.setPullLoadEnable(true);
        // The adapter calls back into newView and bindView of this fragment for each row.
        mAdapter = new ConvertViewAdapter<ShouCang>(getLayoutInflater(savedInstanceState), this);
        mWaterfallView.setAdapter(mAdapter);
        getList(false);
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        // Going back to page 1 makes the handler replace the rows and reread totalPage instead of
        // appending.
        page = 1;
        getList(false);
    }

    @Override
    public void onLoadMore() {
        super.onLoadMore();
        // The page number is advanced before the bound check, so the handler sees the page being
        // fetched, and goes back when the check fails. totalPage stays 0 until a first page is
        // parsed, so a load-more before then sends no request.
        page++;
        if (page <= totalPage) {
            getList(false);
        } else {
            page--;
            mWaterfallView.setPullLoadEnable(false);
        }
    }

    private void getList(boolean isloading) {
        // Reads the user id from the activity's extras, so the intent must carry them; it is sent
        // as uid with type 1 and a fixed page size of 10.
        String userid = getActivity().getIntent().getExtras().getString("USER_TYPE");
        List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
        nameValuePairs.add(new BasicNameValuePair("uid", String.valueOf(userid)));
        nameValuePairs.add(new BasicNameValuePair("type", String.valueOf(1)));
        nameValuePairs.add(new BasicNameValuePair("pageno", String.valueOf(page)));
        nameValuePairs.add(new BasicNameValuePair("pagesize", String.valueOf(10)));
        Log.i("page", page + "");
        // The request runs asynchronously and its reply is delivered to tujiHandler as a message.
        HttpUtil_GetAsytask task = new HttpUtil_GetAsytask(getActivity(), nameValuePairs, "http://api.gallery.example/index.php?module=api&action=album&cmd=list", isloading, tujiHandler);
        task.execute();
    }

    /**
     * Only what == 0 is handled. A null obj means the request gave no body, so both indicators are
     * stopped because either one may be running, and a failed later page is asked for again.
     */
    Handler tujiHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    Object obj = msg.obj;
                    if (obj == null) {
                        setToast(getResources().getString(R.string.toast_net));
                        if (page > 1) {
                            page--;
                        }
                        mWaterfallView.stopRefresh();
                        mWaterfallView.stopLoadMore();
                    } else {
                        // When there is a single page in total, any reply is treated as the first
                        // page, so it replaces the rows rather than being appended.
                        if (totalPage == 1) {
                            page = 1;
                        }
                        if (page == 1) {
                            try {
                                // If this parse fails, totalPage keeps its earlier value; starting
                                // from 0, that stays below 2 and load-more is switched off below.
                                totalPage = new JSONObject(obj.toString()).getInt("totalpage");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            // Later pages are appended through the adapter into this itemlist.
                            itemlist = JsonParse.parseTujiTuji(obj.toString());
                            // HaveLine is set together with the pull-load flag, and both are on
                            // only when at least two pages exist.
                            if (totalPage < 2) {
                                mWaterfallView.setPullLoadEnable(false);
                                mWaterfallView.HaveLine = false;
                            } else {
                                mWaterfallView.setPullLoadEnable(true);
                                mWaterfallView.HaveLine = true;
                            }
                            mAdapter.update(itemlist);
                            mAdapter.notifyDataSetChanged();
                            mWaterfallView.stopRefresh();
                        } else {
                            // Replies for pages after the first go straight to the adapter, and
                            // totalPage is not reread.
                            mAdapter.add(JsonParse.parseTujiTuji(obj.toString()));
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
        switch (v.getId()) {
        }
    }

    @Override
    public void bindView(View view, int position, final ShouCang item) {
        TextView textTujiName = (TextView) view.findViewById(R.id.tujiname);
        TextView textTujiCount = (TextView) view.findViewById(R.id.tujiCount);
        textTujiName.setText(String.valueOf(item.getTujiName()));
        // The count is set inside fixed label text around the number.
        textTujiCount.setText("共" + item.getTujiCnt() + "张");
        ImageView iv = (ImageView) view.findViewById(R.id.imgsrc);
        // imageLoader is inherited. The album cover is loaded with the stub-on-failure options
        // built in init.
        imageLoader.displayImage(item.getTujiSrc(), iv, options);
        // Each bind sets a fresh listener that replaces the previous one, so a reused row opens
        // the album it currently shows, held through the final item.
        iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switch (view.getId()) {
                    case R.id.imgsrc:
                        Intent intent = new Intent(getActivity(), TuJiDetail.class);
                        // TuJiDetail receives the album id under the TUJI_ID key.
                        intent.putExtra("TUJI_ID", item.getTujiId());
                        startActivity(intent);
                        break;
                }
            }
        });
        iv.invalidate();
    }

    @Override
    public View newView(LayoutInflater inflater, final ShouCang item) {
        // Every row uses the same item layout; the item is not consulted.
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
