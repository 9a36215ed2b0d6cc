/*
 * Fills a MyCollectFragment's fields from its arguments Bundle, one key per field, matching the
 * names in the fields' @Autowired annotations; the target must have a non-null arguments Bundle.
 */
package com.app.mine.ui.fragment;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class MyCollectFragment$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    MyCollectFragment substitute = (MyCollectFragment)target;
    // The flag comes from the "url" key, the same key newInstance stores its boolean under.
    substitute.isFromMine = substitute.getArguments().getBoolean("url");
    substitute.conversationId = substitute.getArguments().getString("CHAT_ID");
    substitute.chat_type = substitute.getArguments().getString("CHAT_TYPE");
    substitute.chat_user_name = substitute.getArguments().getString("CHAT_USER_NAME");
    substitute.chat_user_head = substitute.getArguments().getString("CHAT_IMAGE_PATH");
  }
}
