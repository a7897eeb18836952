/*
 * Fills the member-list activity's type, isManager and wechatCircleId fields from the launching
 * Intent's extras, falling back to 0 for each missing extra, as ARouter's ISyringe injector for
 * that activity.
 */
package com.pingan.im.imlibrary.business.circle.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class WeChatCircleMemberListActivity$$ARouter$$Autowired implements ISyringe {
    private SerializationService serializationService;

    @Override
    public void inject(Object target) {
        serializationService = ARouter.getInstance().navigation(SerializationService.class);
        WeChatCircleMemberListActivity substitute = (WeChatCircleMemberListActivity) target;
        // Keys here must match the extra names the caller puts into the Intent, or the field
        // silently stays 0.
        substitute.type = substitute.getIntent().getIntExtra("type", 0);
        substitute.isManager = substitute.getIntent().getIntExtra("is_manager", 0);
        substitute.wechatCircleId = substitute.getIntent().getLongExtra("wechat_circle_id", 0);

    }
}
