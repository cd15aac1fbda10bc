/*
 * Company-disk variant of MyDiskFileActivity that only overrides the disk type.
 */
package com.mellavan.oa.ui.work.disk;

import android.content.Context;

/**
 * 企业文件（企业网盘）中一个文件夹的内容：与我的文件相同，只是网盘类型不同
 */
public class EnterpriseDiskFileActivity extends MyDiskFileActivity {

    public static void startEnterpriseDiskFileActivity(Context context, int folderId, int parentId, String title, boolean showMenu) {
        // Opening this class makes every request on the page go to the company disk.
        start(context, EnterpriseDiskFileActivity.class, folderId, parentId, title, showMenu);
    }

    @Override
    protected int diskType() {
        return TYPE_COMPANY;
    }
}
