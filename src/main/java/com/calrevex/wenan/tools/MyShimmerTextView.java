/*
 * Paints its text with a horizontal black-white-black gradient and slides that gradient across the
 * text to make a moving shine. onMeasure rebuilds the gradient for the measured width and sets it
 * on the text paint. Each onDraw moves the gradient one step and schedules another redraw, so the
 * animation continues while animating is true.
 */
package com.calrevex.wenan.tools;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Shader;
import android.text.TextPaint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class MyShimmerTextView extends AppCompatTextView {

    public int viewWidth = 0;
    /**
     * Horizontal shift of the gradient in pixels, stepping from -viewWidth up to about 2 *
     * viewWidth.
     */
    public int shimmerOffset = 0;
    public TextPaint paint;
    public Matrix matrix;
    public LinearGradient gradient;
    public boolean animating = true;
    /**
     * Milliseconds between frames; 50 gives about 20 frames per second.
     */
    public int animationDelay = 50;

    public MyShimmerTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint = getPaint();
        matrix = new Matrix();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (animating && matrix != null) {
            // Each frame moves a tenth of the width. With width 200 the steps are 20, 40, up to
            // 400; the next step, 420, is over 400 and wraps to -200, so the shine re-enters from
            // the left.
            shimmerOffset +=  viewWidth/10;
            if (shimmerOffset > (viewWidth * 2)) {
                shimmerOffset = -viewWidth;
            }
            matrix.setTranslate(shimmerOffset, 0);
            gradient.setLocalMatrix(matrix);
            // Scheduling the next redraw from inside onDraw is what keeps the animation running;
            // clearing animating stops the loop after the current frame.
            postInvalidateDelayed(animationDelay);
        }
    }

    @Override
    @SuppressLint("DrawAllocation")
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        viewWidth = getMeasuredWidth();
        // The gradient spans exactly the measured width; CLAMP extends the edge color, so text
        // outside the shifted band is drawn black.
        gradient = new LinearGradient(0, 0, viewWidth, 0,
                new int[]{0xFF000000, 0xFFFFFFFF, 0xFF000000},
                null,
                Shader.TileMode.CLAMP);
        paint.setShader(gradient);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }

}
