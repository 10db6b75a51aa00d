/*
 * Shows a centred prompt dialog with caller-supplied text that offers to open the login screen.
 * One process-wide instance remembers the context from the latest getInstance call. setDialog
 * builds a fresh dialog on each call and wires two buttons: cancel only closes it, while confirm
 * closes it and then starts DengLuActivity with FORM=mainpage. The window size and the activity
 * launch both go through that remembered context, so getInstance must be called with an Activity
 * before setDialog.
 */
package com.torremex.tlw.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.torremex.tlw.getpicmainview.DengLuActivity;
import com.torremex.tlw.getpicmainview.R;

public class GoDengLu {
    private static volatile GoDengLu singleton = null;
    private String mCurrentPhotoPath;
    private Context mContext;
    private Dialog personalDialog;
    private ImageView personalImage;
    private static final int REQUEST_TOUXIANG_TAKE_PHOTO = 0;
    private static final int REQUEST_TOUXIANG_GET_PHOTO = 1;

    private GoDengLu(Context context) {
        this.mContext = context;
    }

    /**
     * Double-checked locking on the volatile field. One instance for the life of the process; each
     * call binds it to the screen given.
     */
    public static GoDengLu getInstance(Context context) {
        if (singleton == null) {
            synchronized (GoDengLu.class) {
                if (singleton == null) {
                    singleton = new GoDengLu(context);
                }
            }
        }
        singleton.mContext = context;
        return singleton;
    }

    /**
     * The text argument fills dialog_text. The dialog is built on the context argument, but the
     * display metrics and the login launch use mContext, which the cast below requires to be an
     * Activity.
     */
    public void setDialog(String text, final Context context) {
        personalDialog = new Dialog(context, R.style.PersonalDialogStyle);
        personalDialog.setContentView(R.layout.dialog_gologin);
        Window dialogWindow = personalDialog.getWindow();
        dialogWindow.getAttributes();

        dialogWindow.setGravity(Gravity.CENTER);
        WindowManager m = ((Activity) mContext).getWindowManager();
        Display d = m.getDefaultDisplay(); // 获取屏幕宽、高
        LayoutParams p = dialogWindow.getAttributes(); //获取对话框当前的参数值
        p.height = LayoutParams.WRAP_CONTENT;
        // Example: a display 1080 pixels wide gives a dialog 756 pixels wide, while the height
        // follows the content.
        p.width = (int) (d.getWidth() * 0.7); // 宽度设置为屏幕的0.7
        dialogWindow.setAttributes(p);
        personalDialog.show();
        TextView dialogtext = ((TextView) personalDialog.findViewById(R.id.dialog_text));
        dialogtext.setText(text);
        Button quxiaoButton = ((Button) personalDialog.findViewById(R.id.gologin_quxiao));
        Button quedingButton = ((Button) personalDialog.findViewById(R.id.gologin_queding));
        quxiaoButton.setOnClickListener(new OnClickListener() {

            public void onClick(View v) {
                personalDialog.dismiss();
            }
        });

        quedingButton.setOnClickListener(new OnClickListener() {

            public void onClick(View v) {
                // The dialog is closed before the login screen starts, and the login screen
                // receives the extra FORM with value mainpage.
                personalDialog.dismiss();
                mContext.startActivity(
                        new Intent(mContext, DengLuActivity.class).putExtra("FORM", "mainpage"));
            }
        });
    }
}
