/*
 * Holds an isClear flag, a key and a value declared as Object, all package-private.
 */
package com.fenralia.qdzs.api.javascript;

public class NativeStorageBean {

    boolean isClear;
    String  key;
    Object  value;

}
