package com.mellavan.oa.ui.contracts.model;

import android.text.TextUtils;

import java.text.Collator;
import java.util.Locale;

/**
 * 手机通讯录联系人，按首字母排序
 */
public class PhoneContactBean implements Comparable<PhoneContactBean> {

    //汉字拼音首字母的分界字（GB2312 拼音顺序），与 LETTERS 一一对应
    private static final String BOUNDARIES = "阿八嚓哒妸发旮哈讥咔垃妈拏噢妑七呥仨他哇夕丫帀";
    private static final String LETTERS = "ABCDEFGHJKLMNOPQRSTWXYZ";
    private static final Collator COLLATOR = Collator.getInstance(Locale.CHINA);

    private String name;
    private String number;
    private String initial;

    public PhoneContactBean(String name, String number) {
        this.name = name == null ? "" : name;
        this.number = number;
        this.initial = initialOf(this.name);
    }

    public String getName() {
        return name;
    }

    public String getNumber() {
        return number;
    }

    public String getInitial() {
        return initial;
    }

    private static String initialOf(String name) {
        if (TextUtils.isEmpty(name)) {
            return "#";
        }
        char c = name.charAt(0);
        if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z')) {
            return String.valueOf(Character.toUpperCase(c));
        }
        if (c >= 0x4E00 && c <= 0x9FA5) {
            String s = String.valueOf(c);
            for (int i = BOUNDARIES.length() - 1; i >= 0; i--) {
                if (COLLATOR.compare(s, String.valueOf(BOUNDARIES.charAt(i))) >= 0) {
                    return String.valueOf(LETTERS.charAt(i));
                }
            }
        }
        return "#";
    }

    /**
     * 先按首字母（"#" 排最后），再按姓名
     */
    @Override
    public int compareTo(PhoneContactBean other) {
        if (!initial.equals(other.initial)) {
            if ("#".equals(initial)) {
                return 1;
            }
            if ("#".equals(other.initial)) {
                return -1;
            }
            return initial.compareTo(other.initial);
        }
        return COLLATOR.compare(name, other.name);
    }
}
