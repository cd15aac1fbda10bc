/*
 * Builds the bridge's success envelope with code 200 and the given data.
 */
package com.mellavan.js.library.util;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 桥接回调的结果格式：{"code":200,"msg":"success","data":...}
 */
public class XYJSHelper {

    public static JSONObject getSuccessResult(JSONObject data) {
        JSONObject result = new JSONObject();
        try {
            result.put("code", 200);
            result.put("msg", "success");
            // JSONObject.put with a Java null would drop the key, so NULL keeps the data field
            // present.
            result.put("data", data == null ? JSONObject.NULL : data);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return result;
    }
}
