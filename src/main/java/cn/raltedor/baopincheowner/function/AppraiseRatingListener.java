/*
 * Copies every rating-bar change, whether made by the user or by code, into the activity, where
 * the apply button later reads it through getRating.
 */
package cn.raltedor.baopincheowner.function;

import android.widget.RatingBar;

class AppraiseRatingListener implements RatingBar.OnRatingBarChangeListener {

	final AppraiseActivity activity;

	AppraiseRatingListener(AppraiseActivity activity_) {
		activity = activity_;
	}

	@Override
	public void onRatingChanged(RatingBar ratingBar, float rating,
			boolean fromUser) {
		activity.setRating(rating);
	}

}
