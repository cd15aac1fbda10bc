// Stands in for the Weex SDK's WXSDKEngine: no JavaScript engine here; it keeps the registered module classes.
package com.taobao.weex;

import android.app.Application;

import com.taobao.weex.common.WXModule;

import java.util.HashMap;
import java.util.Map;

public class WXSDKEngine {

    private static final Map<String, Class<? extends WXModule>> MODULES = new HashMap<>();

    /** Nothing to start: pages are not run as JavaScript here. */
    public static void initialize(Application application, InitConfig config) {
    }

    public static synchronized <T extends WXModule> boolean registerModule(String moduleName, Class<T> moduleClass,
                                                                        boolean global) {
        if (moduleName == null || moduleClass == null) return false;
        MODULES.put(moduleName, moduleClass);
        return true;
    }
}
