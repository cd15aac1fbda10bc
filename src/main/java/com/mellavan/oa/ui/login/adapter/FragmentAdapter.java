/*
 * Pager adapter serving a list of CustomFragment pages, each page's title taken from its fragment.
 */
package com.mellavan.oa.ui.login.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.mellavan.oa.ui.login.fragment.CustomFragment;

import java.util.List;

public class FragmentAdapter extends FragmentPagerAdapter {

    private List<CustomFragment> lists;

    public FragmentAdapter(FragmentManager fm, List<CustomFragment> lists) {
        super(fm);
        this.lists = lists;
    }

    @Override
    public int getCount() {
        // A null list reports zero pages, so the pager asks for none.
        return lists != null ? lists.size() : 0;
    }

    @Override
    public Fragment getItem(int position) {
        return lists.get(position);
    }

    @Override
    public long getItemId(int position) {
        // FragmentPagerAdapter tags fragments by this id, so position alone picks the reused
        // fragment.
        return position;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return lists.get(position).getFragmentTitle();
    }

}
