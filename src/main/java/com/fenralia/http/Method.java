package com.fenralia.http;

/**
 * HTTP methods the download client sends.
 */
public enum Method {
    GET,
    POST
}
