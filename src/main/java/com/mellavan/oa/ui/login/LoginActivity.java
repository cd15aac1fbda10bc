/*
 * Login screen that pages between a LoginFragment and a RegisterFragment in a ViewPager under a
 * two-segment tab bar. Two listeners keep the tab and the page in step: a tab tap moves the pager,
 * and a page change moves the tab. Tab positions equal list indices, so the titles array and the
 * fragments list must keep the same length and order.
 */
package com.mellavan.oa.ui.login;

import android.support.v4.view.ViewPager;

import com.mellavan.oa.R;
import com.mellavan.oa.base.BaseActivity;
import com.mellavan.oa.ui.login.adapter.FragmentAdapter;
import com.mellavan.oa.ui.login.fragment.CustomFragment;
import com.mellavan.oa.ui.login.fragment.LoginFragment;
import com.mellavan.oa.ui.login.fragment.RegisterFragment;
import com.mellavan.toollibrary.flycotablayout.SegmentTabLayout;
import com.mellavan.toollibrary.flycotablayout.listener.OnTabSelectListener;

import java.util.LinkedList;
import java.util.List;

public class LoginActivity extends BaseActivity {
    SegmentTabLayout segmentTabLayout;
    ViewPager viewPager;

    private List<CustomFragment> fragments; //存储需要加载的fragment
    private FragmentAdapter adapter; //fragment适配器

    @Override
    protected void initViews() {
        initCustomTabLayout();

    }

    @Override
    public int getLayout() {
        return R.layout.activity_login;
    }

    /*
    * 初始化tablayout，添加加载的fragment，并初始化Fragment适配器
    * */
    private void initCustomTabLayout() {
        // Insertion order sets the page index: 0 is login and 1 is register, matching the titles.
        fragments = new LinkedList<>();
        LoginFragment loginFragment = new LoginFragment();
        RegisterFragment registFragment = new RegisterFragment();
        fragments.add(loginFragment);
        fragments.add(registFragment);
        adapter = new FragmentAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(adapter);
        //设置tabLayout的文字
        String[] mTitles = new String[]{"登录","注册"};
        // The titles are fixed text, and the segment count comes from this array's length.
        segmentTabLayout.setTabData(mTitles);
        segmentTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // The tab position is used directly as the page index.
                viewPager.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {
                //暂无需处理
            }
        });
        //ViewPager滑动时对应TabLayout的变化
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            //do nothing;
            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the highlighted segment on the visible page after a swipe.
                segmentTabLayout.setCurrentTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
              //empty implementation;
            }
        });
    }
}
