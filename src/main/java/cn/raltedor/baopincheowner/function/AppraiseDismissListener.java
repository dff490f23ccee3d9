/*
 * Closes the appraisal screen when the success dialog's confirm button is pressed, reaching the
 * activity through the response handler that created this listener.
 */
package cn.raltedor.baopincheowner.function;

import cn.pedant.SweetAlert.SweetAlertDialog;

class AppraiseDismissListener implements SweetAlertDialog.OnSweetClickListener {

	final AppraiseResponseHandler responseHandler;

	AppraiseDismissListener(AppraiseResponseHandler responseHandler_) {
		responseHandler = responseHandler_;
	}

	@Override
	public void onClick(SweetAlertDialog dialog) {
		responseHandler.activity.finish();
	}

}
