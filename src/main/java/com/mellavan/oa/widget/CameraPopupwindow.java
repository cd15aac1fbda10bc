/*
 * Popup that inflates its menu layout, wires the two option views to the caller's listener and the
 * cancel view to dismiss, then shows itself at the bottom at once.
 */
package com.mellavan.oa.widget;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.mellavan.oa.R;

/**
 * 底部弹出的“拍照 / 从相册选择 / 取消”菜单，创建即显示。
 */
public class CameraPopupwindow extends PopupWindow {

    public CameraPopupwindow(Activity activity, View anchor, View.OnClickListener itemsOnClick) {
        // The final true makes the window focusable, so Back presses and outside touches reach it.
        super(LayoutInflater.from(activity).inflate(R.layout.widget_camera_popup, null),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        View root = getContentView();
        // Both options share itemsOnClick, so the listener must tell them apart by view id.
        root.findViewById(R.id.tvSaoSao).setOnClickListener(itemsOnClick);
        root.findViewById(R.id.tvSaoXc).setOnClickListener(itemsOnClick);
        root.findViewById(R.id.tvCameraCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // A non-null background lets outside touches dismiss the popup on older platform versions.
        setBackgroundDrawable(new ColorDrawable(0x80000000));
        setOutsideTouchable(true);
        // The anchor only supplies the window token; Gravity.BOTTOM with zero offsets pins the
        // popup to the bottom of the screen.
        showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
    }
}
