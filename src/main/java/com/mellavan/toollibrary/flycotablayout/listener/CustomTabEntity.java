package com.mellavan.toollibrary.flycotablayout.listener;

/**
 * Supplies a tab's title and the resource ids of its selected and unselected icons.
 */
public interface CustomTabEntity {
    String getTabTitle();

    int getTabSelectedIcon();

    int getTabUnselectedIcon();
}
