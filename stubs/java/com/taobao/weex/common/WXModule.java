// Stands in for the Weex SDK's WXModule: base of the native modules that pages call; the engine sets mWXSDKInstance.
package com.taobao.weex.common;

import com.taobao.weex.WXSDKInstance;

public abstract class WXModule {
    public WXSDKInstance mWXSDKInstance;
}
