/*
 * Wraps a single string in a public field that callers read and change directly.
 */
package com.fenralia.common.holder;

public class ValueHolder {
    public String text;
    public ValueHolder(String text) {
        this.text=text;
    }
}
