package com.app.mine.entity

import com.frame.core.entity.RequestParams

/**
 * A feedback to submit; the screen that fills it is not in the first commit.
 */
class FeedBackParm : RequestParams()
