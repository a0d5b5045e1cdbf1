/*
 * Draws a horizontal progress line with its percentage text just past the line's end. setValue
 * clamps the value and calls invalidate, so onDraw runs again and sizes the line from the view
 * width minus the text width.
 */
package com.torvato.sdk.m.views.common;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * 带百分比文字的进度线
 */
public class LoadingLineWithText extends View {
    private int value = 0;
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public LoadingLineWithText(Context context) {
        this(context, null);
    }

    public LoadingLineWithText(Context context, AttributeSet attrs) {
        super(context, attrs);
        linePaint.setColor(Color.parseColor("#FF9900"));
        textPaint.setColor(Color.parseColor("#666666"));
        textPaint.setTextSize(12 * context.getResources().getDisplayMetrics().scaledDensity);
    }

    /** 设置进度 0-100 */
    public void setValue(int value) {
        // Clamps to 0 to 100: 150 becomes 100 and -5 becomes 0.
        this.value = Math.max(0, Math.min(100, value));
        invalidate();
    }

    public String getText() {
        return value + "%";
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        String text = getText();
        float textWidth = textPaint.measureText(text);
        // Leaves room for the text plus 8 px so the label still fits at 100%: with width 300 and
        // text 30, the full line is 262 and the line at 50% is 131.
        float lineWidth = (getWidth() - textWidth - 8) * value / 100f;
        float centerY = getHeight() / 2f;
        // The stroke is a quarter of the view height, but never under 2 px.
        linePaint.setStrokeWidth(Math.max(2, getHeight() / 4f));
        canvas.drawLine(0, centerY, lineWidth, centerY, linePaint);
        // The text starts 4 px past the end of the line; subtracting half of descent plus ascent
        // centers the glyphs vertically on centerY.
        canvas.drawText(text, lineWidth + 4, centerY - (textPaint.descent() + textPaint.ascent()) / 2, textPaint);
    }
}
