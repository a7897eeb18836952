package com.fenralia.snsshare;

/**
 * Base of the share detail beans.
 */
public class ShareBaseBean {
}
