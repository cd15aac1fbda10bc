/*
 * Shows a four-page swipeable welcome pager with an indicator, then opens the home screen when the
 * user drags past the last page. The page listener keeps three flags. onPageSelected records
 * whether the last page is current, and onPageScrollStateChanged records whether a drag is in
 * progress. onPageScrolled combines them to launch OAHomeActivity and finish this screen.
 */
package com.mellavan.oa.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.jaeger.library.StatusBarUtil;
import com.mellavan.oa.R;
import com.mellavan.oa.widget.ViewPagerIndicator;

public class FirstWelcomActivity extends Activity {

    private static String url = "http://img5.imgtn.bdimg.com/it/u=1734375600,3326908593&fm=26&gp=0.jpg";
    /**
     * Pages load their images from this array by position, while the page count comes from res.
     * Both hold four entries, so every position stays in range.
     */
    private static final String[] resString = {url, url, url, url};

    private static final int[] res = {R.mipmap.ic_launcher, R.mipmap.ic_launcher,
            R.mipmap.ic_launcher, R.mipmap.ic_launcher};


    private ViewPager viewPager;
    private ViewPagerIndicator indicator;
    private FirstPagerAdapter adapter;
    private boolean isLastPage = false;
    private boolean isDragPage = false;
    private boolean canGoMainPage = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_first_welcome);
        StatusBarUtil.setColor(this, getResources().getColor(R.color.white), 0);
        viewPager = findViewById(R.id.viewpage);
        indicator = findViewById(R.id.indicator);
        init();
    }


    private void init() {
        adapter = new FirstPagerAdapter();
        // With four pages and a limit of four, every page stays alive, so none is destroyed and
        // reloaded while swiping.
        viewPager.setOffscreenPageLimit(4);
        viewPager.setAdapter(adapter);
        indicator.setPager(viewPager);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                // On the last page, a drag that leaves the offset at 0 means the pager did not
                // move, so the user pulled past the edge. A drag back toward earlier pages gives a
                // non-zero offset and does not trigger the exit.
                if (isLastPage && isDragPage && positionOffset == 0 && canGoMainPage) {
                    canGoMainPage = false; //这个变量的限制防止重复多次调用
                    goMainPage();
                }
            }

            @Override
            public void onPageSelected(int position) {
                // Compares against getCount() - 1, so with four pages only position 3 counts as
                // last.
                isLastPage = position == adapter.getCount() - 1;
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                isDragPage = (state == ViewPager.SCROLL_STATE_DRAGGING);
            }
        });
    }

    private void goMainPage() {
        startActivity(new Intent(FirstWelcomActivity.this, OAHomeActivity.class));
        finish();
    }

    class FirstPagerAdapter extends PagerAdapter {


        @Override
        public int getCount() {
            return res.length;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView iv = new ImageView(FirstWelcomActivity.this);
            // Each page is a new ImageView that Glide fills asynchronously, so the page is shown
            // before its image arrives.
            Glide.with(FirstWelcomActivity.this).load(resString[position]).into(iv);
            container.addView(iv);
            if (position == 3) {
                iv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });
            }
            return iv;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((ImageView) object);
        }


    }


}
