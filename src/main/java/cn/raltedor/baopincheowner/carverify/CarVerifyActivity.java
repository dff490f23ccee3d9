/*
 * A screen for viewing and uploading a car's driving-license photo. It reads the auth status, car
 * id and current image URL from its Intent, shows the status text, loads the existing image and
 * lets the user pick a new photo from the gallery or camera through PhotoPickPopup. Camera shots
 * go through a system crop step that writes back to the same file. Upload posts the chosen
 * imageUri with a signed form and reports through CarVerifyUploadHandler in noticeDialog. The
 * cached camera file is deleted in onDestroy.
 */
package cn.raltedor.baopincheowner.carverify;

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
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.raltedor.baopincheowner.R;
import cn.raltedor.baopincheowner.application.Cookies;
import cn.raltedor.baopincheowner.core.ServerUrl.ServerUrlcConstants;
import cn.raltedor.baopincheowner.core.http.HttpHelper;
import cn.raltedor.baopincheowner.core.ui.MessageDialogHelper;
import cn.raltedor.baopincheowner.sign.SignUtil;
import cn.pedant.SweetAlert.SweetAlertDialog;

import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageSize;

import java.io.File;
import java.util.HashMap;

public class CarVerifyActivity extends Activity {
    
    TextView titleView;
    Button uploadButton;
    PhotoPickPopup photoPopup;
    ImageView drivingLicenseView;
    private String carId;
    private String imageUrl;
    /**
     * The photo to upload. It is set only in onActivityResult, for a gallery pick or a camera
     * shot, so it is null until one of these succeeds.
     */
    private Uri imageUri;
    /**
     * The status from the carAuth extra. The values 0, 1, 2 and 3 each pick a status string in
     * onCreate, and any other value leaves the text as laid out.
     */
    private int authStatus;
    /**
     * A static handle to the live screen. It is set in onCreate and cleared in onDestroy only if
     * it still points to this instance, so a newer screen's handle survives an older one's
     * teardown.
     */
    public static CarVerifyActivity instance=null;
    String logTag="carverify";
    /**
     * One fixed path is used as the camera target in openCamera, as crop source and output, and
     * for cleanup in onDestroy, so all three always refer to the same file.
     */
    String photoPath= Environment.getExternalStorageDirectory().getAbsolutePath()+ File.separator+"baopinche"+File.separator+"baopinche.jpg";
    /**
     * The requested decode size for the existing license image is 500 by 500 pixels.
     */
    ImageSize imageSize=new ImageSize(500, 500);
    ImageLoader imageLoader=ImageLoader.getInstance();
    /**
     * One listener serves the back view, the upload button and the photo row, and it tells them
     * apart by view id.
     */
    private View.OnClickListener clickListener=new CarVerifyClickListener(this);
    private final String mimeType="image/*";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_car_verify);
        instance=this;
        titleView=(TextView)findViewById(R.id.tv_title);
        titleView.setVisibility(View.VISIBLE);
        titleView.setText(getString(R.string.string_car_verify));

        TextView backView=(TextView)findViewById(R.id.tv_left);
        backView.setVisibility(View.VISIBLE);
        backView.setOnClickListener(clickListener);
        
        TextView verifyStatus=(TextView)findViewById(R.id.tv_verify_status);
        Intent intent=getIntent();
      //上传认证按钮
        uploadButton=(Button)findViewById(R.id.bt_upload_driving_license);
        uploadButton.setOnClickListener(clickListener);
        // The default is 2 when the extra is absent, so a missing status shows the verify-failed
        // string.
        authStatus=intent.getIntExtra("carAuth", 2);
      //初始化认证状态
        if (authStatus==0) {
            verifyStatus.setText(getString(R.string.string_car_verify_status_null));
        }
        else if(authStatus==1){
            verifyStatus.setText(getString(R.string.string_car_verify_status_verifing));
        }
        else if(authStatus==2){
            verifyStatus.setText(getString(R.string.string_car_verify_status_verify_failed));
        }
        else if(authStatus==3){
            verifyStatus.setText(getString(R.string.string_car_verify_status_verify_success));
        }
      //获取车辆ID
        carId=intent.getStringExtra("carId");
        imageUrl=intent.getStringExtra("carImgUrl");
      //显示行驶证正本图片
        drivingLicenseView=(ImageView)findViewById(R.id.iv_driving_license);
        RelativeLayout selectPhotoLayout=(RelativeLayout)findViewById(R.id.rl_get_driving_license);
        selectPhotoLayout.setOnClickListener(clickListener);
        // This runs after drivingLicenseView is found, because the load callback writes into that
        // field.
        loadCarImage();
        
    }
    /**
     * 加载车辆照片
     */
    private void loadCarImage() {
        // No target view is passed. CarVerifyImageListener puts the decoded bitmap into
        // drivingLicenseView, and imageUrl is used exactly as given in the carImgUrl extra.
        imageLoader.loadImage(imageUrl, imageSize, new CarVerifyImageListener(this));
                
    }
    /**
     * 上传行驶证正本
     */
    final void uploadCarLicense() {
        
        // The plain fields are signed together with the upload URL. The signature is added only to
        // RequestParams, after it is built from the map, so it is not part of what it signs.
        // timeStamp is the current epoch time in milliseconds, as text.
        HashMap<String, String> requestData=new HashMap<String, String>();
        requestData.put("userId",Cookies.getUid());
        requestData.put("id", carId);
        Log.d("carid",carId);
        requestData.put("secretId", ServerUrlcConstants.getAndroidSecretId());
        requestData.put("timeStamp", Long.toString(System.currentTimeMillis()));
        RequestParams requestParams=new RequestParams(requestData);
        try {
            requestParams.put("signature", SignUtil.signRequest(ServerUrlcConstants.getUploadCarLicenseUrl(), requestData));
            // If no photo has been picked, imageUri is null. That exception, like a failed stream
            // open, goes to the catch below, which shows the request-failed dialog.
            Log.d("image_url", imageUri.getPath());
            // The image is read through the content resolver, so both gallery content URIs and
            // camera file URIs work. Its last path segment becomes the upload file name, the
            // content type is null and the stream is set to close automatically.
            requestParams.put("dlImgFile", getContentResolver().openInputStream(imageUri), imageUri.getLastPathSegment(), null, true);
            HttpHelper.post(ServerUrlcConstants.getUploadCarLicenseUrl(),requestParams,new CarVerifyUploadHandler(this));
        } catch (Exception e) {
            // Any dialog that is already showing is dismissed first, so the error replaces it.
            if (noticeDialog.getDialog().isShowing()) {
                noticeDialog.getDialog().dismiss();
            }
            noticeDialog.show("", getString(R.string.string_error_net_request_failed), SweetAlertDialog.ERROR_TYPE);  
        }
    }
    /**
     * 弹出
     */
    final void showPhotoPopup()
    {
        // The popup is built on the first tap and reused after that.
        if (photoPopup==null) {
            photoPopup=new PhotoPickPopup(this);
        }
        //设置背景半透明
        WindowManager.LayoutParams params=getWindow().getAttributes();
        params.alpha=0.3f;
        getWindow().setAttributes(params);
        // A new pick listener is attached each time, which rebinds all three buttons.
        photoPopup.setClickListener(new CarVerifyPhotoPickListener(this));
        // CarVerifyDismissListener sets alpha back to 1 when the popup closes.
        photoPopup.setOnDismissListener(dismissListener);
        photoPopup.showAtLocation(uploadButton, Gravity.BOTTOM, 0, 0);
        
    }
    /**
     * Field initializers run before onCreate, so both objects exist by the time showPhotoPopup and
     * the upload handlers use them.
     */
    private PopupWindow.OnDismissListener dismissListener=new CarVerifyDismissListener(this);
    MessageDialogHelper noticeDialog=new MessageDialogHelper(this);
    /**
     * 访问相册
     */
    public void openGallery(){
        Intent intent=new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType(mimeType);
        // Request code 7004 marks a gallery result in onActivityResult.
        startActivityForResult(intent, 7004);
    }
    /**
     * 打开相机
     */
    public void openCamera(){
        String state=Environment.getExternalStorageState();
        // Without mounted external storage nothing is launched and the tap has no effect.
        if (state.equals(Environment.MEDIA_MOUNTED)) {
            File path=null;
            try {
                path=new File(photoPath);
                // The baopinche directory is created so the camera app has a folder to write
                // photoPath into.
                File cacheDir=new File(Environment.getExternalStorageDirectory().getAbsolutePath()+ File.separator+"baopinche");
                if (!cacheDir.exists()) {
                    cacheDir.mkdirs();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            Uri uri=Uri.fromFile(path);
            Intent intent=new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.Images.ImageColumns.ORIENTATION,0);
            // EXTRA_OUTPUT makes the camera write the image to photoPath instead of returning it
            // in the result Intent, which is why case 7005 reads the file.
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
            // Request code 7005 marks a camera result.
            startActivityForResult(intent, 7005);
        }
     
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results are ignored, leaving imageUri and the preview unchanged.
        if (resultCode==RESULT_OK) {
            switch (requestCode) {
            case 7004:
                Uri uri=data.getData();
                // A gallery pick gives a content URI, read through the content resolver on upload.
                // It is shown directly and is not cropped.
                imageUri=uri;
                Log.d(logTag+"album",uri.toString());
                drivingLicenseView.setImageURI(uri);
                break;
            case 7005:     
                File imagePath=new File(photoPath);
                // The shot goes to the system crop action only if the camera actually wrote the
                // file.
                if (imagePath.exists()) {
                    Intent intent = new Intent("com.android.camera.action.CROP");
                    Uri sourceUri=Uri.fromFile(imagePath);
                    // Source and crop output are the same file, so the crop overwrites the shot in
                    // place, and imageUri already points at the final image before the crop
                    // finishes.
                    Uri cropUri=Uri.fromFile(new File(photoPath));
                    imageUri=cropUri;
                    intent.setDataAndType(sourceUri, "image/*");
                    intent.putExtra("crop", "true");
                    // An aspect of 1 to 1 with an output of 800 by 800 asks for a square crop 800
                    // pixels on each side.
                    intent.putExtra("aspectX", 1);
                    intent.putExtra("aspectY", 1);
                    intent.putExtra("outputX", 800);
                    intent.putExtra("outputY", 800);
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, cropUri);
                    intent.putExtra("scale", true);
                    //不直接返回结果
                    intent.putExtra("return-data", false);
                    intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
                    intent.putExtra("noFaceDetection", true); // no face detection
                    // Request code 7006 brings control back here when cropping ends.
                    startActivityForResult(intent, 7006);
                }
                break;
            case 7006:
                Log.d("照片剪裁", "成功");
                File cropImage=new File(photoPath);
                // The preview is refreshed from the cropped file. Case 7006 then falls through to
                // default, which only breaks.
                if (cropImage.exists()) {
                    drivingLicenseView.setImageURI(Uri.fromFile(cropImage));   
                }
            default:
                break;
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (instance==this) {
            instance=null;
        }
        //删除缓存
        File cachePhoto=new File(photoPath);
        if(cachePhoto.exists())
        {
            cachePhoto.delete();
        }
    }
}
