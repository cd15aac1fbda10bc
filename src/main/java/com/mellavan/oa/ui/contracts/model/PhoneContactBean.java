/*
 * Phone contact whose first-letter initial is computed once, at construction, and drives sorting.
 * Latin letters map to their uppercase form, two-byte GB2312 characters map through the boundary
 * table, and anything else becomes "#". compareTo places "#" after every letter, then compares
 * names with a Chinese-locale Collator.
 */
package com.mellavan.oa.ui.contracts.model;

import android.text.TextUtils;

import java.nio.charset.Charset;
import java.text.Collator;
import java.util.Locale;

/**
 * 手机通讯录联系人，按首字母排序
 */
public class PhoneContactBean implements Comparable<PhoneContactBean> {

    //GB2312 一级汉字按拼音排列：每个首字母第一个字的区位码，与 LETTERS 一一对应
    private static final int[] BOUNDARIES = {1601, 1637, 1833, 2078, 2274, 2302, 2433, 2594, 2787, 3106, 3212,
            3472, 3635, 3722, 3730, 3858, 4027, 4086, 4390, 4558, 4684, 4925, 5249, 5590};
    private static final String LETTERS = "ABCDEFGHJKLMNOPQRSTWXYZ";
    private static final Collator COLLATOR = Collator.getInstance(Locale.CHINA);

    private String name;
    private String number;
    private String initial;

    public PhoneContactBean(String name, String number) {
        // A null name becomes empty, so initialOf and the Collator never see null; number may stay
        // null.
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
        byte[] gb = String.valueOf(c).getBytes(Charset.forName("GB2312"));
        if (gb.length == 2) {
            // Each byte minus 160 gives a row and a column, combined as row*100+column; bytes 0xB0
            // and 0xA1 give 16*100+1 = 1601, the first boundary, hence "A".
            int code = ((gb[0] & 0xff) - 160) * 100 + (gb[1] & 0xff) - 160;
            for (int i = 0; i < LETTERS.length(); i++) {
                // LETTERS has 23 entries and BOUNDARIES 24, so i+1 stays in range; codes below the
                // first boundary, or at or above the last, fall through to "#".
                if (code >= BOUNDARIES[i] && code < BOUNDARIES[i + 1]) {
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
