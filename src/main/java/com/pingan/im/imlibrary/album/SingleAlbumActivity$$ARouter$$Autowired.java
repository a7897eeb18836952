/*
 * Copies launch-intent extras into SingleAlbumActivity's package-private fields when ARouter
 * passes the activity to inject. A missing int extra becomes 0 and a missing boolean becomes
 * false. So once inject runs, the activity's own starting values, such as type = -1 or width = -1,
 * are replaced by 0.
 */
package com.pingan.im.imlibrary.album;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;

public class SingleAlbumActivity$$ARouter$$Autowired implements ISyringe {
    private SerializationService serializationService;

    @Override
    public void inject(Object target) {
        serializationService = ARouter.getInstance().navigation(SerializationService.class);
        // The target must be a SingleAlbumActivity; any other object fails this cast with a
        // ClassCastException.
        SingleAlbumActivity substitute = (SingleAlbumActivity)target;

        substitute.type = substitute.getIntent().getIntExtra("type", 0);


        substitute.requestId = substitute.getIntent().getIntExtra("id", 0);


        substitute.currentItem = substitute.getIntent().getIntExtra("current_image_position", 0);


        substitute.mTotalNum = substitute.getIntent().getIntExtra("image_total_num", 0);


        substitute.showSaveButton = substitute.getIntent().getIntExtra("showsavebutton", 0);


        substitute.width = substitute.getIntent().getIntExtra("key_big_image_width", 0);


        substitute.height = substitute.getIntent().getIntExtra("KEY_BIG_IMAGE_HEIGHT", 0);


        substitute.isDisplayDeleteButton = substitute.getIntent().getBooleanExtra("key_is_display_dlete", false);


        substitute.canEdit = substitute.getIntent().getBooleanExtra("key_can_edit", false);

    }
}
