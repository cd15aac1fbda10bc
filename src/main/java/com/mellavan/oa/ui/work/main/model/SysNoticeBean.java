/*
 * Plain record of a system notice, whose image URL feeds the banner.
 */
package com.mellavan.oa.ui.work.main.model;

public class SysNoticeBean {
    public int noticeLinkType;
    public String noticeAppName;
    public String noticeFilePath;
    public String noticeImgUrl;
}
