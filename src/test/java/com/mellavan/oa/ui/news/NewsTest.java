/*
 * Checks company news against the stub server's seed: the tabbed main screen with one list per
 * group, paging and refresh, the detail screen, and the single-type list screen. The lists are
 * RecyclerViews that Robolectric does not lay out, so helpers measure and lay them out by hand
 * before reading rows or scrolling. Fragments are found by the tags FragmentPagerAdapter gives
 * them, and each test first waits for the server's reply to arrive.
 */
package com.mellavan.oa.ui.news;

import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.mellavan.oa.R;
import com.mellavan.oa.testutil.TestUtil;
import com.mellavan.oa.ui.login.Ui;
import com.mellavan.oa.ui.work.news.NewsDetailActivity;
import com.mellavan.oa.ui.work.news.NewsListActivity;
import com.mellavan.oa.ui.work.news.NewsMainActivity;
import com.mellavan.oa.ui.work.news.fragment.NewsListFragment;
import com.mellavan.oa.utils.DateUtils;
import com.mellavan.oa.utils.SPUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

/** Company news. Seed: group 1 holds news 101..112 (newest first), group 2 holds 201..203. */
@RunWith(RobolectricTestRunner.class)
public class NewsTest {

    @Before
    public void signIn() {
        Ui.freshServerAndPrefs();
        SPUtil.setTokenType("bearer");
        SPUtil.setToken(StubServer.tokenFor("13800000000"));
    }

    /**
     * FragmentPagerAdapter tags each page fragment "android:switcher:" plus the pager's view id
     * plus the page position. The loop waits until the pager has created that page.
     */
    private static RecyclerView list(NewsMainActivity a, int page) {
        String tag = "android:switcher:" + R.id.viewpager + ":" + page;
        TestUtil.waitFor(() -> a.getSupportFragmentManager().findFragmentByTag(tag) != null);
        return a.getSupportFragmentManager().findFragmentByTag(tag).getView().findViewById(R.id.recyclervew);
    }

    /**
     * Runs pending main-thread work, then lays the list out at 480 px wide and the given height.
     * Without this, no row views exist to read or scroll.
     */
    private static void layout(RecyclerView list, int height) {
        shadowOf(Looper.getMainLooper()).idle();
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, height);
    }

    /**
     * A 4000 px height is tall enough to lay out every row. Passing 0 as the id reads the second
     * child of the row instead of a view found by id; this is used for the last row, which shows
     * the paging status.
     */
    private static String text(RecyclerView list, int position, int id) {
        layout(list, 4000);
        View row = list.findViewHolderForAdapterPosition(position).itemView;
        return ((TextView) (id == 0 ? ((ViewGroup) row).getChildAt(1) : row.findViewById(id))).getText().toString();
    }

    /** Scrolls to the last row and lets the scroll settle, as a fling to the end does. */
    private static void scrollToEnd(RecyclerView list) {
        // The 600 px height puts the last row on screen after scrolling. Reporting the idle state
        // then triggers the list's load-more check, as it would after a real fling.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        layout(list, 600);
        list.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
    }

    @Test
    public void mainShowsOneTabPerGroupAndEachTabListsItsGroup() {
        NewsMainActivity a = Robolectric.buildActivity(NewsMainActivity.class).setup().get();
        TabLayout tabs = a.findViewById(R.id.tablayout);
        TestUtil.waitFor(() -> tabs.getTabCount() == 3);
        assertEquals("公司新闻", tabs.getTabAt(0).getText().toString());
        assertEquals("通知公告", tabs.getTabAt(2).getText().toString());
        assertEquals(TabLayout.MODE_FIXED, tabs.getTabMode());

        RecyclerView first = list(a, 0);
        // The count includes two rows besides the news: position 0 and a last status row. So 12
        // means the first page holds 10 news items, from number 12 at position 1 down to number 3
        // at position 10.
        TestUtil.waitFor(() -> first.getAdapter().getItemCount() == 12);
        assertEquals("公司新闻第12期", text(first, 1, R.id.content));
        assertEquals("办公室", text(first, 1, R.id.author));
        assertEquals(DateUtils.formatDate(1700000000000L + 12 * 86400000L), text(first, 1, R.id.time));

        // Position 2 is the second-newest item, so the pressId passed on is 111.
        TestUtil.clickRow(first, 2);
        Intent detail = shadowOf(a).getNextStartedActivity();
        assertEquals(NewsDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("111", detail.getStringExtra("pressId"));
        assertEquals("新闻详情", detail.getStringExtra("webview.title"));

        ((ViewPager) a.findViewById(R.id.viewpager)).setCurrentItem(1);
        RecyclerView second = list(a, 1);
        // Group 2 has three news items, 203 to 201, plus the two extra rows, for 5.
        TestUtil.waitFor(() -> second.getAdapter().getItemCount() == 5);
        assertEquals("行业动态第3期", text(second, 1, R.id.content));
    }

    @Test
    public void scrollingToTheEndAppendsPagesUntilAnEmptyPageAndPullingRefreshes() {
        NewsMainActivity a = Robolectric.buildActivity(NewsMainActivity.class).setup().get();
        RecyclerView list = list(a, 0);
        TestUtil.waitFor(() -> list.getAdapter().getItemCount() == 12);
        scrollToEnd(list);
        // The second page adds news 102 and 101, giving 12 items plus the two extra rows, 14;
        // number 1 is at position 12.
        TestUtil.waitFor(() -> list.getAdapter().getItemCount() == 14);
        assertEquals("公司新闻第1期", text(list, 12, R.id.content));

        scrollToEnd(list);
        String noMore = a.getString(R.string.widget_no_more);
        // An empty third page makes the last row at position 13 show the no-more text, and the
        // count stays 14.
        TestUtil.waitFor(() -> noMore.equals(text(list, 13, 0)));
        assertEquals(14, list.getAdapter().getItemCount());

        list.scrollToPosition(0);
        layout(list, 4000);
        // A press at y=10, moves to 40, 60 and 400, and a release at 400, 20 ms apart, pull the
        // top of the list down by 390 px. The refresh reloads page one, so the count drops back to
        // 12.
        int[] ys = {10, 40, 60, 400, 400};
        for (int k = 0; k < ys.length; k++) {
            int action = k == 0 ? MotionEvent.ACTION_DOWN : k == ys.length - 1 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            list.dispatchTouchEvent(MotionEvent.obtain(0, k * 20, action, 100, ys[k], 0));
        }
        TestUtil.waitFor(() -> list.getAdapter().getItemCount() == 12);
        assertNotEquals(noMore, text(list, 11, 0));
    }

    /** Refreshes the list and waits until the screen tells its own list adapter that the rows changed. */
    private static void refreshNotifiesTheAdapter(Object screen, RecyclerView list) {
        // Reads the screen's own mAdapter field, which may differ from the adapter the list
        // reports, and counts onChanged calls on it until the refresh reaches it.
        RecyclerView.Adapter<?> adapter = ReflectionHelpers.getField(screen, "mAdapter");
        int[] changes = {0};
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                changes[0]++;
            }
        });
        ((XRecyclerView) list).refresh();
        TestUtil.waitFor(() -> changes[0] > 0);
    }

    @Test
    public void refreshedPagesReachTheListAdapter() {
        NewsMainActivity main = Robolectric.buildActivity(NewsMainActivity.class).setup().get();
        RecyclerView first = list(main, 0);
        TestUtil.waitFor(() -> first.getAdapter().getItemCount() == 12);
        refreshNotifiesTheAdapter(main.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewpager + ":0"), first);

        Intent i = new Intent().putExtra(NewsListActivity.NEWS_TYPE, 2);
        NewsListActivity a = Robolectric.buildActivity(NewsListActivity.class, i).setup().get();
        RecyclerView list = a.findViewById(R.id.recyclervew);
        TestUtil.waitFor(() -> list.getAdapter().getItemCount() == 5);
        refreshNotifiesTheAdapter(a, list);
    }

    @Test
    public void aRefusedRefreshStopsTheRefreshIndicator() {
        NewsMainActivity main = Robolectric.buildActivity(NewsMainActivity.class).setup().get();
        // Group 99 is not in the seed, so the fragment's load is refused; the wait ends once the
        // row at position 0 shows no text.
        Fragment gone = NewsListFragment.newInstance(99);
        main.getSupportFragmentManager().beginTransaction().add(android.R.id.content, gone).commitNow();
        RecyclerView list = gone.getView().findViewById(R.id.recyclervew);
        TestUtil.waitFor(() -> {
            layout(list, 4000);
            return ((TextView) list.findViewHolderForAdapterPosition(0).itemView).getText().length() == 0;
        });
    }

    @Test
    public void detailShowsTheNewsTitledByTheExtra() {
        Intent i = new Intent().putExtra("pressId", "105").putExtra("webview.title", "新闻详情");
        NewsDetailActivity a = Robolectric.buildActivity(NewsDetailActivity.class, i).setup().get();
        TestUtil.waitFor(() -> "公司新闻第5期".equals(Ui.text(a, R.id.news_title)));
        assertEquals("新闻详情", Ui.text(a, R.id.oa_bar_title));
        assertEquals("办公室", Ui.text(a, R.id.news_author));
        WebView web = a.findViewById(R.id.webview);
        // The body is loaded as HTML data through the WebView, with a base URL.
        assertEquals("<p>公司新闻第5期的正文内容。</p>", shadowOf(web).getLastLoadDataWithBaseURL().data);
    }

    @Test
    public void detailOfUnknownNewsShowsTheServersMessage() {
        Intent i = new Intent().putExtra("pressId", "999").putExtra("webview.title", "新闻详情");
        NewsDetailActivity a = Robolectric.buildActivity(NewsDetailActivity.class, i).setup().get();
        // An unknown id shows the server's message and leaves the title empty.
        Ui.waitToast("新闻不存在");
        assertEquals("", Ui.text(a, R.id.news_title));
    }

    @Test
    public void newsListByTypeListsThatTypeAndOpensTheDetail() {
        Intent i = new Intent().putExtra(NewsListActivity.NEWS_TYPE, 2).putExtra(NewsListActivity.NEWS_TYPE_TITLE, "行业动态");
        NewsListActivity a = Robolectric.buildActivity(NewsListActivity.class, i).setup().get();
        assertEquals("行业动态", Ui.text(a, R.id.oa_bar_title));
        RecyclerView list = a.findViewById(R.id.recyclervew);
        TestUtil.waitFor(() -> list.getAdapter().getItemCount() == 5);
        // In the type-2 list, position 3 is the third and oldest item, 201.
        TestUtil.clickRow(list, 3);
        Intent detail = shadowOf(a).getNextStartedActivity();
        assertEquals(NewsDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("201", detail.getStringExtra("pressId"));
    }
}
