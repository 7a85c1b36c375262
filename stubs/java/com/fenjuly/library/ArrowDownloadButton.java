// Stand-in for com.fenjuly.library.ArrowDownloadButton (not served here).
package com.fenjuly.library;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A round download button: an arrow while idle, an arc growing with the progress (0..100) once
 * startAnimating was called, a full circle at 100; a negative progress marks a failed download
 * and brings the arrow back.
 */
public class ArrowDownloadButton extends View {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mOval = new RectF();
    private final Path mArrow = new Path();
    private boolean mAnimating;
    private float mProgress;

    public ArrowDownloadButton(Context context) {
        super(context);
    }

    public ArrowDownloadButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Jumps straight to the progress arc; the library's button plays its arrow animation first.
     */
    public void startAnimating() {
        mAnimating = true;
        mProgress = 0;
        invalidate();
    }

    public void setProgress(float progress) {
        if (progress < 0) {
            mAnimating = false;
            mProgress = 0;
        } else {
            mProgress = Math.min(progress, 100);
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float size = Math.min(getWidth(), getHeight());
        float stroke = Math.max(2, size / 16);
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float r = size / 2f - stroke;
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(stroke);
        mPaint.setColor(Color.LTGRAY);
        canvas.drawCircle(cx, cy, r, mPaint);
        mPaint.setColor(Color.WHITE);
        if (mAnimating) {
            mOval.set(cx - r, cy - r, cx + r, cy + r);
            canvas.drawArc(mOval, -90, 360 * mProgress / 100, false, mPaint);
        } else {
            mArrow.reset();
            mArrow.moveTo(cx, cy - r / 2);
            mArrow.lineTo(cx, cy + r / 2);
            mArrow.moveTo(cx - r / 3, cy + r / 6);
            mArrow.lineTo(cx, cy + r / 2);
            mArrow.lineTo(cx + r / 3, cy + r / 6);
            canvas.drawPath(mArrow, mPaint);
        }
    }
}
