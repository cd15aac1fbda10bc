/*
 * Plain serializable record of one disk entry, file or folder, whose typeCode selects its icon in
 * FileTypeUtil.
 */
package com.mellavan.oa.ui.work.disk.model;

import java.io.Serializable;

/**
 * 网盘文件/文件夹
 */
public class FolderBean implements Serializable {
    public int fileId;
    public String fileName;
    public long uploadTime;
    public int typeCode;
    public long fileSize;
    public boolean dir;
}
