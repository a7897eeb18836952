package com.fenralia.jsbridge;

/**
 * Native handler of one message name the page calls; it answers through the given function.
 */
public interface BridgeHandler {

    void handler(String data, CallBackFunction function);
}
