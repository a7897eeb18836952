package com.fenralia.qdzs.upgrade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import com.fenralia.qdzs.MainActivity;
import com.fenralia.qdzs.upgrade.down.DownLoadService;
import com.fenralia.qdzs.upgrade.version.VersionConfig;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import stub.server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class UpgradeApkInstallReceiverTest {

    private static StubServer server;
    private final List<String> results = new ArrayList<>();
    private Activity host;

    @BeforeClass
    public static void startServer() {
        server = StubServer.start(0);
        System.setProperty("qdzs.api.host", server.baseUrl());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /** the app's own host of the receiver */
    private void startMain() {
        host = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** a host whose callback the test hears */
    private void startHostWithCallback() {
        host = Robolectric.setupActivity(Activity.class);
        IntentFilter filter = new IntentFilter(VersionConfig.ACTION_UPGRADE_APK_INSTALL);
        filter.addAction(VersionConfig.ACTION_UPGRADE_APK_PROGRESS);
        filter.addAction(VersionConfig.ACTION_UPGRADE_APK_DOWNLOADERROR);
        host.registerReceiver(new UpgradeApkInstallReceiver(host, new UpgradeApkInstallReceiver.OnUpgradeCallback() {
            @Override
            public void onSuccess() {
                results.add("success");
            }

            @Override
            public void onFail() {
                results.add("fail");
            }
        }), filter, Context.RECEIVER_NOT_EXPORTED);
    }

    @Test
    public void newVersionIsDownloadedAndInstalled() throws Exception {
        startMain();
        AlertDialog upgrade = clickUpgradeInDialog();
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        Robolectric.buildService(DownLoadService.class, started).create().startCommand(0, 1);
        File apk = new File(RuntimeEnvironment.getApplication().getFilesDir(), "apk/qdzs-2.1.0.apk");
        waitUntil(() -> apk.length() == 479 && ShadowToast.showedToast("qdzs-2.1.0.apk下载完成"));
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));

        NotificationManager nm = (NotificationManager) host.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification done = shadowOf(nm).getNotification(0x1001000);
        assertEquals("100%", done.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // tapping the notification hands the installer the APK through the file provider
        assertTrue(shadowOf(done.contentIntent).isImmutable());
        assertEquals("content://com.fenralia.qdzs.upgrade.fileprovider/apk/qdzs-2.1.0.apk",
                shadowOf(done.contentIntent).getSavedIntent().getData().toString());
        AlertDialog install = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(install != upgrade && install.isShowing());
        shadowOf(host).clearNextStartedActivities();
        install.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        Intent view = shadowOf(host).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("application/vnd.android.package-archive", view.getType());
        assertEquals("content://com.fenralia.qdzs.upgrade.fileprovider/apk/qdzs-2.1.0.apk", view.getData().toString());
        assertTrue((view.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
    }

    @Test
    public void failedDownloadReachesTheCallback() throws Exception {
        startHostWithCallback();
        clickUpgradeInDialog();
        assertTrue(results.contains("success"));
        results.clear();
        server.stop();
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        Robolectric.buildService(DownLoadService.class, started).create().startCommand(0, 1);
        waitUntil(() -> results.contains("fail"));
        startServer(); // for the next test's app
    }

    private AlertDialog clickUpgradeInDialog() throws Exception {
        waitUntil(() -> ShadowDialog.getLatestDialog() != null);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertNotNull(dialog.getButton(AlertDialog.BUTTON_NEGATIVE)); // not forced: "later" offered
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return dialog;
    }

    private static void waitUntil(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 500 && !condition.call(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.call());
    }
}
