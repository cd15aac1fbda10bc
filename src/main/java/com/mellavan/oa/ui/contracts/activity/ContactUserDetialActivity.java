/*
 * Shows one colleague's details, fetched by the id passed in the intent, and lets the user dial
 * them, email them or save them to the phone's contacts. initViews starts getDatas, whose success
 * callback stores the response data in userDetial and then calls setData to fill the text views.
 * Every click handler reads that same userDetial field and checks it for null before use. Saving
 * has a permission step: checkPersion either opens the confirm dialog at once or requests
 * WRITE_CONTACTS, EasyPermissions routes the answer to onPermissionsGranted or
 * onPermissionsDenied, and writeContacts runs only after the user confirms.
 */
package com.mellavan.oa.ui.contracts.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.ContactsContract;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jaeger.library.StatusBarUtil;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.model.Response;
import com.mylhyl.zxing.scanner.encode.QREncode;
import com.mellavan.oa.R;
import com.mellavan.oa.base.BaseActivity;
import com.mellavan.oa.base.BaseModel;
import com.mellavan.oa.http.DialogCallback;
import com.mellavan.oa.ui.contracts.ContactsHttp;
import com.mellavan.oa.ui.contracts.model.ContactUserDetialBean;
import com.mellavan.oa.utils.ToastUtil;
import com.mellavan.oa.utils.qmui.QMUIStatusBarHelper;
import com.mellavan.oa.widget.OAActionBar;

import java.util.List;

import butterknife.BindView;
import butterknife.OnClick;
import pub.devrel.easypermissions.EasyPermissions;

public class ContactUserDetialActivity extends BaseActivity implements EasyPermissions.PermissionCallbacks {

    /**
     * Intent extra keys. The caller passes the user id as an int under USER_ID; if it is missing,
     * getDatas skips loading.
     */
    public static final String USER_ID = "user_id";
    public static final String DEPARTMENT_NAME = "department_name";

    private int userId;
    private String departmentNameStr;
    /**
     * Set only by a successful detail response and null until then, which is why each click
     * handler checks it first.
     */
    private ContactUserDetialBean userDetial;

    @BindView(R.id.oa_actionbar)
    OAActionBar oaActionBar;

    @BindView(R.id.qr_code)
    ImageView qrCodeImage;
    @BindView(R.id.user_name)
    TextView userName;
    @BindView(R.id.department_name)
    TextView departmentName;
    @BindView(R.id.mobile)
    TextView mobile;
    @BindView(R.id.work)
    TextView work;
    @BindView(R.id.email)
    TextView email;
    @BindView(R.id.empty_view)
    View emptyView;

    @Override
    public int getLayout() {
        return R.layout.activity_contact_user_detial;
    }

    @Override
    protected void setStatusBar() {
        // Makes the status bar translucent with zero alpha, offsetting oaActionBar below it, then
        // switches the status bar icons to dark mode.
        StatusBarUtil.setTranslucentForImageView(this, 0, oaActionBar);
        QMUIStatusBarHelper.setStatusBarDarkMode(this);
    }

    @Override
    protected void initViews() {
        setOAActionbarBack(oaActionBar);
        // Loading starts as soon as the views are bound, so the text views keep their layout
        // defaults until the response arrives.
        getDatas();
    }

    private void getDatas() {
        // -1 marks a missing extra. With it no request is sent and the screen keeps its defaults.
        userId = getIntent().getIntExtra(USER_ID, -1);
        departmentNameStr = getIntent().getStringExtra(DEPARTMENT_NAME);
        if (userId != -1){
            // onSuccess treats status 200 in the body as success. Any other status shows the
            // server's msg as a toast and leaves userDetial unchanged.
            ContactsHttp.getUserdetial(ContactUserDetialActivity.this, userId, new DialogCallback<BaseModel<ContactUserDetialBean>>(this) {
                @Override
                public void onSuccess(Response<BaseModel<ContactUserDetialBean>> response) {
                    BaseModel<ContactUserDetialBean> baseModel = response.body();
                    if (baseModel.status == 200){
                        userDetial = baseModel.data;
                        setData();
                    }else{
                        ToastUtil.showShort(baseModel.msg);
                    }
                }
            });

            // Builds the detail path by appending the id, e.g. userId 42 gives USER_DETIAL
            // followed by "/42". It posts to that path tagged with this activity and reads the
            // response as a plain string.
            String url = ContactsHttp.USER_DETIAL+"/" + userId;
            OkGo.<String>post(url)
                    .tag(this)
                    .execute(new AbsCallback<String>() {
                        @Override
                        public String convertResponse(okhttp3.Response response) throws Throwable {
                            return response.body().string();
                        }

                        @Override
                        public void onSuccess(Response<String> response) {
                        }
                    });
        }
    }

    /**
     * Copies userDetial into the views. Each view is written only when its value is non-empty, so
     * a blank value leaves the view's existing text in place instead of clearing it.
     */
    private void setData(){
        if (userDetial == null){
          return;
        }

        //UserBean
        if (!TextUtils.isEmpty(userDetial.userName)){
            userName.setText(userDetial.userName);
        }
        if (!TextUtils.isEmpty(userDetial.mobile)){
            mobile.setText(userDetial.mobile);
        }
        if (!TextUtils.isEmpty(userDetial.email)){
            email.setText(userDetial.email);
        }

        //Department
        StringBuffer buffer = new StringBuffer();
        // Joins department names with commas and no trailing separator, e.g. [Sales, Support]
        // gives "Sales,Support". A null or empty list leaves the buffer empty, and the department
        // view is left untouched.
        List<ContactUserDetialBean.DepartmentBean> list = userDetial.list;
        if (list != null && list.size() > 0){
            for (int i=0;i<list.size();i++){
                buffer.append(list.get(i).deptName);
                if (i != list.size() -1){
                    buffer.append(",");
                }
            }
        }

        if (!TextUtils.isEmpty(buffer.toString())){
            departmentName.setText(buffer.toString());
        }
        if (!TextUtils.isEmpty(userDetial.position)){
            work.setText(userDetial.position);
        }

    }

    /**
     * Asks for confirmation, then opens the dialer prefilled with "tel:" plus the mobile number.
     * ACTION_DIAL only fills in the number and places no call itself. Nothing happens when the
     * details or the mobile number are missing.
     */
    @OnClick(R.id.mobile)
    public void callPhone(){
        if (userDetial != null && !TextUtils.isEmpty(userDetial.mobile)){
            try {
                final Intent intent =  new Intent(
                        Intent.ACTION_DIAL, Uri.parse("tel:"
                        +userDetial.mobile));
                new AlertDialog.Builder(this)
                        .setTitle(R.string.activity_contact_user_calphone_tip)
                        .setPositiveButton(R.string.dialog_confirm_text, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                dialogInterface.dismiss();
                                startActivity(intent);
                            }
                        })
                        .setNegativeButton(R.string.dialog_cancel_text, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                dialogInterface.dismiss();
                            }
                        })
                        .create()
                        .show();

            } catch (Exception e) {

            }
        }
    }

    /**
     * Same confirm-then-launch pattern as callPhone, but with an ACTION_SENDTO intent on a mailto:
     * Uri, so only apps that handle that scheme respond.
     */
    @OnClick(R.id.email)
    public void sendEmail(){
        if (userDetial != null && !TextUtils.isEmpty(userDetial.email)){
            try {
                final Intent intent =  new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + userDetial.email));
                new AlertDialog.Builder(this)
                        .setTitle(R.string.activity_contact_user_sendemail_tip)
                        .setPositiveButton(R.string.dialog_confirm_text, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                dialogInterface.dismiss();
                                // The launch runs later inside the button callback, outside the
                                // outer try. That is why a device with no email app needs its own
                                // catch here, which shows a toast instead of crashing.
                                try {
                                    startActivity(intent);
                                } catch (ActivityNotFoundException e) {
                                    ToastUtil.showShort("没有可以发送邮件的应用");
                                }
                            }
                        })
                        .setNegativeButton(R.string.dialog_cancel_text, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                dialogInterface.dismiss();
                            }
                        })
                        .create()
                        .show();

            } catch (Exception e) {

            }
        }
    }

    /**
     * Entry point for saving to the phone book; all of the work goes through the permission check.
     */
    @OnClick(R.id.add_contact)
    public void addContact(){
        checkPersion();
    }

    /**
     * Request code passed to EasyPermissions. onPermissionsGranted does not check it, so any
     * granted request on this activity opens the save dialog.
     */
    private static final int REQUEST_WRITE_CONTACTS_CODE = 100;
    /**
     * If WRITE_CONTACTS is already held, the confirm dialog opens at once. Otherwise the system
     * prompt is shown with the rationale string, and the answer arrives later through
     * onRequestPermissionsResult.
     */
    private void checkPersion() {
        boolean hasPermission = EasyPermissions.hasPermissions(this, Manifest.permission.WRITE_CONTACTS);
        if (hasPermission){
            showWriteContactsDialog();
        }else{
            EasyPermissions.requestPermissions(this, getString(R.string.request_write_contacts_perssion_tips),
                    REQUEST_WRITE_CONTACTS_CODE, Manifest.permission.WRITE_CONTACTS);
        }
    }

    private void showWriteContactsDialog(){
        // The negative button has a null listener, so it only closes the dialog. Only the positive
        // button calls writeContacts.
        new AlertDialog.Builder(this)
                .setTitle("提示")
                .setMessage("确定要将此联系人保存到手机通讯录？")
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        writeContacts();
                    }
                })
                .create()
                .show();
    }

    /**
     * With no details loaded, or no name, mobile or email to save, only the failure toast shows.
     * Otherwise first inserts an empty raw contact to get its id, then links each non-empty field
     * to that id as a Data row. If any insert fails, the exception ends in the failure toast.
     */
    private void writeContacts(){
        try {
            ContentValues values = new ContentValues();
            // && binds tighter than ||, so this reads: no details, or name, mobile and email all
            // empty.
            if (userDetial == null || TextUtils.isEmpty(userDetial.userName) && TextUtils.isEmpty(userDetial.mobile) && TextUtils.isEmpty(userDetial.email)) {
                ToastUtil.showShort("添加失败");
                return;
            }
            //首先向RawContacts.CONTENT_URI执行一个空值插入，目的是获取系统返回的rawContactId
            Uri rawContactUri = getContentResolver().insert(ContactsContract.RawContacts.CONTENT_URI,values);
            // parseId takes the last path segment of the returned Uri as the new raw contact id.
            // Each Data row below is tied to that id through RAW_CONTACT_ID.
            long rawContactId = ContentUris.parseId(rawContactUri);
            // An id stays 0 when its field is skipped. The final check uses this to tell whether
            // any Data row was written.
            long nameid = 0,phoneid = 0,emailid = 0;

            //姓名
            if (!TextUtils.isEmpty(userDetial.userName)){
                // values still holds the previous block's columns, so each block clears it first
                // to keep one row from carrying another field's columns.
                values.clear();
                values.put(ContactsContract.Data.RAW_CONTACT_ID, rawContactId);
                values.put(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE);
                values.put(ContactsContract.CommonDataKinds.StructuredName.GIVEN_NAME, userDetial.userName);
                Uri nameUri = getContentResolver().insert(ContactsContract.Data.CONTENT_URI, values);
                nameid = ContentUris.parseId(nameUri);
            }

            //号码
            if (!TextUtils.isEmpty(userDetial.mobile)) {
                values.clear();
                values.put(ContactsContract.Data.RAW_CONTACT_ID, rawContactId);
                values.put(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE);
                //普通号码
                values.put(ContactsContract.CommonDataKinds.Phone.NUMBER, userDetial.mobile);
                //电话类型（如手机、传真、邮件等），我就以手机为例，如果还有邮箱等数据可以添加更多的values.put
                values.put(ContactsContract.CommonDataKinds.Phone.TYPE, ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE);
                Uri phoneUri = getContentResolver().insert(ContactsContract.Data.CONTENT_URI, values);
                phoneid = ContentUris.parseId(phoneUri);
            }


            //邮箱
            if (!TextUtils.isEmpty(userDetial.email)) {
                values.clear();
                values.put(ContactsContract.Data.RAW_CONTACT_ID, rawContactId);
                values.put(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Email.CONTENT_ITEM_TYPE);
                values.put(ContactsContract.CommonDataKinds.Email.ADDRESS, userDetial.email);
                values.put(ContactsContract.CommonDataKinds.Phone.TYPE, ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE);
                Uri emailUri = getContentResolver().insert(ContactsContract.Data.CONTENT_URI, values);
                emailid = ContentUris.parseId(emailUri);
            }


            // Success needs at least one non-zero id. For example, if only a mobile is inserted
            // and it becomes row 57, phoneid is 57 and the success toast shows.
            if(nameid == 0 && phoneid == 0 && emailid == 0){
                ToastUtil.showShort("添加失败");
            }else{
                ToastUtil.showShort("添加成功");
            }
        }catch (Exception e){
            ToastUtil.showShort("添加失败");
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Hands the result to EasyPermissions, which calls onPermissionsGranted or
        // onPermissionsDenied on this activity.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        showWriteContactsDialog();
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        // A denial shows a toast and leaves the screen open.
        ToastUtil.showShort(getString(R.string.request_write_contacts_perssion_fail_tips));
    }


    /**
     * Encodes the text set on the QREncode builder into a QR bitmap of size 300 and shows it in
     * qrCodeImage when encoding returns a bitmap. Any encoding exception is printed and the image
     * is left as it was.
     */
    private void generateQRCode() {
        String qrStr = "BEGIN:VCARD\n" +
                "FN:{0}\n" +
                "TITLE:"+userDetial.userName+"\n" +
                "TEL:"+userDetial.mobile+"\n" +
                "ORG:{3}\n" +
                "EMAIL:"+userDetial.email+"\n" +
                "UserId:\n" +
                "PHOTO;ENCODING=b;TYPE=JPEG:\n" +
                "END:VCARD";
        try {
            Bitmap mBitmap = new QREncode.Builder(this)
                    .setContents("content")
                    .setSize(300)
                    .build()
                    .encodeAsBitmap();
            if (mBitmap != null)
                qrCodeImage.setImageBitmap(mBitmap);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
