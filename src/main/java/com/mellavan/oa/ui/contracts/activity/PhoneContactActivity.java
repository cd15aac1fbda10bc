/*
 * Lists every phone number in the device contacts as a sorted, letter-grouped list with a side
 * index. Once READ_CONTACTS is held, getPhoneContract reads the rows into mContactsUser, sorts
 * them, and records in mHeaderList the position where each new initial starts. Only after that
 * does it call initRecyclerView, which hands both collections to the adapter, the floating header
 * decoration and the index bar. Touching a letter on the index bar scrolls to that letter's
 * recorded position and shows a popup with the letter until the touch ends.
 */
package com.mellavan.oa.ui.contracts.activity;

import android.Manifest;
import android.database.Cursor;
import android.provider.ContactsContract;
import android.support.annotation.NonNull;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.mellavan.oa.R;
import com.mellavan.oa.base.BaseActivity;
import com.mellavan.oa.ui.contracts.adapter.ContactPhoneUserAdapter;
import com.mellavan.oa.ui.contracts.model.PhoneContactBean;
import com.mellavan.oa.utils.LoadDialogUtils;
import com.mellavan.oa.utils.ToastUtil;
import com.mellavan.oa.widget.FloatingBarItemDecoration;
import com.mellavan.oa.widget.IndexBar;
import com.mellavan.oa.widget.OAActionBar;
import com.mellavan.toollibrary.progress.MProgressDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;

import butterknife.BindView;
import pub.devrel.easypermissions.EasyPermissions;

public class PhoneContactActivity extends BaseActivity implements EasyPermissions.PermissionCallbacks {

    @BindView(R.id.oa_actionbar)
    OAActionBar oaActionBar;
    @BindView(R.id.recyclervew)
    RecyclerView recyclerView;
    @BindView(R.id.indexbar)
    IndexBar mIndexBar;

    private MProgressDialog dialog;
    /**
     * Passed to the adapter by reference, so it must be filled and sorted before initRecyclerView
     * builds the adapter.
     */
    private List<PhoneContactBean> mContactsUser = new ArrayList<>();
    /**
     * Maps a list position to the initial shown from that position on. Insertion order follows
     * list order, which sets the order of the index bar letters.
     */
    private LinkedHashMap<Integer,String> mHeaderList = new LinkedHashMap<>();
    ContactPhoneUserAdapter adapter;
    private LinearLayoutManager mLinearLayoutManager;
    private View mLetterHintView;
    private PopupWindow mLetterHintPopup;

    @Override
    public int getLayout() {
        return R.layout.activity_phone_contact;
    }

    @Override
    protected void initViews() {
        super.initViews();
        setOAActionbarBack(oaActionBar);

        // Without the permission, the list is built later from onPermissionsGranted; a denial
        // closes the screen.
        if(EasyPermissions.hasPermissions(this, Manifest.permission.READ_CONTACTS)){
            getPhoneContract();
        }else{
            EasyPermissions.requestPermissions(
                    this,
                    getString(R.string.read_contacts_permission_tip),
                    0,
                    Manifest.permission.READ_CONTACTS);
        }

    }

    private void initRecyclerView() {
        adapter = new ContactPhoneUserAdapter(mContactsUser);
        mLinearLayoutManager = new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false);
        recyclerView.setLayoutManager(mLinearLayoutManager);

        recyclerView.addItemDecoration(new DividerItemDecoration(this,DividerItemDecoration.VERTICAL));
        recyclerView.addItemDecoration(new FloatingBarItemDecoration(this,mHeaderList));
        recyclerView.setAdapter(adapter);

        // The index letters are copied from the header values in list order, so later changes to
        // mHeaderList do not reach the bar.
        mIndexBar.setNavigators(new ArrayList<>(mHeaderList.values()));
        mIndexBar.setOnTouchingLetterChangedListener(new IndexBar.OnTouchingLetterChangeListener(){
            @Override
            public void onTouchingLetterChanged(String s) {
                showLetterHintDialog(s);
                // Scans every header for the touched letter and scrolls that position to the top.
                // A letter with no matching header leaves the list where it is.
                for (Integer key : mHeaderList.keySet()) {
                    if (mHeaderList.get(key).equals(s)) {
                        mLinearLayoutManager.scrollToPositionWithOffset(key, 0);
                    }
                }
            }

            @Override
            public void onTouchingStart(String s) {
                showLetterHintDialog(s);
            }

            @Override
            public void onTouchingEnd(String s) {
                hideLetterHintDialog();
            }
        });
    }

    private void showLetterHintDialog(String letter) {
        // The popup is inflated once and reused; later calls only change its text.
        if (mLetterHintPopup == null) {
            mLetterHintView = getLayoutInflater().inflate(R.layout.contact_dialog_letter_hint, null);
            mLetterHintPopup = new PopupWindow(mLetterHintView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, false);
            mLetterHintPopup.setOutsideTouchable(true);
        }

        TextView textView = mLetterHintView.findViewById(R.id.dialog_letter_hint_textview);
        textView.setText(letter);

        // Showing is posted to the decor view, so it runs on a later pass of the main thread and
        // is anchored at the centre of the content view.
        getWindow().getDecorView().post(new Runnable() {
            @Override
            public void run() {
                mLetterHintPopup.showAtLocation((View) getWindow().getDecorView().findViewById(android.R.id.content),
                        Gravity.CENTER, 0, 0);
            }
        });
    }

    /**
     * Assumes showLetterHintDialog has already run, since that is where the popup is created.
     */
    private void hideLetterHintDialog() {
        mLetterHintPopup.dismiss();
    }

    private void getPhoneContract(){
        // The loading dialog is shown and hidden within this one call, on the main thread, around
        // a synchronous query.
        dialog = LoadDialogUtils.createLoadingDialog(this,null);
        // The projection order fixes the indexes read below: 0 is the number and 1 is the display
        // name. Each phone row becomes its own entry, so a contact with two numbers is listed
        // twice.
        Cursor cursor = getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                new String[]{
                        ContactsContract.CommonDataKinds.Phone.NUMBER,
                        ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME
                }
                , null, null, null);
        if(cursor != null){
            while (cursor.moveToNext()){
                String number = cursor.getString(0);
                // Strips spaces and dashes, e.g. "138 0013-8000" becomes "13800138000". Other
                // characters, such as a leading +, are kept.
                number = number.replace(" ","");
                number = number.replace("-","");
                String name = cursor.getString(1);
                PhoneContactBean bean = new PhoneContactBean(name, number);
                mContactsUser.add(bean);
            }
            cursor.close();
        }

        // The order comes from PhoneContactBean.compareTo. The header grouping below relies on
        // equal initials being adjacent after this sort.
        Collections.sort(mContactsUser, new Comparator<PhoneContactBean>() {
            @Override
            public int compare(PhoneContactBean o1, PhoneContactBean o2) {
                return o1.compareTo(o2);
            }
        });

        mHeaderList.clear();
        // Adds a header at position 0 and at each index whose initial differs, ignoring case, from
        // the one before. For example, initials A, A, B, C, C give {0: A, 2: B, 3: C}, and an
        // empty list gives no headers.
        if(!mContactsUser.isEmpty()){
            mHeaderList.put(0, mContactsUser.get(0).getInitial());
            for(int i=1;i<mContactsUser.size();i++){
                if(!mContactsUser.get(i-1).getInitial().equalsIgnoreCase(mContactsUser.get(i).getInitial())){
                    mHeaderList.put(i,mContactsUser.get(i).getInitial());
                }
            }
        }
        initRecyclerView();
        LoadDialogUtils.hideDialog(dialog);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Passes the result both to the base class and to EasyPermissions, which then calls
        // onPermissionsGranted or onPermissionsDenied.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        getPhoneContract();
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        // Without contact access the screen has nothing to show, so it shows a toast and closes.
        ToastUtil.showShort("获取读取手机通讯录权限失败");
        finish();
    }
}
