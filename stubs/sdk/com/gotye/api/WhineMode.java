// Stand-in for the Gotye IM SDK (not served): voice effect of a recording (this stand-in records plainly).
package com.gotye.api;

public enum WhineMode {
    DEFAULT
}
