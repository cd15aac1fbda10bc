package com.mellavan.oa.ui.work;

import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.TextView;

import com.mellavan.oa.R;
import com.mellavan.oa.testutil.TestUtil;
import com.mellavan.oa.ui.work.third.ThirdAppActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Issue 7 job 4: editing "my apps" (seed: 公文, 一般审批). */
@RunWith(RobolectricTestRunner.class)
public class ThirdAppActivityTest {

    @Test
    public void editRemovesAddsAndDragsAppsAndReopeningShowsTheSavedOrder() {
        WorkUi.signIn("zhangsan", "zs123456", "");
        ThirdAppActivity apps = Robolectric.buildActivity(ThirdAppActivity.class).setup().get();
        RecyclerView mine = apps.findViewById(R.id.recyclerview);
        View all = apps.findViewById(R.id.all_app_recyclerview);
        TestUtil.waitFor(() -> names(mine).equals(Arrays.asList("公文", "一般审批")) && WorkUi.find(all, "专家服务") != null);
        assertEquals(View.INVISIBLE, mark(all, "公文").getVisibility());

        apps.findViewById(R.id.oa_bar_menu_text).performClick();
        assertEquals(View.VISIBLE, apps.findViewById(R.id.edit_tips).getVisibility());
        assertEquals(View.VISIBLE, mark(all, "公文").getVisibility());
        tapItem(mine, 0);
        TestUtil.waitFor(() -> names(mine).equals(Arrays.asList("一般审批")));
        WorkUi.tap(all, "会议");
        TestUtil.waitFor(() -> names(mine).equals(Arrays.asList("一般审批", "会议")));
        drag(mine, 1, 0);
        TestUtil.waitFor(() -> names(mine).equals(Arrays.asList("会议", "一般审批")));

        ((TextView) apps.findViewById(R.id.oa_bar_menu_text)).performClick();
        TestUtil.waitFor(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("编辑", ((TextView) apps.findViewById(R.id.oa_bar_menu_text)).getText().toString());

        ThirdAppActivity again = Robolectric.buildActivity(ThirdAppActivity.class).setup().get();
        RecyclerView saved = again.findViewById(R.id.recyclerview);
        TestUtil.waitFor(() -> names(saved).equals(Arrays.asList("会议", "一般审批")));
    }

    /** The add/remove marker of the app cell titled name in the all-apps grid. */
    private static View mark(View all, String name) {
        return ((View) WorkUi.waitText(all, name).getParent()).findViewById(R.id.edit_icon);
    }

    private static List<String> names(RecyclerView list) {
        List<String> names = new ArrayList<>();
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getItemCount(); i++) {
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(i);
            names.add(holder == null ? null : ((TextView) holder.itemView.findViewById(R.id.app_name)).getText().toString());
        }
        return names;
    }

    private static void tapItem(RecyclerView list, int position) {
        View item = list.findViewHolderForAdapterPosition(position).itemView;
        float x = item.getLeft() + item.getWidth() / 2f;
        float y = item.getTop() + item.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Long-presses the item at from and moves it, in steps, onto the item at to. */
    private static void drag(RecyclerView list, int from, int to) {
        View item = list.findViewHolderForAdapterPosition(from).itemView;
        float x = item.getLeft() + item.getWidth() / 2f;
        float y = item.getTop() + item.getHeight() / 2f;
        float dx = (list.findViewHolderForAdapterPosition(to).itemView.getLeft() - item.getLeft()) * 1.2f;
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 100));
        for (int step = 1; step <= 4; step++) {
            long now = SystemClock.uptimeMillis();
            list.dispatchTouchEvent(MotionEvent.obtain(t, now, MotionEvent.ACTION_MOVE, x + dx * step / 4, y, 0));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        long end = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, end, MotionEvent.ACTION_UP, x + dx, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }
}
