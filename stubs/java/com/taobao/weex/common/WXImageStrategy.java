// Stands in for the Weex SDK's WXImageStrategy: per-image options handed to the image adapter (none are used here).
package com.taobao.weex.common;

public class WXImageStrategy {
}
