/*
 * Draws a pie chart as a ring. Each entry of a rate list becomes a slice in its own colour,
 * optionally marked with a white dot on the rim, a two-segment leader line and a percentage label,
 * and a background-coloured disc then covers the centre. The constructor adds four zero-rate
 * placeholder slices and sizes the label margin from textRect. updateDate appends the caller's
 * rates and colour resources, re-runs init and requests a redraw. onDraw walks the rate list,
 * using dealPoint to find each slice's mid-angle rim point and dealRateText to draw its label, and
 * onMeasure and onDraw use the same label margin.
 */
package com.torvabex.top.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.torvabex.top.R;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class PieChartView extends View {
    // 扇形的颜色
    private List<Integer> mColorList;
    // 扇形占比,总比例和为1
    private List<Float> mRateList;
    // 画笔
    private Paint mPaint;
    // 扇形的半径
    private float radius;
    // 扇形的修改值
    private float mChangeAngle;
    // 中心点圆形的半径
    private int centerPointRadius;
    // 点到显示的值x轴的偏移
    private int xOffset;
    // 点到显示的值y轴的偏移
    private int yOffset;
    // 显示的值字体大小
    private float showRateSize;
    // 用一个方向判断位置
    private int paintPosition;
    // 获取上一个点
    private Point lastPoint;
    /**
     * Bounds of the first rate's label text; its width adds to the horizontal margin and its
     * height to the vertical margin around the pie, leaving room for labels.
     */
    private Rect textRect;
    // 是否做动画
    private boolean isAnimation;
    // Activity context
    private Context mContext;
    // 控制是否显示数值
    private boolean isShowRateText = true;

    // 起始角度
    private int startAngle = 0;
    // 偏移角度
    private int offset = 0;
    // offset的改变符号
    private int sign = 0;

    public PieChartView(Context context) {
        this(context, null);
    }

    public PieChartView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PieChartView(Context context, AttributeSet attrs, int styleAttr) {
        super(context, attrs, styleAttr);
        mColorList = new ArrayList<>();
        mRateList = new ArrayList<>();
        mContext = context;
        // init must run before initData because initData measures text with mPaint, which init
        // creates; the rate list is still empty during this init, so textRect is first set in
        // initData.
        init();
        initData();
    }

    private void initData() {
        float[] rateArr = new float[] {0, 0, 0, 0};
        int[] colorArr = new int[] {Color.RED, Color.BLUE, Color.YELLOW, Color.GRAY};

        for (int i = 0; i < colorArr.length; i++) {
            // Rates are stored as fractions of the whole, so 25 becomes 0.25; all four
            // placeholders are 0 and draw nothing.
            mRateList.add(rateArr[i] / 100);
            mColorList.add(colorArr[i]);
        }
        textRect = new Rect();
        if (mRateList.size() > 0) {
            // Measures the first label, here "0.0%", to size the margin.
            mPaint.getTextBounds(mRateList.get(0) + "%", 0, (mRateList.get(0) + "%").length(), textRect);
        }
    }

    private void init() {
        // Each run resets the sizes and replaces mPaint, so paint state left by an earlier draw,
        // such as text alignment, is dropped.
        radius = Diputil.dip2px(mContext, 80);
        centerPointRadius = Diputil.dip2px(mContext, 2);
        xOffset = Diputil.dip2px(mContext, 20);
        yOffset = Diputil.dip2px(mContext, 5);
        showRateSize = Diputil.dip2px(mContext, 10);

        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setColor(Color.RED);
        mPaint.setAntiAlias(true);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setTextSize(showRateSize);
        // After updateDate the first entry is still the placeholder from initData, because
        // updateDate appends rather than replaces.
        if (mRateList.size() > 0) {
            textRect = new Rect();
            mPaint.getTextBounds(mRateList.get(0) + "%", 0, (mRateList.get(0) + "%").length(), textRect);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int widthSpecMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightSpecMode = MeasureSpec.getMode(heightMeasureSpec);
        int widthSpecSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSpecSize = MeasureSpec.getSize(heightMeasureSpec);

        int width;
        int height;

        // AT_MOST (wrap_content) gets the diameter plus the centre-dot size, padding and the label
        // margin on both sides. For example, radius 160, dot 4, xOffset 40, yOffset 10, text width
        // 30 and no padding give a width of 320 + 8 + 2 * 80 = 488. Other modes take the spec size
        // as is.
        if (heightSpecMode == MeasureSpec.AT_MOST) {
            height = (int) (radius * 2) + centerPointRadius * 2 + getPaddingLeft() + getPaddingRight()
                    + (xOffset + yOffset + textRect.height()) * 2;
        } else {
            height = heightSpecSize;
        }
        if (widthSpecMode == MeasureSpec.AT_MOST) {
            width = (int) (radius * 2) + centerPointRadius * 2 + getPaddingLeft() + getPaddingRight()
                    + (xOffset + yOffset + textRect.width()) * 2;
        } else {
            width = widthSpecSize;
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The slice bounds are a square of side 2 * radius, shifted right by the horizontal margin
        // and down by the vertical margin, so the centre sits at radius plus that margin on each
        // axis.
        super.onDraw(canvas);
        // 圆心最开始x轴的位置为0，半径正好是中心点的距离值
        RectF roundRadius = new RectF(0 + centerPointRadius + (xOffset + yOffset + textRect.width()),
                0 + centerPointRadius + (xOffset + yOffset + textRect.height()),
                radius * 2 + centerPointRadius + (xOffset + yOffset + textRect.width()),
                radius * 2 + centerPointRadius + (xOffset + yOffset + textRect.height()));
        // Holds one rim point per slice in list order, so pointList.get(i) belongs to slice i.
        List<Point> pointList = new ArrayList<>();
        // Reset on every frame so that slices start at 0 degrees (the 3 o'clock direction) and run
        // clockwise.
        startAngle = 0;
        for (int i = 0; i < mRateList.size(); i++) {
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setColor(mColorList.get(i));
            // The sweep is the whole-degree share minus offset, which this class leaves at 0; a
            // rate of 0.25 draws 90 degrees.
            canvas.drawArc(roundRadius, startAngle, (int) (360 * mRateList.get(i)) - offset, true, mPaint);

            if (isShowRateText) {
                // Half the sweep gives the slice's middle angle; a slice starting at 90 with rate
                // 0.25 gets its point at 135 degrees.
                dealPoint(roundRadius, startAngle, (mRateList.get(i) * 360 - offset) / 2, pointList);
                Point point = pointList.get(i);
                // Zero-rate slices still add a point, which keeps the indexes aligned, but they
                // get no dot or label.
                if (mRateList.get(i) > 0) {
                    mPaint.setColor(Color.WHITE);
                    canvas.drawCircle(point.x, point.y, centerPointRadius, mPaint);
                    dealRateText(canvas, point, i, pointList);
                }
            }

            // Advances by the same truncated angle used for the sweep, so with offset 0 the next
            // slice starts where this one ends.
            startAngle += (int) (360 * mRateList.get(i));
        }

        // Drawn last, a disc of radius / 1.5 in the background colour covers the inner part of
        // every slice, turning the pie into a ring; the rim dots lie outside it.
        mPaint.setColor(ContextCompat.getColor(mContext, R.color.design_default_color_background));
        mPaint.setStyle(Paint.Style.FILL);
        canvas.drawCircle(radius + centerPointRadius + (xOffset + yOffset + textRect.width()),
                radius + centerPointRadius + (xOffset + yOffset + textRect.height()), radius / 1.5f, mPaint);
    }

    private void dealRateText(Canvas canvas, Point point, int position, List<Point> pointList) {
        if (position == 0) {
            lastPoint = pointList.get(0);
        } else {
            lastPoint = pointList.get(position - 1);
        }

        // Four (x, y) pairs form two segments: a diagonal step of yOffset on both axes away from
        // the rim point, then a horizontal run from there to xOffset from the rim point (30 px
        // when xOffset is 40 and yOffset is 10).
        float[] lines = new float[8];
        lines[0] = point.x;
        lines[1] = point.y;
        // 根据点相对圆心的位置决定折线和文字的方向
        if (point.x >= radius + centerPointRadius + (xOffset + yOffset + textRect.width())) {
            mPaint.setTextAlign(Paint.Align.LEFT);
            lines[6] = point.x + xOffset;

            // Points above the centre, with a smaller y, bend upward; the others bend downward.
            if (point.y <= radius + centerPointRadius + (xOffset + yOffset + textRect.height())){
                lines[2] = point.x + yOffset;
                lines[3] = point.y - yOffset;
                lines[4] = point.x + yOffset;
                lines[5] = point.y - yOffset;
                lines[7] = point.y - yOffset;
            } else {
                lines[2] = point.x + yOffset;
                lines[3] = point.y + yOffset;
                lines[4] = point.x + yOffset;
                lines[5] = point.y + yOffset;
                lines[7] = point.y + yOffset;
            }
        } else {
            mPaint.setTextAlign(Paint.Align.RIGHT);
            lines[6] = point.x - xOffset;
            if (point.y <= radius + centerPointRadius){
                lines[2] = point.x - yOffset;
                lines[3] = point.y - yOffset;
                lines[4] = point.x - yOffset;
                lines[5] = point.y - yOffset;
                lines[7] = point.y - yOffset;
            } else {
                lines[2] = point.x - yOffset;
                lines[3] = point.y + yOffset;
                lines[4] = point.x - yOffset;
                lines[5] = point.y + yOffset;
                lines[7] = point.y + yOffset;
            }
        }
        // Both the leader line and the label text use the bgblue colour resource.
        mPaint.setColor(ContextCompat.getColor(mContext, R.color.bgblue));

        canvas.drawLines(lines, mPaint);
        // The text is drawn with STROKE style; the next loop pass in onDraw sets FILL again before
        // drawing its arc.
        mPaint.setStyle(Paint.Style.STROKE);
        if (mRateList.size() > 0) {
            // The label sits at the end of the line, lowered by half the text height so it centres
            // roughly on it; a rate of 0.25 reaches the formatter as 25.
            canvas.drawText(getFormatPercentRate(mRateList.get(position) * 100) + "%", lines[6], lines[7] + textRect.height()/2, mPaint);
        }
    }

    /**
     * 测量Path得到该角度上到对边的点，并加入点列表
     */
    private void dealPoint(RectF roundRadius, float startAngle, float sweepAngle, List<Point> pointList) {
        // 测量Path
        Path path = new Path();
        // An arc that starts at the slice start and spans half the sweep ends at the slice's
        // middle angle on the rim of the bounds oval.
        path.addArc(roundRadius, startAngle, sweepAngle);
        PathMeasure pathMeasure = new PathMeasure(path, false);
        float[] pos = new float[]{0f, 0f};
        // getLength() / 1 is the whole length, so getPosTan writes the arc's end point into pos.
        pathMeasure.getPosTan(pathMeasure.getLength() / 1, pos, null);
        float x = pos[0];
        float y = pos[1];
        // Rounded to whole pixels and appended, so onDraw reads it back by slice index.
        Point point = new Point(Math.round(x), Math.round(y));
        pointList.add(point);
    }

    /**
     * @param rate 数值百分比列表
     * @param color 颜色资源列表
     */
    public void updateDate(List<Float> rate, List<Integer> color, boolean isShowRateText) {
        // Rates are percentages, and color holds colour resource ids that are resolved here. The
        // loop runs over color.size(), so rate needs at least that many entries. New entries are
        // added after those already held, including the four placeholders.
        this.isShowRateText = isShowRateText;
        for (int i = 0; i < color.size(); i++) {
            mRateList.add(rate.get(i) / 100);
            mColorList.add(ContextCompat.getColor(mContext, color.get(i)));
        }
        // Re-runs init to rebuild the paint and label bounds; invalidate then schedules onDraw
        // with the longer lists.
        init();
        invalidate();
    }

    /**
     * Formats a percentage value, such as 25 for a 0.25 rate, with a DecimalFormat built on each
     * call.
     */
    public String getFormatPercentRate(float dataValue) {
        DecimalFormat decimalFormat=new DecimalFormat("");
        String format = decimalFormat.format(dataValue);
        return format;
    }
}
