/*
 * Sets VerifyLeagalIdActivity's window alpha back to 1.0, fully opaque, whenever the popup it is
 * registered on is dismissed.
 */
package cn.raltedor.baopincheowner.personalverify;

import android.view.WindowManager;
import android.widget.PopupWindow;

class PopupDismissListener implements PopupWindow.OnDismissListener{
	
	final VerifyLeagalIdActivity activity;
	
	PopupDismissListener(VerifyLeagalIdActivity context){
		activity = context;
	}


	@Override
	public void onDismiss() {
		WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
		lp.alpha = 1.0f;
		activity.getWindow().setAttributes(lp);

	}

}
