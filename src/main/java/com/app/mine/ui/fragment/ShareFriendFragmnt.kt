package com.app.mine.ui.fragment

/**
 * The "share to earn" main tab: the same invite page as InviteUserFragment.
 */
class ShareFriendFragmnt : InviteUserFragment() {

    companion object {
        @JvmStatic
        fun newInstanceForMainIndex(): ShareFriendFragmnt = ShareFriendFragmnt()
    }
}
