/*
 * Copies the company_id string extra from the target's launching intent into
 * StoreActivity.companyId when inject is called; the target must be a StoreActivity or the cast
 * fails.
 */
package com.fenralia.qdzs.business.store;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class StoreActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    StoreActivity substitute = (StoreActivity)target;
    substitute.companyId = substitute.getIntent().getStringExtra("company_id");
  }
}
