/*
 * A named group of apps. Each app has its icon, description and a sign for native app or web link,
 * plus package, download and link fields.
 */
package com.mellavan.oa.ui.work.third.model;

import java.util.List;

public class ThirdAppBean {
    public String groupName;
    public List<AppBean> list;

    public static class AppBean {
        public int id;
        public String name;
        public String appDesc;
        public String appIcon;
        /** 1 = 原生应用, 2 = 网页链接 */
        public int baseAppSign;
        public String androidPackageName;
        public String applicationDownload;
        public String ompLink;
        public String countUrl;
    }
}
