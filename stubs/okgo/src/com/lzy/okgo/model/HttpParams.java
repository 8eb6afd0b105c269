/*
 * Stand-in for the OkGo 2.x HTTP library (com.lzy.okgo): request parameters, sent as form fields
 * of a multipart request or as query parameters of a JSON one.
 */
package com.lzy.okgo.model;

import java.io.File;
import java.util.LinkedHashMap;

public class HttpParams {
    public final LinkedHashMap<String, String> urlParamsMap = new LinkedHashMap<>();
    public final LinkedHashMap<String, File> fileParamsMap = new LinkedHashMap<>();
}
