/*
 * Holds the token and profile fields that registration returns, and nests the request body that
 * the invitation lookup and the registration calls fill.
 */
package com.bribevex.tomato.login.bean

import com.frame.core.entity.RequestParams

/**
 * Registration result, and the inviter found for an invitation code.
 */
class RegistrationEntity {
    var token: String? = null
    var nickName: String? = null
    var icon: String? = null
    var invitationCode: String? = null

    /**
     * The invitation lookup sets only invitationCode, while registration sets every field.
     */
    class param : RequestParams() {
        var mobile: String? = null
        var code: String? = null
        var area: String? = null
        var invitationCode: String? = null
        var accessToken: String? = null
        var type: String? = null
    }
}
