package com.pingan.im.imlibrary.album;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.fenralia.common.BaseActivity;
import com.fenralia.im.R;
import com.fenralia.qdzs.business.StubSession;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class MultipleAlbumActivityTest {
    @Rule
    public TemporaryFolder dir = new TemporaryFolder();

    private MultipleAlbumActivity open(Intent intent) {
        return Robolectric.buildActivity(MultipleAlbumActivity.class, intent).setup().get();
    }

    /** Ticks the grid cell's check mark. */
    private static void tick(MultipleAlbumActivity album, int position) {
        GridView grid = album.findViewById(R.id.multiple_gv);
        grid.getAdapter().getView(position, null, grid).findViewById(R.id.choose_tv).performClick();
    }

    private static String label(Activity activity) {
        return ((TextView) activity.findViewById(R.id.title_pagelabel_tv)).getText().toString();
    }

    @Test
    public void picksUpToMaxNumFromTheDeviceAndReturnsCompressedCopies() throws Exception {
        File d = dir.getRoot();
        MediaRows.install(MediaRows.png(d, "a.png"), MediaRows.png(d, "b.jpg"), MediaRows.broken(d, "notes.txt"),
                MediaRows.png(d, "c.png"));
        Activity caller = Robolectric.buildActivity(BaseActivity.class).setup().get();
        ARouter.getInstance().build("/view/multipleAlbum").withInt("maxNum", 2).navigation(caller, 3);
        MultipleAlbumActivity album = open(shadowOf(caller).getNextStartedActivityForResult().intent);

        assertEquals(3, ((GridView) album.findViewById(R.id.multiple_gv)).getAdapter().getCount());
        assertEquals("可选择2张", label(album));
        tick(album, 0);
        tick(album, 1);
        assertEquals("可选择0张", label(album));
        tick(album, 2);
        assertEquals("最多只能选择2张图片", ShadowToast.getTextOfLatestToast());
        assertEquals("可选择0张", label(album));

        ((TextView) album.findViewById(R.id.right_tv)).performClick();
        StubSession.idleUntil(album::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(album).getResultCode());
        ArrayList<String> paths = shadowOf(album).getResultIntent().getStringArrayListExtra("file_path_key");
        assertEquals(2, paths.size());
        for (String path : paths) assertTrue(path, path.endsWith(".jpg") && new File(path).length() > 0);
    }

    @Test
    public void withoutMaxNumEveryImageMayBePickedAndThePreviewTogglesTheSameImages() throws Exception {
        File d = dir.getRoot();
        MediaRows.install(MediaRows.png(d, "a.png"), MediaRows.broken(d, "notes.txt"), MediaRows.png(d, "b.png"),
                MediaRows.png(d, "c.png"));
        MultipleAlbumActivity album = open(new Intent());
        assertEquals("可选择3张", label(album));
        tick(album, 0);
        assertEquals("可选择2张", label(album));

        // Tapping the second cell opens the full-screen preview on it.
        GridView grid = album.findViewById(R.id.multiple_gv);
        grid.performItemClick(null, 1, 1);
        Intent preview = shadowOf(album).getNextStartedActivityForResult().intent;
        PhotoMultipleAlbumActivity photos = Robolectric.buildActivity(PhotoMultipleAlbumActivity.class, preview)
                .setup().get();
        assertEquals("1/3", label(photos));
        assertEquals(3, photos.mPicUrls.size());
        assertEquals(MediaRows.paths.get(2), photos.mPicUrls.get(1));
        photos.findViewById(R.id.choose_ll).performClick();
        assertEquals("2/3", label(photos));
        ImageView check = photos.findViewById(R.id.photo_checkbox);
        assertEquals(R.drawable.choiced, shadowOf(check.getDrawable()).getCreatedFromResId());

        photos.findViewById(R.id.title_back_tv).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(photos).getResultCode());
        Intent result = shadowOf(photos).getResultIntent();
        assertTrue(Arrays.equals(new boolean[]{true, true, false}, result.getBooleanArrayExtra("isChoiced")));
        shadowOf(album).receiveResult(preview, Activity.RESULT_OK, result);
        assertEquals("可选择1张", label(album));
    }
}
