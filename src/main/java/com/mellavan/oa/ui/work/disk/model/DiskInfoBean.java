package com.mellavan.oa.ui.work.disk.model;

/**
 * 网盘空间信息（getDiskInfo的返回类型，字段未被读取）
 */
public class DiskInfoBean {
}
