/*
 * Item decoration for grouped lists, where headers maps the adapter position of each group's first
 * item to its title. getItemOffsets reserves a header-high gap above those items. onDrawOver
 * paints each visible header into its gap, then paints a sticky header for the first visible
 * child's group, which the next group's header pushes upward.
 */
package com.mellavan.oa.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.mellavan.oa.R;
import com.mellavan.oa.utils.DensityUtils;

import java.util.Map;

/**
 * 分组标题：在每个分组首项（map 的键）上方画出标题，并在顶部悬停当前分组的标题。
 */
public class FloatingBarItemDecoration extends RecyclerView.ItemDecoration {

    /**
     * Stored by reference and read on every layout and draw, so its keys must match the adapter's
     * current positions.
     */
    private final Map<Integer, String> headers;
    private final int height;
    private final int textLeft;
    private final Paint bgPaint = new Paint();
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public FloatingBarItemDecoration(Context context, Map<Integer, String> headers) {
        this.headers = headers;
        height = DensityUtils.dp2px(context, 28f);
        textLeft = DensityUtils.dp2px(context, 16f);
        bgPaint.setColor(context.getResources().getColor(R.color.widget_section_bg));
        textPaint.setColor(context.getResources().getColor(R.color.widget_hint_text));
        textPaint.setTextSize(DensityUtils.sp2px(context, 14f));
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // Only group-first items get the top gap; a child with no adapter position gets none
        // unless -1 is a key.
        outRect.set(0, headers.containsKey(position) ? height : 0, 0, 0);
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (headers.containsKey(position)) {
                // Drawn inside the gap that getItemOffsets reserved, from child.getTop() - height
                // to child.getTop().
                drawHeader(c, left, right, child.getTop() - height, headers.get(position));
            }
        }
        if (parent.getChildCount() == 0) return;
        View first = parent.getChildAt(0);
        int firstPosition = parent.getChildAdapterPosition(first);
        // Positions before the first key belong to no group, so no sticky header is drawn.
        String current = sectionOf(firstPosition);
        if (current == null) return;
        int top = 0;
        String next = headers.get(firstPosition + 1);
        if (next != null && parent.getChildCount() > 1) {
            // Keeps the sticky bar's bottom on the incoming header's top. With height 84 and the
            // second child at top 150, top = min(0, 150 - 168) = -18, so the bar spans -18..66 and
            // the incoming header spans 66..150. At 168 or more it stays at 0.
            top = Math.min(0, parent.getChildAt(1).getTop() - height * 2);
        }
        drawHeader(c, left, right, top, current);
    }

    /**
     * Finds the largest key not above position by a linear scan: with keys 0 and 5, position 7
     * gives key 5's title.
     */
    private String sectionOf(int position) {
        int best = -1;
        for (Integer key : headers.keySet()) {
            if (key <= position && key > best) best = key;
        }
        return best < 0 ? null : headers.get(best);
    }

    private void drawHeader(Canvas c, int left, int right, int top, String text) {
        c.drawRect(left, top, right, top + height, bgPaint);
        // Centers the text roughly by placing the baseline a third of the text size below the
        // bar's middle.
        c.drawText(text, left + textLeft, top + height / 2f + textPaint.getTextSize() / 3, textPaint);
    }
}
