/*
 * Stand-in for the OkGo 2.x HTTP library (com.lzy.okgo): request headers. A null value, such as
 * the token before login, is left out.
 */
package com.lzy.okgo.model;

import java.util.LinkedHashMap;

public class HttpHeaders {
    public final LinkedHashMap<String, String> headersMap = new LinkedHashMap<>();

    public void put(String key, String value) {
        if (key != null && value != null) {
            headersMap.put(key, value);
        }
    }
}
