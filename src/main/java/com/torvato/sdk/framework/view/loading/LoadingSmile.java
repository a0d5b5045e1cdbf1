/*
 * Draws a white smiling face: a half-circle stroke inside the view's smaller side minus 10 dp
 * padding, plus two 3 dp dots as eyes when showDots is set. start replaces any running animator
 * with a linear 0-to-1 ValueAnimator of 1.5 s repeating forever, whose listeners are given this
 * view; stop cancels it and resets angle, progress and dots.
 */
package com.torvato.sdk.framework.view.loading;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

public class LoadingSmile extends View {
    private Paint paint;
    ValueAnimator animator;
    private float size = 0f;
    private float dotRadius = 0f;
    private float padding = 0f;
    float startAngle = 0f;
    boolean showDots = false;
    RectF arcBounds = new RectF();
    float progress = 0f;
    public LoadingSmile(Context context) {
        this(context,null);
    }

    private void initPaint(){
        paint=new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Style.STROKE);
        paint.setColor(Color.WHITE);
        paint.setStrokeWidth(dpToPx(2));
    }

    public void stop(){
        if (animator!=null){
            clearAnimation();
            showDots=false;
            progress=0;
            startAngle=0;
            animator.setRepeatCount(0);
            animator.cancel();
            animator.end();
        }
    }

    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        arcBounds = new RectF(padding, padding, size - padding, size - padding);
        paint.setStyle(Style.STROKE);
        // Android measures angles clockwise from 3 o'clock, so with startAngle 0 the 180-degree
        // sweep covers the lower half, the smile; other values of startAngle rotate it.
        canvas.drawArc(arcBounds, startAngle,180, false,paint);
        paint.setStyle(Style.FILL);
        if (showDots){
            // Each eye sits 1.5 dot radii in from the padding on its side, a third of the way
            // down: at density 2 with a 100 px size that is x = 20 + 6 + 3 = 29 and x = 71, at y =
            // 33.3.
            canvas.drawCircle(padding+dotRadius+dotRadius/2,size/3,dotRadius,paint);
            canvas.drawCircle(size-padding-dotRadius-dotRadius/2,size/3,dotRadius,paint);
        }

    }
    protected void onMeasure(int widthSize, int heightSize) {
        super.onMeasure(widthSize, heightSize);
        // Takes the smaller measured side so the arc box stays square; padding and dot size are
        // only computed here, so a draw before measuring uses zeros.
        if (getMeasuredWidth()>getMeasuredHeight()){
            size = getMeasuredHeight();
        }else {
            size=getMeasuredWidth();
        }
        padding=dpToPx(10);
        dotRadius=dpToPx(3);

    }
    public LoadingSmile(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }
    public LoadingSmile(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context,attrs,defStyleAttr);
        initPaint();
    }

    public void start(){
        // Stopping first cancels the previous animator before the field is replaced, so its
        // listeners stop updating the view.
        stop();
        startAnimator(0,1,1500);
    }

    public int dpToPx(float value) {
        // Adds 0.5 before truncating to round to the nearest pixel, e.g. 3 dp at density 1.5 gives
        // (int) 5.0 = 5.
        return (int) (value * getContext().getResources().getDisplayMetrics().density + 0.5f);
    }

    private ValueAnimator startAnimator(float from, float to, long duration) {
        animator = ValueAnimator.ofFloat(from,to);
        animator.setDuration(duration);
        animator.setInterpolator(new LinearInterpolator());
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setRepeatMode(ValueAnimator.RESTART);
        animator.addUpdateListener(new SmileUpdateListener(this));
        animator.addListener(new SmileAnimatorListener(this));

        if (!animator.isRunning()){
            animator.start();
        }
        return animator;
    }
}
