/*
 * Builds a menu block from the widget_menu_view layout: a header with a title, right-hand text and
 * an arrow image, then a separator line and a GridMenuView. The constructor reads the menu_title
 * attribute from XML, which also decides whether the header shows, and starts with the text and
 * arrow hidden. Grid calls for menus, item clicks and badges go straight to the inner
 * GridMenuView. Taps on the header text and image go to the OnMenuViewClickListener.
 */
package com.mellavan.oa.widget.menu;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mellavan.oa.R;

import java.util.List;

/**
 * 带标题栏（标题、右侧文字和箭头）的菜单块，内容为 GridMenuView。
 */
public class MenuView extends LinearLayout {

    private View header;
    private TextView titleView;
    private TextView textView;
    private View imageView;
    private View lineView;
    private GridMenuView gridMenuView;
    private OnMenuViewClickListener listener;

    public MenuView(Context context) {
        this(context, null);
    }

    public MenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setBackgroundResource(R.color.widget_bar_bg);
        LayoutInflater.from(context).inflate(R.layout.widget_menu_view, this, true);
        header = findViewById(R.id.menu_header);
        titleView = findViewById(R.id.menu_title);
        textView = findViewById(R.id.menu_text);
        imageView = findViewById(R.id.menu_image);
        lineView = findViewById(R.id.menu_line);
        gridMenuView = findViewById(R.id.menu_grid);
        // Both header handlers check listener at tap time, so setListener can be called later.
        // With no listener set, taps do nothing.
        textView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) listener.onTextClick(v);
            }
        });
        imageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) listener.onImageClick(v);
            }
        });
        // attrs is null when the one-argument constructor is used. The title is then null and the
        // header starts hidden.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.MenuView);
        setMenuTitle(ta.getString(R.styleable.MenuView_menu_title));
        // Passing null hides both the text and the arrow until setMenuText gets a non-empty
        // string.
        setMenuText(null);
        ta.recycle();
    }

    public void setGridMenus(List<GirdMenuItemView.GridMenu> menus) {
        gridMenuView.setGridMenus(menus);
    }

    public void setLineViewShow(boolean show) {
        lineView.setVisibility(show ? VISIBLE : GONE);
    }

    public void setGridMenuItemClickListener(GridMenuView.GridMenuItemClickListener listener) {
        gridMenuView.setGridMenuItemClickListener(listener);
    }

    public void setMenuTitle(String title) {
        titleView.setText(title);
        // An empty or null title hides the whole header, text and arrow included, whatever
        // setMenuText set.
        header.setVisibility(TextUtils.isEmpty(title) ? GONE : VISIBLE);
    }

    public void setMenuText(String text) {
        textView.setText(text);
        int visibility = TextUtils.isEmpty(text) ? GONE : VISIBLE;
        textView.setVisibility(visibility);
        // The arrow follows the text, so it shows only while there is text.
        imageView.setVisibility(visibility);
    }

    public void updateTipsByPosition(int position, int count) {
        gridMenuView.updateTipsByPosition(position, count);
    }

    public void setListener(OnMenuViewClickListener listener) {
        this.listener = listener;
    }

    public interface OnMenuViewClickListener {
        void onTextClick(View view);

        void onImageClick(View view);
    }
}
