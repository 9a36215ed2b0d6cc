/*
 * Copies the launch intent's extras into the matching MainActivity fields; MainActivity triggers
 * this from onCreate through ARouter.getInstance().inject(this), before initData reads them on
 * resume. Integer extras fall back to the field's current value, so a missing "id" leaves tabIndex
 * at its declared default of 1. String extras become null when absent, which the
 * LocalStringUtils.isEmpty checks in MainActivity treat as having no payload.
 */
package com.bribevex.tomato.login.view;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class MainActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    MainActivity substitute = (MainActivity)target;
    substitute.tabIndex = substitute.getIntent().getIntExtra("id", substitute.tabIndex);
    substitute.adUrl = substitute.getIntent().getStringExtra("adUrl");
    substitute.subId = substitute.getIntent().getIntExtra("id1", substitute.subId);
    substitute.selectedPos = substitute.getIntent().getIntExtra("selected_pos", substitute.selectedPos);
    substitute.pendingJsonStr = substitute.getIntent().getStringExtra("jsonStr");
    substitute.pendingNotice = substitute.getIntent().getStringExtra("noticeStr");
    substitute.pendingNotifyJson = substitute.getIntent().getStringExtra("jsons");
    substitute.pendingTitle = substitute.getIntent().getStringExtra("titles");
    substitute.pendingExtras = substitute.getIntent().getStringExtra("extras");
  }
}
