/*
 * A bottom popup offering gallery, camera and cancel choices for picking a photo. The constructor
 * inflates the layout and finds the three buttons, and setupPopup makes the popup full-width,
 * animated, focusable and closable by a touch outside it. Callers must call setClickListener
 * before showing it, because the buttons have no listener until then.
 */
package cn.raltedor.baopincheowner.carverify;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.raltedor.baopincheowner.R;

public class PhotoPickPopup extends PopupWindow {
	private View contentView;
	TextView galleryView;
	TextView cameraView;
	TextView cancelView;
	private Context context;
	private View.OnClickListener clickListener;
	public PhotoPickPopup(Context context){
		this.context=context;
		LayoutInflater inflater=(LayoutInflater)this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		contentView=inflater.inflate(R.layout.popup_getphoto_from_camera_or_file, null);
		setContentView(contentView);
		galleryView=(TextView)contentView.findViewById(R.id.tv_select_from_gallery);
		cameraView=(TextView)contentView.findViewById(R.id.tv_select_from_camera);
		cancelView=(TextView)contentView.findViewById(R.id.tv_cancle_select);
		setupPopup();
	}
	/**初始化PopupWindow
	 * 
	 */
	private void setupPopup()
	{
		setHeight(LayoutParams.WRAP_CONTENT);
		setWidth(LayoutParams.MATCH_PARENT);
		setAnimationStyle(R.style.popup_boittom_in_out);
		setOutsideTouchable(true);
		// A background drawable is set so that touches outside the popup can dismiss it. 0xffffff
		// has zero alpha, so the background is transparent.
		setBackgroundDrawable(new ColorDrawable(0xffffff));
		setFocusable(true);
	}
	

	/**
	 * One listener handles all three buttons and must tell them apart by view id.
	 */
	public void setClickListener(View.OnClickListener clickListener) {
		this.clickListener = clickListener;
		galleryView.setOnClickListener(this.clickListener);
		cameraView.setOnClickListener(this.clickListener);
		cancelView.setOnClickListener(this.clickListener);
	}
}
