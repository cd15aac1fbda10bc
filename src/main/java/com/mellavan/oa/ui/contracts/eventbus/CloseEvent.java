package com.mellavan.oa.ui.contracts.eventbus;

/**
 * 关闭通讯录所有层级页面
 */
public class CloseEvent {
}
