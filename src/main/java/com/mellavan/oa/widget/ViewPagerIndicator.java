/*
 * Dot indicator that takes the page count and current page from a ViewPager and sizes itself to
 * the row of dots. It redraws with the selected dot highlighted whenever the pager reports a new
 * page.
 */
package com.mellavan.oa.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

import com.mellavan.oa.R;
import com.mellavan.oa.utils.DensityUtils;

/**
 * 引导页圆点指示器，跟随 ViewPager 的当前页。
 */
public class ViewPagerIndicator extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int radius;
    private final int gap;
    private int count;
    private int current;

    public ViewPagerIndicator(Context context) {
        this(context, null);
    }

    public ViewPagerIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        radius = DensityUtils.dp2px(context, 4f);
        gap = DensityUtils.dp2px(context, 10f);
    }

    public void setPager(ViewPager pager) {
        // The count is read only here, so pages added later show up only after setPager runs
        // again. A null adapter gives zero dots.
        count = pager.getAdapter() == null ? 0 : pager.getAdapter().getCount();
        current = pager.getCurrentItem();
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                current = position;
                invalidate();
            }
        });
        // The count changes the measured width, so layout must rerun as well as drawing.
        requestLayout();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Adds the diameters and the gaps between dots: count 3, radius 12 and gap 30 give 3 * 24
        // + 2 * 30 = 132 plus padding. Zero dots leave just the padding.
        int w = count * radius * 2 + Math.max(0, count - 1) * gap + getPaddingLeft() + getPaddingRight();
        int h = radius * 2 + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(w, widthMeasureSpec), resolveSize(h, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int total = count * radius * 2 + Math.max(0, count - 1) * gap;
        // Centers the row in the view and starts at the first dot's center; each step moves one
        // diameter plus a gap.
        float x = (getWidth() - total) / 2f + radius;
        float y = getHeight() / 2f;
        for (int i = 0; i < count; i++) {
            // current is updated by onPageSelected, so the highlight follows page changes.
            paint.setColor(getResources().getColor(i == current ? R.color.widget_accent : R.color.widget_dot_normal));
            canvas.drawCircle(x, y, radius, paint);
            x += radius * 2 + gap;
        }
    }
}
