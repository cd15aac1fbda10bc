package com.mellavan.js.library.interf;

/**
 * 宿主应用向 H5 页面提供数据（如当前用户信息）。
 */
public interface IGetDataListener {
    Object getData(int flag);
}
