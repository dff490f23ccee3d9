/*
 * Drives the resend countdown one tick per run, reposting the activity's countdown runnable
 * through its handler every 1000 ms while seconds remain.
 */
package cn.raltedor.baopincheowner.auth;

import cn.raltedor.baopincheowner.R;

class RegisterCountdownTask implements Runnable {

	final RegisterActivity activity;

	RegisterCountdownTask(RegisterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		if (activity.countdownSeconds > 0) {
			activity.sendCodeButton.setClickable(false);
			// For example, a value of 3 shows 2s, 1s, then 0s; the run after that restores the
			// resend label and makes the button clickable again.
			activity.countdownSeconds--;
			activity.sendCodeButton.setText(Integer
					.toString(activity.countdownSeconds)
					+ "s");
			activity.handler.postDelayed(activity.countdownRunnable, 1000);
		} else {
			activity.sendCodeButton
					.setText(activity
							.getString(R.string.string_resend_short_message));
			activity.sendCodeButton.setClickable(true);
		}
	}
}
