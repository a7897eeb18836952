/*
 * Static entry point for an update check; each call builds a new VersionManager with the listener
 * and passes the three integers unchanged to checkUpdate.
 */
package com.fenralia.qdzs.upgrade;

import android.content.Context;

import com.fenralia.qdzs.upgrade.version.OnUpgradeListener;
import com.fenralia.qdzs.upgrade.version.VersionManager;

public class UpdateInit {
    public static void check(Context context, int iUpdate, int iCode, int bVersion, OnUpgradeListener listener) {
        new VersionManager(context, listener).checkUpdate(iUpdate, iCode, bVersion);
    }
}
