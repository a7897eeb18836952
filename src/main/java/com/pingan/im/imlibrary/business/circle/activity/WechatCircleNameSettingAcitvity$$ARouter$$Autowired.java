/*
 * Fills the rename screen's fields from the launching intent. The "room" extra is parsed from JSON
 * into a GotyeGroup only when a SerializationService can be found; otherwise an error is logged
 * and chatGroup is left unchanged. The group name and circle id are read straight from their
 * extras.
 */
package com.pingan.im.imlibrary.business.circle.activity;

import android.util.Log;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.gotye.api.GotyeGroup;

public class WechatCircleNameSettingAcitvity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    WechatCircleNameSettingAcitvity substitute = (WechatCircleNameSettingAcitvity) target;
    if (null != serializationService) {
      substitute.chatGroup = serializationService.json2Object(substitute.getIntent().getStringExtra("room"), GotyeGroup.class);
    } else {
      Log.e("ARouter::", "You want automatic inject the field 'chatGroup' in class 'WechatCircleNameSettingAcitvity' , then you should implement 'SerializationService' to support object auto inject!");
    }
    substitute.mGroupName = substitute.getIntent().getStringExtra("group_name");
    // A missing "wechat_circle_id" extra gives 0, and that value is later sent as the circle id.
    substitute.wechatCircleId = substitute.getIntent().getLongExtra("wechat_circle_id", 0L);
  }
}
