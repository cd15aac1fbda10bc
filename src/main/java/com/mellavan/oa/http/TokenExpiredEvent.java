package com.mellavan.oa.http;

/**
 * 登录已过期（服务器返回 401）
 */
public class TokenExpiredEvent {
}
