// Stand-in for com.ezeonelib.animations.slider.SliderTypes.TextSliderView (the app maker's
// bundle, not served here).
package com.ezeonelib.animations.slider.SliderTypes;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

/** A slide that is just its image (the app sets no description text). */
public class TextSliderView extends BaseSliderView {

    private ImageView mView;

    public TextSliderView(Context context) {
        super(context);
    }

    @Override
    public View getView() {
        if (mView == null) {
            mView = new ImageView(mContext);
            bindEventAndShow(mView, mView);
        }
        return mView;
    }
}
