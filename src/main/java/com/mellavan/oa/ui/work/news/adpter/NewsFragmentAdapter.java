/*
 * Pages news groups in a ViewPager. Each page is a news list fragment for the group at that index,
 * and its tab title is the group name. The list is held as given, so its order fixes the page
 * order.
 */
package com.mellavan.oa.ui.work.news.adpter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.mellavan.oa.ui.work.news.fragment.NewsListFragment;
import com.mellavan.oa.ui.work.news.model.NewsTitleBean;

import java.util.List;

/**
 * 每个新闻分组一页
 */
public class NewsFragmentAdapter extends FragmentPagerAdapter {

    private List<NewsTitleBean> titles;

    public NewsFragmentAdapter(FragmentManager fm, List<NewsTitleBean> titles) {
        super(fm);
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int i) {
        // Called only when the pager needs a fragment for that index; FragmentPagerAdapter keeps
        // the ones it has already created.
        return NewsListFragment.newInstance(titles.get(i).groupId);
    }

    @Override
    public int getCount() {
        // A null list counts as zero pages.
        return titles == null ? 0 : titles.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position).groupName;
    }
}
