// Stand-in for uk.co.deanwild.materialshowcaseview.MaterialShowcaseView (not served here).
package uk.co.deanwild.materialshowcaseview;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A dimmed overlay over the whole activity that explains one target view: a text below the
 * target and a dismiss button, which removes the overlay.
 */
public class MaterialShowcaseView extends FrameLayout {

    private final Activity mActivity;
    private final TextView mContent;
    private final TextView mDismiss;
    private final LinearLayout mBox;
    private View mTarget;
    private Runnable mOnDismissed;

    private MaterialShowcaseView(Activity activity) {
        super(activity);
        mActivity = activity;
        setBackgroundColor(0xDD000000);
        setClickable(true);
        mBox = new LinearLayout(activity);
        mBox.setOrientation(LinearLayout.VERTICAL);
        mBox.setGravity(Gravity.CENTER);
        mContent = new TextView(activity);
        mContent.setTextColor(Color.WHITE);
        mDismiss = new TextView(activity);
        mDismiss.setTextColor(Color.WHITE);
        mDismiss.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ((ViewGroup) getParent()).removeView(MaterialShowcaseView.this);
                if (mOnDismissed != null) {
                    mOnDismissed.run();
                }
            }
        });
        mBox.addView(mContent);
        mBox.addView(mDismiss);
        addView(mBox, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** Puts the overlay over the activity; afterwards is run once the user dismissed it. */
    void show(Runnable afterwards) {
        mOnDismissed = afterwards;
        if (mTarget != null) {
            // The text goes just below the target.
            int[] location = new int[2];
            mTarget.getLocationInWindow(location);
            mBox.setGravity(Gravity.CENTER_HORIZONTAL);
            mBox.setPadding(0, location[1] + mTarget.getHeight(), 0, 0);
        }
        ((ViewGroup) mActivity.getWindow().getDecorView()).addView(this,
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public static class Builder {

        private final MaterialShowcaseView mView;

        public Builder(Activity activity) {
            mView = new MaterialShowcaseView(activity);
        }

        public Builder setTarget(View target) {
            mView.mTarget = target;
            return this;
        }

        public Builder setDismissText(CharSequence text) {
            mView.mDismiss.setText(text);
            return this;
        }

        public Builder setContentText(CharSequence text) {
            mView.mContent.setText(text);
            return this;
        }

        /** The target is not cut out of the overlay, so its shape changes nothing. */
        public Builder withRectangleShape(boolean rectangle) {
            return this;
        }

        public MaterialShowcaseView build() {
            return mView;
        }
    }
}
