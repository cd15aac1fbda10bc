// Stands in for the Weex SDK's WXImageQuality: the quality a page asks an image in.
package com.taobao.weex.dom;

public enum WXImageQuality {
}
