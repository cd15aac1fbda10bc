package probe;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import com.mellavan.oa.R;
import com.mellavan.oa.testutil.TestUtil;
import com.mellavan.oa.ui.work.disk.*;
import com.mellavan.oa.ui.work.main.model.JoinedCompanyBean;
import com.mellavan.oa.utils.SPUtil;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import java.io.FileOutputStream;
import stubserver.StubServer;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShotTest {
    static void shot(View root, String f) throws Exception {
        Bitmap b = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(b));
        try (FileOutputStream o = new FileOutputStream(f)) { b.compress(Bitmap.CompressFormat.PNG, 100, o); }
    }
    @Test
    public void shots() throws Exception {
        TestUtil.startServer(); StubServer.reset();
        SPUtil.setTokenType("bearer"); SPUtil.setToken(StubServer.tokenFor("13800000000"));
        JoinedCompanyBean c = new JoinedCompanyBean(); c.compid = 1; c.compname = "示例科技有限公司"; SPUtil.saveLoginCompany(c);
        DiskMainActivity main = Robolectric.buildActivity(DiskMainActivity.class).setup().get();
        shot(main.getWindow().getDecorView(), "/tmp/disk_main.png");
        main.findViewById(R.id.my_file_layout).performClick();
        Intent i = shadowOf(main).getNextStartedActivity();
        Activity list = Robolectric.buildActivity(MyDiskFileActivity.class, i).setup().get();
        for (int k = 0; k < 60; k++) { shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50)); Thread.sleep(30); }
        shot(list.getWindow().getDecorView(), "/tmp/disk_list.png");
        ((android.support.v7.widget.RecyclerView) list.findViewById(R.id.recyclervew)).getChildAt(2).findViewById(R.id.tool_icon).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        shot(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "/tmp/disk_sheet.png");
        ShadowDialog.getLatestDialog().findViewById(R.id.share).performClick();
        Activity share = Robolectric.buildActivity(ShareFileActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
        share.findViewById(R.id.generate_link).performClick();
        for (int k = 0; k < 60; k++) { shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50)); Thread.sleep(30); }
        shot(share.getWindow().getDecorView(), "/tmp/disk_share.png");
    }
}
