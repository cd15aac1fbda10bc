/*
 * Builds a tabbed news screen: initViews requests the news title groups, and on a 200 response
 * setDatas turns them into ViewPager pages through NewsFragmentAdapter. It then links a TabLayout
 * to the pager. The pager has no adapter, and so shows nothing, until that request succeeds with a
 * non-empty list.
 */
package com.mellavan.oa.ui.work.news;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;

import com.lzy.okgo.model.Response;
import com.mellavan.oa.R;
import com.mellavan.oa.base.BaseActivity;
import com.mellavan.oa.base.BaseModel;
import com.mellavan.oa.http.DialogCallback;
import com.mellavan.oa.ui.work.news.adpter.NewsFragmentAdapter;
import com.mellavan.oa.ui.work.news.model.NewsTitleBean;
import com.mellavan.oa.widget.OAActionBar;

import java.util.List;

public class NewsMainActivity extends BaseActivity{

    OAActionBar mOAActionBar;
    TabLayout tabLayout;
    ViewPager viewPager;

    NewsFragmentAdapter adapter;

    @Override
    protected void initViews() {
            setOAActionbarBack(mOAActionBar);

        getNewsTitleList();
    }

    @Override
    public int getLayout() {
        return R.layout.activity_news_main;
    }

    /**
     *  获取标题列表，用于生成fragment的标题
     */
    private void getNewsTitleList(){
        NewsHttp.getNewsTitleList(NewsMainActivity.this, new DialogCallback<BaseModel<List<NewsTitleBean>>>(NewsMainActivity.this) {
            @Override
            public void onSuccess(Response<BaseModel<List<NewsTitleBean>>> response) {
                BaseModel<List<NewsTitleBean>> result = response.body();
                // A null body or a non-200 status is ignored, which leaves the pager without an
                // adapter; the DialogCallback is built with this activity as its context.
                if (result != null && result.status == 200) {
                    setDatas(result.data);
                }
            }
        });
    }

    /**
     *  新闻标题标签和内容添加到fragment对应的界面中
     * @param newsTitleBeans titles集合和数量都不为空的情况下才能进来这里condition：titiles集合不为空
     */
    private void setDatas(List<NewsTitleBean> newsTitleBeans){

        if(newsTitleBeans==null||newsTitleBeans.isEmpty()) return;

        int newsgroupSize = newsTitleBeans.size();

        //set tabLayout 显示模式
        if(newsgroupSize<=5){
            tabLayout.setTabMode(TabLayout.MODE_FIXED);
            tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        }else{
            tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
            tabLayout.setTabGravity(TabLayout.GRAVITY_CENTER);
        }

        adapter = new NewsFragmentAdapter(getSupportFragmentManager(),newsTitleBeans);
        viewPager.setAdapter(adapter);

        // Creates the tabs from the pager's adapter and keeps the selected tab and the selected
        // page in step.
        tabLayout.setupWithViewPager(viewPager);

    }

}
