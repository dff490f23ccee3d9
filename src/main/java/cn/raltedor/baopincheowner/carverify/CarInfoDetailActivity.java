/*
 * Shows one car's plate, series, color, seat count and photo from the carinfo intent extra, and
 * lets the user edit each field or replace the photo. A field edit goes through an input popup,
 * and its result is sent as a signed update request; the response handler receives the position
 * and the data. saveCarField writes a changed field into the local model and rebinds the views.
 * Photos come from the album (request 7004) or from the camera (7005), whose shot is then cropped
 * (7006). Each photo path ends in a signed multipart upload of imageUri.
 */
package cn.raltedor.baopincheowner.carverify;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.Html;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.raltedor.baopincheowner.R;
import cn.raltedor.baopincheowner.application.Cookies;
import cn.raltedor.baopincheowner.core.ServerUrl.ServerUrlcConstants;
import cn.raltedor.baopincheowner.core.http.HttpHelper;
import cn.raltedor.baopincheowner.core.ui.MessageDialogHelper;
import cn.raltedor.baopincheowner.function.CarInfoInputPopup;
import cn.raltedor.baopincheowner.function.CarSeriesPopup;
import cn.raltedor.baopincheowner.modul.CarInfoModel;
import cn.raltedor.baopincheowner.modul.CarSeriesModel;
import cn.raltedor.baopincheowner.sign.SignUtil;
import cn.pedant.SweetAlert.SweetAlertDialog;

import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageSize;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 车辆基本信息
 * 
 */
public class CarInfoDetailActivity extends Activity {

	/**
	 * Read from the intent in onCreate. Requests take the car id from it, and saveCarField changes
	 * it in place.
	 */
	private CarInfoModel carInfo;
	/**
	 * Created on the first showSeriesPopup and reused afterwards.
	 */
	CarSeriesPopup seriesPopup;
	/**
	 * Source of the next upload: the album's returned URI, or the file at imagePath once a camera
	 * shot is sent for cropping.
	 */
	private Uri imageUri;

	ImageView carImageView;
	PhotoPickPopup imagePickerPopup;

	/**
	 * Set in onCreate to the most recently created instance, and cleared when it is destroyed.
	 */
	public static CarInfoDetailActivity currentInstance;

	String logTag = "carinfoDetailActivity";

	/**
	 * Created on the first showSelectPopup and reused for every later field edit.
	 */
	CarInfoInputPopup carInfoPopup;

	private TextView titleView;

	private View.OnClickListener clickListener = new CarInfoDetailClickListener(
			this);

	private PopupWindow.OnDismissListener dismissListener = new CarInfoDetailDismissListener(
			this);

	final private String mimeType = "image/*";
	/**
	 * One fixed file that the camera writes and the crop overwrites, so each new photo replaces
	 * the previous one.
	 */
	String imagePath = Environment.getExternalStorageDirectory()
			.getAbsolutePath()
			+ File.separator
			+ "baopinche"
			+ File.separator + "baopinchecar.jpg";

	MessageDialogHelper noticeDialog = new MessageDialogHelper(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_car_info_detail);
		currentInstance = this;
		titleView = (TextView) findViewById(R.id.tv_title);
		titleView.setVisibility(View.VISIBLE);
		titleView.setText(getString(R.string.string_center_carinfo));

		TextView backView = (TextView) findViewById(R.id.tv_left);
		backView.setVisibility(View.VISIBLE);
		backView.setOnClickListener(clickListener);

		// The intent must carry the carinfo extra, because bindCarInfo dereferences it at once.
		carInfo = (CarInfoModel) getIntent().getSerializableExtra("carinfo");
		bindCarInfo(carInfo);
	}

	/**
	 * Fills the detail views from the model and wires their clicks. It runs again after every
	 * field change, so it finds the views and sets their listeners again each time.
	 */
	private void bindCarInfo(CarInfoModel carInfo) {
		String carCard = carInfo.getCarPlateNumber();
		CarSeriesModel model = carInfo.getCarSeries();
		String carColor = carInfo.getCarColor();
		String carSeats = carInfo.getCarSeats();
		String carImage = carInfo.getCarImgUrl();

		carImageView = (ImageView) findViewById(R.id.iv_car_image);
		TextView uploadCarView = (TextView) findViewById(R.id.tv_please_upload_car);
		uploadCarView
				.setText(Html.fromHtml("<u>"
						+ getString(R.string.string_car_upload_car_image)
						+ "</u>"));
		uploadCarView.setOnClickListener(clickListener);

		TextView carCardView = (TextView) findViewById(R.id.tv_car_card);
		TextView carModelView = (TextView) findViewById(R.id.tv_car_model);
		TextView carColorView = (TextView) findViewById(R.id.tv_car_color);
		TextView carSeatsView = (TextView) findViewById(R.id.tv_car_seats);

		carCardView.setOnClickListener(clickListener);
		carModelView.setOnClickListener(clickListener);
		carColorView.setOnClickListener(clickListener);
		carSeatsView.setOnClickListener(clickListener);

		// Only a URL beginning with http is loaded, aimed at 300 by 300; any other path leaves the
		// current image in place.
		if (carImage != null && carImage.startsWith("http")) {
			ImageSize targetSize = new ImageSize(300, 300);
			ImageLoader.getInstance().loadImage(carImage, targetSize,
					new CarInfoDetailImageListener(this));
		}
		// Plate, color and seats treat null and the text null alike and clear the view. Seats get
		// the unit suffix appended, e.g. 5 becomes 5 followed by the seat unit string.
		if (carCard != null && !carCard.equals("null")) {
			carCardView.setText(carCard);
		} else {
			carCardView.setText("");
		}
		// 有车系名时显示车型（新车主还没有车系）
		if (model != null && model.getSeriesName() != null) {
			carModelView.setText(model.getSeriesName());
		} else {
			carModelView.setText("");
		}
		if (carColor != null && !carColor.equals("null")) {
			carColorView.setText(carColor);
		} else {
			carColorView.setText("");
		}
		if (carSeats != null && !carSeats.equals("null")) {
			carSeatsView.setText(carSeats
					+ getString(R.string.string_car_seats_unit));
		} else {
			carSeatsView.setText("");
		}
	}

	/**
	 * Prepares the shared input popup for the given field position and shows it centered, anchored
	 * to the title view.
	 */
	void showSelectPopup(int clickPosition) {
		if (carInfoPopup == null) {
			carInfoPopup = new CarInfoInputPopup(this);
		}
		carInfoPopup.show(clickPosition);
		carInfoPopup.showAtLocation(titleView, Gravity.CENTER, 0, 0);
	}

	/**
	 * 保存车辆信息中的一个字段
	 * 
	 * @param clickPosition
	 *            点击的位置
	 * @param data
	 *            返回的信息
	 */
	final void saveCarField(int clickPosition, JSONObject data) {
		// Positions map to 0 plate, 1 color, 2 seats and 3 series name. Any other position, or a
		// missing key in data, leaves the model as it was, but the views are still rebound.
		try {
			if (clickPosition == 0) {
				String plateNumber = data.getString("plateNumber");
				// 更新车牌号
				carInfo.setCarPlateNumber(plateNumber);
			} else if (clickPosition == 1) {
				String colorValue = data.getString("carColor");
				// 更新颜色
				carInfo.setCarColor(colorValue);
			} else if (clickPosition == 2) {
				String seatNum = data.getString("carSeats");
				// 更新座位数
				carInfo.setCarSeats(seatNum);
			} else if (clickPosition == 3) {
				String modelValue = data.getString("carSeriesName");
				// This writes into the existing series object, so getCarSeries must be non-null
				// for position 3, although bindCarInfo tolerates null.
				carInfo.getCarSeries().setSeriesName(modelValue);
			}
		} catch (JSONException e) {
		}
		// 更新ui数据
		bindCarInfo(carInfo);
	}

	final void showImagePicker() {
		if (imagePickerPopup == null) {
			imagePickerPopup = new PhotoPickPopup(this);
		}
		{
			// Dims the activity window to alpha 0.3 while the bottom photo picker is open; the
			// dismiss listener is attached for when the picker closes.
			WindowManager.LayoutParams layoutParams = this.getWindow()
					.getAttributes();
			layoutParams.alpha = 0.3f;
			this.getWindow().setAttributes(layoutParams);
		}

		imagePickerPopup
				.setClickListener(new CarInfoPhotoPickListener(this));

		imagePickerPopup.setOnDismissListener(dismissListener);
		imagePickerPopup.showAtLocation(carImageView, Gravity.BOTTOM, 0, 0);
	}

	/**
	 * Uploads the photo at imageUri for this car. The signature covers the id, secret id and
	 * timestamp only, because the file part is added after signing. imageUri must already be set,
	 * since it is dereferenced for logging and for the stream.
	 */
	private void uploadCarImage() {
		Map<String, String> urlParamsMap = new HashMap<String, String>();
		urlParamsMap.put("id", Long.toString(carInfo.getCarInfoId()));
		Log.d("carid", Long.toString(carInfo.getCarInfoId()));
		urlParamsMap
				.put("secretId", ServerUrlcConstants.getAndroidSecretId());
		urlParamsMap.put("timeStamp",
				Long.toString(System.currentTimeMillis()));

		RequestParams params = new RequestParams(urlParamsMap);
		try {
			String signString = SignUtil.signRequest(
					ServerUrlcConstants.getUploadCarImageUrl(), (HashMap) urlParamsMap);
			params.put("signature", signString);
			Log.d("image_url", imageUri.getPath());
			// The file is read through the content resolver, so both file and content URIs work.
			params.put("carImgFile", getContentResolver().openInputStream(imageUri), imageUri.getLastPathSegment(), null, true);
			HttpHelper.post(ServerUrlcConstants.getUploadCarImageUrl(),
					params, new CarInfoUploadHandler(this));
		} catch (Exception e) {
			// Any failure while signing or building the request dismisses a visible notice dialog
			// and shows a generic network error.
			if (noticeDialog.getDialog().isShowing()) {
				noticeDialog.getDialog().dismiss();
			}
			noticeDialog.showAlert("",
					getString(R.string.string_error_net_request_failed), SweetAlertDialog.ERROR_TYPE);
		}

	}

	/**
	 * Creates the series popup once, shows it centered, and only then asks it to request brands,
	 * so the popup is already visible when that request starts.
	 */
	final void showSeriesPopup() {
		if (seriesPopup == null) {
			seriesPopup = new CarSeriesPopup(
					this);
		}
		seriesPopup.showAtLocation(titleView, Gravity.CENTER, 0, 0);
		seriesPopup.requestBrands();
	}

	/**
	 * 打开相册选择照片
	 */
	public void openAlbum() {
		// The chosen image's URI comes back under request code 7004, where it is shown and
		// uploaded.
		Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
		intent.setType("image/*");
		this.startActivityForResult(intent, 7004);
	}

	/**
	 * 更新车辆信息
	 * 
	 * @param clickPosition
	 *            车牌，颜色，厂商等的点击位置
	 * @param data
	 *            车牌，颜色，厂商等更新的数据
	 */
	public void updateCarInfo(int clickPosition, JSONObject data) {
		// Builds a signed update carrying the user id, car id and only the one field chosen by
		// clickPosition. If data lacks that key, the request goes out with just the ids.
		Map<String, String> urlParamsMap = new HashMap<String, String>();
		urlParamsMap.put("userId", Cookies.getUid());
		urlParamsMap.put("id", Long.toString(carInfo.getCarInfoId()));
		try {
			if (clickPosition == 0) {
				String plateNumber = data.getString("plateNumber");
				// 更新车牌号
				urlParamsMap.put("plateNumber", plateNumber);
			} else if (clickPosition == 1) {
				String colorValue = data.getString("carColor");
				// 更新颜色
				urlParamsMap.put("carColor", colorValue);
			} else if (clickPosition == 2) {
				String seatNum = data.getString("carSeats");
				// 更新座位数
				urlParamsMap.put("carSeats", seatNum);
			} else if (clickPosition == 3) {
				// Position 3 sends the series id, but saveCarField reads carSeriesName from the
				// same data, so series data needs both keys.
				String modelValue = data.getString("carSeriesId");
				urlParamsMap.put("carSeriesId", modelValue);
			}
		} catch (JSONException e) {
		}
		urlParamsMap
				.put("secretId", ServerUrlcConstants.getAndroidSecretId());
		urlParamsMap.put("timeStamp",
				Long.toString(System.currentTimeMillis()));

		RequestParams params = new RequestParams(urlParamsMap);
		try {
			String signString = SignUtil.signRequest(
					ServerUrlcConstants.getUpdateCarInfoUrl(), (HashMap) urlParamsMap);
			params.put("signature", signString);
			// The handler receives the position and the original data together with the server's
			// answer.
			HttpHelper.post(ServerUrlcConstants.getUpdateCarInfoUrl(),
					params, new CarInfoSaveHandler(this,
							clickPosition, data));
		} catch (Exception e) {
			if (noticeDialog.getDialog().isShowing()) {
				noticeDialog.getDialog().dismiss();
			}
			noticeDialog.showAlert("",
					getString(R.string.string_error_net_request_failed), SweetAlertDialog.ERROR_TYPE);
		}
	}

	/**
	 * 打开手机相机
	 */
	public void openCamera() {
		// Nothing happens unless external storage is mounted, since the shot is written to a file
		// there.
		if (Environment.getExternalStorageState().equals(
				android.os.Environment.MEDIA_MOUNTED)) {
			File file = null;
			File parentFile = null;
			try {
				file = new File(imagePath);
				parentFile = new File(Environment.getExternalStorageDirectory()
						.getAbsolutePath() + File.separator + "baopinche");
				// Creates the folder so the camera can write the output file into it.
				if (!parentFile.exists()) {
					parentFile.mkdirs();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			// This local URI is only for the camera. The imageUri field is set later, when the
			// shot is sent for cropping.
			Uri imageUri = Uri.fromFile(file);
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			intent.putExtra("orientation", 0);
			intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);

			this.startActivityForResult(intent, 7005);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled or failed results are ignored for every request code.
		if (resultCode == RESULT_OK) {
			Uri originalUri;
			switch (requestCode) {
			case (7004):
				// 相册
				originalUri = data.getData();
				imageUri = originalUri;
				Log.d(logTag + "album", originalUri.toString());
				carImageView.setImageURI(originalUri);

				// 上传车辆图片
				uploadCarImage();
				break;
			case (7006):
				// 照片裁剪
				Log.d("照片裁剪", "成功");
				// The crop wrote over the camera file, and imageUri already points at that file,
				// so the upload reads the cropped image.
				File cropImage = new File(imagePath);
				if (cropImage.exists()) {
					carImageView.setImageURI(Uri.fromFile(cropImage));
					uploadCarImage();
				}
				break;
			case (7005):
				// 照相
				File file = new File(imagePath);
				if (file.exists()) {
					File outFile = new File(imagePath);
					Uri outputUri = Uri.fromFile(outFile);
					Intent intent = new Intent("com.android.camera.action.CROP");
					this.imageUri = Uri
							.fromFile(new File(imagePath));
					intent.setDataAndType(Uri.fromFile(file), mimeType);
					intent.putExtra("crop", "true");
					intent.putExtra("aspectX", 1);
					intent.putExtra("aspectY", 1);
					intent.putExtra("outputY", 400);
					intent.putExtra("outputX", 400);
					intent.putExtra(MediaStore.EXTRA_OUTPUT, outputUri);
					intent.putExtra("scale", true);
					intent.putExtra("return-data", false);
					intent.putExtra("outputFormat",
							Bitmap.CompressFormat.JPEG.toString());
					intent.putExtra("noFaceDetection", true); // no face
																// detection
					this.startActivityForResult(intent, 7006);
				}
				break;
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The static reference is cleared only if no newer instance has replaced it, e.g. when a
		// second detail screen was created before this one was destroyed.
		if (currentInstance == this) {
			currentInstance = null;
		}
	}
}
