// Stand-in for uk.co.deanwild.materialshowcaseview.MaterialShowcaseSequence (not served here).
package uk.co.deanwild.materialshowcaseview;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows showcase views one after another, each once the one before was dismissed. A sequence
 * runs once per id: after its last item, starting it again shows nothing.
 */
public class MaterialShowcaseSequence {

    public interface OnSequenceItemShownListener {
        void onShow(MaterialShowcaseView itemView, int position);
    }

    private final Activity mActivity;
    private final String mSequenceId;
    private final List<MaterialShowcaseView> mItems = new ArrayList<>();
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private ShowcaseConfig mConfig = new ShowcaseConfig();
    private OnSequenceItemShownListener mOnItemShownListener;

    public MaterialShowcaseSequence(Activity activity, String sequenceId) {
        mActivity = activity;
        mSequenceId = sequenceId;
    }

    public void setOnItemShownListener(OnSequenceItemShownListener listener) {
        mOnItemShownListener = listener;
    }

    public void setConfig(ShowcaseConfig config) {
        mConfig = config;
    }

    public MaterialShowcaseSequence addSequenceItem(View targetView, String content, String dismissText) {
        return addSequenceItem(new MaterialShowcaseView.Builder(mActivity)
                .setTarget(targetView)
                .setContentText(content)
                .setDismissText(dismissText)
                .build());
    }

    public MaterialShowcaseSequence addSequenceItem(MaterialShowcaseView view) {
        mItems.add(view);
        return this;
    }

    public void start() {
        // Only a finished flag is kept per id, so a sequence left midway starts again from its
        // first item. The library stores how far the sequence got and resumes there.
        if (!prefs().getBoolean(mSequenceId, false)) {
            showItem(0);
        }
    }

    private void showItem(final int position) {
        if (position >= mItems.size()) {
            prefs().edit().putBoolean(mSequenceId, true).apply();
            return;
        }
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                MaterialShowcaseView item = mItems.get(position);
                item.show(new Runnable() {
                    @Override
                    public void run() {
                        showItem(position + 1);
                    }
                });
                if (mOnItemShownListener != null) {
                    mOnItemShownListener.onShow(item, position);
                }
            }
        }, mConfig.getDelay());
    }

    private SharedPreferences prefs() {
        return mActivity.getSharedPreferences("material_showcaseview_prefs", Context.MODE_PRIVATE);
    }
}
