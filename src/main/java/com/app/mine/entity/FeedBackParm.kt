package com.app.mine.entity

import com.frame.core.entity.RequestParams

/**
 * A feedback to submit; no screen fills it.
 */
class FeedBackParm : RequestParams()
