/*
 * Stand-in for the OkGo 2.x HTTP library (com.lzy.okgo), which no registry serves: the cache modes
 * the app names. This stand-in keeps no response cache, so both mean "ask the server".
 */
package com.lzy.okgo.cache;

public enum CacheMode {
    DEFAULT,
    NO_CACHE
}
