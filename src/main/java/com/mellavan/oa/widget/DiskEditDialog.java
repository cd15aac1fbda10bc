/*
 * Shows a bottom-sheet menu of actions (cancel, delete, rename, move, share) for one disk item.
 * The caller sets the item, a type value and a listener through the setters. Every button
 * dismisses the dialog and then passes type and bean to the matching listener method.
 */
package com.mellavan.oa.widget;

import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;
import android.support.design.widget.BottomSheetDialog;
import android.view.View;

import com.mellavan.oa.R;
import com.mellavan.oa.ui.work.disk.model.FolderBean;

/**
 * 编辑dialog
 */
public class DiskEditDialog extends BottomSheetDialog {
    /**
     * bean and type are read when a button is clicked, so they can be set after construction but
     * must be set before the user taps.
     */
    private FolderBean bean;
    private int type;
    private DiskEditDialogListener listener;
    public DiskEditDialog(@NonNull Context context) {
        super(context);
        init();
    }

    public DiskEditDialog(@NonNull Context context, @StyleRes int theme) {
        super(context, theme);
        init();
    }

    protected DiskEditDialog(@NonNull Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        init();
    }

    public void setFolderBean(FolderBean bean) {
        this.bean = bean;
    }

    public void setType(int t){
        type = t;
    }

    public void setListener(DiskEditDialogListener listener) {
        this.listener = listener;
    }

    /**
     * Every constructor calls this, so the layout and button handlers are always set up.
     */
    private void init(){
        setContentView(R.layout.layout_disk_edit_menu);
        try {
            // Makes the sheet container transparent so the layout's own background shows. If the
            // container is missing, the exception is swallowed and the default background stays.
            View view = getDelegate().findViewById(android.support.design.R.id.design_bottom_sheet);
            view.setBackgroundResource(android.R.color.transparent);
        } catch (Exception e) {
            //ignored
        }
        findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the callback, and a missing listener only closes
                // the dialog.
                dismiss();
                if(listener!=null){
                    listener.onCancel(type,bean);
                }
            }
        });

        findViewById(R.id.delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if(listener!=null){
                    listener.onDelete(type,bean);
                }
            }
        });

        findViewById(R.id.rename).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if(listener!=null){
                    listener.onRename(type,bean);
                }
            }
        });

        findViewById(R.id.move).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if(listener!=null){
                    listener.onMove(type,bean);
                }
            }
        });

        findViewById(R.id.share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if(listener!=null){
                    listener.onShare(type,bean);
                }
            }
        });
    }

    /**
     * One method per menu button, each getting the type and bean set on the dialog.
     */
    public interface  DiskEditDialogListener{
        void onCancel(int type,FolderBean bean);
        void onDelete(int type,FolderBean bean);
        void onRename(int type,FolderBean bean);
        void onMove(int type,FolderBean bean);
        void onShare(int type,FolderBean bean);

    }
}
