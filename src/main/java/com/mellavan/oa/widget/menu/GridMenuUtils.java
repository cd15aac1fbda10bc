/*
 * Holds the two fixed workbench menu lists. Each is a mutable ArrayList copy of its entries, and
 * the ids 1 to 5 are unique across both lists.
 */
package com.mellavan.oa.widget.menu;

import com.mellavan.oa.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 工作台固定菜单：常用工具（新闻、网盘）和我的应用（新闻、审批、通知）。
 */
public class GridMenuUtils {

    /**
     * The list is static and mutable, so a change made through it is seen by every later reader.
     */
    public static final List<GirdMenuItemView.GridMenu> COMMON_UTILS = new ArrayList<>(Arrays.asList(
            new GirdMenuItemView.GridMenu(1, "新闻通知", R.drawable.widget_menu_news),
            new GirdMenuItemView.GridMenu(2, "网盘", R.drawable.widget_menu_disk)));

    public static final List<GirdMenuItemView.GridMenu> MY_APPS = new ArrayList<>(Arrays.asList(
            new GirdMenuItemView.GridMenu(3, "新闻", R.drawable.widget_menu_news),
            new GirdMenuItemView.GridMenu(4, "一般审批", R.drawable.widget_menu_approval),
            new GirdMenuItemView.GridMenu(5, "通知公告", R.drawable.widget_menu_notice)));
}
