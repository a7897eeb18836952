/*
 * Copies the long intent extra "wechat_circle_id" into the target WeChatCircleInfoActivity's
 * wechatCircleId field, falling back to 0 when the extra is absent. The target passed to inject
 * must be that activity, because it is cast directly.
 */
package com.pingan.im.imlibrary.business.circle.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

/**
 * 微信圈参数注入器
 */

public class WeChatCircleInfoActivity$$ARouter$$Autowired implements ISyringe {
    private SerializationService serializationService;

    @Override
    public void inject(Object target) {
        serializationService = ARouter.getInstance().navigation(SerializationService.class);
        WeChatCircleInfoActivity substitute = (WeChatCircleInfoActivity) target;
        substitute.wechatCircleId = substitute.getIntent().getLongExtra("wechat_circle_id", 0);
    }
}
