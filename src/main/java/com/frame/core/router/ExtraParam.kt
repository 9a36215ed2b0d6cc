/*
 * Shared key constants, plus one page size, kept in an object so callers use identical literals.
 * Being const, each value is inlined wherever it is used.
 */
package com.frame.core.router

object ExtraParam {
    const val CONTENT = "content"
    /**
     * Keys are case-sensitive, so "FROM" and a lowercase "from" would be different keys.
     */
    const val FROM = "FROM"
    const val ID = "id"
    const val ID1 = "id1"
    const val ID2 = "id2"
    const val ACCOUNT = "mAccount"
    /**
     * The only Int member; every other constant is a String.
     */
    const val PAGE_SIZE = 10

    const val ICON = "ICON"
    const val NAME = "name"
    const val CHAT_TYPE_P2P = "CHAT_TYPE_P2P"
    const val CHAT_IMAGE_PATH = "CHAT_IMAGE_PATH"
    const val CHAT_TYPE_GROUP = "CHAT_TYPE_GROUP"
    const val CHAT_USER_NAME = "CHAT_USER_NAME"
    const val CHAT_ID = "CHAT_ID"
    const val CHAT_TYPE = "CHAT_TYPE"
    const val FRAGMENT_EXTRA_TYPE = "FRAGMENT_EXTRA_TYPE"
    const val TYPE = "type"
    const val TITLE = "title"
    const val BEAN = "bean"
    const val URL = "url"
    const val ACTSTATUS = "actStatus"
    const val BOOLEAN_TYPE ="BOOLEAN_TYPE"
    /**
     * A separate key from BOOLEAN_TYPE, so both flags can be set without one replacing the other.
     */
    const val BOOLEAN_TYPE2 ="BOOLEAN_TYPE2"

    const val  TEL= "tel"
}
