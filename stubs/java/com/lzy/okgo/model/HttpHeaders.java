// Stands in for OkGo 3's model.HttpHeaders: extra request headers.
package com.lzy.okgo.model;

import java.util.LinkedHashMap;

public class HttpHeaders extends LinkedHashMap<String, String> {
}
