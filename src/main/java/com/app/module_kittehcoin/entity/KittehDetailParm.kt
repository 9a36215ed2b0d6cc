package com.app.module_kittehcoin.entity

import com.frame.core.entity.RequestParams

/**
 * Names one kitteh-coin item (id), the user's issue of it (issue) or a join of it with count
 * tickets.
 */
class KittehDetailParm(var id: String? = null, var issue: String? = null, var count: String? = null) : RequestParams()
