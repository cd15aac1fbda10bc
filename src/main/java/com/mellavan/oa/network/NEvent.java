package com.mellavan.oa.network;

/**
 * 网络变化事件，type: 192343 WIFI, 192344 移动网络, 192345 无网络
 */
public class NEvent {

    public int type;

    public NEvent(int type) {
        this.type = type;
    }
}
