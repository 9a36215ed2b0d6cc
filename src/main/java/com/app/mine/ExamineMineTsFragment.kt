package com.app.mine

/**
 * The review-mode mine tab of the second review flavour; it shows the same page as
 * ExamineMineFragment.
 */
class ExamineMineTsFragment : ExamineMineFragment()
