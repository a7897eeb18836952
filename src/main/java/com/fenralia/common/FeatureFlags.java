/*
 * Holds one global boolean switch, fixed at false.
 */
package com.fenralia.common;

public final class FeatureFlags {

    public static final Boolean enabled = false;
}
