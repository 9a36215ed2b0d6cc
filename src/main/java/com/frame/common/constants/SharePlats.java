package com.frame.common.constants;

import com.frame.common.R;

/**
 * The share targets offered in the share dialogs: a name to show and an icon. Several screens
 * name the same target differently; those names stand for the same constant (for example WX and
 * WEI_XIN are WE_CHAT).
 */
public enum SharePlats {
    WE_CHAT("微信好友", R.drawable.core_share_wechat),
    FRIENDS("朋友圈", R.drawable.core_share_moments),
    QQ("QQ好友", R.drawable.core_share_qq),
    QZONE("QQ空间", R.drawable.core_share_qzone),
    COPY("复制链接", R.drawable.core_share_copy),
    DOWN("保存图片", R.drawable.core_share_save),
    SAVE_MEAL_POSR("保存海报", R.drawable.core_share_poster),
    PORT_MEAL_COPY("复制文案", R.drawable.core_share_copy),
    MESSAGE("短信", R.drawable.core_share_sms),
    PLAT_WX_MINI_PRO("小程序", R.drawable.core_share_mini);

    /** WeChat chat. */
    public static final SharePlats WEI_XIN = WE_CHAT, WX = WE_CHAT, WECHAT = WE_CHAT, PLAT_WX_MESSAGE = WE_CHAT,
            SHARE_WECHAT_FRIEND = WE_CHAT;
    /** WeChat Moments. */
    public static final SharePlats WE_CIR = FRIENDS, WX_CIRCLE = FRIENDS, WXPYQ = FRIENDS, PLAT_WX_MOMENT = FRIENDS,
            SHARE_WECHAT_CIRCLE = FRIENDS, FRIENDS_CIRCLE = FRIENDS, WECHATCICLE = FRIENDS;
    /** QQ chat. */
    public static final SharePlats QQF = QQ, PLAT_QQ = QQ, SHARE_QQ = QQ;
    /** Copy the link or text. */
    public static final SharePlats COPY_LINK = COPY, COPYLINK = COPY, PLAT_COPY = COPY, LINK = COPY;
    /** Save the picture (the poster) to the gallery: the poster sheets offer SAVE_POSR, their listeners read the others. */
    public static final SharePlats SAVE_PHOTOS = DOWN, SHARE_SAVE_IMG = DOWN, PICTURE = DOWN, PIC = DOWN, PLAT_SYSTEM = DOWN,
            SAVE_POSR = DOWN;

    private final String showName;
    private final int icon;

    SharePlats(String showName, int icon) {
        this.showName = showName;
        this.icon = icon;
    }

    public String getShowName() {
        return showName;
    }

    public int getIcon() {
        return icon;
    }
}
