package com.bribevex.tomato.login.bean

import com.frame.core.entity.RequestParams

/**
 * A protocol text (user agreement or privacy policy) as the server returns it.
 */
class AgreementEntity {
    var title: String? = null
    var content: String? = null

    class param : RequestParams()
}
