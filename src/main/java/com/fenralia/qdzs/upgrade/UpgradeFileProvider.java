/*
 * A subclass of the support-library FileProvider that adds no behaviour of its own.
 */
package com.fenralia.qdzs.upgrade;

import android.support.v4.content.FileProvider;

public class UpgradeFileProvider extends FileProvider {
}
