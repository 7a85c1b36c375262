// Stand-in for com.ezeonelib.animations.slider.SliderLayout (the app maker's bundle, not served
// here).
package com.ezeonelib.animations.slider;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ezeonelib.animations.slider.Animations.DescriptionAnimation;
import com.ezeonelib.animations.slider.SliderTypes.BaseSliderView;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds slides and shows one at a time; while cycling, the next slide comes up every duration
 * milliseconds, wrapping round after the last. A row of dots marks the slide shown.
 */
public class SliderLayout extends RelativeLayout {

    /** How one slide gives way to the next. */
    public enum Transformer {
        /** The new slide unfolds from the left edge. */
        Accordion
    }

    /** Where the dots sit. */
    public enum PresetIndicators {
        Center_Bottom
    }

    private final List<BaseSliderView> mSliders = new ArrayList<>();
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Runnable mNext = new Runnable() {
        @Override
        public void run() {
            if (!mSliders.isEmpty()) {
                showSlider((mCurrent + 1) % mSliders.size());
            }
            mHandler.postDelayed(this, mDuration);
        }
    };
    private final TextView mIndicator;
    private int mCurrent;
    private long mDuration = 4000;
    private boolean mCycling;
    private boolean mPaused;
    private Transformer mTransformer;
    private View mShown;

    public SliderLayout(Context context) {
        this(context, null);
    }

    public SliderLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mIndicator = new TextView(context);
        mIndicator.setTextColor(Color.WHITE);
        mIndicator.setVisibility(GONE);
        addView(mIndicator);
    }

    public <T extends BaseSliderView> void addSlider(T slider) {
        mSliders.add(slider);
        if (mSliders.size() == 1) {
            showSlider(0);
        } else {
            updateIndicator();
        }
    }

    public void removeAllSliders() {
        mSliders.clear();
        mCurrent = 0;
        if (mShown != null) {
            removeView(mShown);
            mShown = null;
        }
        updateIndicator();
    }

    public void startAutoCycle() {
        mHandler.removeCallbacks(mNext);
        mCycling = true;
        mPaused = false;
        mHandler.postDelayed(mNext, mDuration);
    }

    public void stopAutoCycle() {
        mHandler.removeCallbacks(mNext);
        mCycling = false;
        mPaused = false;
    }

    /** Stops cycling for now; recoverCycle takes it up again. */
    public void pauseAutoCycle() {
        if (mCycling) {
            mHandler.removeCallbacks(mNext);
            mCycling = false;
            mPaused = true;
        }
    }

    /** Cycles again if pauseAutoCycle stopped the cycling. */
    public void recoverCycle() {
        if (mPaused) {
            startAutoCycle();
        }
    }

    public void setDuration(long duration) {
        mDuration = duration;
        if (mCycling) {
            startAutoCycle();
        }
    }

    public void setPresetTransformer(Transformer transformer) {
        mTransformer = transformer;
    }

    public void setPresetIndicator(PresetIndicators indicator) {
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.addRule(CENTER_HORIZONTAL);
        params.addRule(ALIGN_PARENT_BOTTOM);
        mIndicator.setLayoutParams(params);
        mIndicator.setVisibility(VISIBLE);
        updateIndicator();
    }

    /** The slides carry no description, so there is nothing for the animation to move. */
    public void setCustomAnimation(DescriptionAnimation animation) {
    }

    private void showSlider(int position) {
        mCurrent = position;
        View slide = mSliders.get(position).getView();
        if (slide != mShown) {
            if (mShown != null) {
                removeView(mShown);
            }
            if (slide.getParent() != null) {
                ((ViewGroup) slide.getParent()).removeView(slide);
            }
            addView(slide, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            mShown = slide;
            if (mTransformer == Transformer.Accordion) {
                slide.setPivotX(0);
                slide.setScaleX(0);
                slide.animate().scaleX(1);
            }
        }
        updateIndicator();
    }

    private void updateIndicator() {
        StringBuilder dots = new StringBuilder();
        for (int i = 0; i < mSliders.size(); i++) {
            dots.append(i == mCurrent ? '\u25CF' : '\u25CB');
        }
        mIndicator.setText(dots);
    }
}
