// Stands in for RollViewPager's OnItemClickListener: a tap on a banner page, given its data index.
package com.jude.rollviewpager;

public interface OnItemClickListener {
    void onItemClick(int position);
}
