/*
 * Renders one grid menu cell from a GridMenu value. The constructor inflates the cell layout into
 * this vertical LinearLayout and looks up the icon, title and badge views once, and setGridMenu
 * then fills them. A GridMenu flagged emptyMenu makes the cell INVISIBLE rather than GONE, so it
 * still takes its share of the row. setTipsCount drives the badge on its own and can be called at
 * any time after construction.
 */
package com.mellavan.oa.widget.menu;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.mellavan.oa.R;
import com.mellavan.oa.utils.DensityUtils;

/**
 * 九宫格菜单的一格：图标、标题和右上角的数字角标。
 */
public class GirdMenuItemView extends LinearLayout {

    private GridMenu gridMenu;
    private ImageView icon;
    private TextView title;
    private TextView tips;

    public GirdMenuItemView(Context context) {
        this(context, null);
    }

    public GirdMenuItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        int padding = DensityUtils.dp2px(context, 8f);
        setPadding(0, padding, 0, padding);
        LayoutInflater.from(context).inflate(R.layout.widget_grid_menu_item, this, true);
        icon = findViewById(R.id.grid_menu_icon);
        title = findViewById(R.id.grid_menu_title);
        tips = findViewById(R.id.grid_menu_tips);
    }

    public GridMenu getGridMenu() {
        return gridMenu;
    }

    public void setGridMenu(GridMenu menu) {
        this.gridMenu = menu;
        if (menu.emptyMenu) {
            setVisibility(INVISIBLE);
            return;
        }
        setVisibility(VISIBLE);
        title.setText(menu.meunTitle);
        // A nonzero resource id wins even when a URL is also set. Glide is used only when there is
        // no id and the URL is non-empty. With neither, the default drawable is shown.
        if (menu.menuResId != 0) {
            icon.setImageResource(menu.menuResId);
        } else if (!TextUtils.isEmpty(menu.menuResUrl)) {
            Glide.with(getContext()).load(menu.menuResUrl).into(icon);
        } else {
            icon.setImageResource(R.drawable.widget_menu_default);
        }
    }

    /**
     * Zero or a negative count hides the badge. Above 99 the badge reads "99+", so 150 shows as
     * 99+ and 7 as 7.
     */
    public void setTipsCount(int count) {
        tips.setVisibility(count > 0 ? VISIBLE : GONE);
        tips.setText(count > 99 ? "99+" : String.valueOf(count));
    }

    public static class GridMenu {
        public int menuId;
        public boolean emptyMenu;
        public String meunTitle;
        public String menuResUrl;
        public int menuResId;

        public GridMenu() {
        }

        /**
         * This constructor is package-private, so only code in this package, such as
         * GridMenuUtils, can build a filled menu this way. The public no-arg constructor leaves
         * every field at its default: id 0, not empty, no title and no icon.
         */
        GridMenu(int menuId, String meunTitle, int menuResId) {
            this.menuId = menuId;
            this.meunTitle = meunTitle;
            this.menuResId = menuResId;
        }
    }
}
