/*
 * Singleton success consumer for the user-info refresh that ignores the loaded UserInfo.
 */
package com.frame.common.widget

import com.frame.core.entity.UserInfo

import io.reactivex.functions.Consumer

object RefreshUserInfoSuccessConsumer : Consumer<UserInfo> {
    override fun accept(userInfo: UserInfo) {
    }
}
