package com.mellavan.toollibrary.flycotablayout.listener;

/**
 * Receives the index of a newly selected tab, or of the current tab when it is tapped again.
 */
public interface OnTabSelectListener {
    void onTabSelect(int position);

    void onTabReselect(int position);
}
