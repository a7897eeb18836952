package com.pingan.im.imlibrary.album;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.fenralia.im.R;
import com.fenralia.qdzs.business.StubSession;
import com.pingan.im.imlibrary.album.bean.SecondCatBean;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class SingleAlbumActivityTest {
    @Rule
    public TemporaryFolder dir = new TemporaryFolder();

    @BeforeClass
    public static void startServer() {
        StubSession.start();
    }

    @AfterClass
    public static void stopServer() {
        StubSession.stop();
    }

    private static SingleAlbumActivity open(Intent intent) {
        SingleAlbumActivity album = Robolectric.buildActivity(SingleAlbumActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return album;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void visitImagesOpenInSaveModeAndAnImageThatDoesNotLoadIsNotReportedSaved() {
        String base = StubSession.server.baseUrl() + "download/";
        // As the visit list's image grid sends it, on its second image.
        ARouter.getInstance().build("/view/singleAlbum").withInt("type", 0).withInt("id", 1)
                .withStringArrayList("image_urls", new ArrayList<>(Arrays.asList(base + "visit.png", base + "gone.png")))
                .withInt("current_image_position", 1).withInt("showsavebutton", 2).navigation();
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        SingleAlbumActivity album = open(started);
        assertEquals("2/2", text(album, R.id.title_pagelabel_tv));

        album.findViewById(R.id.right_tv).performClick();
        StubSession.idleUntil(() -> ShadowToast.getLatestToast() != null);
        assertEquals("该图片为无效图片,无法保存!", ShadowToast.getTextOfLatestToast());
    }

    private final ArrayList<SignReservationbean> posted = new ArrayList<>();

    @Subscribe
    public void onEvent(SignReservationbean event) {
        posted.add(event);
    }

    @Test
    public void deletesThePhotoShownAndReturnsTheRestWithTheEditedCategory() throws Exception {
        File d = dir.getRoot();
        ArrayList<String> paths = new ArrayList<>(Arrays.asList(MediaRows.png(d, "a.png"), MediaRows.png(d, "b.png"),
                MediaRows.png(d, "c.png")));
        ArrayList<PubImageBean> infos = new ArrayList<>();
        for (String path : paths) infos.add(new PubImageBean(path));
        ArrayList<String> sent = new ArrayList<>(paths);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SingleAlbumActivity.class)
                .putStringArrayListExtra("image_urls", paths).putParcelableArrayListExtra("imageindoorinfo", infos)
                .putExtra("type", 1).putExtra("current_image_position", 0)
                .putExtra("key_is_display_dlete", true).putExtra("key_can_edit", true);
        SingleAlbumActivity album = open(intent);
        assertEquals("删除", text(album, R.id.right_tv));

        album.findViewById(R.id.right_tv).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        click(dialog.getWindow().getDecorView(), "确定");
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(new File(sent.get(0)).exists());
        assertEquals("1/2", text(album, R.id.title_pagelabel_tv));

        // The category page (/view/signSelectCategory) is no part of this tree: its reply comes in by hand.
        assertEquals(View.VISIBLE, album.findViewById(R.id.select_category).getVisibility());
        album.onActivityResult(0x6f, Activity.RESULT_OK, new Intent().putExtra("newadress", new SecondCatBean(4, "室内图")));
        assertEquals("室内图", text(album, R.id.select_category_title));

        EventBus.getDefault().register(this);
        try {
            album.onBackPressed();
        } finally {
            EventBus.getDefault().unregister(this);
        }
        assertEquals(Activity.RESULT_OK, shadowOf(album).getResultCode());
        assertEquals(sent.subList(1, 3), shadowOf(album).getResultIntent().getStringArrayListExtra("file_path_key"));
        assertEquals("室内图", posted.get(0).imageList.get(0).getType_name());
        // The deleted photo's entry is gone, so the category went to the photo still shown.
        assertEquals(2, posted.get(0).imageList.size());
    }

    @Test
    public void aPageWithoutItsCategoryOffersNoCategoryToPick() throws Exception {
        File d = dir.getRoot();
        ArrayList<String> paths = new ArrayList<>(Arrays.asList(MediaRows.png(d, "a.png"), MediaRows.png(d, "b.png")));
        ArrayList<PubImageBean> infos = new ArrayList<>(Arrays.asList(new PubImageBean(paths.get(0))));
        SingleAlbumActivity album = open(new Intent(RuntimeEnvironment.getApplication(), SingleAlbumActivity.class)
                .putStringArrayListExtra("image_urls", paths).putParcelableArrayListExtra("imageindoorinfo", infos)
                .putExtra("type", 1).putExtra("current_image_position", 0).putExtra("key_can_edit", true));
        assertEquals(View.VISIBLE, album.findViewById(R.id.select_category).getVisibility());
        ((android.support.v4.view.ViewPager) album.findViewById(R.id.scalable_view_pager)).setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("2/2", text(album, R.id.title_pagelabel_tv));
        assertEquals(View.GONE, album.findViewById(R.id.select_category_rl).getVisibility());
    }

    /** Clicks the shown view under root whose text is the given word. */
    private static boolean click(View root, String word) {
        if (root.getVisibility() != View.VISIBLE) return false;
        if (root instanceof TextView && word.equals(((TextView) root).getText().toString())) {
            root.performClick();
            return true;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                if (click(((ViewGroup) root).getChildAt(i), word)) return true;
            }
        }
        return false;
    }
}
