/*
 * Shows a search box and a row of hot keywords fetched from the server, and opens GoSearchActivity
 * with the chosen word. onCreate calls init, which wires the buttons and starts the keyword
 * request. The reply arrives on handleText, is parsed into keyWordList and turned into clickable
 * labels by setKeyWords. A typed search and a tapped keyword both end in the same intent, carrying
 * a "keyword" extra.
 */
package com.torremex.tlw.getpicmainview;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torremex.tlw.http.HttpUtil_GetAsytask;
import com.torremex.tlw.jsonParse.JsonParse;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;

public class SearchActivity extends ZiActivity {
    private EditText searchEdit;
    private Button searchBut;
    private Button gobackBut;
    /**
     * Holds the parsed hot keywords once the request in getKeyWords succeeds; it stays null until
     * then.
     */
    private List<String> keyWordList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        init();
    }

    /**
     * Appends one styled TextView per keyword to search_linear in list order. An empty list adds
     * nothing, and a second call would append the same words again.
     */
    protected void setKeyWords(List<String> keyWords) {
        for (int i = 0; i < keyWords.size(); i++) {
            Log.i("logout_keyword", keyWords.get(i));
            LinearLayout mainlayout = (LinearLayout) findViewById(R.id.search_linear);
            final TextView tv = new TextView(this);
            tv.setBackgroundResource(R.drawable.search_keyword_back);
            tv.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            tv.setText(keyWords.get(i));
            tv.setTextSize(15);
            tv.setTextColor(getResources().getColor(R.color.geren_text_color));
            tv.setGravity(Gravity.CENTER);
            tv.setPadding(5, 5, 5, 5);
            mainlayout.addView(tv);

            // Copied into a final local so each listener keeps its own word; with keywords
            // ["a","b"], tapping the second label sends "b".
            final String keyWord = keyWords.get(i);
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(SearchActivity.this, GoSearchActivity.class);
                    intent.putExtra("keyword", keyWord);
                    startActivity(intent);
                }
            });
        }
    }

    // 初始化控件
    private void init() {
        searchEdit = (EditText) findViewById(R.id.searchEdit);
        searchBut = (Button) findViewById(R.id.SearchBut);
        gobackBut = (Button) findViewById(R.id.searchgoback);
        gobackBut.setOnClickListener(this);
        searchBut.setOnClickListener(this);
        getKeyWords();
    }

    private void getKeyWords() {
        List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
        // The parameter list is empty; the reply is delivered to handleText on the main thread.
        new HttpUtil_GetAsytask(SearchActivity.this, nameValuePairs,
                "http://mobile.photosite.example/index.php?module=api&action=photo&cmd=hotkeywords", true, handleText)
                .execute();
    }

    private Handler handleText = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Message what 0 carries the reply body. A null obj is treated as a network
                // failure and shows the toast_net text instead of any keywords.
                case 0:
                    Object obj = msg.obj;
                    if (obj == null) {
                        setToast(getResources().getString(
                                R.string.toast_net), SearchActivity.this);

                    } else {
                        keyWordList = JsonParse.parseKeyword(obj.toString());
                        setKeyWords(keyWordList);
                    }
                    break;

                default:
                    break;
            }
        }
    };

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.searchgoback:
                finish();
                break;
            case R.id.SearchBut:
                // The text is taken as typed, so a box holding only spaces still starts a search;
                // only an empty box gets the prompt toast.
                String searchWord = searchEdit.getText().toString();
                if ("".equals(searchWord) || searchWord == null) {
                    setToast("请输出搜索关键词.", this);
                } else {
                    Intent intent = new Intent(SearchActivity.this, GoSearchActivity.class);
                    intent.putExtra("keyword", searchWord);
                    startActivity(intent);
                }
                break;
            default:
                break;
        }
    }
}
