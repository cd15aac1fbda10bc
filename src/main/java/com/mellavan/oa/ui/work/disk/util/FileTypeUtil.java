/*
 * Maps a file type code to a drawable resource id for list icons. It is a pure switch with no
 * state, and any code outside 0 to 5, negative ones included, falls to the unknown-file icon.
 */
package com.mellavan.oa.ui.work.disk.util;

import com.mellavan.oa.R;

/**
 * 根据文件类型码(typeCode)取图标：0文件夹 1图片 2文档 3视频 4音频 5压缩包 其他为未知
 */
public class FileTypeUtil {

    public static int getFileIcon(int typeCode) {
        switch (typeCode) {
            case 0:
                return R.drawable.disk_file_folder;
            case 1:
                return R.drawable.disk_file_image;
            case 2:
                return R.drawable.disk_file_doc;
            case 3:
                return R.drawable.disk_file_video;
            case 4:
                return R.drawable.disk_file_audio;
            case 5:
                return R.drawable.disk_file_zip;
            default:
                return R.drawable.disk_file_unknown;
        }
    }
}
