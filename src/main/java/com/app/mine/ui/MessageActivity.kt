package com.app.mine.ui

import com.alibaba.android.arouter.facade.annotation.Route

/**
 * The message center: the official messages (notice type 1), as InviteMessageActivity lists a
 * type.
 */
@Route(path = "/mine/MessageActivity")
class MessageActivity : InviteMessageActivity() {
    init {
        type = 1
    }
}
