/*
 * Draws a horizontally scrollable line chart with dashed horizontal dividers, one x label and one
 * dot per value, and opens a popup showing a point's label and value after the user touches near
 * it. Callers pass labels, values and the value range through the setters. onMeasure sizes the
 * width from the label count, onLayout derives the divider spacing, and onDraw turns each value
 * into screen coordinates. onDraw also rebuilds the list of point positions that the touch handler
 * hit-tests, so a point can be selected only after a draw. An optional HorizontalScrollView plus
 * parent view make the chart jump once to its right end after data arrives.
 */
package com.frame.common.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.frame.common.R;
import com.frame.common.entity.LineChartEntity;
import com.frame.core.utils.DisplayUtils;
import com.frame.core.utils.LogUtils;

import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;

public class LineChartView extends View {
    private static final String TAG = "LineChartView";
    /**
     * One label per x position. The value list must not be longer than this one, because each
     * point reads its label at the same index.
     */
    private ArrayList<String> xLabels;                // X轴
    private ArrayList<Double> yValues;                 // Y轴
    private int lineColor = Color.parseColor("#FF002B");                          // 统计线的颜色
    /**
     * Horizontal gap in pixels between neighbouring points and labels; it also drives the measured
     * width.
     */
    private int xInterval;                // X轴刻度之间的距离
    /**
     * X of the first point and start of every divider; the measured width adds it twice, so it
     * also serves as the right margin.
     */
    private int leftInterval;             // 左边的起点距离
    private int bottomInterval;           // 底部线段的高度
    private int topInterval;              // 头部线段的高度
    private int dividerCount = 5;               // y轴分割数量
    /**
     * Pixel height between dividers, derived in onLayout; it stays zero until the first layout.
     */
    private int yInterval;                // y轴每次需要增加的高度
    private int viewHeight;
    private int chartWidth;
    private int chartHeight;
    /**
     * Only checked for non-null before the one-time scroll to the end.
     */
    private HistoryPriceView parentView;

    private Paint dividerPaint;                // 分布划线画笔
    private Paint baselinePaint;          // 基准线画笔
    private Paint linePaint;                // 折线画笔


    private final float defaultStrokeWidth = 4.0f;

    private Canvas currentCanvas;


    private float yAxisFontSize;        // 文字大小
    private Paint labelPaint;             // 标签文字Paint
    private double maxYRange;           // 开发者设定的y轴最大值
    private double minYRange;           // 开发者设定的y轴最小值
    private double maxValue;                  // 实际的最大值
    private double minValue;                  // 实际的最小值
    private Path linePath;

    // 选中点
    private Paint selectedDotFillPaint;
    private int selectedDotRadius;       // 选中点的填充圆半径
    private Paint pointPaint;
    private int pointRadius;
    // 选中环
    private Paint selectedRingPaint;
    private int selectedRingRadius;
    /**
     * Rebuilt on every onDraw, so it holds the positions of the most recent frame.
     */
    private final ArrayList<LineChartEntity> entities = new ArrayList<>();  // 存放所有点坐标

    /**
     * Holds its list index through setCurrent. onDraw highlights by that index, because the list
     * objects are replaced on each draw.
     */
    private LineChartEntity selectedEntity;            // 选中的点的坐标
    private PopupWindow popupWindow;
    private float touchDownX;
    private float touchDownY;
    private boolean hasSelection;
    /**
     * Set by setSc and cleared by the draw that posts the scroll.
     */
    private boolean needScrollToEnd;
    private HorizontalScrollView scrollView;

    public LineChartView(Context context) {
        this(context, null);
    }

    public LineChartView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LineChartView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.LineChartView, defStyleAttr, 0);
        int n = a.getIndexCount();
        // Only attributes present in the layout are visited, so an omitted one keeps its field value
        // rather than taking the default passed below.
        for (int i = 0; i < n; i++) {
            int attr = a.getIndex(i);
            if (attr == R.styleable.LineChartView_lineColor) {
                lineColor = a.getColor(attr, Color.BLACK);
            } else if (attr == R.styleable.LineChartView_dividerCount) {
                dividerCount = a.getInt(attr, 5);
            } else if (attr == R.styleable.LineChartView_xInterval) {
                xInterval = a.getDimensionPixelSize(attr, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics()));
            } else if (attr == R.styleable.LineChartView_leftInterval) {
                leftInterval = a.getDimensionPixelSize(attr, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics()));
            } else if (attr == R.styleable.LineChartView_bottomInterval) {
                bottomInterval = a.getDimensionPixelSize(attr, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics()));
            } else if (attr == R.styleable.LineChartView_topInterval) {
                topInterval = a.getDimensionPixelSize(attr, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics()));
            } else if (attr == R.styleable.LineChartView_yAxisFontSize) {
                yAxisFontSize = a.getDimensionPixelSize(attr, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, getResources().getDisplayMetrics()));
            }
        }
        a.recycle();
        // Paints are built after yAxisFontSize is read, so label text uses that size.
        initPaints(context);
    }

    /**
     * Static accessor used by the scroll runnable posted from onDraw.
     */
    public static HorizontalScrollView getScrollView(LineChartView lineChartView) {
        return lineChartView.scrollView;
    }

    /**
     * Assigns the selection without redrawing and returns it; the highlight changes at the next
     * draw.
     */
    public static LineChartEntity setSelectedEntity(LineChartView lineChartView, LineChartEntity entity) {
        lineChartView.selectedEntity = entity;
        return lineChartView.selectedEntity;
    }


    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 获取宽高的模式和size
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);

        // The height is the spec's size whatever its mode.
        chartHeight = MeasureSpec.getSize(heightMeasureSpec);
        viewHeight = chartHeight;
        // Without labels the view takes exactly the offered width.
        if (xLabels == null) {
            String measureInfo = "mWidth:" + chartWidth + ",mHeight:" + chartHeight + "mXAxis:" + xLabels;
            setMeasuredDimension(widthSize, chartHeight);
            return;
        }

        // 计算view实际的宽高,需要根据条目的数量计算宽度
        chartWidth = leftInterval * 2 + (xLabels.size() - 1) * xInterval;
        if (chartWidth < widthSize) {
            chartWidth = widthSize;
        }
        setMeasuredDimension(chartWidth, chartHeight);
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Integer division over the space left by the two margins. For example, height 600,
        // margins 40 and 40 and dividerCount 5 give 520 / 5 = 104. dividerCount must not be zero,
        // or this throws ArithmeticException.
        yInterval = (getHeight() - bottomInterval - topInterval) / dividerCount;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchDownX = event.getX();
                touchDownY = event.getY();
                // Any open popup is closed before the hit test picks a new point.
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
                selectPointAt(touchDownX, touchDownY);
                break;
            // The popup opens on release, at the x of the point chosen on press.
            case MotionEvent.ACTION_UP:
                if (selectedEntity != null) {
                    showPopup(selectedEntity, selectedEntity.getX());
                    invalidate();
                }
                break;
            default:
                break;
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void onDraw(Canvas canvas) {
        currentCanvas = canvas;
        // Without data, only an error is logged; nothing is drawn, not even the dividers.
        if (xLabels == null || yValues == null || xLabels.size() == 0 || yValues.size() == 0) {
            LogUtils.e(TAG, "数据异常");
            return;
        }
        // 绘制分割线
        for (int i = 0; i <= dividerCount; i++) {
            if (i == 0) {
                canvas.drawLine(leftInterval, chartHeight - bottomInterval - i * yInterval,
                        chartWidth, chartHeight - bottomInterval - i * yInterval, baselinePaint);
            } else {
                canvas.drawLine(leftInterval, chartHeight - bottomInterval - i * yInterval,
                        chartWidth, chartHeight - bottomInterval - i * yInterval, dividerPaint);
            }
        }
        // x轴文字的宽度
        int[] junctions = new int[xLabels.size()];

        // 绘制X轴文字
        for (int i = 0; i < xLabels.size(); i++) {
            // Half the label width, measured with dividerPaint (which has the same text size as
            // labelPaint), centres each label under its point. The label's baseline sits
            // yAxisFontSize below the chart baseline.
            float textWidth = (dividerPaint.measureText(xLabels.get(i)) / 2);
            canvas.drawText(xLabels.get(i), i * xInterval + leftInterval - textWidth,
                    chartHeight - bottomInterval + yAxisFontSize, labelPaint);
            junctions[i] = (int) (i * xInterval + leftInterval - textWidth + (dividerPaint.measureText(xLabels.get(i)) / 2));
        }
        // 设置折线画笔颜色
        linePaint.setColor(lineColor);

        // 按最大值和最小值计算各点的纵坐标并连线
        linePath.reset();
        for (int i = 0; i < yValues.size(); i++) {
            // Maps a value onto the dividers' band: maxValue lands on the top divider at topInterval
            // and minValue on the baseline at dividerCount * yInterval + topInterval. For example,
            // dividerCount 5, yInterval 104, topInterval 40, range 10..20 and value 15 give
            // 520 - 260 + 40 = 300. maxValue must differ from minValue, or the ratio is NaN or
            // infinite. The range comes from setMaxYValue/setMinYValues, not from yValues.
            float fy = (float) (yInterval * dividerCount - yInterval * dividerCount * ((yValues.get(i) - minValue) / (maxValue - minValue))) + topInterval;
            float textLength = dividerPaint.measureText(String.valueOf(yValues.get(i)));
            if (i == 0) {
                // 把第一个点移至绘图起点处,重新设置为起点
                linePath.moveTo(leftInterval, fy);
            } else {
                // 连线
                linePath.lineTo(i * xInterval + leftInterval, fy);
            }
        }
        canvas.drawPath(linePath, linePaint);
        /**
         * 计算各个点的坐标
         */
        entities.clear();
        for (int i = 0; i < yValues.size(); i++) {
            float fy = (float) (yInterval * dividerCount - yInterval * dividerCount * ((yValues.get(i) - minValue) / (maxValue - minValue))) + topInterval;
            if (i == 0) {
                LineChartEntity entity = new LineChartEntity();
                entity.setX(leftInterval);
                entity.setY(fy);
                entity.setXValues(xLabels.get(i));
                entity.setYValues(yValues.get(i).toString());
                entities.add(entity);
//              绘制点
                canvas.drawCircle(leftInterval, fy, this.pointRadius, this.pointPaint);
                // Matching is by index, so the highlight follows the position and not the old
                // entity object.
                if (this.selectedEntity != null && this.selectedEntity.getCurrent() == i) {
//              绘制选中点
                    canvas.drawCircle(leftInterval, fy, this.selectedDotRadius, this.selectedDotFillPaint);
//              绘制选中环
                    canvas.drawCircle(leftInterval, fy, this.selectedRingRadius, this.selectedRingPaint);
                }
            } else {
                LineChartEntity entity = new LineChartEntity();
                entity.setX(leftInterval + i * xInterval);
                entity.setY(fy);
                entity.setXValues(xLabels.get(i));
                entity.setYValues(yValues.get(i).toString());
                entities.add(entity);

                // 绘制点
                canvas.drawCircle(leftInterval + i * xInterval, fy, this.pointRadius, this.pointPaint);
                if (this.selectedEntity != null && this.selectedEntity.getCurrent() == i) {
                    // 绘制选中点
                    canvas.drawCircle(leftInterval + i * xInterval, fy, this.selectedDotRadius, this.selectedDotFillPaint);
                    // 绘制选中环
                    canvas.drawCircle(leftInterval + i * xInterval, fy, this.selectedRingRadius, this.selectedRingPaint);
                }
            }
        }
        // Runs at most once per setSc call. Posting runs fullScroll in a later main-thread message
        // rather than inside onDraw.
        if (needScrollToEnd && parentView != null) {
            needScrollToEnd = false;
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    getScrollView(LineChartView.this).fullScroll(View.FOCUS_RIGHT);
                }
            });

        }
    }


    /**
     * 选中触摸位置附近的点
     */
    private void selectPointAt(float touchX, float touchY) {
        // The first point, in x order, lying within 15 dp of the touch on both axes becomes the
        // selection and records its index. Each non-matching point before it clears the selection
        // and dismisses the popup, so a touch that misses every point ends with no selection. An
        // empty list, before the first draw, leaves the selection unchanged.
        if (this.entities != null && this.entities.size() > 0) {
            for (int i = 0; i < this.entities.size(); i++) {
                if (Math.abs(this.entities.get(i).getX() - touchX) <= DisplayUtils.dpToPx(15) && Math.abs(this.entities.get(i).getY() - touchY) <= DisplayUtils.dpToPx(15)) {
                    hasSelection = true;
                    this.selectedEntity = this.entities.get(i);
                    this.selectedEntity.setCurrent(i);
                    break;
                }
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
                selectedEntity = null;
                hasSelection = false;
            }
        }
    }

    /**
     * 初始画笔
     *
     * @param context
     */
    private void initPaints(Context context) {
        // Dashes of 15 px with 15 px gaps for the dividers. The text size is set so that
        // measureText on this paint matches the label size.
        dividerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        dividerPaint.setTextSize(yAxisFontSize);
        dividerPaint.setStrokeWidth(2);
        dividerPaint.setPathEffect(new DashPathEffect(new float[]{15, 15}, 0));
        dividerPaint.setColor(Color.parseColor("#e5e5e5"));

        // 底部线段画笔
        baselinePaint = new Paint();
        baselinePaint.setTextSize(yAxisFontSize);
        baselinePaint.setColor(Color.parseColor("#e5e5e5"));

        // 文字画笔
        labelPaint = new Paint();
        labelPaint.setTextSize(yAxisFontSize);
        labelPaint.setAntiAlias(true);
        labelPaint.setColor(Color.parseColor("#666666"));
        //折线画笔
        linePaint = new Paint();
        linePaint.setColor(Color.parseColor("#FF002B"));
        linePaint.setAntiAlias(true);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(4);

        this.selectedDotFillPaint = new Paint();
        this.selectedDotFillPaint.setStyle(Paint.Style.FILL);
        this.selectedDotFillPaint.setAntiAlias(true);
        this.selectedDotFillPaint.setColor(Color.WHITE);
        this.selectedDotFillPaint.setStrokeWidth(DisplayUtils.dp2px(context, 2));

        this.pointPaint = new Paint();
        this.pointPaint.setStyle(Paint.Style.FILL);
        this.pointPaint.setAntiAlias(true);
        this.pointPaint.setColor(Color.parseColor("#FF002B"));
        this.pointPaint.setStrokeWidth(DisplayUtils.dp2px(context, 2));

        this.selectedRingPaint = new Paint();
        this.selectedRingPaint.setStyle(Paint.Style.STROKE);
        this.selectedRingPaint.setAntiAlias(true);
        this.selectedRingPaint.setColor(Color.parseColor("#FF002B"));
        this.selectedRingPaint.setStrokeWidth(DisplayUtils.dp2px(context, 3));
        // 初始化线段和点
        this.linePath = new Path();

        // The selected fill and the point share a 2 dp radius, so the white fill fully covers the
        // dot, and the 3 dp stroked ring frames it.
        this.selectedDotRadius = DisplayUtils.dp2px(context, 2);
        this.pointRadius = DisplayUtils.dp2px(context, 2);
        this.selectedRingRadius = DisplayUtils.dp2px(context, 3);
    }

    private void showPopup(LineChartEntity chartEntity, float downX) {
        // Inflated afresh on every call. The text is the label, a space, the value and the 元
        // suffix.
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.popup_line_chart_layout, null);
        TextView textView = contentView.findViewById(R.id.tv_remind);
        if (chartEntity != null) {
            textView.setText(chartEntity.getXValues() + " " + chartEntity.getYValues() + "元");
        }
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
        // 创建一个PopupWindow
        popupWindow = new PopupWindow(getContext());

        if (popupWindow != null) {
            if (popupWindow != null && popupWindow.isShowing()) {
                popupWindow.dismiss();
            }
        }
        // Any dismissal (a new touch, a newer popup or detaching) clears the selection and
        // redraws, so the highlight disappears.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                selectedEntity = null;
                invalidate();
            }
        });
        popupWindow.setBackgroundDrawable(null);
        // 设置PopupWindow显示的内容
        popupWindow.setContentView(contentView);

        //设置PopupWindow的宽度
        popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);

        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // 显示PopupWindow
        popupWindow.showAsDropDown(LineChartView.this, (int) downX - DisplayUtils.dpToPx(35), -viewHeight - topInterval - bottomInterval, Gravity.TOP);
    }

    /**
     * 设置x轴的值
     *
     * @param xItem
     */
    public void setXItem(ArrayList xItem) {
        // Raw list whose elements onDraw reads as String. None of the data setters request layout
        // or redraw, so the caller must trigger both; the width changes only on the next measure.
        this.xLabels = xItem;
    }

    /**
     * 设置y轴的值
     *
     * @param yItem
     */
    public void setYItem(ArrayList<Double> yItem) {
        this.yValues = yItem;
    }

    /**
     * The value drawn on the top divider; it must differ from the minimum set below.
     */
    public void setMaxYValue(double max) {
        this.maxValue = max;
    }

    public void setMinYValues(double min) {
        this.minValue = min;
    }

    public void setYRange(double minRange, double maxRange) {
        this.minYRange = minRange;
        this.maxYRange = maxRange;
    }

    @Override
    public void onDetachedFromWindow() {
        // Closing the popup here keeps it from outliving the view's window.
        if (popupWindow != null) {
            popupWindow.dismiss();

        }
        super.onDetachedFromWindow();
    }

    /**
     * A non-null parent is one of the two conditions for the scroll-to-end in onDraw.
     */
    public void setParentView(@NotNull HistoryPriceView historyPriceView) {
        this.parentView = historyPriceView;
    }

    /**
     * Arms a single jump to the scroll view's right end at the next draw; it takes effect only if
     * setParentView was also called.
     */
    public void setSc(HorizontalScrollView scrollView) {
        this.scrollView = scrollView;
        needScrollToEnd = true;
    }
}
