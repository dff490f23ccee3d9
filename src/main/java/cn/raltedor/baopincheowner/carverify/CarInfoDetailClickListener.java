/*
 * Sends taps on the car detail screen to CarInfoDetailActivity by view id. The back view closes
 * the screen, the model view opens the series popup, and the color, card and seat views open the
 * select popup with their field index. The upload prompt opens the image picker, and any other id
 * is ignored.
 */
package cn.raltedor.baopincheowner.carverify;

import android.view.View;

import cn.raltedor.baopincheowner.R;

class CarInfoDetailClickListener implements View.OnClickListener {
    final CarInfoDetailActivity activity;
    CarInfoDetailClickListener(CarInfoDetailActivity activity){
        this.activity=activity;
    }
    @Override
    public void onClick(View v) {
        // Each view must have this listener set on it, or its case never runs.
        switch (v.getId()) {
        case R.id.tv_left:
            activity.finish();
            break;
        case R.id.tv_car_model:
            activity.showSeriesPopup();
            break;
        case R.id.tv_car_color:
            // The argument picks which field showSelectPopup opens: 1 for color, 0 for card,
            // 2 for seats. These values must stay in step with showSelectPopup.
            activity.showSelectPopup(1);
            break;
        case R.id.tv_car_card:
            activity.showSelectPopup(0);
            break;
        case R.id.tv_car_seats:
            activity.showSelectPopup(2);
            break;
        case R.id.tv_please_upload_car:
            activity.showImagePicker();
            break;
        default:
            break;
        }

    }
}
