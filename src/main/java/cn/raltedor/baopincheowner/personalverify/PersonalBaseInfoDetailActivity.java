/*
 * Shows and edits the car owner's profile. onCreate takes the owner model from MainActivity's
 * instance, and bindOwnerInfo fills the detail views and wires them to one click listener. Text
 * fields are edited in InfoInputPopup, and updateUserInfo posts a signed change for one field
 * chosen by infoType. The avatar comes from the album (request 7004) or from the camera (7005)
 * followed by a crop (7006). After that, onActivityResult shows the image and uploadHeader posts
 * it from imageUri. Request 7007 refreshes the mobile number from Cookies. Opening either popup
 * lowers the window alpha to 0.3.
 */
package cn.raltedor.baopincheowner.personalverify;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.raltedor.baopincheowner.MainActivity;
import cn.raltedor.baopincheowner.R;
import cn.raltedor.baopincheowner.application.Cookies;
import cn.raltedor.baopincheowner.carverify.PhotoPickPopup;
import cn.raltedor.baopincheowner.core.ServerUrl.ServerUrlcConstants;
import cn.raltedor.baopincheowner.core.http.HttpHelper;
import cn.raltedor.baopincheowner.core.security.AppHelper;
import cn.raltedor.baopincheowner.core.ui.MessageDialogHelper;
import cn.raltedor.baopincheowner.modul.CarOwnerModel;
import cn.raltedor.baopincheowner.sign.SignUtil;
import cn.pedant.SweetAlert.SweetAlertDialog;

import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageSize;

import java.io.File;
import java.util.HashMap;

// 个人中心基本信息详情
public class PersonalBaseInfoDetailActivity extends Activity {
    private View.OnClickListener clickListener = new PersonalBaseInfoDetailClickListener(this);
	/**
	 * Created once and reattached on every showPhotoPopup call.
	 */
	private PopupWindow.OnDismissListener dismissListener = new PhotoPopupDismissListener(this);
	
	ImageView headImage; //个人头像
	CarOwnerModel ownerModel;
	private TextView titleView;

	/**
	 * One fixed file on external storage: the camera writes here, the crop writes its result back
	 * over it, and the 7006 branch shows and uploads it.
	 */
	String imagePath = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "baopinche" + File.separator + "baopinchecar.jpg";
	/**
	 * Set in onActivityResult before each uploadHeader call, which opens a stream on it, so it
	 * must be non-null by then.
	 */
	private Uri imageUri;
	
	private final String mimeType = "image/*";
	/**
	 * Prefix for log tags.
	 */
	String pageTag = "pesonalinfo";

    MessageDialogHelper noticeDialog = new MessageDialogHelper(this);

    InfoInputPopup infoInputPopup;
	PhotoPickPopup photoPopup;
    /**
     * The input popup is created once and reused, so its dismiss listener and callback are
     * attached only at creation. If the popup is already showing, only setFocusable runs, and the
     * mode is not switched on the visible popup.
     */
    void editPersonalField(int popupMode) {
    	if (infoInputPopup == null) {
    		infoInputPopup = new InfoInputPopup(this);
    		infoInputPopup.setOnDismissListener(new WindowAlphaRestoreListener(this));
    		infoInputPopup.setCallback(new ActivityResultListener(this));
    	}

    	infoInputPopup.setFocusable(true);
    	if (! infoInputPopup.isShowing()) {
	    	// Dims the activity window to 30% opacity behind the popup; this method never restores
	    	// it.
	    	WindowManager.LayoutParams lp = getWindow().getAttributes();
    		lp.alpha = 0.3f;
    		getWindow().setAttributes(lp);
	    	infoInputPopup.showMode(popupMode);
	    	// titleView serves only as the anchor that supplies the window token; Gravity.BOTTOM
	    	// with zero offsets places the popup at the bottom edge.
	    	infoInputPopup.showAtLocation(titleView, Gravity.BOTTOM, 0, 0);
    	}
    }

	// 填充车主信息
	void bindOwnerInfo(CarOwnerModel owner) {
		// Views are looked up and listeners attached on every call. headImage is kept in a field
		// because showPhotoPopup anchors to it and onActivityResult draws into it.
		headImage = (ImageView)findViewById(R.id.iv_head_image);
		TextView tv_piece_times = (TextView)findViewById(R.id.tv_piece_times);   //拼车次数
		TextView tv_name = (TextView)findViewById(R.id.tv_name);
		TextView tv_gender = (TextView)findViewById(R.id.tv_gender);
		TextView tv_birthday = (TextView)findViewById(R.id.tv_birthday);
		TextView tv_weixin = (TextView)findViewById(R.id.tv_weixin);
		TextView tv_mobile = (TextView)findViewById(R.id.tv_mobile);
		TextView tv_emotion = (TextView)findViewById(R.id.tv_emotion);
		
		headImage.setOnClickListener(clickListener);
		tv_piece_times.setOnClickListener(clickListener);
		tv_name.setOnClickListener(clickListener);
		tv_gender.setOnClickListener(clickListener);
		tv_birthday.setOnClickListener(clickListener);
		tv_weixin.setOnClickListener(clickListener);
		tv_mobile.setOnClickListener(clickListener);
		tv_emotion.setOnClickListener(clickListener);

		String imageUrl = owner.getFaviconUrl();   //头像地址
		int countPiece = owner.getCountSuccess();  //拼车次数
		String name = owner.getNickName();		//姓名
		int gender = owner.getSex();
		long birthday = owner.getBirthday();
		String weixin = owner.getWeixin();
		String mobile = owner.getMobile();
		String emotion = owner.getEmotion();

		// Only URLs that start with "http" are loaded. The image is requested at 300×300 and
		// delivered to PhotoLoadingListener, which holds this activity.
		if (imageUrl != null && imageUrl.startsWith("http")) {
			ImageSize size = new ImageSize(300, 300);
			ImageLoader loader = ImageLoader.getInstance();
			loader.loadImage(imageUrl, size, new PhotoLoadingListener(this));
		}

		// The text is joined as prefix + count + suffix; a count of 12 gives the prefix string,
		// then "12", then the times string.
		tv_piece_times.setText(getString(R.string.string_personal_personal_base_piece_success_times)
				+ Integer.toString(countPiece)
				+ getString(R.string.string_personal_times));
		tv_name.setText(name);
		// Only codes 1 and 2 set text; any other value leaves the layout's default.
		if (gender == 1) {
			tv_gender.setText(getString(R.string.string_personal_personal_male));
		} else if (gender == 2) {
			tv_gender.setText(getString(R.string.string_personal_personal_female));
		}

		tv_birthday.setText(AppHelper.formatTime(birthday));

		// The literal string "null" counts as no value, so the view keeps its default text.
		if (weixin != null && !(weixin.equals("null"))) {   //判断是否有微信号 
			tv_weixin.setText(weixin);
		}

		if (mobile != null && !(mobile.equals("null"))) {   //判断是否有电话号码
			tv_mobile.setText(mobile);
		}

		// emotion is parsed as an integer, and codes 1 to 10 each pick one string resource; "5",
		// for example, selects string_emotion_loving. Any other number leaves the view unchanged.
		if (emotion.length() > 0 && !emotion.equals("null")) {
			int status = Integer.valueOf(emotion);
			if (status == 1)
				tv_emotion.setText(getString(R.string.string_emotion_single));
			else if (status == 2)
				tv_emotion.setText(getString(R.string.string_emotion_wanting));
			else if (status == 3)
				tv_emotion.setText(getString(R.string.string_emotion_unrequited_love));
			else if (status == 4)
				tv_emotion.setText(getString(R.string.string_emotion_ambiguity));
			else if (status == 5)
				tv_emotion.setText(getString(R.string.string_emotion_loving));
			else if (status == 6)
				tv_emotion.setText(getString(R.string.string_emotion_engagement));
			else if (status == 7)
				tv_emotion.setText(getString(R.string.string_emotion_married));
			else if (status == 8)
				tv_emotion.setText(getString(R.string.string_emotion_seperation));
			else if (status == 9)
				tv_emotion.setText(getString(R.string.string_emotion_divorce));
			else if (status == 10)
				tv_emotion.setText(getString(R.string.string_emotion_widowed));
		}
	}


	/**
	 * The popup is built once, but its click and dismiss listeners are set again on every call.
	 * headImage must already be bound by bindOwnerInfo, since it is the anchor.
	 */
	final void showPhotoPopup() {
		if (photoPopup == null) {
			photoPopup = new PhotoPickPopup(this);
		}
		
		WindowManager.LayoutParams lp = this.getWindow().getAttributes();
		lp.alpha = 0.3f;
		this.getWindow().setAttributes(lp);
		
		photoPopup.setClickListener(new PhotoSourceClickListener(this));
    	photoPopup.setOnDismissListener(dismissListener);
		photoPopup.showAtLocation(headImage, Gravity.BOTTOM, 0, 0);
	}
	
	// 上传头像
	private void uploadHeader() {
		// The map is signed before the image is attached, so the signature is computed without
		// faviconFile.
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("id", Cookies.getUid());
		params.put("secretId", ServerUrlcConstants.getAndroidSecretId());
		params.put("timeStamp", Long.toString(System.currentTimeMillis()));
		
		RequestParams requestParams = new RequestParams(params);
		try {
			String signature = SignUtil.signRequest(ServerUrlcConstants.getUpdateUserHeader(), params);
			requestParams.put("signature", signature);
		    
		    Log.d("image_url", imageUri.getPath());
		    // Streams the image from imageUri under the field faviconFile, using its last path
		    // segment as the file name.
		    requestParams.put("faviconFile", getContentResolver().openInputStream(imageUri), imageUri.getLastPathSegment(), null, true);
		    HttpHelper.post(ServerUrlcConstants.getUpdateUserHeader(), requestParams, new UploadInfoResponseHandler(this));
		} catch (Exception e) {
        	// Any open notice dialog is dismissed first, so the error dialog replaces it instead
        	// of showing on top of it.
        	if (noticeDialog.getDialog().isShowing()) {
        		noticeDialog.getDialog().dismiss();
        	}
        	
			noticeDialog.showDialog("",
					getString(R.string.string_error_net_request_failed),
					SweetAlertDialog.ERROR_TYPE);
		}
	}
	
	public void pickImageFromAlbum() {
		// Lets the user pick any image; the result returns to onActivityResult as request 7004.
		Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
		intent.setType(mimeType);
		startActivityForResult(intent, 7004);
	}

	
	// 更新用户信息
	public void updateUserInfo(final int infoType, final Intent newData) {
		// infoType picks the one field sent: 1 nickname, 2 sex (read from the "gender" extra), 3
		// birthday as a decimal long (0 if absent), 4 weixin, 6 maritialStatus. Type 5 and any
		// other value send only id, secretId and timeStamp.
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("id", Cookies.getUid());

		if (infoType == 1) {
			params.put("nickname", newData.getStringExtra("nickname"));
		} else if (infoType == 2) {
			params.put("sex", newData.getStringExtra("gender"));
		} else if (infoType == 3) {
			params.put("birthday", Long.toString(newData.getLongExtra("birthday", 0)));
		} else if (infoType == 4) {
			params.put("weixin", newData.getStringExtra("weixin"));
		} else if (infoType == 6) {
			params.put("maritialStatus", newData.getStringExtra("maritialStatus"));
		}
		
		params.put("secretId", ServerUrlcConstants.getAndroidSecretId());
		params.put("timeStamp", Long.toString(System.currentTimeMillis()));
		RequestParams requestParams = new RequestParams(params);
		
		try {
			String signature = SignUtil.signRequest(ServerUrlcConstants.getUpdateUser(), params);
			requestParams.put("signature", signature);
			// infoType and newData are passed on so the response handler knows which field
			// changed.
			HttpHelper.post(ServerUrlcConstants.getUpdateUser(), 
					requestParams, 
					new PersonalInfoUpdateHandler(this, infoType, newData));
		} catch (Exception e) {
        	if (noticeDialog.getDialog().isShowing()) {
        		noticeDialog.getDialog().dismiss();
        	}
        	
			noticeDialog.showDialog("",
					getString(R.string.string_error_net_request_failed),
					SweetAlertDialog.ERROR_TYPE);
		}
	}
	
	/**
	 * 拍摄照片
	 */
	public void takePhoto() {
		// Nothing happens unless external storage is mounted.
		String state = Environment.getExternalStorageState();
		if (state.equals(Environment.MEDIA_MOUNTED)) {
	        File photoFile = null;
	        try {
	        	// The baopinche folder is created if needed so the camera can write to imagePath;
	        	// the result of mkdirs is not checked.
	        	photoFile = new File(imagePath);
	        	File folder = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "baopinche");
	        	if (! folder.exists())
	        		folder.mkdirs();
	        } catch (Exception e) {
	        	e.printStackTrace();
	        }
	        
		    Uri uri = Uri.fromFile(photoFile);
		    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		    intent.putExtra("orientation", 0);
		    // With EXTRA_OUTPUT the camera writes its full image to this file URI, and the result
		    // comes back as request 7005.
		    intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
		    startActivityForResult(intent, 7005);
		}
	
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		// Cancelled or failed results are ignored for every request code.
		if (resultCode == RESULT_OK) {
			File photoFile = null;
			Uri uri = null;
			
			switch (requestCode) {
				case 7004:  //相册选取图片完成
					// The picked content URI is shown and uploaded directly; album images get no
					// crop step.
					uri = data.getData();
				    imageUri = uri;

				    Log.d(pageTag + "album", uri.toString());
				    headImage.setImageURI(uri);
				    uploadHeader();
				    break;

				case 7005:  //打开相机成功
					photoFile = new File(imagePath);
					if (photoFile.exists()) {
						// Starts a crop of the captured file that asks for a square 400×400 JPEG
						// written back over the same file, with return-data false so no bitmap
						// travels in the Intent. imageUri is set here so uploadHeader later reads
						// the cropped file.
						Intent intent = new Intent("com.android.camera.action.CROP");
						imageUri = Uri.fromFile(new File(imagePath));
						
					    intent.setDataAndType(Uri.fromFile(photoFile), mimeType);
		    			intent.putExtra("crop", "true");
		    			intent.putExtra("aspectX", 1);
		    			intent.putExtra("aspectY", 1);
		    			intent.putExtra("outputX", 400);
		    			intent.putExtra("outputY", 400);
		    			intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri); 
		    			intent.putExtra("scale", true);
		    			intent.putExtra("return-data", false);
		    			intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString()); 
		    			intent.putExtra("noFaceDetection", true); // no face detection
		    			// If the photo file does not exist, no crop is started and the flow stops.
		    			startActivityForResult(intent, 7006);
					}
				    
					break;
					
				case 7006:  //图片剪切成功
					Log.d("照片剪裁", "成功");
					// The crop wrote over imagePath, so the file is read again from disk for
					// display and upload.
					photoFile = new File(imagePath);
					if (photoFile.exists()) {
						headImage.setImageURI(Uri.fromFile(photoFile));
						uploadHeader();
					}
					
					break;

				case 7007:  //更改电话号码完成
					// The new number comes from Cookies, not from the returned Intent.
					String newMobile = Cookies.getUserTel();
					TextView tv_mobile = (TextView)findViewById(R.id.tv_mobile);
					tv_mobile.setText(newMobile);

					break;

				default:
					break;
			}
			
		}
	}
	
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_personal_base_info_detail);

		// titleView is kept in a field because editPersonalField anchors the input popup to it.
		titleView = (TextView) this.findViewById(R.id.tv_title);
		titleView.setVisibility(View.VISIBLE);
		titleView.setText(getString(R.string.string_personal_personal_baseinfo));

		TextView tv_back = (TextView) this.findViewById(R.id.tv_left);
		tv_back.setVisibility(View.VISIBLE);
		tv_back.setOnClickListener(clickListener);

		// MainActivity's instance must already hold the owner model, because bindOwnerInfo reads
		// its fields at once.
		ownerModel = MainActivity.getInstance().getCarOwner();
		bindOwnerInfo(ownerModel);
    }
}
