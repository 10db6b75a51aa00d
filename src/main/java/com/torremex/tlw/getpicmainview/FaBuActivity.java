/*
 * Publishing form for one photo whose path and category type arrive as intent extras. init shows a
 * thumbnail and sets the title and the price and scope fields from the type; setCheckbox offers
 * Sina and Renren share checkboxes only for accounts that are logged in. Choosing an album goes
 * through ChooseTuJiActivity, and its result fills in tuji_id and the button text. Publishing
 * validates the form, packs everything into an UploadPhoto, stores it on UILApplication and starts
 * the PushServer service, then closes the screen.
 */
package com.torremex.tlw.getpicmainview;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.torremex.tlw.model.UploadPhoto;
import com.torremex.tlw.service.PushServer;
import com.torremex.tlw.sina.StatusesAPI;
import com.torremex.tlw.util.PictureUtil;
import com.torremex.tlw.util.UILApplication;
import com.renn.rennsdk.RennClient;
import com.renn.rennsdk.RennExecutor;
import com.renn.rennsdk.RennResponse;
import com.renn.rennsdk.exception.RennException;
import com.renn.rennsdk.param.UploadPhotoParam;

import java.io.File;
import java.io.IOException;

public class FaBuActivity extends ZiActivity {
	/**
	 * Request code for the album picker. onActivityResult switches only on the result code, not on
	 * this value.
	 */
	private static final int REQUEST_CHOOSE_TUJI = 0;
	private Button cancelBut;
	private Button chooseTujiBut;
	private Button fabuBut;
	private EditText biaoqianEdit;
	private EditText tupiancontentEdit;
	/**
	 * Category read from the "type" extra. 2 is the only value that shows the price and scope
	 * fields and sends them with the upload.
	 */
	private int type;
	private TextView fabuTextTitle;
	private String pic_path;
	private ImageView imageGet;

	private StatusesAPI statuseAPI;
	private ImageView sinaBottom;
	private ImageView doubanBottom;
	private ImageView qqBottom;
	private ImageView renrenBottom;
	private CheckBox sinaCheckbox;
	private CheckBox qqCheckbox;
	private CheckBox doubanCheckbox;
	private CheckBox renrenCheckbox;
	/**
	 * Album id chosen in ChooseTuJiActivity. It stays 0 until onActivityResult sets it, and 0
	 * blocks publishing.
	 */
	private int tuji_id;
	private EditText priceEdit;
	private EditText shiyongEdit;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_fa_bu);
		init();
	}

	private void init() {
		// The intent must carry extras with "pic_path" and "type"; init reads both without a null
		// check.
		Bundle bundle = getIntent().getExtras();
		imageGet = (ImageView) findViewById(R.id.getpic);

		chooseTujiBut = (Button) findViewById(R.id.choosetuji);
		cancelBut = (Button) findViewById(R.id.goback);
		fabuTextTitle = (TextView) findViewById(R.id.fabu_texttitle);
		fabuBut = (Button) findViewById(R.id.takePhotoBut);
		biaoqianEdit = (EditText) findViewById(R.id.biaoqianedit);
		priceEdit = (EditText) findViewById(R.id.jiagequjian_edit);
		shiyongEdit = (EditText) findViewById(R.id.shiyongfanwei_edit);

		// share target bottoms
		sinaBottom = (ImageView) findViewById(R.id.sinabottom);
		qqBottom = (ImageView) findViewById(R.id.qqbottom);
		doubanBottom = (ImageView) findViewById(R.id.doubanbottom);
		renrenBottom = (ImageView) findViewById(R.id.renrenbottom);

		// share target check boxes
		sinaCheckbox = (CheckBox) findViewById(R.id.sinacheckbox);
		qqCheckbox = (CheckBox) findViewById(R.id.qqcheckbox);
		doubanCheckbox = (CheckBox) findViewById(R.id.doubancheckbox);
		renrenCheckbox = (CheckBox) findViewById(R.id.renrencheckbox);

		setCheckbox();

		cancelBut.setOnClickListener(this);
		fabuBut.setOnClickListener(this);
		chooseTujiBut.setOnClickListener(this);
		pic_path = bundle.getString("pic_path");
		imageGet.setImageBitmap(PictureUtil.getSmallBitmap(pic_path));
		tupiancontentEdit = (EditText) findViewById(R.id.picEdit);
		type = bundle.getInt("type");
		Log.i("fabu_type", type + "");
		// A type other than 1, 2 or 3 leaves the title and field visibility as the layout defines
		// them.
		if (type == 1) {
			fabuTextTitle.setText("发布生活图片");
			priceEdit.setVisibility(View.GONE);
			shiyongEdit.setVisibility(View.GONE);
		} else if (type == 2) {
			fabuTextTitle.setText("发布产品图片");
			priceEdit.setVisibility(View.VISIBLE);
			shiyongEdit.setVisibility(View.VISIBLE);

		} else if (type == 3) {
			fabuTextTitle.setText("发布企业文化");
			priceEdit.setVisibility(View.GONE);
			shiyongEdit.setVisibility(View.GONE);
		}
	}

	/**
	 * For each of Sina and Renren, shows either the plain icon or the checkbox, never both. It
	 * runs once from init, so a login made while this screen is open is not reflected. QQ and
	 * Douban visibility is left to the layout.
	 */
	private void setCheckbox() {
		if (UILApplication.getInstance().isIsSinaLogin()) {
			sinaBottom.setVisibility(View.GONE);
			sinaCheckbox.setVisibility(View.VISIBLE);
		} else {
			sinaBottom.setVisibility(View.VISIBLE);
			sinaCheckbox.setVisibility(View.GONE);
		}

		if (UILApplication.getInstance().isRenRenlogin()) {
			renrenBottom.setVisibility(View.GONE);
			renrenCheckbox.setVisibility(View.VISIBLE);
		} else {
			renrenBottom.setVisibility(View.VISIBLE);
			renrenCheckbox.setVisibility(View.GONE);
		}
	}

	@Override
	public void onClick(View v) {

		super.onClick(v);
		switch (v.getId()) {
		case R.id.goback:
			finish();
			break;
		case R.id.takePhotoBut:
			// The image string from bitmapToString becomes the UploadPhoto content. It is computed
			// before validation, so it is built even when a check later rejects the form.
			String content = PictureUtil.bitmapToString(pic_path);
			try {
				PictureUtil.readFileImage(pic_path);
			} catch (IOException e) {
				e.printStackTrace();
			}
			String biaoqian = biaoqianEdit.getText().toString();
			String tupiancontent = tupiancontentEdit.getText().toString();
			String shiyongfanwei = shiyongEdit.getText().toString();
			String jiagequjian = priceEdit.getText().toString();
			// Both branches build the same UploadPhoto. Only type 2 also copies scope and price,
			// and only type 2 starts the service with FLAG_ACTIVITY_NEW_TASK.
			if (type == 2) {

				// Checks run in order: album, then tag, then description. The first one that fails
				// shows its toast, and break leaves the switch with nothing uploaded, so the
				// screen stays open for corrections.
				if (tuji_id == 0 || String.valueOf(tuji_id) == null) {
					setToast("请选择图集", this);
					break;
				}
				if (biaoqian == null || biaoqian.length() <= 0) {
					setToast("请填写标签.", this);
					break;
				}

				if (tupiancontent == null || tupiancontent.length() <= 0) {
					setToast("请填写图片描述.", this);
					break;
				}
				UploadPhoto uploadPhoto = new UploadPhoto();
				uploadPhoto.setPic_path(pic_path);
				uploadPhoto.setType_fabu(type);
				uploadPhoto.setBiaoqian(biaoqian);
				uploadPhoto.setTuji_id(String.valueOf(tuji_id));
				uploadPhoto.setContent(content);
				if (tupiancontent != null && tupiancontent != "")
					uploadPhoto.setTupiancontent(tupiancontent);
				// send to sina
				if (UILApplication.getInstance().isIsSinaLogin()
						&& sinaCheckbox.isChecked()) {
					// At most one share target is recorded: if Sina and Renren are both logged in
					// and checked, the else-if keeps Sina and drops Renren.
					uploadPhoto.setOtherLogin("sina");
				}
				// send to renren
				else if (UILApplication.getInstance().isRenRenlogin()
						&& renrenCheckbox.isChecked()) {
					uploadPhoto.setOtherLogin("renren");
				}
				// The user type comes from the record that DengLuActivity.getMessage stores on
				// UILApplication.
				uploadPhoto.setType(UILApplication.getInstance()
						.getUserMessage().getUsertype());
				uploadPhoto.setShiyongfanwei(shiyongfanwei);
				uploadPhoto.setJiagequjian(jiagequjian);

				// PushServer gets the upload through this shared application slot rather than
				// through intent extras.
				UILApplication.getInstance().setUploadPhoto(uploadPhoto);
				Intent intent = new Intent(FaBuActivity.this, PushServer.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				this.startService(intent);
				finish();
			} else {
				if (tuji_id == 0 || String.valueOf(tuji_id) == null) {
					setToast("请选择图集", this);
					break;
				}
				if (biaoqian == null || biaoqian.length() <= 0) {
					setToast("请填写标签.", this);
					break;
				}
				if (tupiancontent == null || tupiancontent.length() <= 0) {
					setToast("请填写图片描述.", this);
					break;
				}
				UploadPhoto uploadPhoto = new UploadPhoto();
				uploadPhoto.setPic_path(pic_path);
				uploadPhoto.setType_fabu(type);
				uploadPhoto.setBiaoqian(biaoqian);
				uploadPhoto.setTuji_id(String.valueOf(tuji_id));
				uploadPhoto.setContent(content);
				if (tupiancontent != null && tupiancontent != "")
					uploadPhoto.setTupiancontent(tupiancontent);
				// send to sina
				if (UILApplication.getInstance().isIsSinaLogin()
						&& sinaCheckbox.isChecked()) {
					uploadPhoto.setOtherLogin("sina");
				}
				// send to renren
				else if (UILApplication.getInstance().isRenRenlogin()
						&& renrenCheckbox.isChecked()) {
					uploadPhoto.setOtherLogin("renren");
				}
				uploadPhoto.setType(UILApplication.getInstance()
						.getUserMessage().getUsertype());
				UILApplication.getInstance().setUploadPhoto(uploadPhoto);
				Intent intent = new Intent(FaBuActivity.this, PushServer.class);
				this.startService(intent);
				finish();
			}
			break;
		case R.id.choosetuji:
			Intent intent = new Intent(FaBuActivity.this,
					ChooseTuJiActivity.class);
			// Type 1 asks the picker for album type 1; every other type asks for 2.
			// "tuji_do"="xuanze" is passed along with it.
			if (type == 1) {
				intent.putExtra("tujitype", 1);
			} else {
				intent.putExtra("tujitype", 2);
			}
			intent.putExtra("tuji_do", "xuanze");
			startActivityForResult(intent, REQUEST_CHOOSE_TUJI);
			break;
		default:
			break;
		}
	}

	protected void sendToRenRen(String content) {

		File file = new File(pic_path);
		UploadPhotoParam param = new UploadPhotoParam();
		param.setFile(file);
		param.setDescription(content);
		try {
			RennClient.getInstance(FaBuActivity.this)
					.getRennService().sendAsynRequest(param, new RennExecutor.CallBack() {

				@Override
				public void onSuccess(RennResponse rennResponse) {

					Toast.makeText(FaBuActivity.this, "人人同步成功..",
							Toast.LENGTH_SHORT).show();
				}

				@Override
				public void onFailed(String errorCode, String errorMessage) {
					Toast.makeText(FaBuActivity.this, "人人同步失败..",
							Toast.LENGTH_SHORT).show();
					return;
				}
			});
		} catch (RennException e) {
			e.printStackTrace();
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only RESULT_OK is handled, and its data must carry "tuji" and "tuji_id". Any other
		// result leaves the previous album choice and the button text unchanged.
		switch (resultCode) {

		case RESULT_OK:
			chooseTujiBut.setText(data.getExtras().getString("tuji"));
			tuji_id = data.getExtras().getInt("tuji_id");
			Log.i("tjibut+tuji_id", data.getExtras().getString("tuji") + "-----"
					+ data.getExtras().getInt("tuji_id"));
			break;
		}
	}

}
