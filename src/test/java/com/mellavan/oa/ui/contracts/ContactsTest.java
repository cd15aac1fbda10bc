/*
 * Drives the contacts screens against the stub server after TestUtil.signIn has saved company 1.
 * The tests cover drilling down through departments and breadcrumbs, a department that no longer
 * exists, the user card's call, mail and save-to-phone actions, search, and the phone contacts
 * list with its letter index. Department pages go through loaded(), which waits until the list
 * holds more than two items. rowTypes() then skips the first two positions and any view type of
 * 10000 or more, so assertions compare only the rows below. Taps use TestUtil.clickRow so the
 * rows' touch listeners see a real gesture. PhoneBook stands in for the system contacts provider.
 * Its rows and counter are static and shared by every test in the JVM, so the phone-list test
 * clears ROWS first.
 */
package com.mellavan.oa.ui.contracts;

import android.Manifest;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.SystemClock;
import android.support.v7.widget.LinearLayoutManager;
import android.view.MotionEvent;
import android.view.View;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.ContactsContract;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.mellavan.oa.R;
import com.mellavan.oa.testutil.TestUtil;
import com.mellavan.oa.ui.contracts.activity.ContactDepActivity;
import com.mellavan.oa.ui.contracts.activity.ContactSearchActivity;
import com.mellavan.oa.ui.contracts.activity.ContactUserDetialActivity;
import com.mellavan.oa.ui.contracts.activity.PhoneContactActivity;
import com.mellavan.oa.ui.contracts.adapter.ContactDepAdapter;
import com.mellavan.oa.ui.contracts.adapter.ContactDepTopAdapter;
import com.mellavan.oa.ui.contracts.model.PhoneContactBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ContactsTest {

    @Before
    public void signIn() {
        // Each test starts from a reset server holding the administrator's token, with company 1
        // saved as the login company.
        TestUtil.signIn();
    }

    private static ContactDepActivity loaded(ActivityController<? extends ContactDepActivity> controller) {
        final ContactDepActivity activity = controller.setup().get();
        // More than two items means at least one row beyond the two skipped positions, i.e. the
        // department response has been applied.
        TestUtil.waitFor(() -> activity.findViewById(R.id.recyclervew) != null
                && ((RecyclerView) activity.findViewById(R.id.recyclervew)).getAdapter().getItemCount() > 2);
        return activity;
    }

    private static List<Integer> rowTypes(RecyclerView list) {
        List<Integer> types = new ArrayList<>();
        // Starts at 2, because the first two adapter positions are never compared.
        for (int i = 2; i < list.getAdapter().getItemCount(); i++) {
            // Types of 10000 and above are left out. For example, items 2 to 5 with types
            // department, 10001, people, people give the list [department, people, people].
            if (list.getAdapter().getItemViewType(i) < 10000) {
                types.add(list.getAdapter().getItemViewType(i));
            }
        }
        return types;
    }

    @Test
    public void directoryDrillsDownByDepartmentAndBreadcrumb() {
        ContactDepActivity root = loaded(Robolectric.buildActivity(ContactDepActivity.class));
        RecyclerView list = root.findViewById(R.id.recyclervew);
        // The company root holds exactly two departments and no people.
        assertEquals(Arrays.asList(ContactDepAdapter.TYPE_DEPARTMENT, ContactDepAdapter.TYPE_DEPARTMENT), rowTypes(list));

        // Position 3 is the second compared row, the second root department, which opens 研发部 with
        // id 2.
        TestUtil.clickRow(list, 3);
        Intent next = shadowOf(root).getNextStartedActivity();
        assertEquals(2, next.getIntExtra(ContactDepActivity.DEPARTMENT_ID, -1));
        assertEquals("研发部", next.getStringExtra(ContactDepActivity.TITLE));
        // The breadcrumb list handed to the next page starts with the company and ends with the
        // department that was tapped.
        ArrayList<ContactDepTopAdapter.TopBean> path = next.getParcelableArrayListExtra(ContactDepActivity.TOP_DEPARMENTS_LIST);
        assertEquals("示例科技有限公司", path.get(0).depName);
        assertEquals("研发部", path.get(1).depName);

        ContactDepActivity dep = loaded(Robolectric.buildActivity(ContactDepActivity.class, next));
        RecyclerView depList = dep.findViewById(R.id.recyclervew);
        // Inside 研发部: its sub-department, a divider, then two people.
        assertEquals(Arrays.asList(ContactDepAdapter.TYPE_DEPARTMENT, ContactDepAdapter.TYPE_DIVIDER,
                ContactDepAdapter.TYPE_PEOPLE, ContactDepAdapter.TYPE_PEOPLE), rowTypes(depList));

        // Positions 2 and 3 hold the department and the divider, so position 4 is the first
        // person.
        TestUtil.clickRow(depList, 4);
        Intent person = shadowOf(dep).getNextStartedActivity();
        assertEquals(ContactUserDetialActivity.class.getName(), person.getComponent().getClassName());
        // The card receives the department name from the page that opened it.
        assertEquals("研发部", person.getStringExtra("department_name"));

        RecyclerView crumbs = dep.findViewById(R.id.top_recyclerview);
        // Crumb 0 is the company, which reopens the root as department id 0. Crumb 1 is the page's
        // own department, so tapping it starts nothing.
        TestUtil.clickRow(crumbs, 0);
        Intent up = shadowOf(dep).getNextStartedActivity();
        assertEquals(0, up.getIntExtra(ContactDepActivity.DEPARTMENT_ID, -1));
        TestUtil.clickRow(crumbs, 1);
        assertNull("the current crumb opens nothing", shadowOf(dep).getNextStartedActivity());

        dep.findViewById(R.id.search_text).performClick();
        assertEquals(ContactSearchActivity.class.getName(), shadowOf(dep).getNextStartedActivity().getComponent().getClassName());

        // The extra close button must finish the root page as well as the drilled page. Finishing
        // may be posted, so it is awaited.
        dep.findViewById(R.id.oa_bar_extra_close).performClick();
        TestUtil.waitFor(() -> root.isFinishing() && dep.isFinishing());
    }

    @Test
    public void aDepartmentThatIsGoneEndsTheLoadingWithAnEmptyList() {
        // Department 99 is not in the seed data.
        Intent gone = new Intent().putExtra(ContactDepActivity.DEPARTMENT_ID, 99);
        ContactDepActivity page = Robolectric.buildActivity(ContactDepActivity.class, gone).setup().get();
        // The loading dialog shown during setup is captured now, so its closing can be checked
        // even if other dialogs follow.
        Dialog loading = ShadowDialog.getLatestDialog();
        TestUtil.waitFor(() -> !loading.isShowing());
        assertEquals(Collections.emptyList(), rowTypes(page.findViewById(R.id.recyclervew)));
    }

    @Test
    public void userCardShowsDetailsAndSavesToPhoneContacts() {
        // User 1 is the seed's administrator: name 管理员, department 总经办, mobile 13800000000.
        Intent intent = new Intent().putExtra("user_id", 1);
        ContactUserDetialActivity card = Robolectric.buildActivity(ContactUserDetialActivity.class, intent).setup().get();
        TextView name = card.findViewById(R.id.user_name);
        TestUtil.waitFor(() -> "管理员".equals(name.getText().toString()));
        assertEquals("总经办", ((TextView) card.findViewById(R.id.department_name)).getText().toString());
        assertEquals("13800000000", ((TextView) card.findViewById(R.id.mobile)).getText().toString());

        // Each action on the card asks for confirmation, and button -1 is
        // DialogInterface.BUTTON_POSITIVE. waitFor(() -> true) idles the main looper once, so work
        // posted by the click runs before the check.
        card.findViewById(R.id.mobile).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(-1).performClick();
        TestUtil.waitFor(() -> true);
        assertEquals(Intent.ACTION_DIAL, shadowOf(card).getNextStartedActivity().getAction());
        card.findViewById(R.id.email).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(-1).performClick();
        TestUtil.waitFor(() -> true);
        assertEquals("mailto:admin@example.com", shadowOf(card).getNextStartedActivity().getDataString());
        // With checkActivities(true), Robolectric throws on starts that resolve to no activity. No
        // mail app is registered, so the card shows its "no mail app" toast instead.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        card.findViewById(R.id.email).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(-1).performClick();
        TestUtil.waitFor(() -> true);
        assertEquals("没有可以发送邮件的应用", ShadowToast.getTextOfLatestToast());
        // Switched back off, so later starts are recorded without needing to resolve.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(false);

        // Registering PhoneBook under the contacts authority sends the card's save to it.
        Robolectric.setupContentProvider(PhoneBook.class, ContactsContract.AUTHORITY);
        card.findViewById(R.id.add_contact).performClick();
        assertEquals(Manifest.permission.WRITE_CONTACTS, shadowOf(card).getLastRequestedPermission().requestedPermissions[0]);
        // The permission is granted through the callback. The card then asks for confirmation
        // before saving.
        card.onRequestPermissionsResult(100, new String[]{Manifest.permission.WRITE_CONTACTS}, new int[]{PackageManager.PERMISSION_GRANTED});
        ShadowAlertDialog.getLatestAlertDialog().getButton(-1).performClick();
        TestUtil.waitFor(() -> true);
        // The toast "添加成功" appears after the inserts, which PhoneBook answers with a URI each.
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
    }

    /** Seed of company 1: 总经办 and 研发部 at the root, 移动组 under 研发部; 张敏 (user 2) in 研发部. */
    @Test
    public void searchListsMatchingPeopleAndDepartmentsAndOpensThem() {
        ContactSearchActivity search = Robolectric.buildActivity(ContactSearchActivity.class).setup().get();
        android.support.v7.widget.SearchView box = search.findViewById(R.id.search_view);
        RecyclerView list = search.findViewById(R.id.recyclervew);
        // Passing true submits the query at once, not only typing it.
        box.setQuery("张敏", true);
        TestUtil.waitFor(() -> list.getAdapter().getItemCount() == 1);
        TestUtil.clickRow(list, 0);
        Intent card = shadowOf(search).getNextStartedActivity();
        assertEquals(ContactUserDetialActivity.class.getName(), card.getComponent().getClassName());
        assertEquals(2, card.getIntExtra("user_id", -1));
        assertEquals("研发部", card.getStringExtra("department_name"));

        box.setQuery("移动", true);
        // The count alone could already be 1 from the previous query's person row, so the row type
        // is also checked, to wait for the department result.
        TestUtil.waitFor(() -> list.getAdapter().getItemCount() == 1
                && list.getAdapter().getItemViewType(0) == ContactDepAdapter.TYPE_DEPARTMENT);
        TestUtil.clickRow(list, 0);
        Intent dep = shadowOf(search).getNextStartedActivity();
        assertEquals(ContactDepActivity.class.getName(), dep.getComponent().getClassName());
        assertEquals(3, dep.getIntExtra(ContactDepActivity.DEPARTMENT_ID, -1));
        List<String> crumbs = new ArrayList<>();
        // A search hit on a department carries the whole path, from the company down to that
        // department.
        for (ContactDepTopAdapter.TopBean b : dep.<ContactDepTopAdapter.TopBean>getParcelableArrayListExtra(ContactDepActivity.TOP_DEPARMENTS_LIST)) {
            crumbs.add(b.depName);
        }
        assertEquals(Arrays.asList("示例科技有限公司", "研发部", "移动组"), crumbs);

        box.setQuery("不存在的人", true);
        // A query matching nothing must empty the list, not keep the previous hit.
        TestUtil.waitFor(() -> list.getAdapter().getItemCount() == 0);
    }

    /** The phone's contacts provider, which Robolectric doesn't have: a list of numbers and raw inserts. */
    public static class PhoneBook extends ContentProvider {
        /**
         * Each entry is {name, number}. The list is static, so a test can fill it before
         * Robolectric creates the provider.
         */
        static final List<String[]> ROWS = new ArrayList<>();
        /**
         * Counts inserts across all tests. It is used only to give each returned URI a new id.
         */
        static int inserts;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // The cursor takes the caller's projection and adds each row as number then name.
            // MatrixCursor.addRow rejects rows whose length differs from the column count, so the
            // query must ask for exactly two columns, in that order.
            MatrixCursor cursor = new MatrixCursor(projection);
            for (String[] row : ROWS) {
                cursor.addRow(new Object[]{row[1], row[0]});
            }
            return cursor;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // The values are ignored. The first insert returns the given URI with /1 appended, the
            // next one /2, and so on.
            return ContentUris.withAppendedId(uri, ++inserts);
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void phoneContactsAreSortedWithOneSectionPerInitialAndTheIndexScrolls() {
        // ROWS outlives each test, so it is cleared before being filled.
        PhoneBook.ROWS.clear();
        // Ten names for each of three initials: 30 contacts, ten each under A, B and W.
        for (int i = 0; i < 10; i++) {
            PhoneBook.ROWS.add(new String[]{"王芳" + i, "139-0000 " + i});
            PhoneBook.ROWS.add(new String[]{"bob" + i, "2" + i});
            PhoneBook.ROWS.add(new String[]{"Anna" + i, "3" + i});
        }
        Robolectric.setupContentProvider(PhoneBook.class, ContactsContract.AUTHORITY);
        // The permission is granted before launch, so the activity can read contacts at once
        // without a request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);

        PhoneContactActivity phone = Robolectric.buildActivity(PhoneContactActivity.class).setup().get();
        RecyclerView list = phone.findViewById(R.id.recyclervew);
        // Every contact is one adapter item, so 30 rows give 30 items.
        assertEquals(30, list.getAdapter().getItemCount());
        // Besides the tap, clickRow measures and lays out the list, which creates the view holders
        // read below.
        TestUtil.clickRow(list, 0);
        // The A names sort first, so Anna0 is at position 0.
        assertEquals("Anna0", ((TextView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.contact_item_name)).getText().toString());
        // Position 20 is the first W contact, 王芳0. Its number "139-0000 0" is shown without the
        // dash and the space, as "13900000".
        assertEquals("13900000", ((TextView) list.findViewHolderForAdapterPosition(20).itemView.findViewById(R.id.contact_item_number)).getText().toString());

        View index = phone.findViewById(R.id.indexbar);
        // The index bar is laid out as 40 by 300, so the touch at y = 150 lands halfway down it.
        index.layout(0, 0, 40, 300);
        long now = SystemClock.uptimeMillis();
        index.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 20, 150, 0));
        index.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 20, 150, 0));
        // The list is measured and laid out again so the pending scroll is applied before the
        // first visible position is read.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 300);
        // The touch halfway down the index must scroll to position 10, the first B contact.
        assertEquals(10, ((LinearLayoutManager) list.getLayoutManager()).findFirstVisibleItemPosition());
    }

    @Test
    public void initialsSortChineseByPinyinAndOthersLast() {
        List<PhoneContactBean> beans = new ArrayList<>(Arrays.asList(new PhoneContactBean("王芳", "1"),
                new PhoneContactBean("bob", "2"), new PhoneContactBean("张敏", "3"), new PhoneContactBean("Anna", "4"),
                new PhoneContactBean("123", "6")));
        Collections.sort(beans);
        StringBuilder initials = new StringBuilder();
        for (PhoneContactBean bean : beans) {
            initials.append(bean.getInitial());
        }
        // 王 and 张 sort by their pinyin initials W and Z, Latin names by their uppercase first
        // letter, and the name starting with a digit gets # and comes last.
        assertEquals("ABWZ#", initials.toString());
    }

    @Test
    public void refusedContactsPermissionClosesThePhoneList() {
        // No contacts permission is granted in this test.
        PhoneContactActivity phone = Robolectric.buildActivity(PhoneContactActivity.class).setup().get();
        // A denied result alone must finish the screen.
        phone.onRequestPermissionsResult(0, new String[]{Manifest.permission.READ_CONTACTS},
                new int[]{PackageManager.PERMISSION_DENIED});
        assertTrue(phone.isFinishing());
    }
}
