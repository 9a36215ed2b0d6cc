package com.frame.common.presenter

import androidx.fragment.app.FragmentActivity

/**
 * What a poster share needs: the screen it runs on and the H5 presenter that shares or saves.
 */
class SharePosterHandler(val activity: FragmentActivity, val presenter: WebViewPresenter)
