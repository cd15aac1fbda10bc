/*
 * Plain record of a share link's token and its extraction code.
 */
package com.mellavan.oa.ui.work.disk.model;

/**
 * 分享链接：shareToken拼接到分享地址，password为提取码
 */
public class ShareFileBean {
    public String shareToken;
    public String password;
}
