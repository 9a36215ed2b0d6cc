/*
 * Collects the app's backend request paths, plus three base addresses, as compile-time String
 * constants in one stateless Kotlin object. The paths carry no host, so a full address exists only
 * once a path is joined with a base value. Nothing here builds or sends a request, keeps state or
 * needs calls in any order. Most paths sit under /user/app/open or /user/app/home, a few under
 * /user/open, and the next segment names a backend controller that groups one feature's methods.
 * Several constants hold identical strings, so editing one of them splits it from its twin.
 */
package com.frame.common.constants

/**
 * Every member is a const val String, so the compiler copies each value into the code that reads
 * it; after a path changes, modules compiled against the old value keep sending the old string
 * until they are rebuilt. The path string, not the constant name, decides the endpoint, so
 * renaming a constant is a local change while editing a string changes what is called.
 */
object HttpConst {
    /**
     * Holds a scheme and host ending in a slash, with no path part; a complete address is this
     * value combined with one of the relative paths below.
     */
    const val apiBaseUrlRelseae = "https://api.example/"
    /**
     * Holds the same string as apiBaseUrlRelseae, so either of the two reaches the same host and
     * only the name tells them apart.
     */
    const val apiBaseUrlCustomerRelseae = "https://api.example/"
    /**
     * Unlike the two release-named values, this one uses plain http, names a port and has no
     * trailing slash, so code that joins a base and a path cannot assume the three bases end
     * alike.
     */
    const val apiBaseUrlTest = "http://203.0.113.15:10000"




    /** 获取APP拼多多账号查询条件类目*/
    const val SELECT_PDD_CATEGORY_DERAIL_APP_LIST = "/user/app/open/goods/selectPddCategoryDerailAppList"
    /** 获取APP京东账号查询条件类目*/
    const val SELECT_JD_CATEGORY_DERAIL_APP_LIST = "/user/app/open/goods/selectJdCategoryDerailAppList"
    /** 获取APP淘宝账号查询条件类目*/
    const val SELECT_TB_CATEGORY_LIST = "/user/app/home/goods/selectDtkCategoryDerailAppList"
    /** 获取APP大淘客账号查询条件类目*/
    const val SELECT_DTK_CATEGORY_DERAIL_APP_LIST = "/user/app/open/goods/selectDtkCategoryDerailAppList"
    /** 获取大淘客顶部数据*/
    const val SELECT_DTK_TOP = "/user/app/open/goods/selectDtkTop"

//获取token
    const val GET_QI_NIU_TOKEN = "/user/open/qiniu/getQiNiuToken"

    //获取验证码
    const val GET_VERIFY_CODE = "/user/app/open/user/sendSms"
    /**
     * Shares the /user/app/home/dm controller with APP_DUO_MAI_Link and DY_GOODS_CHAIN, so a
     * change to that controller's base path affects all three constants.
     */
    const val APP_ONE_SIX_EIGHT_EIGHT_Link = "/user/app/home/dm/selectOneSixEightEightLink"
    //获取多麦活动链接
    const val APP_DUO_MAI_Link = "/user/app/home/dm/selectDmQtLink"
    //查询快链接口
    const val APP_KL_LINK_TRANSFORM = "/user/app/home/kl/queryShareLink"
    //快链商品查询
    const val APP_KL_GOODS_INFO = "/user/app/open/kl/queryGoodsInfo"
    //热购查询规则
    const val APPSELECT_PDD_REGULATION = "/user/app/open/protocol/appSelectPddRegulation"
    //热购查询规则
    const val APPSELECT_TB_REGULATION = "/user/app/open/protocol/appSelectTbRegulation"
    //查询低价购物规则
    const val APPSELECT_LOWPRICE_REGULATION = "/user/app/open/protocol/selectAppRegulation"
    //注册用户
    const val REG_USER_BY_MOBILE = "/user/app/open/user/regUserByMobile"
    //本地生活导航
    const val APP_LOCAL_LIFT_NAV = "/user/app/open/life/selectLocalLifeNavigationList"
    //本地生活轮播
    const val APP_LOCAL_LIFT_BANNER = "/user/app/open/life/selectLocalLifeSlideshowList"
    //本地生活胶囊配置
    const val APP_LOCAL_LIFT_CAPSULE = "/user/app/open/life/selectLocalLifeCapsuleList"
    //本地生活聚合页
    const val APP_LOCAL_LIFE_CATE = "/user/app/open/life/selectLocalLifeAssembleList"
    //本地生活美团商品
    const val APP_LOCAL_LIFT_GOODS = "/user/app/open/mt/selectMeiTuanSkuQuery"
    //本地生活美团地区
    const val APP_LOCAL_LIFT_REGIONS = "/user/app/open/mt/selectMtRegions"
    //本地生活秒杀目录
    const val APP_LOCAL_LIFT_SEC_KILL_CATE = "/user/app/open/mt/selectCityCategories"
    /** The cities the local-life pages offer (ChooseCityActivity). */
    const val APP_LOCAL_LIFE_CITY_LIST = "/user/app/open/mt/selectCityList"
    //本地生活秒杀列表
    const val APP_LOCAL_LIFT_SEC_KILL_LIST = "/user/app/open/mt/selectSeckillList"
    //本地生活团购搜索
    const val APP_LOCAL_LIFT_SEC_KILL_LIST_ = "/user/app/open/mt/selectSearchDeals"
    //本地生活外卖列表
    const val APP_LOCAL_LIFT_TAKE_AWAY_LIST = "/user/app/open/goods/selectTBKMaterialOptional"
    //本地生活秒杀详情
    const val APP_LOCAL_LIFT_SEC_KILL_INFO = "/user/app/open/mt/selectSeckillShowinfo"
    //查询APP低价购物全部导航
    const val SELECT_APP_MAINDEX_GOODS_SRC = "/user/app/open/recommend/selectIndexNavigationEnableList"
    //查询阿里云手机号认证配置
    const val ALI_YUN_MOBILE_APP_CONFIG = "/user/app/open/config/selectMobileSecret"
    //获得APP口令搜索商品链接以供跳转
    const val APP_CLIPBORD_SEARCH_GOODS = "/user/app/open/goods/selectSearchUrl"
    //拼单订单统计
    const val APP_GROUP_PIN_TOTAL = "/user/app/home/pool/selectPoolOrderStatistics"
    /**
     * Part of the /user/app/home/pool controller with GROUP_ORDER_DETAIL, GROUP_ORDER_PAY and
     * GROUP_ORDER_RECEIVE; the GROUP_INDEX_ entries use /user/app/open/pool instead, so the pool
     * feature spans both prefixes.
     */
    const val GROUP_GOODS_FLOW = "/user/app/home/pool/selectSendDataById"
    //拼单红包提现
    const val GROUP_RED_PACKET_CHANGE = "/user/app/home/change/updatePoolAccount"
    //拼单红包提现类型
    const val GROUP_RED_PACKET_CHANGE_TYPE = "/user/app/home/pool/selectUserPoolChangeCode"
    //拼单红包提现记录
    const val GROUP_RED_PACKET_RECORDER= "/user/app/home/pool/selectUserOwnerPoolRedChangeRecordPage"
    //APP前端添加用户指引
    const val ADD_USER_LEAD = "/user/app/home/user/addUserLead"

    //获得APP各种配置
    const val APP_SELECT_PARAMS = "/user/app/open/parameter/selectParameter"
    //app登录
    const val LOGIN = "/user/app/open/login"
    //获取图形验证码
    const val CAPTCHA_IMAGE = "/user/open/captchaImage"

    //用户详情接口
    const val APP_SELECT_USER = "/user/app/home/user/appSelectUser"

    //查询注册协议
    const val APP_SELECT_PLATFORM_AND_TRANSACTION = "/user/app/open/protocol/appSelectPlatformAndTransaction"
    //修改用户
    const val APP_SELECT_USER_UPDATE = "/user/app/home/user/update"
    //修改用户实名
    const val APP_SELECT_USER_UPDATE_NEW = "/user/app/home/user/appUpdateRealName"
    //app退出登录
    const val LOGOUT = "/user/app/home/logout"
    //查询参数
    const val SELECT_PARAMS = "/user/open/parameter/selectParams"
    /**
     * Uses the /user/app/home/setWaiter controller, which SAVE_TEAM_WAITER_RELATION and
     * DELETE_TEAM_WAITER_RELATION also target, so these three are the list, save and delete
     * methods of that controller.
     */
    const val APP_SELECT_LIST = "/user/app/home/setWaiter/appSelectList"
    //查询首页导航配置
    const val APP_SELECT_NAVIGATION_LIST = "/user/app/open/slid/appSelectNavigationList"
    //查询首页轮播配置
    const val SELECT_SLIDE_SHOW_LIST = "/user/app/open/slid/selectSlideshowList"
    //查询推荐列表
    const val SELECT_RECOMMEND_LIST = "/user/app/open/recommend/selectRecommendList"
    //查询首页金刚区
    const val APP_HOME_KIN_KONG_LIST = "/user/app/open/kongKim/selectAPPHomeKongKimList"
    //查询剪贴板配置
    const val SELECT_PASTE_BOARD = "/user/app/open/config/selectPasteBoard"
    //查询滚动播报
    const val SELECT_ROLL_BROAD_CAST ="/user/app/open/config/selectRollBroadcast"
    //按邀请码查询用户
    const val SELECT_USER_BY_INVITATION = "/user/app/open/user/selectUserToInvitation"
    //查询用户等级列表
    const val SELECT_USER_LVL_LIST = "/user/app/open/userLvl/selectOpenUserLvlList"
    //查询搜索话题
    const val SELECT_APP_SEARCH_HASHTAGSLIST = "/user/app/open/search/selectAPPSearchHashtagsList"
    //查询用户信息
    const val APP_SELECT_USER_SIGN_STATUS = "/user/app/home/user/selectUserInformation"

    //查询搜索轮播图
    const val SELECT_APP_SELECT_SLIDE_SHOWLIST = "/user/app/open/search/selectSlideshowList"
    //查询指令搜索列表
    const val SELECT_INSTRUCT_SEARCH_LIST = "/user/app/open/instruct/selectInstructSearchList"

    //查询周奖励统计
    const val SELECT_WEEK_REWARD_DATA_ANALY = "/user/app/home/partnerReport/selectOrderWeekRewardStatic"
    //按平台查询平台奖励统计
    const val SELECT_PLT_REWARD_STATIC_BYPLT = "/user/app/home/partnerReport/selectPltRewardStaticByPlt"
    //查询平台收益趋势
    const val SELECT_PLT_REWARD_ANLY = "/user/app/home/partnerReport/selectPltRewardStatic"
    //查询平台奖励排行
    const val SELECT_PLT_REWARD_RANK = "/user/app/home/partnerReport/selectPltRewardRank"
    //查询是否关注公众号
    const val APP_SELECT_GZ_HAS = "/user/app/home/weixin/selectUserHasGzh"
    //查询可领取次数
    const val GET_REDPAC_TIMES = "/user/app/home/orderTask/getOrderRedPackTimes"
    /**
     * Its method name is the stem of APP_TASK_POP_LIST, which appends ToTwo to it; the two strings
     * reach different endpoints even though one contains the other.
     */
    const val APP_PAPAW_TASK_SETTINGLIST = "/user/app/home/change/selectAppPapawTaskSettingList"

    //查询红包次数历史
    const val GET_REDPAC_RECORD_ACT_LIST = "/user/app/home/orderTask/selectOrderRedPackTimesHisPage"
    //搜索淘宝商品列表
    const val SELECT_DTK_SEARCH_GOODS= "/user/app/open/goods/selectDtkListSuperGoods"
    //搜索推荐词
    const val SELECT_DTK_SEARCH_SUGGESTION= "/user/app/open/goods/selectDtkSearchSuggestion"
    //按链接查询商品
    const val SELECT_DTK_GOODS_WITH_URL= "/user/app/open/goods/selectSearchUrl"
    //查询历史搜索词
    const val SELECT_HISTORY_SEARCH_WORD_LIST = "/user/app/home/search/selectHistorySearchWordList"
    //按订单查询结算金额
    const val APP_SELECET_COUPON_BY_ID = "/user/app/home/expand/selectExpandSettleMoneyByOrderId"
    //负债统计
    const val APP_SELECT_DEBTS_SUM = "/user/app/home/change/selectUserDebtsAccountRecordSum"
    //负债记录
    const val APP_SELECT_DEBTS_RECORD_PAGE = "/user/app/home/change/selectUserAccountDebtsRecordPage"
    //查询账户记录
    const val APP_SELECT_ACCOUNT_RECORD_PAGE = "/user/app/home/change/selectUserAppAccountRecordPage"
    //查询订单红包列表
    const val SELECT_ORDER_REDPACK_LIST = "/user/app/home/orderTask/selectAppOrderRedPackListPage"

    //查询订单红包领取记录
    const val GET_ORDER_REDPACK_RECORD = "/user/app/home/orderTask/selectOrderRedPackRecordList"
    //查询订单红包次数
    const val SELECT_ORDER_QUALITY_REDPACK_TIMES = "/user/app/home/orderTask/selectOrderRedPackTimes"
    //查询发红包总计
    const val SELECT_SEND_RED_PACK_TOTAL = "/user/app/home/redPack/selectSendRedPackTotal"
    //发红包
    const val INSERT_RED_PACK = "/user/app/home/redPack/insertRedPack"
    //添加用户领取红包
    const val INSERT_RED_PACK_RECORD = "/user/app/home/redPack/insertRedPackRecord"
    //撤回红包
    const val RECALL_RED_PACK = "/user/app/home/redPack/recallRedPack"


    //查询用户团队等级列表
    const val SELECT_USER_TEAM_LVL_LIST = "/user/app/home/userTeamLvl/selectUserTeamLvlList"


    //领取记录
    const val GET_REDPAC_RECORD_LIST = "/user/app/home/orderTask/selectAppOrderRedPackTimesRecordPage"
    //查询邀请列表
    const val SELECT_INVITE_RECORD = "/user/app/home/lachineTask/selectAppInviteRecordPage"
    //查询拉新排行
    const val SELECT_INVITE_NEW_RANK = "/user/app/home/lachineTask/selectAppLachineTaskRankPage"
    //查询开启的拉新
    const val SELECT_INVITE_NEW_RANK_OPEN = "/user/app/home/lachineTask/selectLachineTaskRankOpen"
    //查询奖励记录
    const val SELECT_REWARD_RECORD = "/user/app/home/lachineTask/selectAppRewardRecordPage"
    /**
     * Counterpart of SELECT_REWARD_RECORD in the lachineTask controller; the two method names
     * differ only in their last word, Page versus Sum.
     */
    const val SELECT_REWARD_RECORD_SUM = "/user/app/home/lachineTask/selectAppRewardRecordSum"
    //群主踢出成员
    const val KICK_TEAM_BY_OWNER = "/user/app/home/team/kickTeamByOwner"
    //查询订单任务开关
    const val SELECT_ORDER_TASKOPEN = "/user/app/home/orderTask/selectOrderTaskOpen"
    //查询团队说明
    const val SELECT_TEAM_EXPLAIN = "/user/app/open/config/selectTeamExplain"
    //查询邀请分享文字
    const val SELECT_INVITE_SHARE_SETTING = "/user/app/open/inviteShare/selectInviteShareSetting"
    //查询邀请新人记录
    const val INVITE_USER_LIST = "/user/app/home/inviteNew/selectAppRecordListPage"
    //查询邀请新人排行榜
    const val INVITE_USER_RANK = "/user/app/home/inviteNew/selectRankingList"
    //查询邀请新人详情
    const val INVITE_USER_DETAIL = "/user/app/home/inviteNew/selectAppInviteNewTask"
    //查询淘宝活动链接
    const val SELECT_DTK_ACTIVITY_LINK = "/user/app/home/goods/selectTBActivityInfoTwo"
    //  活动链接(饿了么,聚划算）
    const val ELEME_CHAN = "/user/app/home/goods/selectTBActivityInfo"
    //查询商品列表
    const val SELECT_DTK_GOODS_LIST_PAGE= "/user/app/open/goods/selectDtkGoodsListPage"

    /** 获取APP拼多多账号查询商品列表*/
    const val SELECT_PDD_GOODS_LIST_PAGE= "/user/app/open/goods/selectPddGoodsListPage"
    /** 获取APP京东账号查询商品列表*/
    const val SELECT_JD_GOODS_LIST_PAGE= "/user/app/open/goods/selectJdGoodsListPage"

    /** 拼多多生成转链接 */
    const val SELECT_PDD_OUT_URL = "/user/app/home/goods/selectPddOutUrl"

//查询详情
    const val SELECT_DTK_GOODS_DETAILS= "/user/app/open/goods/selectDtkGoodsDetails"
    /** 拼多多APP账号查询详情*/
    const val SELECT_PDD_GOODS_DETAIL= "/user/app/open/goods/selectPddGoodsDetail"
    /** 京东APP账号查询详情*/
    const val SELECT_JD_GOODS_INFO= "/user/app/open/goods/selectJdGoodsInfo"
    //软广告查询
    const val SELECT_ADVERTISING = "/user/app/home/adver/selectAdvertising"
//淘宝生成淘口令和转链
    const val SELECT_DTK_PRIVILEGE_LINK= "/user/app/home/goods/selectDtkPrivilegeLink"
    /**
     * Shares its constant stem with DY_GOODS_CHAIN_NEW but is routed to the dm controller rather
     * than dy, so the two names reach different controllers, not two versions of one method.
     */
    const val DY_GOODS_CHAIN= "/user/app/home/dm/selectDouYinLink"
    //抖音转链接口
    const val DY_GOODS_CHAIN_NEW= "/user/app/home/dy/selectHDKDouYinLiveLink"
    //查询抖音直播列表
    const val DY_LIVE_LIST_NEW= "/user/app/open/dy/selectHDKDouYinLiveList"

    /**
     * Mirrors the pair above: this unsuffixed name lives under /user/app/open/dm, while
     * DY_LIVE_LIST_NEW lives under /user/app/open/dy.
     */
    const val DY_LIVE_LIST= "/user/app/open/dm/selectDouYinSelfLiveMaterial"

// 转淘宝店铺链接
    const val TB_SHOP_CHAIN = "/user/app/home/goods/selectDtkShopConvertCode"
    /**
     * First of a getChannel family under /user/app/home/goods whose members differ only by the
     * suffix Two or Three on the method name.
     */
    const val GET_CHANNEL = "/user/app/home/goods/getChannel"
    /**
     * Second member of that family: same controller as GET_CHANNEL, with Two appended to the
     * method name.
     */
    const val GET_CHANNEL_TWO = "/user/app/home/goods/getChannelTwo"
    /**
     * Third member; PDD_ACT_CHAIN_THREE holds this exact string too, so either name calls the same
     * endpoint.
     */
    const val GET_CHANNEL_THREE = "/user/app/home/goods/getChannelThree"
    //拼多多活动转链
    const val PDD_ACT_CHAIN = "/user/app/home/goods/selectPddResourceUrlGen"
    /**
     * Equal in value to GET_CHANNEL_THREE, not to the resource-url method of PDD_ACT_CHAIN above;
     * editing only one of the two equal strings splits them apart.
     */
    const val PDD_ACT_CHAIN_THREE = "/user/app/home/goods/getChannelThree"

    //淘宝物料精选商品
    const val GET_TBK_CNXH_GOODS_LIST = "/user/app/open/goods/selectTBOptimusMaterial"
    //限时抢购商品
    const val GET_DTK_XSQG_GOODS_LIST = "/user/app/open/goods/getDtkXsqgGoodsList"
    //淘宝链接解析
    const val MINE_USER_TAO_BAO_ANALYSIS = "/user/app/open/goods/selectTbAnalysis"
    /**
     * Follows the get...GoodsList method pattern of GET_DTK_XSQG_GOODS_LIST above, as do the next
     * two entries, all under /user/app/open/goods.
     */
    const val GET_JRZDM_GOODS_LIST = "/user/app/open/goods/getJrzdmGoodsList"
    /**
     * The method is written getJxdjbyGoodsList, with a lower-case by joined on, while the constant
     * splits it as JXDJ_BY; URL paths are case-sensitive, so only the string's exact spelling and
     * case identify the endpoint.
     */
    const val GET_JXDJ_BY_GOODS_LIST = "/user/app/open/goods/getJxdjbyGoodsList"
    /**
     * Third entry of the get...GoodsList trio, with the same prefix and controller.
     */
    const val GET_PYBY_GOODS_LIST = "/user/app/open/goods/getPybyGoodsList"


    //查询品牌列表
    const val GET_BRAND_LIST = "/user/app/open/goods/getBrandInfoList"
    //查询品牌商品列表
    const val GET_BRAND_GOODS_LIST = "/user/app/open/goods/getBrandGoodsList"
    //查询排行榜
    const val GET_DTK_RANKING_LIST = "/user/app/open/goods/getDtkRankingList"
    /**
     * Named as a ranking entry between GET_DTK_RANKING_LIST and GET_DTK_RANKING_CZM_LIST, yet its
     * method is getDtkZszGoodsList, so the path rather than the name says which list is requested.
     */
    const val GET_DTK_RANKING_ZSZ_LIST = "/user/app/open/goods/getDtkZszGoodsList"
    //查询排行榜爆品
    const val GET_DTK_RANKING_CZM_LIST = "/user/app/open/goods/getDtkBptjGoodsList"
    //查询抖音类目
    const val DY_CATAGE_LIST = "/user/app/open/dy/selectHDKCategoryList"

    //抖音首页
    const val DY_CATAGE_LIST_HDK = "/user/app/open/dy/selectHDKDyHotCategoryList"
    /**
     * Opens a run of four item methods under /user/app/open/dy, placed between the category
     * entries and the closing end-marker comment. All four use the open prefix, unlike
     * DY_HDK_GOODS_CHAIN, which is under home.
     */
    const val DY_GOODS_LIST = "/user/app/open/dy/selectHDKDouYinItemList"
    /**
     * Names a different method from DY_GOODS_LIST, so the _NEW suffix marks a separate endpoint
     * rather than a newer edition of the same one.
     */
    const val DY_GOODS_LIST_NEW = "/user/app/open/dy/selectHDKDouYinLiveItems"
    /**
     * Detail lookup in the same open dy controller; the link-making sibling DY_GOODS_CHAIN_NEW
     * sits under home instead.
     */
    const val DY_GOODS_DET = "/user/app/open/dy/selectHDKDouYinDetail"
    /**
     * The only one of these four whose method starts with selectDY instead of selectHDK, although
     * it shares their controller.
     */
    const val DY_GOODS_RANK_LIST = "/user/app/open/dy/selectDYRankitemList"
    //抖音首页end

    const val GET_RANK_LIST = "/user/app/open/goods/getRankList"
    //拼单首页
    //查询分类列表
    const val GROUP_INDEX_CAT = "/user/app/open/pool/selectGoodsTypeEnableList"
    //查询APP端轮播图
    const val GROUP_INDEX_BANNER = "/user/app/open/pool/selectPoolBannerList"
    //查询指定分享
    const val GROUP_INDEX_DETAIL = "/user/app/open/pool/selectPoolSharingById"
    //查询指定分享
    const val GROUP_INDEX_DETAIL_SN = "/user/app/open/pool/selectPoolSharingBySn"
    //查询拼单开启关闭
    const val GROUP_INDEX_CONFIG = "/user/app/home/pool/selectAppPoolShaingConfig"
    //查询首页拼单列表
    const val GROUP_INDEX_LIST = "/user/app/open/pool/selectAppPoolSharingPage"
    //查询首页拼单开启列表
    const val GROUP_OPEN_LIST = "/user/app/open/pool/selectAPPHomeShowPoolSharing"
    //发起拼单接口
    const val GROUP_INSERT_PIN = "/user/app/home/pool/insertPoolOrder"
    //查询精选拼单
    const val GROUP_GOODS_SPECIAL = "/user/app/open/pool/selectAppPoolSharingChiosePage"
    //查询拼单新标记
    const val GROUP_NEW_POINT = "/user/app/open/pool/selectAppPoolSharingNewPoint"
    //拼单收藏
    const val GROUP_INSERT_COLLECT = "/user/app/home/pool/insertUserPoolCollect"
    /**
     * Undo partner of GROUP_INSERT_COLLECT: same /user/app/home/pool controller, with the delete
     * method in place of insert; GROUP_COLLECT_LIST selects the same UserPoolCollect name.
     */
    const val GROUP_INSERT_PIN_COLLECT_UN = "/user/app/home/pool/deleteUserPoolCollect"
    //查询拼单收藏
    const val GROUP_COLLECT_LIST = "/user/app/home/pool/selectUserPoolCollectList"

    /**
     * Paged order listing for the pool feature, as the Page ending of its method shows;
     * GROUP_ORDER_DETAIL, GROUP_ORDER_PAY and GROUP_ORDER_RECEIVE below are the ById, update and
     * End methods on the same PoolOrder name.
     */
    const val GROUP_ORDER_LIST = "/user/app/home/pool/selectUserPoolOrderPage"
    //拼单支付
    const val GROUP_ORDER_PAY = "/user/app/home/pool/updatePoolOrder"
    //拼单订单详情
    const val GROUP_ORDER_DETAIL = "/user/app/home/pool/selectPoolOrderById"
    //拼单订单完成
    const val GROUP_ORDER_RECEIVE = "/user/app/home/pool/updatePoolOrderEnd"
    //查询拼单帮助
    const val SELECT_GROUP_HELP_LIST = "/user/app/open/pool/selectPoolHelpList"


    //抖音商品转链
    const val DY_HDK_GOODS_CHAIN = "/user/app/home/dy/selectHDKDouYinItemLink"
    //好单库商品详情
    const val SELECT_HDK_GOODS_DETAILS = "/user/app/open/goods/selectHDKGoodsDetail"
    //天猫超市商品
    const val SELECT_TMCS_GOODS_DATA = "/user/app/open/goods/selectTmcsGoodsData"
    /**
     * Uses a get-prefixed method among select-prefixed neighbours in /user/app/open/goods; the
     * prefix is part of the endpoint name, so it has to be kept as written.
     */
    const val GET_GY_GOODS = "/user/app/open/goods/getGyGoods"
    //定向商品列表
    const val GET_DTK_SPECIAL_GOODS = "/user/app/open/goods/selectExclusiveGoodsList"
    //上传被邀请人的邀请码
    const val UPDATE_USER_INVITATION = "/user/app/home/user/updateUserInvitation"
    //查询用户活跃任务状态
    const val SELECT_TASK_STATE = "/user/app/home/task/selectUserActiveByUserId"
    //淘抢购商品
    const val SELECT_TQG_GOODS_DATA = "/user/app/open/goods/selectTqgGoodsData"
    //聚划算商品
    const val SELECT_JHS_GOODS_DATA = "/user/app/open/goods/selectJhsGoodsData"
    //天猫精选商品
    const val SELECT_TMJX_GOODS_DATA = "/user/app/open/goods/selectTmjxGoodsData"
    //查询用户邀请等级
    const val SELECT_USER_INVITE_LVL = "/user/app/home/config/selectUserInviteLvl"

    //会员领取大礼
    const val MINE_MEAL_THREE_CASH_GET = "/user/app/home/meal/insertShareMealCouponUser"
    //会员领取大礼查询状态
    const val MINE_MEAL_THREE_CASH_GET_STATE = "/user/app/home/meal/checkUserShareMealCouponUser"
    //视频助手列表
    const val MINE_USER_MEAL_VIDEO_MALL = "/user/app/open/helper/selectVideoHelperList"

    //查询主题活动标签
    const val SELECT_THEME_ACTIVITY = "/user/app/open/theme/selectThemeActivity"
    //查询商品活动列表
    const val SELECT_LOCALITY_GOODS_LIST = "/user/app/open/theme/selectLocalityGoodsList"
    //查询拼多多商品详情部分
    const val SELECT_PDD_GOODS_DETAIL_NEW = "/user/app/open/locality/selectPddGoodsDetail"

    //查询金币兑换配置
    const val APP_EXCHARGE_CONFIG = "/user/app/home/change/selectAppGold"
    //提交订单
    const val APP_INSERT_ORDER = "/user/app/home/iosOrder/insertIosOrder"
    //查询订单
    const val APP_SELECT_ORDER = "/user/app/home/iosOrder/selectIosOrderPage"


    //猫超优惠券
    const val TMALL_COUPON_ACT_LIST = "/user/app/open/goods/selectHDKMaochaoUniversalCoupon"
    //猜你喜欢
    const val GET_DTK_CNXH_GOODS_LIST = "/user/app/open/goods/getDtkCnxhGoodsList"


    //超级转链
    const val SUPER_TURN_THE_CHAIN = "/user/app/home/user/superTurnTheChain"
    /**
     *  饿了么
     */
    const val SELECT_ELM_PROMOTION_FILTER= "/user/app/home/elm/selectElmPromotionFilter"
    /**
     *     饿了么门店推广列表
     */
    const val SELECT_ELM_PROMOTION_STORE_LIST= "/user/app/open/elm/selectElmStorePromotionQuery"
    /**
     *    饿了么门店推广详情
     **/
    const val SELECT_ELM_PROMOTION_STORE_DETAIL= "/user/app/home/elm/selectElmPromotionStoreDetail"


    //二级页基础配置
    const val APP_GOODS_RULES= "/user/app/open/slid/selectTwoPageBasicsSetting"

    //金币碎片配置与任务列表
    const val APP_TASH_GOLD_CONFIG = "/user/app/home/change/selectGoldChip"
    /**
     * Task list of the gold chip group. Its config path, selectGoldChip, is held by both
     * APP_TASH_GOLD_CONFIG and APP_TASK_GOLD_CHIP, and APP_GOLD_FINISH and APP_GOLD_FINISH_NO_GET
     * change task state in the same change controller.
     */
    const val APP_TASH_GOLD_LIST = "/user/app/home/change/selectUserGoldChipTaskList"

    //猫粮任务
    const val APP_TASK_CAT_FOOD_SIGN = "/user/app/home/change/updateFoodAcitve"
    /**
     * Despite its CONFIG suffix, the path is a select on the user's food activity, in the same
     * change controller that APP_TASK_CAT_FOOD_SIGN writes to.
     */
    const val APP_TASH_CAT_FOOT_CONFIG = "/user/app/home/change/selectUserFoodActive"
    /**
     * Food task list; APP_CAT_FOOT_FINISH and APP_CAT_FOOT_FINISH_NO_GET further down change task
     * state through the same change controller.
     */
    const val APP_TASH_CAT_FOOT_LIST = "/user/app/home/change/selectUserFoodTaskList"


    //app查询获金币配置
    const val APP_TASK_GOLD_CHIP = "/user/app/home/change/selectGoldChip"
    //app金币碎片兑换金币
    const val APP_TASK_COIN_EXCHANGE = "/user/app/home/change/updateGoldChipChangeGold"
    //app获金币领取碎片
    const val APP_TASK_GET_TASK_PIECE = "/user/app/home/change/updateGoldChipAcitve"
    //app获金币离线领取碎片倒计时
    const val APP_TASK_GET_PIECE_DOWN_TIME = "/user/app/home/change/selectUserGoldChipTimes"
    //app获金币给猫添加粮食
    const val APP_TASK_FEED_CAT = "/user/app/home/change/updateGoldChipTime"
    //任务大厅图标与分享配置
    const val APP_TASK_ICON_LIST = "/user/app/home/task/selectAPPTaskBasicIconList"
    /**
     * Second half of the pair named by the comment above: APP_TASK_ICON_LIST gives the icon list
     * and this path the share settings, both in /user/app/home/task.
     */
    const val APP_TASK_BASIC_CONFIG = "/user/app/home/task/selectTaskBasicShare"
    //补贴商品分页列表
    const val APP_TEN_BILLION_GOODS_LIST = "/user/app/open/subsidy/selectAPPSubsidyGoodsListPage"
    //提现消息列表
    const val APP_CASH_MESSAGE_LIST = "/user/app/open/cash/selectExtractCashMessageList"
    //订单说明
    const val ORDER_DESC = "/user/app/home/explain/selectOrderExplainAll"

    //查询优惠券弹窗
    const val APP_SELECET_COUPON_DIALOG_CONFIG= "/user/app/home/couponTask/selectCouponUserIsPopList"
    //查询弹窗配置
    const val APP_SELECET_DIALOG_CONFIG= "/user/app/open/pop/selectAppList"

    //淘礼金商品列表
    const val USER_TAO_GOODS_LIST = "/user/app/open/tao/selectTaoGiftGoodsList"
    //淘礼金商品列表(未登录)
    const val USER_TAO_GOODS_LIST_OPEN = "user/app/open/tao/selectAppTaoGiftGoodsList"
    //淘礼金配置
    const val USER_TAO_TAO_GIFT_CONFIG = "user/app/open/tao/selectAppTaoGiftConfig"
    //淘礼金抢购
    const val USER_TAO_GOODS_PURCHASE = "/user/app/home/tao/rushToPurchase"
    //淘礼金弹窗资格
    const val APP_GIFT_DIALOG = "/user/app/open/tao/selectTaoGiftQualificationActivityByPop"
    //淘礼金倒计时
    const val APP_GIFT_PASS_TIME = "/user/app/open/tao/selectUserCountDownInPastTime"
    //淘礼金领取记录
    const val USER_TAO_GOODS_PURCHASE_LIST = "/user/app/home/tao/selectAppGoodsGetRecordListPage"

    //金币碎片兑换记录
    const val APP_TASK_COIN_RECORD = "/user/app/home/change/selectAppUserGoldChipChangeRecordPage"
    //APP任务弹框
    const val APP_TASK_POP_LIST = "/user/app/home/change/selectAppPapawTaskSettingListToTwo"
    //用户未完成任务奖励
    const val APP_TASK_USER_REWARD = "/user/app/home/change/selectUserTaskNoFinishReward"


    //降价比价
    const val APP_CUT_PRICE_COMPARISON = "/user/app/open/goods/selectCutPriceComparison"
    //大淘客价格走势
    const val APP_DTK_PRICE_HISTORY = "/user/app/open/goods/selectDTKPriceTrend"
    //历史价格记录
    const val APP_JD_PRICE_HISTORY = "/user/app/open/goods/selectDTKHistoryPriceRecords"
    //自定义页面配置
    const val APP_CUSTOM_PAGE_TAB_DATA = "/user/app/open/appSetting/selectAppPageSettingJsonData"
    //省钱助手列表
    const val APP_SAVE_MONEY_LIST = "/user/app/open/helper/selectSaveMoneyHelperList"
    //省钱助手日历
    const val APP_SAVE_MONEY_DATE = "/user/app/open/helper/selectCalendarQuery"
    //修改微信号
    const val APP_UPDATE_WEI_XIN = "/user/app/home/user/appUpdateWeixin"
    //余额兑换金币
    const val BANANCE_CHARGE_COIN = "/user/app/home/change/updateAccountChangeGold"
    //提现页广告位
    const val APP_DRAW_CASH_AD = "/user/app/home/center/selectNewExtractSlideshowList"
    //按平台查询广告位
    const val APP_GOODS_DETAIL_AD = "/user/app/open/center/selectPltTypeSlideshowList"
    //查首页广告位
    const val USER_HOME_GOODS_AD_LIST = "/user/app/open/center/selectHomeGoodsSlideshowList"
    //跑马灯配置
    const val APP_MARQUEE_CONFIG = "/user/app/open/horse/selectHorseRaceLamp"
    //发现好货广告位
    const val USER_HOME_GOODS_AD_POP_LIST = "/user/app/open/center/selectFindGoodsSlideshowList"

    //会员套餐信息
    const val MINE_MEAL_INFO = "/user/app/home/meal/selectMealInfo"
    //会员套餐下单
    const val MINE_USER_MEAL_BUY = "/user/app/home/meal/insertMealOrder"


    // 好单库补贴商品
    const val HDK_TEN_BILLION_LIST= "/user/app/open/goods/selectHDKCashSubsidyGoods"
    //分享图配置
    const val HDK_TEN_BILLION_ACT_SHARE_PARM= "/user/app/open/appSetting/selectAppShareImgSetting"
    // H5活动分享配置
    const val JTK_SHARE_PARM= "/user/app/open/appSetting/selectHFiveAppSetting"



    //查询优惠券排序
    const val SELECT_CASH_SORT_LIST= "/user/app/home/couponTask/selectCouponUserSortList"
    //添加优惠券排序
    const val SELECT_CASH_SORT_INSERT= "/user/app/home/couponTask/insertCouponUserSort"
    //移除优惠券排序
    const val SELECT_CASH_SORT_DELETE= "/user/app/home/couponTask/deleteCouponUserSortById"

    //兑换中心商品列表
    const val APP_EXCHANGE_GOODS_LIST= "/user/app/home/store/selectAPPGoldStoreListPage"
    //APP兑换中心(商品详情)
    const val APP_EXCHANGE_GOODS_DETAIL= "/user/app/home/store/selectGoldStoreDetails"

    //APP钱包金币流水(账户信息)
    const val GOLD_LIST = "/user/app/home/change/selectAppUserGoldRecordPage"
    //提交提现
    const val INSERT_EXTRACT_CASH = "/user/app/home/cash/insertExtractCash"

    //查询用户拼多多授权
    const val SELECT_PDD_OAUTH_MEMBER_AUTHORITY = "/user/app/home/authority/selectPddOauthMemberAuthority"
    //查询视频观看人数
    const val USER_PDD_PEOPLE_NUM = "/user/app/open/control/selectVideoNumberOfPeople"
    //添加拼多多授权记录
    const val ADD_PDD_GENERATE_RECORDS = "/user/app/home/authority/addPddGenerateRecords"
    //拼多多视频商品列表
    const val USER_PDD_VIDEO_LIST = "/user/app/open/goods/selectPddVideoGoodsList"

    /**
     * Paged subsidy order listing; USER_SUB_ORDER_LIST_ADD on the next line adds entries through
     * the same subsidyOrder controller.
     */
    const val USER_SUB_ORDER_LIST = "/user/app/home/subsidyOrder/selectSubsidyOrderListPage"
    const val USER_SUB_ORDER_LIST_ADD = "/user/app/home/subsidyOrder/addSubsidyOrder"



    /**
     * Acts on the gold store whose list and detail come from APP_EXCHANGE_GOODS_LIST and
     * APP_EXCHANGE_GOODS_DETAIL; all three live in /user/app/home/store.
     */
    const val APP_EXCHANGE_SURE = "/user/app/home/store/exchangeGoldStore"
    /**
     * Food task completion. Its _NO_GET twin calls updateFoodTaskJoinBeFinish rather than
     * updateFoodTaskFinish, so the two names are distinct endpoints and must not be interchanged.
     */
    const val APP_CAT_FOOT_FINISH = "/user/app/home/change/updateFoodTaskFinish"
    const val APP_CAT_FOOT_FINISH_NO_GET = "/user/app/home/change/updateFoodTaskJoinBeFinish"
    /**
     * Same plain-versus-_NO_GET split as the two food task entries above, applied to gold chip
     * tasks: updateGoldChipTaskFinish here, updateGoldChipTaskJoinBeFinish on the next line.
     */
    const val APP_GOLD_FINISH = "/user/app/home/change/updateGoldChipTaskFinish"
    const val APP_GOLD_FINISH_NO_GET = "/user/app/home/change/updateGoldChipTaskJoinBeFinish"

    //查询APP设置
    const val SELECT_APP_SETTING = "/user/app/open/appSetting/selectAppSetting"

    //查询分享模板
    const val USER_NEW_USER_MEAL = "/user/app/home/meal/selectShareTmp"

    /**
     * First of five waiterRobot paths, all under /user/app/open/waiterRobot, so none of the five
     * uses the home prefix.
     */
    const val ROBOT_INFO = "/user/app/open/waiterRobot/selectWaiterByRobot"

    const val ROBOT_WELCOM = "/user/app/open/waiterRobot/selectWaiterRobotByOne"

    /**
     * Calls selectLaborWaiter, the only method of the five whose name lacks Robot.
     */
    const val ROBOT_TO_PEOPLE = "/user/app/open/waiterRobot/selectLaborWaiter"

    const val ROBOT_HOT_QUES = "/user/app/open/waiterRobot/selectHotWaiterRobot"

    /**
     * Calls selectAPPWaiterRobotList; the upper-case APP inside the method name is part of the
     * endpoint and must stay as written.
     */
    const val ROBOT_RESPOND = "/user/app/open/waiterRobot/selectAPPWaiterRobotList"






    //app通知栏_查询通知列表
    const val APP_SELECT_NOTICE_LIST = "/user/app/home/notice/appSelectNoticeListPage"

    //app通知栏_通知已读
    const val SAVE_NOTICE_READ = "/user/app/home/notice/saveNoticeRead"
    //查询福利配置
    const val MINE_USER_MEAL_STATE = "/user/app/open/welfare/selectWelfareOtherSetting"

    //广告任务记录
    const val APP_TASK_AD_INSERT = "/user/app/home/pangolin/insertRecord"
    //广告配置
    const val APP_TASK_AD_CONFIG = "/user/app/home/pangolin/selectAPPAdvertisingPangolinList"

    //首页展示补贴商品
    const val APP_TEN_BILLION_GOODS_LIST_INDEX2 = "/user/app/open/subsidy/selectAPPShowSubsidyGoodsList"
    //补贴商品转链
    const val APP_TEN_BILLION_GET_SUBSIDY_URL = "/user/app/home/subsidy/getSubsidyUrl"

    //拼单排行榜
    const val GROUP_RANK_LIST = "/user/app/home/pool/selectPoolRankingList"
    //补贴活动领取记录
    const val APP_TEN_BILLION_GOODS_ACTIVITY_HIS = "/user/app/home/subsidy/selectAPPSubsidyActivityGetRecordListPage"
    //补贴活动
    const val APP_TEN_BILLION_GOODS_ACTIVITY = "/user/app/home/subsidy/selectAPPSubsidyActivity"
    //补贴活动红包
    const val APP_TEN_BILLION_GOODS_ACTIVITY_RED = "/user/app/home/subsidy/insertSubsidyActivityRedPack"
    //补贴活动红包弹框
    const val APP_TEN_BILLION_GOODS_ACTIVITY_RED_RESET = "/user/app/home/subsidy/updateSubsidyActivityRedPackPop"
    //拼团任务分享记录
    const val RECORD_PIN_SHARE_GOODS = "/user/app/home/groupTask/insertGroupTaskShareRecord"
    //金币集市列表
    const val APP_KITTEH_COIN_LIST = "/user/app/open/goldMarket/selectAppGoldSharingPage"
    //金币集市查询发行详情
    const val APP_KITTEH_COIN_LIST_DETAIL = "/user/app/home/goldMarket/selectGoldSharingById"
    //金币集市参与
    const val APP_KITTEH_COIN_INSERT = "/user/app/home/goldMarket/insertGoldIssueUser"
    //金币集市查询发行记录
    const val APP_KITTEH_COIN_LIST_MY = "/user/app/home/goldMarket/selectAppGoldIssueUserPage"
    //金币集市查询详情
    const val APP_KITTEH_COIN_MY_DETAIL = "/user/app/home/goldMarket/selectGoldSharingDetailByIdAndIssue"
    //金币集市提交收货信息
    const val APP_KITTEH_COIN_WL_UPDATE = "/user/app/home/goldMarket/updateGoldIssueUserSendData"
    //金币集市最近收货信息
    const val APP_KITTEH_COIN_WL_RECENT = "/user/app/home/goldMarket/selectGoldIssueUserSendData"

    //金币集市奖励历史
    const val APP_KITTEH_COIN_REWARD_HIS = "/user/app/home/goldMarket/selectGoldIssueResultPage"
    //金币集市收货信息详情
    const val APP_KITTEH_COIN_WL_GET_INFO = "/user/app/home/goldMarket/selectGoldIssueUserSendDataById"
    //查询HW品牌
    const val APP_SELECT_HWBRAND = "/user/app/home/hw/selectHWBrand"
    //拼单分享配置
    const val APP_GROUP_SHARE = "/user/app/home/pool/selectPoolShareSetting"
    //查询全部客服
    const val APP_SELECT_ALL = "/user/app/home/groupWaiter/appSelectAll"
    //客服列表
    const val SELECT_YY_WAITER_LIST = "user/app/home/waiter/selectWaiterList"

    //查询团队活动
    const val SELECT_APP_TEAM_ACTIVE = "/user/app/home/change/selectAppTeamAcitve"
    //提交问题反馈
    const val QUESTION_INSERTQUESTION = "/user/app/home/question/insertQuestion"

    //查询客服
    const val SELECT_YY_WAITER = "user/app/home/waiter/selectWaiter"

    //苏宁商品分类
    const val COMMODITY_CATEGORY_QUERY = "/user/app/open/suning/appSelectSnClassifyList"
    //消息全部已读
    const val APP_MESSAGE_CLEAN = "/user/app/home/notice/saveBatchNoticeReadNew"

    /**
     * From here to the end of the object, entries are ordered by constant name in plain character
     * order and carry no per-entry comments, so one feature's entries are found by name prefix
     * rather than by position. This one saves a coupon task through insertCouponTask, whereas
     * ADD_NEW_COM_COP_ACT_WITH_PAY calls insertCouponTaskAndPay.
     */
    const val ADD_NEW_COM_COP_ACT_TO_DRAFT = "/user/app/home/couponTask/insertCouponTask"
    const val ADD_NEW_COM_COP_ACT_WITH_PAY = "/user/app/home/couponTask/insertCouponTaskAndPay"
    /**
     * Inserts a team red pack; CANCLE_RED_PAC_RAIN calls cancelTeamRedPack on the same redPack
     * controller, so the two are the insert and cancel pair for the TeamRedPack name.
     */
    const val ADD_TEAM_RED_PAC_RAIN = "/user/app/home/redPack/insertTeamRedPack"
    const val ALI_PAY_ORDER = "/user/app/home/pay/aliPayOrder"
    const val ALI_YUN_MOBILE_BINDING = "/user/app/open/user/aliyunMobileBinding"
    /**
     * Unlike ALI_YUN_MOBILE_BINDING just above, this path is under the home prefix and its method
     * name orders the same words differently, so the two constants reach separate endpoints.
     */
    const val ALI_YUN_MOBILE_BINDING_LOGIN = "/user/app/home/user/aliyunBindingMobile"
    const val ALI_YUN_MOBILE_BINDING_ORIGINAL = "/user/app/open/user/registerBindingOriginalAccount"
    /**
     * Sits directly under /user/app/open with no controller segment, like LOGIN, QQ_LOGIN and
     * WEI_XIN_LOGIN, which are also login paths at that level.
     */
    const val ALI_YUN_MOBILE_LOGIN = "/user/app/open/aliyunMobileLogin"
    /**
     * Shares the open user controller with FORGET_VERIFT_MOBILE, the other forget-named entry in
     * this block.
     */
    const val APPSELECT_FORGET_PASSWORD = "/user/app/open/user/forgetPassword"
    const val APP_FIVE_STAR_PRAISE = "/user/app/home/task/insertTaskAppGoodImg"
    const val APP_GOODS_DETAIL_AD_NEW = "/user/app/open/center/selectNewPltTypeSlideshowList"
    const val APP_KITTEH_COIN_CONFIG = "/user/app/open/goldMarket/selectGoldShaingConfig"
    /**
     * Holds the same string as APP_KITTEH_COIN_LIST, so the _OPEN suffix makes no difference to
     * the endpoint; both already use the open prefix.
     */
    const val APP_KITTEH_COIN_LIST_OPEN = "/user/app/open/goldMarket/selectAppGoldSharingPage"
    /**
     * Pages issue-user shares in the home goldMarket controller. The _MY variant calls
     * selectUserGoldIssueUserSharePage, which adds User to the front of the method name, and
     * APP_KITTEH_COIN_SHARE_INSERT writes to the same GoldIssueUserShare name.
     */
    const val APP_KITTEH_COIN_REWARD_SHARE_LIST = "/user/app/home/goldMarket/selectGoldIssueUserSharePage"
    const val APP_KITTEH_COIN_REWARD_SHARE_LIST_MY = "/user/app/home/goldMarket/selectUserGoldIssueUserSharePage"
    const val APP_KITTEH_COIN_SHARE_INSERT = "/user/app/home/goldMarket/insertGoldIssueUserShare"
    /**
     * First of five paths under /user/app/open/kl. The two CATE entries pair a classify list with
     * a goods query, as do the two CATE_NORMAL entries, and TASK_LIST selects an activity list.
     */
    const val APP_KL_INDEX_CATE = "/user/app/open/kl/appSelectKlClassifyList"
    const val APP_KL_INDEX_CATE_LIST = "/user/app/open/kl/querySelectedGoods"
    const val APP_KL_INDEX_CATE_NORMAL = "/user/app/open/kl/selectAPPKlClassifyOneList"
    const val APP_KL_INDEX_CATE_NORMAL_LIST = "/user/app/open/kl/queryRecommendGoodsList"
    const val APP_KL_INDEX_TASK_LIST = "/user/app/open/kl/selectAPPKlActivityList"
    /**
     * Opens the expand group in /user/app/home/expand: config, times change record page, user
     * times, order insert, invite record page and use-times insert. APP_SELECET_COUPON_BY_ID
     * reaches the same controller for settle money by order id.
     */
    const val APP_ORDER_EXPAND_CONFIG = "/user/app/home/expand/selectExpandOrderSettingEntityByAppCode"
    const val APP_ORDER_EXPAND_LIST = "/user/app/home/expand/selectExpandTimesChangeRecordPage"
    const val APP_ORDER_EXPAND_NUMBER = "/user/app/home/expand/selectUserExpandTimes"
    const val APP_ORDER_EXPAND_ORDER = "/user/app/home/expand/insertExpandOrder"
    const val APP_ORDER_EXPAND_ORDER_INVITE = "/user/app/home/expand/selectExpandInviteRecordPage"
    /**
     * Inserts a use of expand times, the value whose current state APP_ORDER_EXPAND_NUMBER selects
     * through selectUserExpandTimes.
     */
    const val APP_ORDER_EXPAND_USE = "/user/app/home/expand/insertExpandOrderUseTimes"
    /**
     * Despite the SELECET_ORDER prefix, it calls the center controller's expand slideshow list,
     * not the orderSetting controller used by the entry below.
     */
    const val APP_SELECET_ORDER_HIS_BANNER = "/user/app/home/center/selectExpandSlideshowList"
    const val APP_SELECET_ORDER_SETTING = "/user/app/home/orderSetting/selectOrderSetting"
    /**
     * The groupTask controller's rules method; USE_COP_RULE calls the same method name in
     * couponTask, so the controller segment alone separates them.
     */
    const val APP_SELECT_ACTION_RULES = "/user/app/home/groupTask/appSelectActionRules"
    /**
     * Same pattern as the rules entry: CREATE_COM_COP_TASK_TIPS calls appSelectActionTutorial in
     * couponTask, and this one calls it in groupTask.
     */
    const val APP_SELECT_ACTION_TUTORIAL = "/user/app/home/groupTask/appSelectActionTutorial"
    const val APP_SELECT_COUPON_USER_PLT = "/user/app/home/couponTask/selectNoUseCouponUserToPltType"
    /**
     * Share-page read under /user/app/open; the _ADD entry below inserts a red record for the same
     * HFivePage name in the same controller.
     */
    const val APP_SELECT_ELEME_SHARE_CONFIG = "/user/app/open/elm/selectAPPElmHFivePage"
    const val APP_SELECT_ELEME_SHARE_CONFIG_ADD = "/user/app/open/elm/insertElmHFivePageRedRecord"
    const val APP_SELECT_EXTRACT_CASH_LIST = "/user/app/home/cash/appSelectExtractCashList"
    /**
     * TASK_GOODS_LISYT holds this exact string as well, while SELECT_GOODS_PLATE calls
     * selectGoodsPlate without the app prefix, a separate endpoint in the same plate controller.
     */
    const val APP_SELECT_GOODS_PLATE = "/user/app/open/plate/appSelectGoodsPlate"
    /**
     * Same string as APP_SELECT_NOTICE_LIST, so both names reach one endpoint.
     */
    const val APP_SELECT_NOTICE_LIST_PAGE = "/user/app/home/notice/appSelectNoticeListPage"
    const val APP_SELECT_SHARE_PAGES_LIST = "/user/app/home/sharer/selectAPPSharerTypeList"
    const val APP_SELECT_WPH_CLASSIFY_LIST = "/user/app/open/vop/appSelectWphClassifyList"
    const val APP_TASK_SIGNIN_SWITCH = "/user/app/home/user/updateTaskSignInSwitch"
    const val APP_TEN_BILLION_GOODS_CATE_LIST = "/user/app/open/subsidy/selectSubsidyGoodsClassifyList"
    /**
     * Calls selectAPPSubsidyGoodsList. APP_TEN_BILLION_GOODS_LIST_INDEX2 calls
     * selectAPPShowSubsidyGoodsList and APP_TEN_BILLION_GOODS_LIST calls the Page variant, so
     * three subsidy goods methods differ only by Show or Page.
     */
    const val APP_TEN_BILLION_GOODS_LIST_INDEX = "/user/app/open/subsidy/selectAPPSubsidyGoodsList"
    const val APP_UM_PUSH_TOKEN = "/user/app/home/user/inserUserDeviceToken"
    /**
     * Adds pop times under home/pop, while APP_SELECET_DIALOG_CONFIG reads the pop list from
     * open/pop.
     */
    const val APP_UPDATE_DIALOG_TIMES = "/user/app/home/pop/addPopTimes"
    const val APP_USER_INFO_BY_ID = "/user/app/open/user/selectUserByUserId"
    const val APP_USER_MEAL = "/user/app/open/tao"
    const val BINDING_ALI_PAY = "/user/app/home/user/bindingAlipay"
    const val BINDING_MOBILE = "/user/app/home/user/bindingMobile"
    const val BIND_GOODS_ORDER_APP = "/user/app/home/order/bindGoodsOrderApp"
    /**
     * Cancels a coupon task. Together with FINISH_ACTING_ACT (updateCouponTaskOver),
     * UPDATE_COUPON_TASK_ACTING (Begin) and UPDATE_COUPON_TASK_PRE_ACT (NoBegin), it makes up the
     * state-changing calls of the couponTask controller.
     */
    const val CANCLE_PRE_ACT = "/user/app/home/couponTask/cancelCouponTask"
    const val CANCLE_RED_PAC_RAIN = "/user/app/home/redPack/cancelTeamRedPack"
    /**
     * CASH_COP_ADS and CASH_COP_SALE_CONFIG call the coupon controller, while the other six
     * CASH_COP_ entries call couponTask, so the shared name prefix does not mean a shared
     * controller.
     */
    const val CASH_COP_ADS = "/user/app/home/coupon/selectAPPSlideshowList"
    const val CASH_COP_DET = "/user/app/home/couponTask/selectCouponSaleRecordDetailById"
    /**
     * Writes the CouponSaleRecord name, as CASH_COP_DOWN_PRICE and CASH_COP_EDIT do; the three
     * methods differ in the suffix Down, Money or none, and in whether User appears.
     */
    const val CASH_COP_DOWN_COP = "/user/app/home/couponTask/updateUserCouponSaleRecordDown"
    const val CASH_COP_DOWN_PRICE = "/user/app/home/couponTask/updateCouponSaleRecordMoney"
    const val CASH_COP_EDIT = "/user/app/home/couponTask/updateUserCouponSaleRecord"
    const val CASH_COP_SALE_CONFIG = "/user/app/home/coupon/selectAPPCouponDealControl"
    /**
     * Differs from CASH_COP_SALE_PUBLISH only by the User that the other inserts into the
     * selectSalingCouponSaleRecordPage method name.
     */
    const val CASH_COP_SALE_LIST = "/user/app/home/couponTask/selectSalingCouponSaleRecordPage"
    const val CASH_COP_SALE_PUBLISH = "/user/app/home/couponTask/selectUserSalingCouponSaleRecordPage"
    const val CHANGE_USER_TEAM_MANAGER = "/user/app/home/team/changeUserTeamManager"
    const val CHECK_ADD_FRIEND = "/user/app/home/team/checkAddFriend"
    /**
     * Reads a buy order by pay id; CREATE_CASH_COP_ORDER writes the same CouponBuyOrder name
     * through insertCouponBuyOrder.
     */
    const val CHECK_CASH_COP_BUY_RESULT = "/user/app/home/couponTask/selectCouponBuyOrderByPayId"
    const val CHECK_CREATETEAM = "/user/app/home/team/checkCreateTeam"
    const val CHECK_SEND_RED_PACK = "/user/app/home/redPack/checkSendRedPack"
    const val CHECK_TB_AUTHORIZE = "/user/app/home/goods/checkTbAuthorize"
    const val CLOSE_AN_ACCOUNT = "/user/app/home/user/closeAnAccount"
    const val COMMODITY_DETAIL_QUERY = "/user/app/open/suning/commoditydetailQuery"
    /**
     * Calls updateCouponTaskDraftAndPay, which acts on a task saved through
     * ADD_NEW_COM_COP_ACT_TO_DRAFT; UPDATE_COUPON_TASK_DRAFT edits such a draft without the AndPay
     * part.
     */
    const val CREATE_ACT_FROM_DRAFT = "/user/app/home/couponTask/updateCouponTaskDraftAndPay"
    /**
     * One of only two couponTask paths under the open prefix, the other being
     * SELECT_PLATFORM_LIST; every other CREATE_CASH_ entry uses home.
     */
    const val CREATE_CASH_BROADCAST_LIST = "/user/app/open/couponTask/selectCouponBroadcastList"
    /**
     * Buy-success list. CREATE_CASH_MY_BUY_NUM calls the Static method on the same BuySuc record
     * name, as CREATE_CASH_MY_SELL_NUM does for CREATE_CASH_COP_SELL_LIST.
     */
    const val CREATE_CASH_COP_BUY_LIST = "/user/app/home/couponTask/selectUserBuySucCouponSaleRecordList"
    const val CREATE_CASH_COP_ORDER = "/user/app/home/couponTask/insertCouponBuyOrder"
    const val CREATE_CASH_COP_SELL_LIST = "/user/app/home/couponTask/selectUserSaleSucCouponSaleRecordList"
    const val CREATE_CASH_COUPON_USER = "/user/app/home/couponTask/selectCanUseCouponUser"
    /**
     * Calls selectUserErrorCouponSaleRecordList, while CREATE_CASH_SHELVES_LIST calls the Fail
     * variant, so Error and Fail name separate endpoints.
     */
    const val CREATE_CASH_FAIL_LIST = "/user/app/home/couponTask/selectUserErrorCouponSaleRecordList"
    const val CREATE_CASH_MY_BUY_NUM = "/user/app/home/couponTask/selectUserBuySucCouponSaleRecordStatic"
    /**
     * Selects by use scope type; unlike the two MY_*_NUM neighbours, its method does not mention
     * CouponSaleRecord.
     */
    const val CREATE_CASH_MY_NUM = "/user/app/home/couponTask/selectUseScopeTypeStatic"
    const val CREATE_CASH_MY_SELL_NUM = "/user/app/home/couponTask/selectUserSaleSucCouponSaleRecordStatic"
    const val CREATE_CASH_SHELVES_LIST = "/user/app/home/couponTask/selectUserFailCouponSaleRecordList"
    const val CREATE_COM_COP_TASK_TIPS = "/user/app/home/couponTask/appSelectActionTutorial"
    /**
     * Inserts a PunchTheClockTask, the name that the TEAM_PT_CLOCK_ group further down selects,
     * updates and cancels.
     */
    const val CREATE_TEAM_PTCLOCK_ACT = "/user/app/home/clockTask/insertPunchTheClockTask"
    /**
     * Deletes a coupon task through deleteCouponTask; PIN_ACT_DELETE_DRAFT calls the matching
     * deleteGroupTask.
     */
    const val DELETE_DRAFT_COUPON_TASK = "/user/app/home/couponTask/deleteCouponTask"
    /**
     * Deletes a goods collect. INSERT_GOODS_COLLECT_NEW adds through insertGoodsCollectNew, and
     * SELECT_WHETHER_COLLECT and SELECT_GOODS_COLLECT_LIST read in the same goodsCollect
     * controller.
     */
    const val DELETE_GOODS_COLLECT = "/user/app/home/goodsCollect/deleteGoodsCollect"
    const val DELETE_SEARCH_WORD = "/user/app/home/search/deleteSearchWord"
    /**
     * Most DELETE_TEAM_ and DELETE_USER_ entries have a SAVE_ partner with the same controller and
     * entity word, such as SAVE_TEAM_LINK_RELATION for this one; DELETE_USER_FRIEND faces
     * SAVE_USER_FRIEND_APPLY and UPDATE_USER_FRIEND instead.
     */
    const val DELETE_TEAM_LINK_RELATION = "/user/app/home/teamLink/deleteTeamLinkRelation"
    const val DELETE_TEAM_NOTICE = "/user/app/home/teamNotice/deleteTeamNotice"
    const val DELETE_TEAM_TAG_RELATION = "/user/app/home/teamTag/deleteTeamTagRelation"
    const val DELETE_TEAM_WAITER_RELATION = "/user/app/home/setWaiter/deleteTeamWaiterRelation"
    const val DELETE_USER_COLLECT = "/user/app/home/userCollect/deleteUserCollect"
    const val DELETE_USER_EXPRESS_ADDRESS = "/user/app/home/expressAddress/deleteUserExpressAddress"
    const val DELETE_USER_FRIEND = "/user/app/home/userFriend/deleteUserFriend"
    /**
     * Pays an order in the thr controller; all four EXTRA_H5_ entries sit under
     * /user/app/home/thr.
     */
    const val EXTRA_H5_CREATE_PAY_ORDER = "/user/app/home/thr/payThrH5Order"
    const val EXTRA_H5_GET_ORDER_STATUS = "/user/app/home/thr/selectAPPThrH5GoodsOrderList"
    /**
     * Calls disposeData, the only thr method here that starts with neither pay nor select.
     */
    const val EXTRA_H5_SIGN_PARM = "/user/app/home/thr/disposeData"
    const val EXTRA_H5_USER_INFO = "/user/app/home/thr/selectAPPUserInfo"
    /**
     * Ends an acting coupon task through updateCouponTaskOver; PIN_ACT_FINISH calls
     * updateGroupTaskOver for group tasks.
     */
    const val FINISH_ACTING_ACT = "/user/app/home/couponTask/updateCouponTaskOver"
    /**
     * Verifies a mobile in the open user controller, the same controller that
     * APPSELECT_FORGET_PASSWORD uses.
     */
    const val FORGET_VERIFT_MOBILE = "/user/app/open/user/verifyMobile"
    /**
     * SELECT_COUPON_GET_CENTRE and SELECT_APP_COUPON_GET_CENTRELISTPAGE share the home centre
     * controller with this entry.
     */
    const val GET_CENTRE_COUPON_USER = "/user/app/home/centre/getCentreCouponUser"
    const val GET_DAY_RED_PACK = "/user/app/home/goods/getDayRedPack"
    const val GET_DIYACT_SHARE_PARM = "/user/app/open/custom/selectAPPCustomSubjectActivity"
    /**
     * Calls selectUserOrderRedPackTimes, which differs from the SELECT_ORDER_QUALITY_REDPACK_TIMES
     * method only by the word User; GET_REDPAC_TIMES uses getOrderRedPackTimes.
     */
    const val GET_ENABLE_REDPACK_NUM = "/user/app/home/orderTask/selectUserOrderRedPackTimes"
    const val GET_FREE_ORDER = "/user/app/home/goods/getFreeOrder"
    const val GET_HALF_DAY_PRICE = "/user/app/open/goods/selectHalfPriceDay"
    const val GET_HDK_GOODS_LIST = "/user/app/open/goods/getHdkGoodsList"
    const val GET_HDK_OUT_URL = "/user/app/home/goods/getHdkOutUrl"
    /**
     * Calls getOrderRedPack in the orderTask controller, next to the Times and Record methods of
     * the red pack entries above.
     */
    const val GET_ORDER_REDPACK = "/user/app/home/orderTask/getOrderRedPack"
    /**
     * Despite the GET_ prefix, its method inserts a TimeRedPack record; GET_TEAM_REDPAC_RAIN_LIST
     * pages the TimeRedPack name and SELECT_TIME_RED_PAC selects it without paging.
     */
    const val GET_TEAM_REDPAC_RAIN = "/user/app/home/redPack/insertTimeRedPackRecord"
    const val GET_TEAM_REDPAC_RAIN_LIST = "/user/app/home/redPack/selectTimeRedPackPage"
    /**
     * Selects a user's red pack records by id, not through a TimeRedPack method, though its name
     * places it with the rain entries.
     */
    const val GET_TEAM_REDPAC_RAIN_RECORD_LIST = "/user/app/home/redPack/selectUserRedPackRecordById"
    const val INSERT_COUPON_SALE_RECORD = "/user/app/home/couponTask/insertCouponSaleRecord"
    const val INSERT_GOODS_COLLECT_NEW = "/user/app/home/goodsCollect/insertGoodsCollectNew"
    /**
     * Same method as QUESTION_INSERTQUESTION but under the open prefix instead of home, so the two
     * names reach different endpoints.
     */
    const val INSERT_QUESTION = "/user/app/open/question/insertQuestion"
    const val INSERT_USER_LIVE = "/user/app/home/user/insertUserLively"
    const val INSERT_USER_TEAM_RELATION = "/user/app/home/team/insertUserTeamRelation"
    const val INVERSTMENT_COMMODITY_QUERY = "/user/app/open/suning/inverstmentCommodityQuery"
    /**
     * JOIN_TEAM_BY_MANAGER and JOIN_TEAM_BY_USER differ only in the last word of their method,
     * both in /user/app/home/team.
     */
    const val JOIN_TEAM_BY_MANAGER = "/user/app/home/team/joinTeamByManager"
    const val JOIN_TEAM_BY_USER = "/user/app/home/team/joinTeamByUser"
    /**
     * The jtk controller is split: JTK_ELECTRICITY_ACT, JTK_SELECT_GDACT and JTK_SHARE_PARM_OTHER
     * use the open prefix and the other five use home, so the prefix cannot be inferred from the
     * JTK_ name.
     */
    const val JTK_ELECTRICITY_ACT = "/user/app/open/jtk/selectElectricityAct"
    const val JTK_SELECT_CINEMAACT = "/user/app/home/jtk/selectCinemaAct"
    const val JTK_SELECT_DIDIACT = "/user/app/home/jtk/selectDiDiAct"
    const val JTK_SELECT_GDACT = "/user/app/open/jtk/selectGDAct"
    const val JTK_SELECT_KFCACT = "/user/app/home/jtk/selectKFCAct"
    const val JTK_SELECT_MCDANALDACT = "/user/app/home/jtk/selectMcdanaldAct"
    const val JTK_SELECT_RECHARGEMOBILE = "/user/app/home/jtk/selectRechargeMobile"
    const val JTK_SHARE_PARM_OTHER = "/user/app/open/jtk/selectUnionAct"
    /**
     * Pages finished lachine tasks; SELECT_INVITE_FINISHED calls the unpaged
     * selectFinishLachineTask in the same controller.
     */
    const val LACHINE_LIST = "/user/app/home/lachineTask/selectFinishLachineTaskListPage"
    /**
     * LEAVE_TEAM, REMOVE_TEAM, MUTE_TEAM and the JOIN_TEAM_ entries all use /user/app/home/team.
     */
    const val LEAVE_TEAM = "/user/app/home/team/leaveTeam"
    /**
     * Three mt paths under the home prefix; the local-life mt paths near the top of the object use
     * the open prefix instead.
     */
    const val MEITUAN_CHAN = "/user/app/home/mt/generateLink"
    const val MEITUAN_OPTIMIZATION = "/user/app/home/mt/selectMeiTuanOptimization"
    const val MEITUAN_VEGETABLES_CHAN = "/user/app/home/mt/selectMeiTuanVegetables"
    /**
     * Reads under /user/app/open/protocol, like SELECT_PRIVACY_PRO and SELECT_USER_PRO.
     */
    const val MINE_APP_TB_PUNISH = "/user/app/open/protocol/selectAppTbPunish"
    const val MINE_DY_SECOND_PAGE_CONFIG = "/user/app/open/dy/selectDYGoodsSetting"
    const val MINE_FEED_BACK_LIST = "/user/app/home/question/selectAPPQuestionListPage"
    const val MINE_FEED_BACK_LIST_DETAIL = "/user/app/home/question/selectQuestion"
    /**
     * The pendant list uses the home prefix, while the four MINE_TASK_PERSON_ paths below use
     * /user/app/open/personal. Three of those method names differ by a single letter after select,
     * and the fourth has Task there.
     */
    const val MINE_TASK_PENDANT_LIST = "/user/app/home/pendant/selectTaskPendantList"
    const val MINE_TASK_PERSON_ACTIVITY_LIST = "/user/app/open/personal/selectTaskPersonalCenterList"
    const val MINE_TASK_PERSON_FLOAT_LIST = "/user/app/open/personal/selectFPersonalCenterList"
    const val MINE_TASK_PERSON_TOOLS_LIST = "/user/app/open/personal/selectIPersonalCenterList"
    const val MINE_TASK_PERSON_TOOLS_MORE_LIST = "/user/app/open/personal/selectDPersonalCenterList"
    /**
     * User-specific meal info under home; MINE_MEAL_INFO calls selectMealInfo in the same meal
     * controller, without User.
     */
    const val MINE_USER_MEAL_INFO = "/user/app/home/meal/selectUserMealInfo"
    const val MINE_USER_WX_CUSTOMER_SERVICE = "/user/app/home/waiter/selectWxWaiterUrl"
    const val MUTE_TEAM = "/user/app/home/team/muteTeam"
    const val MUTE_TEAM_USER = "/user/app/home/team/muteTeamUser"
    const val ONE_CLICK_BINDING_MOBILE = "/user/app/open/user/oneClickBindingMobile"
    /**
     * Opens the partnerReport run. The PARTNER_DATA_, PARTNER_HOME_, PARTNER_REPORT_ and
     * PARTNER_REWARD entries, and the SELECT_APP_*STATICPAGE entries further down, all call
     * /user/app/home/partnerReport.
     */
    const val PARTNER_DATA_BILL = "/user/app/home/partnerReport/selectPartnerDataReportDetailByMonth"
    const val PARTNER_DATA_TEAM = "/user/app/home/partnerReport/selectDataByMonthForApp"
    const val PARTNER_HOME_TEAM = "/user/app/home/partnerReport/selectPartnerTeam"
    const val PARTNER_HOME_TEAM_LIST = "/user/app/home/partnerReport/selectPartnerTeamDetail"
    const val PARTNER_REPORT_DETAIL = "/user/app/home/partnerReport/selectPartnerReportDetailList"
    const val PARTNER_REPORT_LIST = "/user/app/home/partnerReport/selectHisPartnerReportPage"
    const val PARTNER_REWARD = "/user/app/home/partnerReport/selectPltRewardRecordPage"
    /**
     * The PIN_ACT_ group calls /user/app/home/groupTask and mirrors the couponTask methods one for
     * one: insert, insert and pay, update draft, draft and pay, begin, no begin, over, cancel and
     * delete exist under both, with only Group or Coupon swapped in the method name.
     */
    const val PIN_ACT_CANCLE = "/user/app/home/groupTask/cancelGroupTask"
    const val PIN_ACT_DELETE_DRAFT = "/user/app/home/groupTask/deleteGroupTask"
    const val PIN_ACT_DET = "/user/app/home/groupTask/selectGroupTaskDetail"
    const val PIN_ACT_DRAFT_LIST = "/user/app/home/groupTask/selectDraftGroupTask"
    const val PIN_ACT_EIDT_NEW_AND_PAY = "/user/app/home/groupTask/insertGroupTaskAndPay"
    const val PIN_ACT_EIDT_TO_DRAFT = "/user/app/home/groupTask/insertGroupTask"
    const val PIN_ACT_FINISH = "/user/app/home/groupTask/updateGroupTaskOver"
    const val PIN_ACT_MANAGER_LIST = "/user/app/home/groupTask/selectGroupTaskStatusPage"
    /**
     * PIN_ACT_ORDER_LIST_RECORD on the next line holds this exact string, so both names reach one
     * endpoint; PIN_ACT_ORDER_USER_INFO adds Owner to the method name.
     */
    const val PIN_ACT_ORDER_INFO = "/user/app/home/groupTask/selectGroupTaskOrderDetail"
    const val PIN_ACT_ORDER_LIST_RECORD = "/user/app/home/groupTask/selectGroupTaskOrderDetail"
    const val PIN_ACT_ORDER_USER_INFO = "/user/app/home/groupTask/selectGroupTaskOrderDetailOwner"
    const val PIN_ACT_UPDATE_ACTING_ACT = "/user/app/home/groupTask/updateGroupTaskBegin"
    const val PIN_ACT_UPDATE_DRAFT = "/user/app/home/groupTask/updateGroupTaskDraft"
    const val PIN_ACT_UPDATE_PRE_ACTING_ACT = "/user/app/home/groupTask/updateGroupTaskNoBegin"
    const val PIN_ACT_USER_DET = "/user/app/home/groupTask/selectGroupTaskDto"
    const val PIN_ACT_USER_INCOME = "/user/app/home/groupTask/selectGroupTaskStaticDto"
    const val PIN_ACT_USER_LIST = "/user/app/home/groupTask/selectUserGroupTaskStatusPage"
    const val PIN_ACT_WUBMIT_FROM_DRAFT = "/user/app/home/groupTask/updateGroupTaskDraftAndPay"
    /**
     * Binding counterpart of QQ_LOGIN: binding lives under home/user, while login sits directly
     * under open.
     */
    const val QQ_BINDING = "/user/app/home/user/qqBinding"
    const val QQ_LOGIN = "/user/app/open/qqLogin"
    const val QUERY_WITH_OAUTH = "/user/app/open/vop/queryWithOauth"
    const val RECEIVE_TEAM_COM_COP = "/user/app/home/couponTask/insertCouponTaskUser"
    /**
     * Calls registerWithOneClickTwo in the open user controller, the controller that
     * ONE_CLICK_BINDING_MOBILE also uses.
     */
    const val REGISTER_WITH_ONE_CLICK = "/user/app/open/user/registerWithOneClickTwo"
    const val RELIEVE_BINDING = "/user/app/home/user/relieveBinding"
    const val RELIEVE_WX_PAY_ACCOUNT = "/user/app/home/user/relieveWxPayAccount"
    const val REMOVE_TEAM = "/user/app/home/team/removeTeam"
    const val REMOVE_USER_TEAM_MANAGER = "/user/app/home/team/removeUserTeamManager"
    /**
     * Calls saveBatchNoticeRead, while APP_MESSAGE_CLEAN calls saveBatchNoticeReadNew; the New
     * suffix makes them separate endpoints.
     */
    const val SAVE_BATCH_NOTICE_READ = "/user/app/home/notice/saveBatchNoticeRead"
    /**
     * Same string as SAVE_NOTICE_READ, so both names reach one endpoint.
     */
    const val SAVE_NOTICE_READ_MESSAGE = "/user/app/home/notice/saveNoticeRead"
    /**
     * Calls saveTeam; UPDATE_TEAM and REMOVE_TEAM call updateTeam and removeTeam in the same team
     * controller.
     */
    const val SAVE_TEAM = "/user/app/home/team/saveTeam"
    const val SAVE_TEAM_LINK_RELATION = "/user/app/home/teamLink/saveTeamLinkRelation"
    const val SAVE_TEAM_NOTICE = "/user/app/home/teamNotice/saveTeamNotice"
    const val SAVE_TEAM_TAG_RELATION = "/user/app/home/teamTag/saveTeamTagRelation"
    const val SAVE_TEAM_WAITER_RELATION = "/user/app/home/setWaiter/saveTeamWaiterRelation"
    const val SAVE_USER_COLLECT = "/user/app/home/userCollect/saveUserCollect"
    const val SAVE_USER_EXPRESS_ADDRESS = "/user/app/home/expressAddress/saveUserExpressAddress"
    const val SAVE_USER_FRIEND_APPLY = "/user/app/home/userFriend/saveUserFriendApply"
    const val SEARCH_COMMODITY_QUERY = "/user/app/open/suning/searchCommodityQuery"
    const val SEARCH_USER_BY_KEYWORDS = "/user/app/home/user/selectUserByKeyWord"
    const val SELECT_ALLIANCE_SETTING_LIST = "/user/app/open/alliance/selectAllianceSettingList"
    /**
     * Selects an app page setting by id; APP_CUSTOM_PAGE_TAB_DATA calls
     * selectAppPageSettingJsonData in the same appSetting controller.
     */
    const val SELECT_APPPAGESETTING_BYId = "/user/app/open/appSetting/selectAppPageSettingById"
    const val SELECT_APP_COUPON_GET_CENTRELISTPAGE = "/user/app/home/centre/selectAPPCouponGetCentreListPage"
    const val SELECT_APP_COUPON_USER_PAGE = "/user/app/home/couponTask/selectAPPCouponUserPage"
    const val SELECT_APP_FIRST_REWARD_FAIL_STATICPAGE = "/user/app/home/partnerReport/selectDisablePltPartnerFirstRewardPage"
    /**
     * Uses the open goldMarket controller, unlike most APP_KITTEH_COIN_ paths, which use home.
     */
    const val SELECT_APP_GOLD_SHARE_CASH_SHOW = "/user/app/open/goldMarket/selectAppGoldSharingCashShow"
    const val SELECT_APP_ORDER_WEEK_REWARDSTATICPAGE = "/user/app/home/partnerReport/selectAppOrderWeekRewardStaticPage"
    const val SELECT_APP_PLT_REWARD_FAIL_STATICPAGE = "/user/app/home/partnerReport/selectDisableOrderWeekRewardPage"
    const val SELECT_APP_PLT_REWARD_STATICPAGE = "/user/app/home/partnerReport/selectAppPltRewardStaticPage"
    const val SELECT_APP_REWARD_STATICPAGE_BYPLT = "/user/app/home/partnerReport/selectOrderWeekRewardStaticByPlt"
    const val SELECT_APP_STORE_SETTING = "/user/app/open/appSetting/selectAppStoreSetting"
    /**
     * Calls selectAppUseTabSettingList. SELECT_APP_TAB_V2 calls selectAppStoreSettingJsonData,
     * which is the JsonData form of SELECT_APP_STORE_SETTING's method rather than of this one.
     */
    const val SELECT_APP_TAB = "/user/app/open/appSetting/selectAppUseTabSettingList"
    const val SELECT_APP_TAB_V2 = "/user/app/open/appSetting/selectAppStoreSettingJsonData"
    /**
     * The vop controller is split: this path, QUERY_WITH_OAUTH, VIP_GOODS_LIST and
     * APP_SELECT_WPH_CLASSIFY_LIST use open, while SELECT_BY_VIP_URL and
     * SELECT_GEN_BY_GOODS_ID_WITH_OAUTH use home.
     */
    const val SELECT_BY_GOODS_IDS_WITH_OAUTH = "/user/app/open/vop/selectByGoodsIdsWithOauth"
    const val SELECT_BY_VIP_URL = "/user/app/home/vop/selectByVIPUrl"
    const val SELECT_CASH_USER_DETAIL = "/user/app/home/couponTask/selectCouponUserDetail"
    const val SELECT_COUPON_GET_CENTRE = "/user/app/home/centre/selectCouponGetCentre"
    const val SELECT_COUPON_LAST_SOURCE = "/user/app/home/couponTask/selectCouponLastSource"
    const val SELECT_COUPON_TASK_DETAIL = "/user/app/home/couponTask/selectCouponTaskDetail"
    const val SELECT_COUPON_TASK_STATUS_PAGE = "/user/app/home/couponTask/selectCouponTaskStatusPage"
    const val SELECT_COUPON_TASK_USER_STATUS_PAGE = "/user/app/home/couponTask/selectUserCouponTaskStatusPage"
    const val SELECT_DRAFT_COUPON_TASK = "/user/app/home/couponTask/selectDraftCouponTask"
    /**
     * SELECT_UNREAD_MSG_NUM calls selectNewsByPublishTime in the same notice controller, a
     * different method despite the shared ByPublishTime ending.
     */
    const val SELECT_ENTITY_BY_PUBLISH_TIME = "/user/app/home/notice/selectEntityByPublishTime"
    const val SELECT_EXPRESS_ADDRESS_LIST = "/user/app/home/expressAddress/selectExpressAddressList"
    const val SELECT_EXTRACT_CASH_RULE = "/user/app/home/cash/appSelectExtractCashRule"
    /**
     * SELECT_FANS and SELECT_FANS_LIST differ only by the List suffix on the user controller's
     * method.
     */
    const val SELECT_FANS = "/user/app/home/user/selectFans"
    const val SELECT_FANS_LIST = "/user/app/home/user/selectFansList"
    const val SELECT_GEN_BY_GOODS_ID_WITH_OAUTH = "/user/app/home/vop/selectGenByGoodsIdWithOauth"
    const val SELECT_GOODS_COLLECT_LIST = "/user/app/home/goodsCollect/selectGoodsCollectList"
    const val SELECT_GOODS_ORDER_APP_PAGE = "/user/app/home/order/selectGoodsOrderAppPage"
    const val SELECT_GOODS_PLATE = "/user/app/open/plate/selectGoodsPlate"
    /**
     * First of three open goods entries named SELECT_HDK_; the middle one calls
     * getHistoryLowPrice, with no hdk token in its path.
     */
    const val SELECT_HDK_CURRENTCOMMISSION = "/user/app/open/goods/selectHDKCurrentCommission"
    const val SELECT_HDK_GETHISTORYLOWPRICE = "/user/app/open/goods/getHistoryLowPrice"
    const val SELECT_HDK_ITEMLIST = "/user/app/open/goods/selectHDKItemList"
    const val SELECT_HELP_LIST = "/user/app/open/help/selectHelpList"
    const val SELECT_INVITE_FINISHED = "/user/app/home/lachineTask/selectFinishLachineTask"
    const val SELECT_INVITE_RECORD_NUM = "/user/app/home/lachineTask/selectAppInviteRecordNum"
    const val SELECT_JD_OUT_URL = "/user/app/home/goods/selectJdOutUrl"
    const val SELECT_JD_SHOP_CHAIN_URL = "/user/app/home/goods/selectJdShopLink"
    const val SELECT_LAST_MONEY_USER_SUB_COMMISSIONSTATIC = "/user/app/home/user/selectLastMoneyUserSubCommissionStatic"
    /**
     * Calls selectListPage in userCollect; SELECT_LIST_PAGE_SYS_MESSAGE calls a method of the same
     * name in sysMessage, so the controller segment is the only difference.
     */
    const val SELECT_LIST_PAGE = "/user/app/home/userCollect/selectListPage"
    const val SELECT_LIST_PAGE_SYS_MESSAGE = "/user/app/home/sysMessage/selectListPage"
    const val SELECT_NEWEST = "/user/app/open/version/selectNewest"
    /**
     * Paged order read in the home order controller, alongside SELECT_GOODS_ORDER_APP_PAGE,
     * SELECT_OTHER_GOODS_ORDER_APP_PAGE and the bind path BIND_GOODS_ORDER_APP.
     */
    const val SELECT_NO_USER_GOODS_ORDER_PAGE = "/user/app/home/order/selectNoUserGoodsOrderPage"
    const val SELECT_ORDER_WEEK_REWARD = "/user/app/home/partnerReport/selectOrderWeekReward"
    const val SELECT_OTHER_GOODS_ORDER_APP_PAGE = "/user/app/home/order/selectOtherGoodsOrderAppPage"
    const val SELECT_PLATFORM_LIST = "/user/app/open/couponTask/selectPlatformList"
    const val SELECT_PLT_REWARD = "/user/app/home/partnerReport/selectPltReward"
    const val SELECT_PRIVACY_PRO = "/user/app/open/protocol/selectPrivacyPro"
    const val SELECT_RECOMMEND_COMMODITY_QUERY = "/user/app/open/suning/selectRecommendCommodityQuery"
    /**
     * SELECT_RED_PACK_BY_ID, SELECT_RED_PACK_LIST and SELECT_RED_PACK_RECORD_LIST read in the
     * redPack controller that INSERT_RED_PACK and RECALL_RED_PACK write to.
     */
    const val SELECT_RED_PACK_BY_ID = "/user/app/home/redPack/selectRedPackById"
    const val SELECT_RED_PACK_LIST = "/user/app/home/redPack/selectRedPackList"
    const val SELECT_RED_PACK_RECORD_LIST = "/user/app/home/redPack/selectRedPackRecordList"
    /**
     * The constant says CONFIG while the method is selectRiskControl; the path string is the one
     * that counts.
     */
    const val SELECT_RISK_CONFIG = "/user/app/home/user/selectRiskControl"
    const val SELECT_SHOP_CONVER_URL = "/user/app/home/goods/selectShopConvertUrl"
    /**
     * Calls selectSlideshowList in the open center controller, while SELECT_SLIDE_SHOW_LIST calls
     * the same method name in the slid controller; the _CENTER suffix marks that difference.
     */
    const val SELECT_SLIDE_SHOW_LIST_CENTER = "/user/app/open/center/selectSlideshowList"
    /**
     * Sits directly under /user/app/open with no controller segment, like the login paths.
     */
    const val SELECT_TAO_BAO_AUTHORIZE_URL = "/user/app/open/appTaoBaoLogin"
    const val SELECT_TASK_LIST = "/user/app/home/task/selectTaskList"
    const val SELECT_TEAM_INFO_BY_TID = "/user/app/home/team/selectTeamInfoByTid"
    const val SELECT_TEAM_LINK_RELATION = "/user/app/home/teamLink/selectTeamLinkByPage"
    const val SELECT_TEAM_NOTICE_BY_PAGE = "/user/app/home/teamNotice/selectTeamNoticeByPage"
    const val SELECT_TEAM_TAG_BY_PAGE = "/user/app/home/teamTag/selectTeamTagByPage"
    const val SELECT_TEAM_WAITER = "/user/app/home/groupWaiter/selectTeamWaiter"
    const val SELECT_TIME_RED_PAC = "/user/app/home/redPack/selectTimeRedPack"
    const val SELECT_TUTOR = "/user/app/home/userLvl/selectTutor"
    const val SELECT_UNREAD_MSG_NUM = "/user/app/home/notice/selectNewsByPublishTime"
    const val SELECT_USER_COMISSION_STATIC = "/user/app/home/user/selectUserComissionStatic"
    /**
     * SELECT_USER_EXPIRT_COP_LIST, SELECT_USER_UNUSED_COP_LIST and SELECT_USER_USED_COP_LIST call
     * selectOverCouponUserPage, selectNoUseCouponUserPage and selectUseCouponUserPage in
     * couponTask.
     */
    const val SELECT_USER_EXPIRT_COP_LIST = "/user/app/home/couponTask/selectOverCouponUserPage"
    const val SELECT_USER_PRO = "/user/app/open/protocol/selectUserPro"
    const val SELECT_USER_RECEIVE_RED_PACK_RECORD = "/user/app/home/redPack/selectUserReceiveRedPackRecord"
    const val SELECT_USER_RECEIVE_RED_PACK_RECORD_TOTAL = "/user/app/home/redPack/selectUserReceiveRedPackRecordTotal"
    /**
     * SELECT_LAST_MONEY_USER_SUB_COMMISSIONSTATIC adds LastMoney to the front of this method name,
     * and USER_COMMISSION_EXTRA calls a UserCenter variant.
     */
    const val SELECT_USER_SUB_COMMISSION_STATIC = "/user/app/home/user/selectUserSubCommissionStatic"
    const val SELECT_USER_UNUSED_COP_LIST = "/user/app/home/couponTask/selectNoUseCouponUserPage"
    const val SELECT_USER_USED_COP_LIST = "/user/app/home/couponTask/selectUseCouponUserPage"
    const val SELECT_USE_TEAM_LINK = "/user/app/home/teamLink/selectUseTeamLink"
    const val SELECT_USE_TEAM_TAG = "/user/app/home/teamTag/selectUseTeamTag"
    /**
     * The method sits directly under /user/app/home without a controller segment, as LOGOUT does.
     */
    const val SELECT_VEAUTHORIZE_URL = "/user/app/home/selectVeAuthorizeUrl"
    const val SELECT_WB_ITEM_SEARCH_IMG = "/user/app/open/goods/selectWbItemSearchImg"
    const val SELECT_WEEK_REWARD_RANK = "/user/app/home/partnerReport/selectOrderWeekRewardRank"
    const val SELECT_WHETHER_COLLECT = "/user/app/home/goodsCollect/selectWhetherCollect"
    const val SENSITIVITY_LIST = "/user/app/open/sensitivity/selectList"
    /**
     * Passwords in the home user controller: setPassword and setPayPassword here, updatePassword
     * and updatePayPassword in the UPDATE_ entries, and verifyPayPad in USER_CHECK_PAY_PASSWORD.
     */
    const val SET_LOGIN_PASSWORD = "/user/app/home/user/setPassword"
    const val SET_PAY_PASSWORD = "/user/app/home/user/setPayPassword"
    const val STORE_PROMOTION_URL_QUERY = "/user/app/home/suning/storepromotionurlQuery"
    const val SUNING_CHAN = "/user/app/home/suning/bacthCustomLinkQuery"
    const val TAO_BAO_BINDING = "/user/app/home/user/taoBaoBinding"
    /**
     * Same string as APP_SELECT_GOODS_PLATE, so both names reach one endpoint.
     */
    const val TASK_GOODS_LISYT = "/user/app/open/plate/appSelectGoodsPlate"
    /**
     * Calls updateTaskJoinTimes; UPDATE_TASK_JOIN calls updateTaskJoin, without Times, in the same
     * task controller.
     */
    const val TASK_SCAN_SHARE_TIMES_PLUS = "/user/app/home/task/updateTaskJoinTimes"
    /**
     * The MANAGER entry selects the PunchTheClockTask detail, while TEAM_PT_CLOCK_ACT_DET_USER
     * selects the ClockTask detail; the two method names differ by the PunchThe part.
     */
    const val TEAM_PT_CLOCK_ACT_DET_MANAGER = "/user/app/home/clockTask/selectPunchTheClockTaskDetail"
    const val TEAM_PT_CLOCK_ACT_DET_USER = "/user/app/home/clockTask/selectClockTaskDetail"
    const val TEAM_PT_CLOCK_ACT_DOING = "/user/app/home/clockTask/selectStartPunchTheClockTask"
    const val TEAM_PT_CLOCK_ACT_DYANMIC = "/user/app/home/clockTask/selectClockTaskClockDynamicPage"
    /**
     * Named FINISH, but calls cancelPunchTheClockTask; the path, not the name, selects the action.
     */
    const val TEAM_PT_CLOCK_ACT_FINISH = "/user/app/home/clockTask/cancelPunchTheClockTask"
    /**
     * Inserts a ClockDynamic, the name that TEAM_PT_CLOCK_ACT_DYANMIC pages through
     * selectClockTaskClockDynamicPage.
     */
    const val TEAM_PT_CLOCK_ACT_INSERT = "/user/app/home/clockTask/insertClockDynamic"
    const val TEAM_PT_CLOCK_ACT_JOIN_RECORD = "/user/app/home/clockTask/selectPunchTheClockTaskApply"
    const val TEAM_PT_CLOCK_ACT_LIST = "/user/app/home/clockTask/selectPunchTheClockTaskPage"
    const val TEAM_PT_CLOCK_ACT_MY_STEP = "/user/app/home/clockTask/selectClockTaskApplyClockAll"
    const val TEAM_PT_CLOCK_ACT_RULE = "/user/app/home/clockTask/selectActionTutorial"
    const val TEAM_PT_CLOCK_ACT_UPDATE = "/user/app/home/clockTask/updatePunchTheClockTask"
    /**
     * Inserts a PunchTheClockTaskApply; TEAM_PT_CLOCK_ACT_JOIN_RECORD selects the same name.
     */
    const val TEAM_PT_CLOCK_ACT_USER_APPLLY = "/user/app/home/clockTask/insertPunchTheClockTaskApply"
    const val UN_IONINFOMATION_GET = "/user/app/open/suning/unioninfomationGet"
    /**
     * Begin, Draft and NoBegin updates of the coupon task; their group task twins are
     * PIN_ACT_UPDATE_ACTING_ACT, PIN_ACT_UPDATE_DRAFT and PIN_ACT_UPDATE_PRE_ACTING_ACT.
     */
    const val UPDATE_COUPON_TASK_ACTING = "/user/app/home/couponTask/updateCouponTaskBegin"
    const val UPDATE_COUPON_TASK_DRAFT = "/user/app/home/couponTask/updateCouponTaskDraft"
    const val UPDATE_COUPON_TASK_PRE_ACT = "/user/app/home/couponTask/updateCouponTaskNoBegin"
    /**
     * Calls updateDefaultStatus. The other express address writes are SAVE_USER_EXPRESS_ADDRESS,
     * UPDATE_USER_EXPRESS_ADDRESS and DELETE_USER_EXPRESS_ADDRESS, and SELECT_EXPRESS_ADDRESS_LIST
     * reads.
     */
    const val UPDATE_DEFAULT_STATUS = "/user/app/home/expressAddress/updateDefaultStatus"
    const val UPDATE_LOGIN_PASSWORD = "/user/app/home/user/updatePassword"
    const val UPDATE_PAY_PASSWORD = "/user/app/home/user/updatePayPassword"
    const val UPDATE_TASK_JOIN = "/user/app/home/task/updateTaskJoin"
    const val UPDATE_TEAM = "/user/app/home/team/updateTeam"
    /**
     * UPDATE_TEAM_ACTIVE_STATUS and UPDATE_USER_TEAM_ACTIVE use the home active controller, while
     * UPDATE_TEAM_ACTIVITY_SHOW calls the team controller.
     */
    const val UPDATE_TEAM_ACTIVE_STATUS = "/user/app/home/active/updateTeamAcitveStatus"
    const val UPDATE_TEAM_ACTIVITY_SHOW = "/user/app/home/team/updateTeamActivityShow"
    const val UPDATE_TEAM_NOTICE = "/user/app/home/teamNotice/updateTeamNotice"
    const val UPDATE_USER_EXPRESS_ADDRESS = "/user/app/home/expressAddress/updateUserExpressAddress"
    const val UPDATE_USER_FRIEND = "/user/app/home/userFriend/updateUserFriend"
    const val UPDATE_USER_LVL = "/user/app/home/user/updateUserLvl"
    /**
     * Writes through editUserNoticeSetting; USER_MSG_SETTING reads through selectUserNoticeSetting
     * in the same notice controller.
     */
    const val UPDATE_USER_MSG_SETTING = "/user/app/home/notice/editUserNoticeSetting"
    const val UPDATE_USER_TEAM_ACTIVE = "/user/app/home/active/updateUserTeamAcitve"
    const val UPDATE_USER_TEAM_CUSTOM = "/user/app/home/team/updateUserTeamCustom"
    const val UPDATE_USER_TEAM_NICK = "/user/app/home/team/updateUserTeamNick"
    /**
     * Calls changeShortUrl in the home parameter controller, while APP_SELECT_PARAMS and
     * SELECT_PARAMS read parameters through open controllers.
     */
    const val USER_CHANGE_URL = "/user/app/home/parameter/changeShortUrl"
    const val USER_CHECK_PAY_PASSWORD = "/user/app/home/user/verifyPayPad"
    const val USER_COMMISSION_EXTRA = "/user/app/home/user/selectUserCenterSubComissionStatic"
    /**
     * USER_DY and USER_VIVO call PathResponse methods directly under /user/app/open, and
     * USER_OPPO_SUBMIT_DATA and USER_XIAOMI call RequestData methods there; none of the four has a
     * controller segment.
     */
    const val USER_DY = "/user/app/open/iosDyPathResponse"
    const val USER_DY_ACTIVITY_CHANGE = "/user/app/home/dy/getDYActiveOutUrl"
    /**
     * Calls updateGoldAccount, while BANANCE_CHARGE_COIN calls updateAccountChangeGold; both sit
     * in the home change controller and are separate endpoints.
     */
    const val USER_EXCHARGE_COIN = "/user/app/home/change/updateGoldAccount"
    const val USER_GOODS_LIST_RENOVATION = "/user/app/open/appSetting/selectAppIndividuation"
    /**
     * insertQueryCoupon here and updateQueryCoupon in USER_UPDATE_COUPON form a write pair in the
     * home buryingPoint controller.
     */
    const val USER_INSERT_COUPON = "/user/app/home/buryingPoint/insertQueryCoupon"
    /**
     * One of the few paths under /user/open without the app segment, alongside GET_QI_NIU_TOKEN,
     * CAPTCHA_IMAGE and SELECT_PARAMS.
     */
    const val USER_INSERT_POINT = "/user/open/buryingPoint/insertBuryingPoint"
    const val USER_MSG_SETTING = "/user/app/home/notice/selectUserNoticeSetting"
    const val USER_OPPO_SUBMIT_DATA = "/user/app/open/sendOppoRequestData"
    const val USER_TB_AUTH = "/user/app/open/veTkLogin"
    const val USER_UPDATE_COUPON = "/user/app/home/buryingPoint/updateQueryCoupon"
    const val USER_USER_FULI = "/user/app/home/control/selectShowMealNewUserDay"
    const val USER_VIVO = "/user/app/open/iosVivoPathResponse"
    const val USER_XIAOMI = "/user/app/open/sendXimiRequestData"
    const val USE_COP_RULE = "/user/app/home/couponTask/appSelectActionRules"
    const val VIP_GOODS_LIST = "/user/app/open/vop/vipGoodsList"
    const val WEI_XIN_BINDING = "/user/app/home/user/weixinBinding"
    const val WEI_XIN_LOGIN = "/user/app/open/weixinLoginTwo"
    const val WX_PAY_ACCOUNT = "/user/app/home/user/wxPayAccount"
    /**
     * WX_PAY_ORDER and WX_PAY_ORDER_V3 call wxPayOrder and wxPayOrderV3 in the home pay
     * controller; the V3 suffix makes them separate endpoints.
     */
    const val WX_PAY_ORDER = "/user/app/home/pay/wxPayOrder"
    const val WX_PAY_ORDER_V3 = "/user/app/home/pay/wxPayOrderV3"
}
