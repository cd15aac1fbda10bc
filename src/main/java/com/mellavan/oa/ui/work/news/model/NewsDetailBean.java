/*
 * Plain news record; pressDate is a millisecond timestamp, which DateUtils formats.
 */
package com.mellavan.oa.ui.work.news.model;

/**
 * 新闻，列表和详情共用
 */
public class NewsDetailBean {
    public String pressId;
    public String pressTitle;
    public String pressAuthor;
    public long pressDate;
    public String pressImgUrl;
    public String pressContent;
}
