/*
 * Draws a circular countdown button that fills a ring clockwise from the top as a ValueAnimator
 * runs from 0 to 360 degrees. Colors, text and line width come from XML attributes, with defaults
 * otherwise. The animation starts on the first measure pass, and each update stores the angle and
 * redraws. The finish listener fires when the animation ends normally. A touch with a click
 * listener set stops the countdown first, and cancelling clears the finish listener so it is not
 * called.
 */
package com.mellavan.oa.widget;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.mellavan.oa.R;
import com.mellavan.oa.utils.DensityUtils;

import skin.support.widget.SkinCompatView;

public class CountDownView extends SkinCompatView {
    static final String TAG = "CountDownView";
    /**
     * Default sizes are in sp or dp and are converted to pixels in init.
     */
    private static int DEFAULT_TEXT_SIZE = 16;
    private static int DEFAULT_TEXT_COLOR = Color.parseColor("#ffffff");
    private static int DEFAULT_OUT_COLOR = Color.parseColor("#ff0000");
    private static int DEFAULT_IN_COLOR = Color.parseColor("#4f8f8f8f");
    private static int DEFAULT_LINE_COLOR = Color.parseColor("#ffffff");
    private static int DEFAULT_LINE_WIDTH = 3;
    /**
     * Static and set in init to 60dp, so the value comes from the most recently built instance's
     * display density.
     */
    private static int DEFAULT_VIEW_WIDTH;
    private static int DEFAULT_VIEW_HEITHT;
    /**
     * Animation length in milliseconds for the full 360-degree sweep.
     */
    private long durtion = 1500;
    private Paint bgPaint, linePaint, textPaint;
    private int inColor, outColor;
    /**
     * angle is the current sweep in degrees, from 0 to 360, written by the animator.
     */
    private int lineColor, lineWidth, angle;
    private RectF bgRectf;
    private int textColor;
    private String text;
    private float textSize;
    private Rect textRect;
    private OnCountDownFinish finishListerner;
    private OnCountDownClickListener clickListener;
    private ValueAnimator animator;

    public CountDownView(Context context) {
        this(context, null);
    }

    public CountDownView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }


    public CountDownView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        int defultTextSize = DensityUtils.sp2px(context, DEFAULT_TEXT_SIZE);
        int defultLineWidth = DensityUtils.dp2px(context, DEFAULT_LINE_WIDTH);


        // Every attribute falls back to the matching default above when it is not set in XML.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.CountDownView, -1, 0);
        text = ta.getString(R.styleable.CountDownView_countdown_text);
        if (text == null) {
            text = "";
        }
        textSize = ta.getDimensionPixelSize(R.styleable.CountDownView_countdown_text_size, defultTextSize);
        textColor = ta.getColor(R.styleable.CountDownView_countdown_text_color, DEFAULT_TEXT_COLOR);
        outColor = ta.getColor(R.styleable.CountDownView_countdown_out_color, DEFAULT_OUT_COLOR);
        inColor = ta.getColor(R.styleable.CountDownView_countdown_in_color, DEFAULT_IN_COLOR);
        lineColor = ta.getColor(R.styleable.CountDownView_countdown_line_color, DEFAULT_LINE_COLOR);
        lineWidth = ta.getDimensionPixelSize(R.styleable.CountDownView_countdown_line_width, defultLineWidth);
        ta.recycle();

        bgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        textRect = new Rect();
        bgRectf = new RectF();

        DEFAULT_VIEW_HEITHT = DEFAULT_VIEW_WIDTH = DensityUtils.dp2px(context, 60f);

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSpecMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSpecSize = MeasureSpec.getSize(widthMeasureSpec);

        int heightSpecMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSpecSize = MeasureSpec.getSize(heightMeasureSpec);

        int width;
        int height;

        //measure the width
        if (widthSpecMode == MeasureSpec.EXACTLY) {
            width = widthSpecSize;
        } else {
            width = DEFAULT_VIEW_WIDTH;
        }

        //measure the height
        if (heightSpecMode == MeasureSpec.EXACTLY) {
            height = width;
        } else {
            height = DEFAULT_VIEW_HEITHT;
        }

        // the view is always square, sized by its width
        setMeasuredDimension(width, width);
        // The countdown starts by itself on the first measure. Later measures skip this because
        // the animator already exists.
        if (animator == null) {
            start();
        }

    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawBg(canvas);
        drawLine(canvas);
        drawText(canvas);
    }

    private void drawBg(Canvas canvas) {
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        // The fill is inset by one full line width so the ring sits outside it. For example, a
        // width of 180 and lineWidth of 9 give a radius of 81.
        int radius = width / 2 - lineWidth;
        //draw the circle bg
        bgPaint.setColor(inColor);
        bgPaint.setStyle(Paint.Style.FILL);
        canvas.drawCircle(width / 2, height / 2, radius, bgPaint);

        //draw the circle bg stroke
        bgPaint.setStyle(Paint.Style.STROKE);
        bgPaint.setColor(outColor);
        bgPaint.setStrokeWidth(lineWidth);
        // Inset by half the stroke so the stroke stays inside the view. With a width of 180 and
        // lineWidth of 9, integer division gives the bounds 4 to 176. drawLine reuses this rect,
        // so drawBg must run first.
        bgRectf.set(lineWidth / 2, lineWidth / 2, width - lineWidth / 2, height - lineWidth / 2);
        // Draws the full outer ring, starting at the top (-90 degrees).
        canvas.drawArc(bgRectf, -90, 360, false, bgPaint);

    }

    private void drawText(Canvas canvas) {
        textPaint.setColor(textColor);
        textPaint.setTextSize(textSize);

        textPaint.getTextBounds(text, 0, text.length(), textRect);
        // Centers the text using its measured bounds, and textY is the baseline. For a 180 view
        // with text 40 wide and 20 high, the text is drawn at x 70 and y 100.
        int textX = (getMeasuredWidth() - textRect.width()) / 2;
        int textY = getMeasuredHeight() / 2 + textRect.height() / 2;
        canvas.drawText(text, textX, textY, textPaint);
    }

    private void drawLine(Canvas canvas) {
        linePaint.setColor(lineColor);
        linePaint.setStyle(Paint.Style.STROKE);
        // One pixel wider than the background ring so the progress arc covers it completely.
        linePaint.setStrokeWidth(lineWidth + 1);
        canvas.drawArc(bgRectf, -90, angle, false, linePaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Only ACTION_DOWN is handled. Returning false means the view does not take the
                // rest of the gesture.
                if (clickListener != null) {
                    stop();
                    clickListener.onClick(this);
                }
                break;
        }
        return false;
    }

    public void start() {
        Log.d(TAG, "start");
        if (animator == null) {
            // Built only once and reused, so calling start again after stop replays the sweep from
            // 0.
            animator = ValueAnimator.ofInt(0, 360);
            animator.setDuration(durtion);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    angle = (int) animation.getAnimatedValue();
                    // postInvalidate schedules an onDraw with the new angle.
                    postInvalidate();
                }
            });
            animator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    // The finish listener is one-shot and must be set again before the next
                    // countdown.
                    if (finishListerner != null) {
                        finishListerner.onFinish();
                        finishListerner = null;
                    }
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                    // Android calls onAnimationEnd after onAnimationCancel, so clearing the
                    // listener here keeps stop() from firing onFinish.
                    finishListerner = null;
                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
        }

        // Prevents a restart while the countdown is already running.
        if (animator.isStarted()) {
            return;
        }
        animator.start();
    }

    public void stop() {
        if (animator != null) {
            animator.cancel();
        }
        // Clears any view animation. The ValueAnimator itself is stopped by cancel above.
        clearAnimation();
    }

    public void setOnCountDownClickListener(OnCountDownClickListener lis) {
        this.clickListener = lis;
    }

    public void setOnFinishListener(OnCountDownFinish lis) {
        this.finishListerner = lis;
    }

    public interface OnCountDownClickListener {
        void onClick(View v);
    }

    public interface OnCountDownFinish {
        void onFinish();
    }

}
