package com.mellavan.oa.testutil;

import android.content.Context;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import com.mellavan.oa.ui.work.main.model.JoinedCompanyBean;
import com.mellavan.oa.utils.SPUtil;

import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.Map;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Shared by the tests: the backend replacement, and waiting on the main looper for requests to come back. */
public final class TestUtil {

    private TestUtil() {
    }

    public static void startServer() {
        StubServer.start();
    }

    /** A fresh server, signed in as the seed's administrator with its first company saved, as the work tab leaves it. */
    public static void signIn() {
        startServer();
        StubServer.reset();
        SPUtil.setTokenType("bearer");
        SPUtil.setToken(StubServer.tokenFor("13800000000"));
        JoinedCompanyBean company = new JoinedCompanyBean();
        company.compid = 1;
        company.compname = "示例科技有限公司";
        SPUtil.saveLoginCompany(company);
    }

    /** Runs the main looper until the condition holds; fails after ten seconds. */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("condition not reached in 10 s");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** Taps the row at the adapter position as a finger would (item-touch listeners see the gesture). */
    public static void clickRow(RecyclerView recyclerView, int position) {
        shadowOf(Looper.getMainLooper()).idle();
        recyclerView.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        recyclerView.layout(0, 0, 480, 4000);
        RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(position);
        assertNotNull("no row at " + position, holder);
        float x = holder.itemView.getLeft() + holder.itemView.getWidth() / 2f;
        float y = holder.itemView.getTop() + holder.itemView.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        recyclerView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        recyclerView.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Files are shared as on a device: the process is named after the package (Robolectric leaves it null), and
     * FileProvider forgets the storage roots it kept from an earlier test, whose folders are gone.
     */
    public static void deviceFileProvider() {
        Context app = RuntimeEnvironment.getApplication();
        app.getApplicationInfo().processName = app.getPackageName();
        try {
            Field cache = FileProvider.class.getDeclaredField("sCache");
            cache.setAccessible(true);
            ((Map<?, ?>) cache.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
