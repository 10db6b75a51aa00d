/*
 * Collects an email, a password and an optional nickname to complete an account created through a
 * third-party login, and submits them with the login data passed in the starting intent.
 * checkRegister validates the fields and posts the request. On status 0, setMoreHandler first
 * calls saveUserDate to mark the session logged in, then getMessage to store the returned profile,
 * and finally either opens MainPage or broadcasts the login and closes. The starting intent must
 * carry the "type", "uid", "token" and "expirestime" extras, because checkRegister and
 * saveUserDate read them.
 */
package com.torremex.tlw.getpicmainview;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.torremex.tlw.http.HttpUtil_Asytask;
import com.torremex.tlw.model.UserImformation;
import com.torremex.tlw.util.MyConstant;
import com.torremex.tlw.util.UILApplication;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 完善个人信息
 */
public class SetMoreMessage extends ZiActivity {
    private EditText nameEdit;
    /**
     * The entered strings are kept in fields because getMessage and saveUserDate, which run later
     * in the handler, reuse the values read at submit time rather than the current text.
     */
    private String nameEditString;
    private EditText mailEdit;
    private String mailEditString;
    private EditText passwordEdit;
    private String passwordEditString;
    private Button logonBut;
    private Button backBut;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_more_message);
        init();
    }

    // 初始化控件
    private void init() {
        logonBut = (Button) findViewById(R.id.register_button_next);
        logonBut.setOnClickListener(this);
        nameEdit = (EditText) findViewById(R.id.input_username);
        mailEdit = (EditText) findViewById(R.id.imaibo_register_input_useremail);
        passwordEdit = (EditText) findViewById(R.id.input_password);
        backBut = (Button) findViewById(R.id.zhuce_goback);
        backBut.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.zhuce_goback:
                finish();
                break;
            case R.id.register_button_next:
                checkRegister();
                break;

            default:
                break;
        }
    }

    // 注册检测
    private void checkRegister() {
        nameEditString = nameEdit.getText().toString();
        mailEditString = mailEdit.getText().toString();
        passwordEditString = passwordEdit.getText().toString();

        // Email and password are both required. The nickname is optional and sent only when
        // non-empty, so the server receives two or three user fields plus the login fields added
        // below.
        if (mailEditString == null || "".equals(mailEditString) || passwordEditString == null || "".equals(passwordEditString)) {
            setToast("请输入用户名或密码..", this);
        } else {
            List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
            nameValuePairs.add(new BasicNameValuePair("email", mailEditString));
            nameValuePairs.add(new BasicNameValuePair("password", passwordEditString));
            if (nameEditString != null && !"".equals(nameEditString)) {
                nameValuePairs.add(new BasicNameValuePair("nickname", nameEditString));
            }

            // These values come from whichever screen started this activity. getLong yields 0 when
            // "expirestime" is absent, and that 0 is then sent as "0".
            String type = getIntent().getExtras().getString("type");
            String uid = getIntent().getExtras().getString("uid");
            String token = getIntent().getExtras().getString("token");
            Long expirestime = getIntent().getExtras().getLong("expirestime");
            Log.i("buchongziliao_page", "type:" + type + "----uid:" + uid + "----expirestime:"
                    + expirestime);

            nameValuePairs.add(new BasicNameValuePair("otype", type));
            nameValuePairs.add(new BasicNameValuePair("oid", uid));
            nameValuePairs.add(new BasicNameValuePair("token", token));
            nameValuePairs.add(new BasicNameValuePair("expires_in", String.valueOf(expirestime)));
            // The avatar address that UILApplication holds for the third-party account is sent as
            // "img".
            nameValuePairs.add(new BasicNameValuePair("img", UILApplication.getInstance().getDiSanFangTouXiangAddress()));
            new HttpUtil_Asytask(SetMoreMessage.this, nameValuePairs,
                    "http://mobile.photosite.example/index.php?module=api&action=user&cmd=supplement", true, setMoreHandler)
                    .execute();
        }
    }

    private Handler setMoreHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    Object obj = msg.obj;
                    // A null body means the request failed; any other body must be JSON with an
                    // integer "status".
                    if (obj == null) {
                        setToast(getResources().getString(
                                R.string.toast_net), SetMoreMessage.this);

                    } else {
                        try {
                            JSONObject object = new JSONObject(obj.toString());
                            int code = object.getInt("status");
                            // Status 0 is success. Any other value shows the server's "msg" text
                            // and leaves the form open for another try.
                            if (code == 0) {
                                saveUserDate();
                                getMessage(object);
                                // The "FORM" extra picks the route. When present, the user goes to
                                // MainPage with FROM set to FIRSTFROM; otherwise the login
                                // broadcast notifies listeners and this screen just closes.
                                if (getIntent().getExtras().getString("FORM") != null) {
                                    startActivity(new Intent(SetMoreMessage.this, MainPage.class).putExtra("FROM",
                                            "FIRSTFROM"));
                                    finish();
                                } else {
                                    SendBrocast();
                                    finish();
                                }
                            } else {
                                setToast(object.getString("msg"), SetMoreMessage.this);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            setToast(getResources().getString(
                                    R.string.toast_net), SetMoreMessage.this);
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Builds the stored profile from the reply's "user" object mixed with form values. The id,
     * avatar, corpname and logo come from the server, and the nickname and email from the form.
     * The profile's user type is fixed to 1, while MyConstant.USER_TYPE takes the server's "type".
     */
    protected void getMessage(JSONObject response) {
        UserImformation userimfor = new UserImformation();
        try {
            JSONObject jsonObject = response.getJSONObject("user");
            userimfor.setUserId(jsonObject.getInt("id"));
            userimfor.setUsertype(1);
            userimfor.setUsernickname(nameEditString);
            MyConstant.USER_TYPE = jsonObject.getInt("type");
            MyConstant.USER_ID = jsonObject.getInt("id");
            userimfor.setUseremail(mailEditString);
            userimfor.setUseravatar(jsonObject.getString("avatar"));
            userimfor.setUsercorpname(jsonObject.getString("corpname"));
            userimfor.setLogo(jsonObject.getString("logo"));
            // Stored last, so if any key above is missing the exception skips this and the earlier
            // profile remains. By then MyConstant.USER_TYPE and USER_ID may already hold the new
            // values.
            UILApplication.getInstance().setUserMessage(userimfor);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Marks the session logged in in both UILApplication and MyConstant. Based on the intent's
     * "type" ("qq", "sina", "renren" or "douban"), it sets that provider's flag and writes the
     * form's email and password into a provider-specific preferences file. Only qq and sina also
     * set a MyConstant flag.
     */
    protected void saveUserDate() {
        UILApplication.getInstance().setIslogin(true);
        MyConstant.isLogin = true;
        if (getIntent().getExtras().getString("type").equals("qq")) {
            UILApplication.getInstance().setQQLogin(true);
            MyConstant.isQQLogin = true;
            SharedPreferences getQQData = getSharedPreferences("QQDATA", Context.MODE_PRIVATE);
            SharedPreferences.Editor editorQQ = getQQData.edit();
            editorQQ.putString("username", mailEditString);
            editorQQ.putString("password", passwordEditString);
            editorQQ.commit();
        } else if (getIntent().getExtras().getString("type").equals("sina")) {
            UILApplication.getInstance().setIsSinaLogin(true);
            MyConstant.isSinaLogin = true;
            SharedPreferences getSinaData = getSharedPreferences("SINADATA", Context.MODE_PRIVATE);
            SharedPreferences.Editor editorSina = getSinaData.edit();
            editorSina.putString("username", mailEditString);
            editorSina.putString("password", passwordEditString);
            editorSina.commit();
        } else if (getIntent().getExtras().getString("type").equals("renren")) {
            UILApplication.getInstance().setRenRenLogin(true);
            SharedPreferences getRenrenData = getSharedPreferences("RENRENDATA", Context.MODE_PRIVATE);
            SharedPreferences.Editor editorRenren = getRenrenData.edit();
            editorRenren.putString("username", mailEditString);
            editorRenren.putString("password", passwordEditString);
            editorRenren.commit();
        } else if (getIntent().getExtras().getString("type").equals("douban")) {
            UILApplication.getInstance().setDouBanLogin(true);
            SharedPreferences getDoubanData = getSharedPreferences("DOUBANDATA", Context.MODE_PRIVATE);
            SharedPreferences.Editor editorDouban = getDoubanData.edit();
            editorDouban.putString("username", mailEditString);
            editorDouban.putString("password", passwordEditString);
            editorDouban.commit();
        }
        // USERDATA is written for every type, including unrecognised ones; SettingActivity blanks
        // these same keys on logout.
        SharedPreferences getData = getSharedPreferences("USERDATA", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = getData.edit();
        editor.putString("username", mailEditString);
        editor.putString("password", passwordEditString);
        editor.commit();
    }

    // 将字符串写入到文本文件中
    public void writeFileSdcardFile(String fileName, String write_str) throws IOException {
        // Writes the string's bytes, in the platform default charset, to the given path and
        // replaces any existing file. Every exception is caught and printed, so the declared
        // IOException never reaches the caller.
        try {
            FileOutputStream fout = new FileOutputStream(fileName);
            byte[] bytes = write_str.getBytes();
            fout.write(bytes);
            fout.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the login action with flag 0; this happens only after a successful supplement when no
     * "FORM" extra was given.
     */
    protected void SendBrocast() {
        Intent brocastreceive = new Intent("net.net114.sendLogin");
        brocastreceive.putExtra("flag", 0);
        sendBroadcast(brocastreceive);
    }
}
