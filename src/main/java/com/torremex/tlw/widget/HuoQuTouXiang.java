/*
 * Picks or takes a profile photo, shows it in an ImageView, and can upload it. One process-wide
 * instance is rebound to the current Activity and ImageView on each getInstance call. setDialog
 * shows a chooser whose buttons start either the camera through takePhoto or a content picker
 * through goPhoto, using request codes 0 and 1. The selected image later comes back through the
 * Activity's result callback rather than here. getTakePic and getOnResult read the camera path
 * that createImageFile stores, so they depend on takePhoto having run first. getGetPic and
 * getOnGetPicResult instead take a path from the caller, and both upload methods post the encoded
 * image and report the server reply.
 */
package com.torremex.tlw.widget;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import com.torremex.tlw.getpicmainview.R;
import com.torremex.tlw.http.HttpUtil_Asytask;
import com.torremex.tlw.util.PictureUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取头像
 * 
 */
public class HuoQuTouXiang {
    /**
     * Shared instance whose mContext and personalImage are replaced on every getInstance call, so
     * later methods act on the most recently bound Activity and view.
     */
    private static volatile HuoQuTouXiang singleton = null;
    /**
     * Absolute path the camera is told to write to, set by createImageFile. It stays null until
     * takePhoto has run and is read by getTakePic and getOnResult.
     */
    private String mCurrentPhotoPath;
    private Context mContext;
    private Dialog personalDialog;
    private ImageView personalImage;
    /**
     * Request codes passed to startActivityForResult. The Activity's onActivityResult receives
     * them and uses them to tell a camera result (0) from a picker result (1).
     */
    private static final int REQUEST_TOUXIANG_TAKE_PHOTO = 0;
    private static final int REQUEST_TOUXIANG_GET_PHOTO = 1;
    protected ImageLoader imageLoader;

    {
        // The instance initializer runs before the constructor body, so imageLoader is already set
        // whenever getOnGetPicResult needs it.
        imageLoader = ImageLoader.getInstance();
    }

    private HuoQuTouXiang(Context context, ImageView image) {
        this.mContext = context;
        this.personalImage = image;
    }

    /**
     * One instance for the life of the process; each call binds it to the screen and ImageView
     * given.
     */
    public static HuoQuTouXiang getInstance(Context context, ImageView image) {
        if (singleton == null) {
            synchronized (HuoQuTouXiang.class) {
                if (singleton == null) {
                    singleton = new HuoQuTouXiang(context, image);
                }
            }
        }
        singleton.mContext = context;
        singleton.personalImage = image;
        return singleton;
    }

    /**
     * Each button launches its source first and then dismisses the dialog. The chosen image is not
     * returned here but arrives later in the Activity's result callback.
     */
    public void setDialog() {
        personalDialog = new Dialog(mContext, R.style.PersonalDialogStyle);
        personalDialog.setContentView(R.layout.dialog_register);
        Window dialogWindow = personalDialog.getWindow();
        dialogWindow.getAttributes();

        dialogWindow.setGravity(Gravity.CENTER);
        WindowManager m = ((Activity) mContext).getWindowManager();
        Display d = m.getDefaultDisplay(); // 获取屏幕宽、高
        LayoutParams p = dialogWindow.getAttributes(); // 获取对话框当前的参数值
        p.height = LayoutParams.WRAP_CONTENT;
        // Example: a display 1080 pixels wide gives a dialog 540 pixels wide.
        p.width = (int) (d.getWidth() * 0.5); // 宽度设置为屏幕的0.5
        dialogWindow.setAttributes(p);
        personalDialog.show();
        Button dialogTakePicbut = ((Button) personalDialog.findViewById(R.id.takepic_reg));
        Button dialogGetGallery = ((Button) personalDialog.findViewById(R.id.gallery_reg));
        dialogTakePicbut.setOnClickListener(new OnClickListener() {

            public void onClick(View v) {
                takePhoto();
                personalDialog.dismiss();
            }
        });

        dialogGetGallery.setOnClickListener(new OnClickListener() {

            public void onClick(View v) {
                goPhoto();
                personalDialog.dismiss();
            }
        });
    }

    protected void goPhoto() {
        try {
            Intent intent = new Intent();

            /* 开启Pictures画面Type设定为image */

            intent.setType("image/*");

            /* 使用Intent.ACTION_GET_CONTENT这个Action */
            intent.setAction(Intent.ACTION_GET_CONTENT);

            /* 取得相片后返回本画面 */

            ((Activity) mContext).startActivityForResult(intent, REQUEST_TOUXIANG_GET_PHOTO);
        }

        catch (ActivityNotFoundException e) {
        }
    }

    /**
     * Shows a downscaled bitmap of the camera file in personalImage and returns PictureUtil's
     * string encoding of that same file.
     */
    public String getTakePic() {
        personalImage.setImageBitmap(PictureUtil.getSmallBitmap(mCurrentPhotoPath));
        return PictureUtil.bitmapToString(mCurrentPhotoPath);
    }

    /**
     * Works the same way as getTakePic, but on a file path supplied by the caller instead of the
     * stored camera path.
     */
    public String getGetPic(String url) {
        personalImage.setImageBitmap(PictureUtil.getSmallBitmap(url));
        return PictureUtil.bitmapToString(url);
    }

    /**
     * With isupload, sends the photo string with type=1. Status 0 shows the local file; any other
     * status shows the server's msg; no reply or a reply that cannot be read shows the network
     * message. Without isupload, the local file is shown at once.
     */
    public void getOnResult(boolean isupload) {
        if (isupload) {
            String content = PictureUtil.bitmapToString(mCurrentPhotoPath);
            List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
            nameValuePairs.add(new BasicNameValuePair("type", String.valueOf(1)));
            nameValuePairs.add(new BasicNameValuePair("img", content));
            // The anonymous Handler binds to the calling thread's Looper, so this must run on a
            // thread that has one, normally the main thread, for the reply to reach the UI.
            new HttpUtil_Asytask(mContext, nameValuePairs,
                    "http://mobile.photoapp.example/index.php?module=api&action=user&cmd=edit", true,
                    false, new Handler() {
                        @Override
                        public void handleMessage(Message msg) {
                            super.handleMessage(msg);
                            // Only what == 0 is handled. Any other code falls through and leaves
                            // the view and the user without feedback.
                            switch (msg.what) {
                                case 0:
                                    final Object obj = msg.obj;

                                    if (obj != null) {
                                        try {
                                            // In the failure branch the reply is parsed a second
                                            // time to read msg. A reply that lacks status or msg
                                            // also ends in the JSONException branch and its
                                            // network toast.
                                            if (new JSONObject(obj.toString())
                                                    .getInt("status") == 0) {
                                                // On success the local camera file is shown, not a
                                                // copy fetched from the server.
                                                personalImage.setImageBitmap(
                                                        PictureUtil.getSmallBitmap(mCurrentPhotoPath));
                                            } else {
                                                Toast.makeText(mContext, new JSONObject(
                                                        obj.toString()).getString("msg"),
                                                        Toast.LENGTH_SHORT).show();
                                            }
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                            Toast.makeText(mContext, R.string.toast_net,
                                                    Toast.LENGTH_SHORT).show();
                                        }
                                    } else {
                                        Toast.makeText(mContext, R.string.toast_net,
                                                Toast.LENGTH_SHORT).show();
                                    }
                                    break;

                            }
                        }
                    }).execute();
        } else {
            personalImage.setImageBitmap(PictureUtil.getSmallBitmap(mCurrentPhotoPath));
        }
    }

    /**
     * Uploads the file at url in the same way as getOnResult. On status 0 it shows the server's
     * user.img_url through ImageLoader with the caller's options, and without isupload it shows
     * the local file at once. Its failure paths and threading rule are the same as in getOnResult.
     */
    public void getOnGetPicResult(final String url, boolean isupload,
            final DisplayImageOptions options) {
        if (isupload) {
            String content = PictureUtil.bitmapToString(url);
            // Logs the whole encoded string, which grows with the image size.
            Log.i("huoqutouxiang_image_base64_content", content + "");
            List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
            nameValuePairs.add(new BasicNameValuePair("type", String.valueOf(1)));
            nameValuePairs.add(new BasicNameValuePair("img", content));
            new HttpUtil_Asytask(mContext, nameValuePairs,
                    "http://mobile.photoapp.example/index.php?module=api&action=user&cmd=edit", true,
                    false, new Handler() {
                        @Override
                        public void handleMessage(Message msg) {
                            super.handleMessage(msg);
                            switch (msg.what) {
                                case 0:
                                    final Object obj = msg.obj;

                                    if (obj != null) {
                                        try {
                                            if (new JSONObject(obj.toString())
                                                    .getInt("status") == 0) {
                                                // This url shadows the parameter and holds the
                                                // address from the reply. Example: a reply with
                                                // status 0 and user.img_url X loads X into
                                                // personalImage.
                                                String url = new JSONObject(obj.toString())
                                                        .getJSONObject("user")
                                                        .getString("img_url");
                                                imageLoader.displayImage(url, personalImage,
                                                        options);
                                            } else {
                                                Toast.makeText(mContext, new JSONObject(
                                                        obj.toString()).getString("msg"),
                                                        Toast.LENGTH_SHORT).show();
                                            }
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                            Toast.makeText(mContext, R.string.toast_net,
                                                    Toast.LENGTH_SHORT).show();
                                        }
                                    } else {
                                        Toast.makeText(mContext, R.string.toast_net,
                                                Toast.LENGTH_SHORT).show();
                                    }
                                    break;

                            }
                        }
                    }).execute();
        } else {
            personalImage.setImageBitmap(PictureUtil.getSmallBitmap(url));
        }
    }


    /**
     * 拍照
     */
    protected void takePhoto() {
        Intent takePictureIntent = new Intent("android.media.action.IMAGE_CAPTURE");
        try {
            takePictureIntent.putExtra("output", Uri.fromFile(createImageFile()));
            ((Activity) mContext).startActivityForResult(takePictureIntent,
                    REQUEST_TOUXIANG_TAKE_PHOTO);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * The pattern yyyyMMdd_HHmmss produces names of the form _tuoo, then 8 digits, an underscore,
     * 6 digits and .jpg, placed inside PictureUtil.getAlbumDir(). The File object only names the
     * path, and this method does not create the file itself.
     */
    @SuppressLint("SimpleDateFormat")
    private File createImageFile() throws IOException {
        // 创建一个文件名称
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd_HHmmss");
        String timeStamp = format.format(new Date());
        String imageFileName = "_tuoo" + timeStamp + ".jpg";
        // 创建文件
        File image = new File(PictureUtil.getAlbumDir(), imageFileName);
        mCurrentPhotoPath = image.getAbsolutePath();
        return image;
    }
}
