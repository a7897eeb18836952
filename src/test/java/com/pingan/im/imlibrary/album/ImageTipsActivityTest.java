package com.pingan.im.imlibrary.album;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenralia.common.BaseActivity;
import com.fenralia.im.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ImageTipsActivityTest {

    @Test
    public void photoSourcePopupPassesPicksOnAndOpensTheTipsPages() {
        Activity host = Robolectric.buildActivity(BaseActivity.class).setup().get();
        final List<Integer> clicked = new ArrayList<>();
        PublishImageTpisPopwindow popup = new PublishImageTpisPopwindow(host, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clicked.add(v.getId());
            }
        }, PublishImageTpisPopwindow.IMAGE_TYPE_OUTDOOR);
        popup.show();
        View content = popup.getContentView();
        assertEquals(View.VISIBLE, content.findViewById(R.id.tips_layout).getVisibility());
        assertEquals("2.请勿上传与业务无关的照片", ((TextView) content.findViewById(R.id.tips3)).getText().toString());
        assertEquals(View.GONE, content.findViewById(R.id.tips2).getVisibility());
        content.findViewById(R.id.pick_form_camera).performClick();
        content.findViewById(R.id.pick_form_ablum).performClick();
        assertEquals(2, clicked.size());
        assertEquals(R.id.pick_form_ablum, (int) clicked.get(1));

        content.findViewById(R.id.tips_expm).performClick();
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ImageTipsActivity tips = Robolectric.buildActivity(ImageTipsActivity.class, started).setup().get();
        TextView label = tips.findViewById(R.id.title_pagelabel_tv);
        assertEquals("1/6", label.getText().toString());
        ViewPager pager = tips.findViewById(R.id.viewPager);
        pager.setCurrentItem(2);
        assertEquals("3/6", label.getText().toString());
        assertNotNull(((ImageView) pager.getChildAt(0)).getDrawable());
    }
}
