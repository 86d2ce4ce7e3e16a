package com.torvabex.top.utils;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.torvabex.top.R;

/**
 * A ring filled clockwise to a percentage.
 */
public class CircularProgressView extends View {
    private final Paint back = new Paint(Paint.ANTI_ALIAS_FLAG), front = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private int progress;

    public CircularProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float width = Diputil.dip2px(context, 8);
        for (Paint paint : new Paint[]{back, front}) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(width);
            paint.setStrokeCap(Paint.Cap.ROUND);
        }
        back.setColor(ContextCompat.getColor(context, R.color.bg_f5f5f5));
        front.setColor(ContextCompat.getColor(context, R.color.colorPrimary));
    }

    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }

    /** Moves the ring from 0 to the percentage over animMillis. */
    public void setProgress(int progress, long animMillis) {
        ValueAnimator animator = ValueAnimator.ofInt(0, progress).setDuration(animMillis);
        animator.addUpdateListener(a -> setProgress((int) a.getAnimatedValue()));
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float inset = back.getStrokeWidth() / 2;
        oval.set(inset, inset, getWidth() - inset, getHeight() - inset);
        canvas.drawArc(oval, 0, 360, false, back);
        canvas.drawArc(oval, -90, 360f * progress / 100, false, front);
    }
}
