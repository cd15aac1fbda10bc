/*
 * Lays out a list of GridMenu values as rows of four GirdMenuItemView cells, padding the last row
 * with invisible filler cells so every cell keeps a quarter of the width. setGridMenus rebuilds
 * all views on each call and records only the real cells in items. Positions used by
 * updateTipsByPosition and by the click listener therefore match indexes into the given list. The
 * listener is read at click time, so it may be set before or after the menus.
 */
package com.mellavan.oa.widget.menu;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 每行 4 格的菜单网格，末行用空格补齐。
 */
public class GridMenuView extends LinearLayout {

    private static final int COLUMNS = 4;
    private final List<GirdMenuItemView> items = new ArrayList<>();
    private GridMenuItemClickListener listener;

    public GridMenuView(Context context) {
        this(context, null);
    }

    public GridMenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setGridMenus(List<GirdMenuItemView.GridMenu> menus) {
        removeAllViews();
        items.clear();
        int size = menus == null ? 0 : menus.size();
        LinearLayout row = null;
        // Rounds size up to a multiple of COLUMNS. For example, 5 menus give (5+3)/4*4 = 8 cells:
        // two rows, with three fillers. A null or empty list gives 0 cells and no rows.
        int cells = (size + COLUMNS - 1) / COLUMNS * COLUMNS;
        for (int i = 0; i < cells; i++) {
            if (i % COLUMNS == 0) {
                row = new LinearLayout(getContext());
                addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            }
            GirdMenuItemView item = new GirdMenuItemView(getContext());
            GirdMenuItemView.GridMenu menu;
            if (i < size) {
                menu = menus.get(i);
            } else {
                menu = new GirdMenuItemView.GridMenu();
                menu.emptyMenu = true;
            }
            item.setGridMenu(menu);
            // Width 0 with weight 1 splits each row evenly among its four cells.
            row.addView(item, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
            // Filler cells get no click listener and stay out of items, so they cannot be tapped
            // or badged.
            if (i < size) {
                final int position = i;
                items.add(item);
                item.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onGridMenuItemClick(position, (GirdMenuItemView) v);
                        }
                    }
                });
            }
        }
    }

    public void setGridMenuItemClickListener(GridMenuItemClickListener listener) {
        this.listener = listener;
    }

    public void updateTipsByPosition(int position, int count) {
        if (position >= 0 && position < items.size()) {
            items.get(position).setTipsCount(count);
        }
    }

    public interface GridMenuItemClickListener {
        void onGridMenuItemClick(int position, GirdMenuItemView view);
    }
}
