package com.welvoria.helloeze.form.newdesigns;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.welvoria.R;

/**
 * An ImageView that draws its bitmap clipped to a circle, with a coloured ring of borderWidth
 * pixels around it.
 */
public class RoundedImageView extends ImageView {

    private Paint paint;
    private Paint paintBorder;
    private BitmapShader shader;
    private Bitmap image;
    private int borderWidth = 2;
    private int viewWidth;
    private int viewHeight;

    public RoundedImageView( Context context) {
        super(context);
        setup();
    }

    public RoundedImageView( Context context,  AttributeSet attrs) {
        super(context, attrs);
        setup();
    }

    public RoundedImageView( Context context,  AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setup();
    }

    private void setup() {
        paint = new Paint();
        paint.setAntiAlias(true);

        paintBorder = new Paint();

        // paintBorder was assigned just above, so the null check inside setBorderColor passes and
        // the colour is applied.
        setBorderColor(getContext().getResources().getColor(R.color.primary));
        paintBorder.setAntiAlias(true);

        // The shadow layer is rendered on shapes only under software rendering, hence the software
        // layer type.
        this.setLayerType(LAYER_TYPE_SOFTWARE, paintBorder);
        paintBorder.setShadowLayer(2.0f, 0.0f, 2.0f, 0);
    }

    public void setBorderWidth(int borderWidth) {
        this.borderWidth = borderWidth;
        this.invalidate();
    }

    public void setBorderColor( int borderColor) {
        if (paintBorder != null)
            paintBorder.setColor(borderColor);

        this.invalidate();
    }

    private void loadBitmap() {
        // Only BitmapDrawable sources are supported; any other Drawable type fails this cast. When
        // there is no drawable, image keeps its previous bitmap.
        BitmapDrawable bitmapDrawable = (BitmapDrawable) this.getDrawable();

        if (bitmapDrawable != null)
            image = bitmapDrawable.getBitmap();
    }

    @SuppressLint("DrawAllocation")
    @Override
    public void onDraw( Canvas canvas) {
        // load the bitmap
        loadBitmap();

        // init shader
        if (image != null) {
            // The bitmap is rescaled to the full canvas on every draw, so it is stretched to the
            // view's shape regardless of its aspect ratio.
            shader = new BitmapShader(Bitmap.createScaledBitmap(image, canvas.getWidth(), canvas.getHeight(), false),
                    Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
            paint.setShader(shader);

            // Geometry comes from viewWidth only. Example: a 100 px width with a border of 2 gives
            // viewWidth 96 and centre 48. Both circles are drawn at (50,50), the ring with radius
            // 46 and the image with radius 44.
            int circleCenter = viewWidth / 2;

            // circleCenter is the x or y of the view's center
            // paint contains the shader that will texture the shape
            canvas.drawCircle(borderWidth + circleCenter, borderWidth + circleCenter, borderWidth + circleCenter - 4.0f, paintBorder);
            canvas.drawCircle(borderWidth + circleCenter, borderWidth + circleCenter, circleCenter - 4.0f, paint);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        int width = measureWidth(widthMeasureSpec);
        int height = measureHeight(heightMeasureSpec, widthMeasureSpec);

        // The border is subtracted on both sides. These values feed onDraw.
        viewWidth = width - (borderWidth * 2);
        viewHeight = height - (borderWidth * 2);

        setMeasuredDimension(width, height);
    }

    private int measureWidth(int measureSpec) {
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);

        if (specMode == MeasureSpec.EXACTLY) {
            // We were told how big to be
            return specSize;
        } else {
            // Otherwise the drawable's width plus the border, within the space offered.
            int result = borderWidth * 2;
            if (getDrawable() != null)
                result += Math.max(0, getDrawable().getIntrinsicWidth());
            return specMode == MeasureSpec.AT_MOST ? Math.min(result, specSize) : result;
        }
    }

    private int measureHeight(int measureSpecHeight, int measureSpecWidth) {
        int specMode = MeasureSpec.getMode(measureSpecHeight);
        int specSize = MeasureSpec.getSize(measureSpecHeight);

        int result = 0;

        if (specMode == MeasureSpec.EXACTLY) {
            // We were told how big to be
            result = specSize;
        } else {
            // Otherwise the drawable's height plus the border, within the space offered.
            result = borderWidth * 2;
            if (getDrawable() != null)
                result += Math.max(0, getDrawable().getIntrinsicHeight());
            if (specMode == MeasureSpec.AT_MOST)
                result = Math.min(result, specSize - 2);
        }

        // The measured height is always 2 px more than the spec or the content height.
        return result + 2;
    }

}
