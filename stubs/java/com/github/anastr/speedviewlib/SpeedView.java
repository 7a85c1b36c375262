// Stand-in for com.github.anastr.speedviewlib.SpeedView (not served here).
package com.github.anastr.speedviewlib;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A half-circle gauge from 0 to the maximum speed, with a needle at the current speed and the
 * speed written below it.
 */
public class SpeedView extends View {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mOval = new RectF();
    private float mMaxSpeed = 100;
    private float mSpeed;

    public SpeedView(Context context) {
        super(context);
    }

    public SpeedView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMaxSpeed(float maxSpeed) {
        mMaxSpeed = maxSpeed;
        invalidate();
    }

    /** Moves the needle to this speed (at once: there is no animation). */
    public void speedTo(float speed) {
        // The library animates toward the new speed and keeps it between its minimum and maximum.
        // This stub stores any value as given and clamps only the needle's angle in onDraw.
        mSpeed = speed;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float r = Math.min(getWidth() / 2f, getHeight() * 0.8f) - 8;
        if (r <= 0) {
            return;
        }
        float cx = getWidth() / 2f;
        float cy = r + 8;
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(r / 8);
        mPaint.setColor(Color.LTGRAY);
        mOval.set(cx - r, cy - r, cx + r, cy + r);
        canvas.drawArc(mOval, 180, 180, false, mPaint);
        float fraction = mMaxSpeed > 0 ? Math.max(0, Math.min(1, mSpeed / mMaxSpeed)) : 0;
        double angle = Math.PI * (1 + fraction);
        mPaint.setStrokeWidth(r / 20);
        mPaint.setColor(Color.RED);
        canvas.drawLine(cx, cy, cx + (float) (Math.cos(angle) * r * 0.9), cy + (float) (Math.sin(angle) * r * 0.9), mPaint);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(Color.DKGRAY);
        mPaint.setTextAlign(Paint.Align.CENTER);
        mPaint.setTextSize(r / 4);
        // Prints the raw float, such as 42.0, with no unit after it, unlike the library's gauge,
        // which adds one.
        canvas.drawText(String.valueOf(mSpeed), cx, cy + r / 4, mPaint);
    }
}
