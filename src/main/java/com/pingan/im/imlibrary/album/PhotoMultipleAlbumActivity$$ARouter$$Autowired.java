/*
 * Fills PhotoMultipleAlbumActivity's routed fields from its launching intent. The three ints
 * default to 0 when their extras are absent, and bundle is null when there is no "bundle" extra.
 * The activity's init reads all of these, so injection must happen before it.
 */
package com.pingan.im.imlibrary.album;

import android.os.Bundle;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;

public class PhotoMultipleAlbumActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    // A target of any other type throws ClassCastException.
    PhotoMultipleAlbumActivity substitute = (PhotoMultipleAlbumActivity)target;
    substitute.mMaxSelected = substitute.getIntent().getIntExtra("maxSelected", 0);
    substitute.mSelectedNum = substitute.getIntent().getIntExtra("selectedNum", 0);
    substitute.mCurrentItem = substitute.getIntent().getIntExtra("currentItem", 0);
    substitute.bundle = (Bundle) substitute.getIntent().getParcelableExtra("bundle");
  }
}
