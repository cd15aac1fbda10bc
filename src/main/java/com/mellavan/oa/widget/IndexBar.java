/*
 * Splits its height into equal cells, one per navigator string, and highlights the touched cell.
 * Touch events are mapped to cell indexes and reported through the listener as start, change and
 * end.
 */
package com.mellavan.oa.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.mellavan.oa.R;
import com.mellavan.oa.utils.DensityUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 通讯录右侧字母索引条，按下、滑动和抬起时报告触摸到的字母。
 */
public class IndexBar extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private List<String> navigators = new ArrayList<>();
    private OnTouchingLetterChangeListener listener;
    private int touchedIndex = -1;

    public IndexBar(Context context) {
        this(context, null);
    }

    public IndexBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextSize(DensityUtils.sp2px(context, 12f));
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setNavigators(List<String> navigators) {
        // Stores the given list itself. Null becomes an empty list, which draws nothing and
        // ignores touches.
        this.navigators = navigators == null ? new ArrayList<String>() : navigators;
        invalidate();
    }

    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangeListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int size = navigators.size();
        if (size == 0) return;
        // A float cell height keeps letters evenly spaced when the height is not a multiple of
        // size; each baseline sits a third of the text size below its cell's center.
        float cell = (float) getHeight() / size;
        for (int i = 0; i < size; i++) {
            paint.setColor(getResources().getColor(i == touchedIndex ? R.color.widget_accent : R.color.widget_hint_text));
            canvas.drawText(navigators.get(i), getWidth() / 2f, cell * i + cell / 2 + paint.getTextSize() / 3, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int size = navigators.size();
        // Returning false here means no further events arrive for this gesture.
        if (size == 0 || getHeight() == 0) return false;
        // Scales y to an index: with height 520, 26 letters and y 100, (int)(100 / 520 * 26) = 5.
        int index = (int) (event.getY() / getHeight() * size);
        // Clamps drags above or below the bar to the first or last letter.
        index = Math.max(0, Math.min(size - 1, index));
        String letter = navigators.get(index);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchedIndex = index;
                if (listener != null) listener.onTouchingStart(letter);
                // A press reports start, then reports the first letter as a change.
                if (listener != null) listener.onTouchingLetterChanged(letter);
                break;
            case MotionEvent.ACTION_MOVE:
                // Moves within the same cell report nothing.
                if (index != touchedIndex) {
                    touchedIndex = index;
                    if (listener != null) listener.onTouchingLetterChanged(letter);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                touchedIndex = -1;
                // Clears the highlight and reports the letter under the finger at release.
                if (listener != null) listener.onTouchingEnd(letter);
                break;
            default:
                break;
        }
        invalidate();
        // Consuming every event keeps MOVE and UP events coming to this view.
        return true;
    }

    public interface OnTouchingLetterChangeListener {
        void onTouchingLetterChanged(String s);

        void onTouchingStart(String s);

        void onTouchingEnd(String s);
    }
}
