/*
 * Plain news group record: groupId selects a page's list and groupName is its tab title.
 */
package com.mellavan.oa.ui.work.news.model;

/**
 * 新闻分组（标题）
 */
public class NewsTitleBean {
    public int groupId;
    public String groupName;
}
