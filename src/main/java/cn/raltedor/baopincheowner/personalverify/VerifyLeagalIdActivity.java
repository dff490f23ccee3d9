/*
 * Collects a real-name verification for the car owner: name and ID number inputs, an ID photo from
 * the gallery or camera, and the current status read from the "carOwnerInfo" extra. A chosen or
 * cropped photo is posted at once, signed, to the ID-photo upload URL, and IdCardUploadHandler
 * stores the returned URL in idCardUrl. submitVerify posts name, ID number and a photo URL to the
 * auth URL, with AuthResponseHandler handling the reply. Other apps report back through
 * onActivityResult with request codes 7004 for gallery, 7005 for camera and 7006 for crop. The
 * camera and the crop both write the single file at photoPath.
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
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.raltedor.baopincheowner.R;
import cn.raltedor.baopincheowner.application.Cookies;
import cn.raltedor.baopincheowner.carverify.PhotoPickPopup;
import cn.raltedor.baopincheowner.core.ServerUrl.ServerUrlcConstants;
import cn.raltedor.baopincheowner.core.http.HttpHelper;
import cn.raltedor.baopincheowner.core.ui.MessageDialogHelper;
import cn.raltedor.baopincheowner.modul.CarOwnerModel;
import cn.raltedor.baopincheowner.sign.SignUtil;
import cn.pedant.SweetAlert.SweetAlertDialog;

import com.loopj.android.http.RequestParams;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * 认证身份证的Activity
 */
public class VerifyLeagalIdActivity extends Activity {
    /**
     * 点击事件监听
     */
    private View.OnClickListener clickListener = new VerifyClickListener(this);
// 车主信息
    CarOwnerModel carOwner;

    //上传的身份证照片在本地多地址
    private Uri photoUri;
    //弹出的车辆照片选择项窗口
    PhotoPickPopup photoPopup;
    //弹出窗口的消失事件
    private PopupWindow.OnDismissListener dismissListener = new PopupDismissListener(this);

    /**
     * MIME filter for the gallery picker; the wildcard lets the user choose any image type.
     */
    private  final  String mimeType = "image/*" ;   //相片类型
    /**
     * Fixed target built once at construction. Every capture and crop overwrites this one file, so
     * only the latest photo is kept.
     */
    String photoPath = Environment.getExternalStorageDirectory().getAbsolutePath()+ File.separator+"baopinche"+ File.separator+"baopincheowner.jpg"; //相片路径
    //日志标签
    String logTag = "pesonalinfo";
    //对话框
    MessageDialogHelper loadingDialog = new MessageDialogHelper(this);
    // 照片在服务器中的地址
    String idCardUrl = "";

    //参数控件
    ImageView idPhotoView;
    EditText nameInput;
    EditText idCardInput;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_verify_leagal_id);
        // 设置标题
        TextView tv_title = (TextView) this.findViewById(R.id.tv_title);
        tv_title.setVisibility(View.VISIBLE);
        tv_title.setText(getString(R.string.string_personal_personal_real_verify));
        //这只返回按钮
        TextView tv_left = (TextView) this.findViewById(R.id.tv_left);
        tv_left.setVisibility(View.VISIBLE);
        // This one listener instance also receives the photo and submit clicks wired in bindViews.
        tv_left.setOnClickListener(clickListener);

        // The extra may be absent, leaving carOwner null; bindViews then skips the status text but
        // still wires the inputs and buttons.
        carOwner = (CarOwnerModel) getIntent().getSerializableExtra("carOwnerInfo");
        bindViews();
    }
    /**
     * 加载并显示控件
     */
    private void bindViews() {
        if (carOwner != null) {
            TextView tv_status = (TextView) this.findViewById(R.id.tv_verify_status);
            // Values 0 to 3 each pick one of four status strings; any other value leaves the
            // layout's own text.
            if (carOwner.getIsAuth() == 0) {
                tv_status.setText(getString(R.string.string_car_verify_status_null));
            } else if (carOwner.getIsAuth() == 1) {
                tv_status.setText(getString(R.string.string_car_verify_status_verifing));
            } else if (carOwner.getIsAuth() == 2) {
                tv_status.setText(getString(R.string.string_car_verify_status_verify_failed));
            } else if (carOwner.getIsAuth() == 3) {
                tv_status.setText(getString(R.string.string_car_verify_status_verify_success));
            }
        }
        nameInput = (EditText)this.findViewById(R.id.et_input_1);
        idCardInput = (EditText)this.findViewById(R.id.et_input_2);

        TextView tv_get_photo = (TextView) this.findViewById(R.id.tv_get_id_photo);
        tv_get_photo.setOnClickListener(clickListener);

        idPhotoView = (ImageView)this.findViewById(R.id.iv_id_photo);

        Button button = (Button)this.findViewById(R.id.bt_verify);
        button.setOnClickListener(clickListener);
    }
    /**
     * 执行身份绑定操作
     */
    final void submitVerify(String name,String idCard,String idUrl) {
        // Every value sent is a string; the uid comes from Cookies and the photo URL from the
        // caller.
        Map<String,String> params = new HashMap<String,String>();
        params.put("id", Cookies.getUid());
        params.put("idcard", idCard);
        params.put("name", name);
        params.put("idurl", idUrl);
        params.put("secretId", ServerUrlcConstants.getAndroidSecretId());
        // Current time in milliseconds as decimal text, taking part in the signature.
        params.put("timeStamp",Long.toString(System.currentTimeMillis()));

        // RequestParams takes the six entries here, and "signature" is added only afterwards, so
        // the signed map never contains the signature itself.
        RequestParams requestParams = new RequestParams(params);
        try {
            // Signs the auth URL together with the map. Any exception from signing or posting is
            // caught below.
            String signature = SignUtil.signRequest(ServerUrlcConstants.getUserAuthUrl(), (HashMap) params);
            requestParams.put("signature", signature);
            HttpHelper.post(ServerUrlcConstants.getUserAuthUrl(), requestParams, new AuthResponseHandler(this));
        }catch (Exception e){
            // Closes the dialog only if it is showing, then reports the request failure through
            // the same helper.
            if(loadingDialog.getDialog().isShowing()){
                loadingDialog.getDialog().dismiss();
            }
            loadingDialog.showMessage("",getString(R.string.string_error_net_request_failed), SweetAlertDialog.ERROR_TYPE);
        }

    }
    /**
     * 显示选择相册或拍照窗口
     */
    final  void showPhotoPopup(){
        // Created on first use and reused afterwards; each call attaches a new
        // PhotoSourceListener.
        if(photoPopup == null){
            photoPopup = new PhotoPickPopup(this);
        }
        //将窗口设置为半透明
        WindowManager.LayoutParams lp = this.getWindow().getAttributes();
        // Dims the whole window to 0.3 opacity behind the popup; dismissListener receives the
        // popup's dismiss event.
        lp.alpha = 0.3f;
        this.getWindow().setAttributes(lp);
        //设置选项点击的监听
        photoPopup.setClickListener(new PhotoSourceListener(this));
        //设置窗口消失的监听
        photoPopup.setOnDismissListener(dismissListener);
        //显示窗口
        photoPopup.showAtLocation(this.idPhotoView,Gravity.BOTTOM,0,0);
    }

    /**
     * 上传身份证照片
     */
    private void uploadIdCardPhoto() {
        // Needs photoUri set by onActivityResult. Only id, secretId and timeStamp are signed; the
        // file part is added after signing.
        Map<String,String> params = new HashMap<String,String>();
        params.put("id", Cookies.getUid());
        params.put("secretId", ServerUrlcConstants.getAndroidSecretId());
        params.put("timeStamp", Long.toString(System.currentTimeMillis()));

        RequestParams requestParams = new RequestParams(params);
        try{
            String signature = SignUtil.signRequest(ServerUrlcConstants.getUploadIdCardPhoto(), (HashMap) params);
            requestParams.put("signature", signature);
            // If photoUri is still null this throws, and the catch shows the request-failure
            // message without posting.
            Log.d("image_url",photoUri.getPath());
            // Streams the picked content under its last path segment as the file name. The content
            // type is left null, and the final true asks the library to close the stream after
            // sending.
            requestParams.put("idCardFile", getContentResolver().openInputStream(photoUri), photoUri.getLastPathSegment(), null, true);

            HttpHelper.post(ServerUrlcConstants.getUploadIdCardPhoto(), requestParams, new IdCardUploadHandler(this));

        }catch (Exception e){
            if(loadingDialog.getDialog().isShowing()){
               loadingDialog.getDialog().dismiss();
            }
            loadingDialog.showMessage("",getString(R.string.string_error_net_request_failed), SweetAlertDialog.ERROR_TYPE);
        }
    }
    /**
     * 显示Gallery列表
     */
    public void openGallery(){
        // The picked content URI comes back in onActivityResult under request code 7004.
        Intent getImage = new Intent(Intent.ACTION_GET_CONTENT);
        getImage.setType(mimeType);
        startActivityForResult(getImage,7004);
    }

    /**
     * 打开拍照应用，并为结果指定目录
     */
    public void  openCamera(){
        // Without mounted external storage nothing is launched, so the tap does nothing.
        if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)){
            File file = null;
            try {
                file = new File(photoPath);
                File path = new File(Environment.getExternalStorageDirectory().getAbsolutePath()+ File.separator+"baopinche");
                // Creates the folder that holds photoPath so the camera app has somewhere to
                // write.
                if(!path.exists()){
                    path.mkdirs();
                }
            }catch (Exception e) {
                e.printStackTrace();
            }
            Uri uri =  Uri.fromFile(file);
            Intent i = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            i.putExtra("orientation", 0);
            // The camera writes the full image to photoPath instead of returning it, so the 7005
            // result reads the file rather than data.
            i.putExtra(MediaStore.EXTRA_OUTPUT, uri);
            startActivityForResult(i,7005);
        }
    }
    /**
     * Activity--Activity跳转 通过RequestCode来识别
     */
    @Override
    protected void onActivityResult(int requestCode,int resultCode,Intent data){
        //这里处理其他Activity的返回结果
        super.onActivityResult(requestCode, resultCode, data);
        // Canceled results are ignored, leaving the earlier preview and photoUri as they were.
        if(resultCode  ==  RESULT_OK){
            switch (requestCode){
                case 7005:
                    //从相机获取照片，对照片进行裁剪
                    //获取照片路径
                    File file = new File(photoPath);
                    // Crop is launched only when the capture actually produced the file.
                    if(file.exists()){
                        //调用系统裁剪
                        Intent intent = new Intent("com.android.camera.action.CROP");
                        Uri sourceUri = Uri.fromFile(new File(photoPath));
                        // Crop reads and writes the same file and photoUri points at it, so the
                        // later upload sends the cropped image.
                        photoUri = sourceUri;
                        intent.setDataAndType(Uri.fromFile(file), "image/*");
                        intent.putExtra("crop", "true");
                        intent.putExtra(MediaStore.EXTRA_OUTPUT,sourceUri);
                        intent.putExtra("scale",true);
                        intent.putExtra("return-data", false);//true:不返回uri，false：返回uri
                        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
                        intent.putExtra("noFaceDetection", true); // no face detection
                        startActivityForResult(intent,7006);
                    }
                    break;
                case 7006:
                    Log.d("照片剪裁","成功");
                    //将返回的照片赋值给照片控件
                    File croppedFile = new File(photoPath);
                    // If the file is missing after cropping, both the preview and the upload are
                    // skipped.
                    if (croppedFile.exists()){
                        Uri croppedUri = Uri.fromFile(croppedFile);
                        idPhotoView.setImageURI(croppedUri);
                        //上传身份证照片
                        uploadIdCardPhoto();
                    }
                    break;
                case 7004:
                    // Gallery picks skip cropping: the returned content URI is shown and uploaded
                    // as it is.
                    Uri uri_album = data.getData();
                    photoUri = uri_album;
                    //直接将返回的原始图片赋值给照片控件
                    Log.d(logTag+"album",uri_album.toString());
                    idPhotoView.setImageURI(uri_album);
                    //上传身份证照片
                    uploadIdCardPhoto();
                    break;
                default:
                    break;
            }
        }
    }
}
