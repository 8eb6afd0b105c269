/*
 * Holds the server result codes, as strings, for a successful request and an expired token.
 */
package com.zennoren.http;

public class ApiResultCode {
    /**请求成功*/
    public static String REQUEST_SUCCESS = "100100";
    /**token 过期*/
    public static String TOKEN_GUOQI = "100170";
}
