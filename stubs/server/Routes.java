/*
 * Stand-in server (see StubServer): the routing table, path -> handler, and the handlers. Paths are the ones the
 * app posts to (CommonServerApi, UserApi, the MallApp/MineApp/FindApp services by their HttpConst paths, and the
 * raw OkHttp calls); a service method without a path constant is routed by its name as the path's last segment.
 */
package server;

import static java.nio.charset.StandardCharsets.UTF_8;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

final class Routes {

    interface Handler {
        Object handle(Call c);
    }

    static final String BAD = "0100001";
    static final String NOT_LOGGED_IN = "0100002";
    static final String UNKNOWN = "0100404";
    static final String WRONG_SMS_CODE = "0300040";
    /** sendSms: a captcha is needed first; data carries img and uuid (SettingPresenter). */
    static final String NEED_CAPTCHA = "0300034";
    /** sendSms: the captcha was wrong (SettingPresenter asks for a new one). */
    static final String WRONG_CAPTCHA = "0300036";
    /** The mobile is bound to another account (SettingPresenter). */
    static final String MOBILE_TAKEN = "0300043";
    static final String NO_INVITE_CODE = "0300050";
    static final String LOW_BALANCE = "0400001";
    static final String WRONG_PAY_PASSWORD = "0400002";
    static final String NO_ALIPAY = "0400003";
    static final String ALREADY_DONE = "0400004";
    static final String NOT_FOUND = "0400404";
    static final String NOT_AUTHORIZED = "0500001";

    /** Body keys that page or sign a request and never filter a list. */
    private static final Set<String> NOT_FILTERS = new HashSet<>(Arrays.asList("pageIndex", "pageSize", "pageNo",
            "pageNum", "page", "pageId", "limit", "size", "minId", "token", "accessToken", "version", "versionNo",
            "facilityID", "sourceType", "useOs", "os", "deviceId", "appCode", "channel", "sign", "timestamp"));

    private Routes() {
    }

    static void register(StubServer s) {
        searchRoutes(s);
        // --- start: host probe, splash params chain, main screen
        s.on(c -> text(c, "tbPunish"), "/user/app/open/protocol/selectAppTbPunish");
        s.on(c -> byKey(c, "appSetting", c.str("type")), "/user/app/open/appSetting/selectAppSetting");
        s.on(Routes::sysParams, "/user/open/parameter/selectParams", "selectSysParams");
        s.on(c -> number(byKey(c, "switches", c.str("key", "type", "name"))), "/user/open/parameter/selectParameter");
        s.on(c -> configList(c, "alliances"), "/user/app/open/alliance/selectAllianceSettingList", "selectRoteConfigList");
        s.on(c -> config(c, "goodsRenovation"), "/user/app/open/appSetting/selectAppIndividuation");
        s.on(c -> configList(c, "homeGoodsAds"), "/user/app/open/center/selectHomeGoodsSlideshowList");
        s.on(c -> configList(c, "homeGoodsAdPops"), "/user/app/open/center/selectFindGoodsSlideshowList");
        s.on(c -> c.user().has("configs") ? c.user().get("configs") : new JsonArray(), "selectUserConfigList");
        s.on(c -> userInfo(c.user()), "/user/app/home/user/appSelectUser", "selectUserInfo");
        s.on(Routes::userById, "/user/app/open/user/selectUserByUserId");
        s.on(Routes::tabs, "/user/app/open/appSetting/selectAppStoreSettingJsonData");
        s.on(c -> configList(c, "tabs"), "/user/app/open/appSetting/selectAppUseTabSettingList");
        s.on(c -> StubServer.GSON.toJson(byKey(c, "pageTabs", c.str("id"))),
                "/user/app/open/appSetting/selectAppPageSettingJsonData");
        s.on(c -> {
            JsonElement page = byKey(c, "pages", c.str("id"));
            if (page.isJsonObject() && page.getAsJsonObject().has("modules")) {
                page.getAsJsonObject().addProperty("jsonStr", StubServer.GSON.toJson(page.getAsJsonObject().remove("modules")));
            }
            return page;
        }, "/user/app/open/appSetting/selectAppPageSettingById");
        s.on(Routes::newest, "/user/app/open/version/selectNewest");
        s.on(Routes::unread, "/user/app/home/notice/selectNewsByPublishTime");
        s.on(Routes::taoGift, "/user/app/open/tao/selectTaoGiftQualificationActivityByPop");
        s.on(Routes::newUserMeal, "/user/app/home/meal/selectShareTmp");
        s.on(c -> configList(c, "sensitivity"), "/user/app/open/sensitivity/selectList");
        s.on(c -> text(c, "taoInfo"), "/user/app/open/tao");
        s.on(Routes::taskBasic, "/user/app/home/task/selectTaskBasicShare");
        s.on(c -> configList(c, "teamLevels"), "/user/app/home/userTeamLvl/selectUserTeamLvlList");
        s.on(c -> configList(c, "userLevels"), "/user/app/open/userLvl/selectOpenUserLvlList");
        s.on(c -> configList(c, "riskControl").size() > 0 ? configList(c, "riskControl").get(0) : null,
                "/user/app/home/user/selectRiskControl");
        s.on(c -> byKey(c, "protocols", "user"), "/user/app/open/protocol/selectUserPro");
        s.on(c -> byKey(c, "protocols", "privacy"), "/user/app/open/protocol/selectPrivacyPro");
        s.on(c -> byKey(c, "protocols", "platform"), "/user/app/open/protocol/appSelectPlatformAndTransaction");
        for (String p : new String[]{"Pdd", "Tb"}) {
            String key = p.toLowerCase(Locale.ROOT);
            s.on(c -> {
                JsonObject rule = byKey(c, "protocols", key).getAsJsonObject(), d = new JsonObject();
                d.addProperty(key + "RegulationStatus", "1");
                d.add(key + "RegulationContent", rule.get("content"));
                d.add("desc", rule.get("title"));
                return d;
            }, "/user/app/open/protocol/appSelect" + p + "Regulation");
        }
        s.on(c -> byKey(c, "protocols", "lowPrice"), "/user/app/open/protocol/selectAppRegulation");

        // --- config lists: each filtered by the body's fields that its items carry
        String[][] lists = {
                {"banners", "/user/app/open/slid/selectSlideshowList"},
                {"navigation", "/user/app/open/slid/appSelectNavigationList"},
                {"recommends", "/user/app/open/recommend/selectRecommendList"},
                {"couponDialogs", "/user/app/home/couponTask/selectCouponUserIsPopList"},
                {"capsules", "/user/app/open/center/selectNewPltTypeSlideshowList"},
                {"orderBanners", "/user/app/home/center/selectExpandSlideshowList"},
                {"withdrawBanners", "/user/app/home/center/selectNewExtractSlideshowList"},
                {"widgets", "/user/app/open/helper/selectSaveMoneyHelperList"},
                {"adConfig", "/user/app/home/pangolin/selectAPPAdvertisingPangolinList"},
                {"searchWords", "/user/app/open/search/selectAPPSearchHashtagsList"},
                {"searchAds", "/user/app/open/search/selectSlideshowList"},
                {"cities", "/user/app/open/mt/selectCityList"},
                {"categories", "/user/app/open/goods/selectDtkCategoryDerailAppList",
                        "/user/app/home/goods/selectDtkCategoryDerailAppList"},
                {"klCategories", "/user/app/open/kl/appSelectKlClassifyList", "/user/app/open/kl/selectAPPKlClassifyOneList"},
                {"klActs", "/user/app/open/kl/selectAPPKlActivityList"},
                {"kingKong", "/user/app/open/kongKim/selectAPPHomeKongKimList"},
                {"indexNavigation", "/user/app/open/recommend/selectIndexNavigationEnableList"},
                {"orderExplain", "/user/app/home/explain/selectOrderExplainAll"},
                {"jdCategories", "/user/app/open/goods/selectJdCategoryDerailAppList"},
                {"pddCategories", "/user/app/open/goods/selectPddCategoryDerailAppList"},
                {"exchangeGoods", "/user/app/home/store/selectAPPGoldStoreListPage"},
                {"pendants", "/user/app/home/pendant/selectTaskPendantList"},
                {"taskIcons", "/user/app/home/task/selectAPPTaskBasicIconList"},
                {"groupCategories", "/user/app/open/pool/selectGoodsTypeEnableList"},
                {"groupBanners", "/user/app/open/pool/selectPoolBannerList"},
        };
        for (String[] l : lists) {
            s.on(c -> configList(c, l[0]), Arrays.copyOfRange(l, 1, l.length));
        }
        // MarqueeConfigBean: the lamp of the asked lampType (content, lampType, status), the one set last; none when it has none
        s.on(c -> configList(c, "marquee").stream().reduce((earlier, later) -> later).orElse(null), "/user/app/open/horse/selectHorseRaceLamp");
        s.on(c -> config(c, "goodsRules"), "/user/app/open/slid/selectTwoPageBasicsSetting", "appGoodsRules");
        s.on(c -> config(c, "orderSetting"), "/user/app/home/orderSetting/selectOrderSetting");
        s.on(c -> config(c, "expandConfig"), "/user/app/home/expand/selectExpandOrderSettingEntityByAppCode");
        s.on(c -> config(c, "wxCustomerService"), "/user/app/home/waiter/selectWxWaiterUrl");
        s.on(c -> {
            JsonObject d = config(c, "eleShare").getAsJsonObject();
            String url = c.server.baseUrl() + "go/EL/share?u=" + (c.userOrNull() == null ? "0" : c.userOrNull().get("userId").getAsString());
            d.addProperty("url", url);
            d.addProperty("h5Url", url);
            d.addProperty("serviceTimeLong", c.state.now());
            d.addProperty("serviceTime", State.time(c.state.now()));
            return d;
        }, "/user/app/open/elm/selectAPPElmHFivePage");
        s.on(c -> byKey(c, "diyShares", c.str("id")), "/user/app/open/custom/selectAPPCustomSubjectActivity");
        s.on(c -> config(c, "exchangeConfig"), "/user/app/home/change/selectAppGold");
        s.on(c -> config(c, "rankOpen"), "/user/app/home/lachineTask/selectLachineTaskRankOpen",
                "/user/app/home/lachineTask/selectFinishLachineTask");
        s.on(Routes::withdrawTypes, "/user/app/home/cash/selectUserWithdrawTypeList");
        s.on(c -> {
            JsonObject d = wrap("data", kittehList(c));
            d.addProperty("name", "金币夺宝");
            return d;
        }, "/user/app/open/goldMarket/selectAppGoldSharingCashShow");
        s.on(c -> StubServer.GSON.toJson(config(c, "shopUI")), "/user/app/open/appSetting/selectAppStoreSetting");
        s.on(c -> StubServer.GSON.toJson(configList(c, "localLifeSeckill")), "/user/app/open/mt/selectSearchDeals");
        s.on(c -> envelope(configList(c, "tmallCoupons")), "/user/app/open/goods/selectHDKMaochaoUniversalCoupon");
        s.on(c -> wrap("couponlist", configList(c, "tmallCoupons")), "/user/app/open/goods/getTmallDetailCouponList");
        s.on(Routes::rollBroadcast, "/user/app/open/config/selectRollBroadcast");
        s.on(Routes::picScan, "/user/app/open/goods/selectWbItemSearchImg");
        s.on(c -> { // the asked theme's goods: those its goodsIds name
            JsonObject theme = State.find(c.state.config().getAsJsonArray("themes"), "id", c.str("themeId"));
            List<JsonObject> rows = goodsRows(c);
            rows.removeIf(r -> theme == null || !theme.getAsJsonArray("goodsIds").contains(r.get("goodsId")));
            return c.page(rows);
        }, "/user/app/open/theme/selectLocalityGoodsList");
        s.on(Routes::plate, "/user/app/open/plate/selectGoodsPlate", "/user/app/open/plate/appSelectGoodsPlate");
        s.on(c -> {
            JsonObject d = config(c, "selectGoodsPlate").getAsJsonObject();
            JsonArray banners = new JsonArray(); // the asked theme's own banner
            State.where(c.state.config().getAsJsonArray("themes"), "id", c.str("themeId", "id")).forEach(banners::add);
            d.add("bannerList", banners);
            d.addProperty("themeId", c.str("themeId", "id"));
            return d;
        }, "/user/app/open/theme/selectThemeActivity");
        s.on(c -> c.page(configList(c, "dyCategories")), "/user/app/open/dy/selectHDKCategoryList",
                "/user/app/open/dy/selectHDKDyHotCategoryList");
        s.on(c -> wrap("list", configList(c, "teamExplain")), "/user/app/open/config/selectTeamExplain");
        for (String p : new String[]{"/user/app/home/jtk/selectDiDiAct", "/user/app/open/jtk/selectUnionAct",
                "/user/app/open/jtk/selectElectricityAct", "/user/app/home/jtk/selectCinemaAct", "/user/app/home/jtk/selectKFCAct",
                "/user/app/home/jtk/selectMcdanaldAct", "/user/app/home/jtk/selectRechargeMobile", "/user/app/open/jtk/selectGDAct",
                "/user/app/home/jtk/promoteUserUserTrans"}) {
            s.on(Routes::jtkAct, p);
        }
        s.on(c -> configList(c, "personalCenter"), "/user/app/open/personal/selectIPersonalCenterList");
        s.on(c -> {
            JsonObject times = new JsonObject();
            for (JsonObject r : redPacks(c)) {
                String plt = State.find(c.state.list("orders"), "id", r.get("id").getAsString()).get("pltType").getAsString();
                times.addProperty(plt, times.has(plt) ? times.get(plt).getAsInt() + 1 : 1);
            }
            List<JsonObject> out = new ArrayList<>();
            times.entrySet().forEach(e -> {
                JsonObject q = object("pltType", e.getKey());
                q.add("times", e.getValue());
                out.add(q);
            });
            return out;
        }, "/user/app/home/orderTask/selectOrderRedPackTimes");
        s.on(c -> config(c, "redPackTask"), "/user/app/home/orderTask/selectOrderTaskOpen");
        s.on(Routes::redPackTimes, "/user/app/home/orderTask/selectUserOrderRedPackTimes");
        s.on(c -> wrap("list", c.slice(redPacks(c))), "/user/app/home/orderTask/selectAppOrderRedPackListPage");
        s.on(Routes::openRedPack, "/user/app/home/orderTask/getOrderRedPack");
        s.on(Routes::dyLives, "/user/app/open/dy/selectHDKDouYinLiveList");
        s.on(Routes::seckillSessions, "/user/app/open/mt/selectSeckillShowinfo");
        s.on(c -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject deal : lifeDeals(c, State.where(c.state.list("lifeDeals"), "showId", c.str("showId")))) {
                JsonObject r = new JsonObject();
                r.add("showId", c.body.get("showId"));
                r.add("name", deal.getAsJsonObject("dealBaseInfo").get("name"));
                r.addProperty("time", deal.getAsJsonObject("seckillShopDealInfoVO").get("startTime").getAsString());
                out.add(r);
            }
            return out;
        }, "/user/app/open/mt/selectSeckillList");
        s.on(c -> {
            String kw = c.str("keyWords", "q");
            List<JsonObject> deals = new ArrayList<>();
            c.state.list("lifeDeals").forEach(e -> deals.add(e.getAsJsonObject()));
            deals.removeIf(o -> {
                JsonObject shop = State.find(c.state.list("elmStores"), "shop_id", o.get("shopId").getAsString());
                return kw != null && !o.get("name").getAsString().contains(kw)
                        && (shop == null || !shop.get("title").getAsString().contains(kw));
            });
            return c.slice(lifeDeals(c, deals));
        }, "/user/app/open/mt/selectMeiTuanSkuQuery");
        s.on(c -> lifeDeals(c, State.where(c.state.list("lifeDeals"), "shopId", c.str("shopId", "shopIds"))),
                "/user/app/home/elm/selectElmPromotionStoreDetail");
        s.on(Routes::elmStores, "/user/app/open/elm/selectElmStorePromotionQuery");
        s.on(Routes::calendar, "/user/app/open/helper/selectCalendarQuery");
        s.on(Routes::people, "/user/app/open/control/selectVideoNumberOfPeople");
        s.on(c -> c.page(pools(c)), "/user/app/open/pool/selectAppPoolSharingPage",
                "/user/app/open/pool/selectAppPoolSharingChiosePage");
        s.on(Routes::pools, "/user/app/open/pool/selectAPPHomeShowPoolSharing");
        s.on(c -> wrap("num", configList(c, "groupPools").stream().filter(o -> o.get("status").getAsInt() == 1).count()),
                "/user/app/open/pool/selectAppPoolSharingNewPoint");
        s.on(Routes::pool, "/user/app/open/pool/selectPoolSharingById", "/user/app/open/pool/selectPoolSharingBySn");
        s.on(c -> toggle(c, "poolCollects", poolId(c), true), "/user/app/home/pool/insertUserPoolCollect");
        s.on(c -> toggle(c, "poolCollects", poolId(c), false), "/user/app/home/pool/deleteUserPoolCollect");
        s.on(Routes::centreCoupons, "/user/app/home/centre/selectAPPCouponGetCentreListPage");
        s.on(Routes::takeCentreCoupon, "/user/app/home/centre/getCentreCouponUser");
        s.on(Routes::rushGift, "/user/app/home/tao/rushToPurchase");
        s.on(Routes::popups, "/user/app/open/pop/selectAppList");
        s.on(Routes::giftGoods, "/user/app/open/tao/selectTaoGiftGoodsList", "user/app/open/tao/selectAppTaoGiftGoodsList");
        s.on(c -> c.slice(mine(c, "giftPurchases")), "/user/app/home/tao/selectAppGoodsGetRecordListPage");
        s.on(Routes::subsidyRed, "/user/app/home/subsidy/insertSubsidyActivityRedPack");
        s.on(c -> toggle(c, "subsidyPopClosed", config(c, "selectAPPSubsidyActivity").getAsJsonObject().get("id").getAsString(), true),
                "/user/app/home/subsidy/updateSubsidyActivityRedPackPop");
        s.on(c -> c.slice(mine(c, "subsidyRecords")), "/user/app/home/subsidy/selectAPPSubsidyActivityGetRecordListPage");
        s.on(Routes::closeAccount, "/user/app/home/user/closeAnAccount");
        s.on(Routes::shakeCoupons, "/user/app/open/goods/appShakeCouponPage");
        s.on(Routes::giftCountDown, "/user/app/open/tao/selectUserCountDownInPastTime");
        s.on(c -> c.page(kittehList(c)), "/user/app/open/goldMarket/selectAppGoldSharingPage");
        s.on(c -> config(c, "welfare"), "/user/app/open/welfare/selectWelfareOtherSetting");
        s.on(Routes::cashRule, "/user/app/home/cash/appSelectExtractCashRule");
        s.on(c -> config(c, "mobileSecret"), "/user/app/open/config/selectMobileSecret");
        s.on(Routes::qiniuToken, "/user/open/qiniu/getQiNiuToken");

        // --- reports: recorded in the state's reports list
        for (String p : new String[]{"/user/app/open/iosDyPathResponse", "/user/app/open/iosVivoPathResponse",
                "/user/app/open/sendOppoRequestData", "/user/app/open/sendXimiRequestData",
                "/user/open/buryingPoint/insertBuryingPoint", "/user/app/home/user/inserUserDeviceToken",
                "/user/app/home/buryingPoint/insertQueryCoupon",
                "/user/app/home/buryingPoint/updateQueryCoupon", "/user/app/home/pop/addPopTimes",
                "/user/app/home/subsidyOrder/addSubsidyOrder",
                "/user/app/open/elm/insertElmHFivePageRedRecord", "/user/app/home/user/insertUserLively",
                "/user/app/home/iosOrder/insertIosOrder",
                "/user/app/home/task/updateTaskJoinTimes"}) {
            s.on(Routes::report, p);
        }

        s.on(Routes::videoReward, "/user/app/home/pangolin/insertRecord");

        // --- login and registration
        s.on(Routes::sendSms, "/user/app/open/user/sendSms");
        s.on(Routes::captcha, "/user/open/captchaImage");
        s.on(Routes::login, "/user/app/open/login");
        s.on(Routes::register, "/user/app/open/user/regUserByMobile");
        s.on(Routes::oneClick, "/user/app/open/user/registerWithOneClickTwo");
        s.on(Routes::inviter, "/user/app/open/user/selectUserToInvitation");
        s.on(Routes::addUserLead, "/user/app/home/user/addUserLead");
        s.on(Routes::thirdLogin, "/user/app/open/weixinLoginTwo", "/user/app/open/qqLogin", "/user/app/open/appTaoBaoLogin",
                "/user/app/open/aliyunMobileLogin");
        s.on(Routes::bindMobile, "/user/app/open/user/aliyunMobileBinding", "/user/app/open/user/oneClickBindingMobile",
                "/user/app/open/user/registerBindingOriginalAccount", "/user/app/home/user/bindingMobile");
        s.on(c -> {
            checkSms(c);
            c.message = "验证成功";
            return null;
        }, "/user/app/open/user/verifyMobile");
        s.on(Routes::forgetPassword, "/user/app/open/user/forgetPassword");
        s.on(c -> {
            c.user().remove("accessToken");
            c.message = "已退出登录";
            return null;
        }, "/user/app/home/logout");

        // --- user profile, pay password, alipay, fans, income, withdraw
        s.on(Routes::updateUser, "/user/app/home/user/update");
        s.on(c -> {
            checkSms(c);
            return updateUser(c);
        }, "/user/app/home/user/appUpdateRealName");
        s.on(c -> set(c, "wxNo", c.str("wxNo", "weixin", "wechat")), "/user/app/home/user/appUpdateWeixin");
        s.on(Routes::bindAlipay, "/user/app/home/user/bindingAlipay");
        s.on(Routes::setPayPassword, "/user/app/home/user/setPayPassword", "/user/app/home/user/updatePayPassword");
        s.on(c -> {
            checkPayPassword(c.user(), c.secret("payPassword", "password", "pwd"));
            return true;
        }, "/user/app/home/user/verifyPayPad");
        s.on(Routes::setPassword, "/user/app/home/user/setPassword", "/user/app/home/user/updatePassword");
        s.on(Routes::fans, "/user/app/home/user/selectFansList");
        s.on(Routes::fans, "/user/app/home/user/selectFans");
        s.on(Routes::commissionStatic, "/user/app/home/user/selectUserComissionStatic");
        s.on(c -> income(c, c.integer(0, "type", "dataType", "timeType")), "/user/app/home/user/selectUserSubCommissionStatic");
        s.on(c -> income(c, 4), "/user/app/home/user/selectLastMoneyUserSubCommissionStatic");
        s.on(Routes::withdraw, "/user/app/home/cash/insertExtractCash");
        s.on(c -> c.page(mine(c, "withdraws")), "/user/app/home/cash/appSelectExtractCashList");
        s.on(Routes::cashMessages, "/user/app/open/cash/selectExtractCashMessageList");

        // --- goods lists and details per platform
        goodsList(s, "TB", "total", null, "/user/app/open/goods/selectDtkListSuperGoods",
                "/user/app/open/goods/selectDtkGoodsListPage");
        s.on(c -> { // HdkGoodsPageEntity (list, min_id) and DtkHdkGoodsEntityWithShopUI (dataList): HDK names beside the goods'
            List<JsonObject> rows = new ArrayList<>();
            filterGoods(c, "TB", "main").forEach(g -> rows.add(withHdkNames(c, g)));
            JsonObject page = c.page(rows);
            page.add("dataList", page.get("list"));
            page.add("min_id", page.get("minId"));
            return page;
        }, "/user/app/open/goods/selectHDKItemList");
        goodsList(s, "TB", "list", "rank", "/user/app/open/goods/getDtkRankingList");
        goodsList(s, "TB", "total", "zsz", "/user/app/open/goods/getDtkZszGoodsList");
        goodsList(s, "TB", "total", "czm", "/user/app/open/goods/getDtkBptjGoodsList");
        goodsList(s, "TB", "xsqg", "xsqg", "/user/app/open/goods/getDtkXsqgGoodsList");
        s.on(c -> envelope(brands(c).stream().filter(b -> b.get("id").getAsString().equals(c.str("brandcat")))
                .findFirst().orElse(null)), "/user/app/open/goods/getBrandGoodsList");
        goodsList(s, "TB", "total", "jhs", "/user/app/open/goods/selectJhsGoodsData");
        goodsList(s, "TB", "total", "tmcs", "/user/app/open/goods/selectTmcsGoodsData");
        goodsList(s, "TB", "total", "tmjx", "/user/app/open/goods/selectTmjxGoodsData");
        goodsList(s, "TB", "total", "special", "/user/app/open/goods/selectExclusiveGoodsList");
        goodsList(s, "TB", "total", "half", "/user/app/open/goods/selectHalfPriceDay");
        s.on(c -> c.slice(brands(c)), "/user/app/open/goods/getBrandInfoList");
        goodsList(s, "TB", "list", "cnxh", "/user/app/open/goods/getDtkCnxhGoodsList", "/user/app/open/goods/selectTBOptimusMaterial");
        s.on(c -> c.slice(hdkRows(c, "main")), "/user/app/open/goods/getJrzdmGoodsList");
        goodsList(s, "TB", "list", "main", "/user/app/open/goods/getHistoryLowPrice");
        s.on(c -> c.slice(hdkRows(c, null)), "/user/app/open/goods/getHdkGoodsList", "/user/app/open/goods/getJxdjbyGoodsList");
        s.on(c -> c.slice(subsidyRows(c)), "/user/app/open/subsidy/selectAPPShowSubsidyGoodsList");
        s.on(c -> c.page(subsidyRows(c)), "/user/app/open/subsidy/selectAPPSubsidyGoodsListPage");
        s.on(c -> {
            JsonObject d = new JsonObject();
            int page = c.integer(1, "min_id", "minId", "pageIndex");
            JsonObject body = c.body.deepCopy();
            body.addProperty("pageIndex", page);
            List<JsonObject> rows = subsidyRows(c);
            d.add("data", StubServer.GSON.toJsonTree(new Call(c.server, c.state, c.path, body).slice(rows)));
            d.addProperty("min_id", page + 1);
            return d;
        }, "/user/app/open/goods/selectHDKCashSubsidyGoods");
        goodsList(s, "JD", "total", null, "/user/app/open/goods/selectJdGoodsListPage");
        goodsList(s, "PDD", "pdd", null, "/user/app/open/goods/selectPddGoodsListPage");
        goodsList(s, "PDD", "pdd", "rank", "/user/app/open/goods/getRankList");
        goodsList(s, "PDD", "pdd", "channel", "/user/app/home/goods/getChannel", "/user/app/home/goods/getChannelTwo",
                "/user/app/home/goods/getDayRedPack", "/user/app/home/goods/getFreeOrder");
        goodsList(s, "PDD", "video", "video", "/user/app/open/goods/selectPddVideoGoodsList");
        goodsList(s, "SN", "sn", null, "/user/app/open/suning/searchCommodityQuery");
        goodsList(s, "DY", "total", null, "/user/app/open/dy/selectHDKDouYinItemList");
        s.on(c -> wrap("goodsIdList", c.slice(klLinks(c, filterGoods(c, "KL", null)))), "/user/app/open/kl/querySelectedGoods");
        s.on(c -> c.slice(klLinks(c, filterGoods(c, "KL", null))), "/user/app/open/kl/queryRecommendGoodsList");
        s.on(c -> { // the goods with its share links as linkInfo
            JsonObject g = detail(c, "KL");
            g.add("linkInfo", link(c, "KL"));
            return g;
        }, "/user/app/open/kl/queryGoodsInfo");
        goodsList(s, "WPH", "string", null, "/user/app/open/vop/selectByGoodsIdsWithOauth", "/user/app/open/vop/vipGoodsList");
        goodsList(s, "DY", "total", null, "/user/app/open/dy/selectDYRankitemList");
        s.on(c -> withLink(c, detail(c, "SN"), "SN"), "/user/app/open/suning/commoditydetailQuery");
        s.on(c -> withLink(c, detail(c, "PDD"), "PDD"), "/user/app/open/goods/selectPddGoodsDetail");
        s.on(c -> detail(c, "TB"), "/user/app/open/goods/selectDtkGoodsDetails");
        s.on(c -> {
            JsonObject g = detail(c, "TB"), r = hdkRow(c, g);
            r.add("itemId", g.get("goodsId"));
            r.add("taobao_image", g.get("imgs"));
            r.add("itemdesc", g.get("desc"));
            r.add("shopname", g.get("shopName"));
            r.addProperty("couponstarttime", State.seconds(g.get("couponStartTime").getAsString())); // seconds, as the page reads them
            r.addProperty("couponendtime", State.seconds(g.get("couponEndTime").getAsString()));
            return r;
        }, "/user/app/open/goods/selectHDKGoodsDetail");
        s.on(Routes::checkTbAuthorize, "/user/app/home/goods/checkTbAuthorize");
        s.on(c -> withLink(c, detail(c, "TB"), "TB"), "/user/app/home/goods/selectDtkPrivilegeLink");
        s.on(c -> withLink(c, detail(c, "PDD"), "PDD"), "/user/app/home/goods/selectPddOutUrl");
        s.on(c -> withLink(c, detail(c, "WPH"), "WPH"), "/user/app/open/vop/queryWithOauth");
        s.on(c -> wrap("data", Arrays.asList(withLink(c, detail(c, "DY"), "DY"))), "/user/app/open/dy/selectHDKDouYinDetail");
        s.on(Routes::jdOutUrl, "/user/app/home/goods/selectJdOutUrl");
        s.on(c -> priceTrend(c), "/user/app/open/goods/selectDTKPriceTrend");
        s.on(c -> clipboardSearch(c), "/user/app/open/goods/selectSearchUrl");
        s.on(c -> c.user().has("pddAuthorized") && c.user().get("pddAuthorized").getAsBoolean(),
                "/user/app/home/authority/selectPddOauthMemberAuthority");

        // --- link conversion: links that point back at this server's /go page
        for (String p : new String[]{"/user/app/home/suning/bacthCustomLinkQuery", "/user/app/home/dm/selectDmQtLink",
                "/user/app/home/dm/selectOneSixEightEightLink", "/user/app/home/dy/getDYActiveOutUrl",
                "/user/app/home/goods/getChannelThree", "/user/app/home/goods/selectDtkShopConvertCode",
                "/user/app/home/goods/selectJdShopLink", "/user/app/home/goods/selectPddResourceUrlGen",
                "/user/app/home/goods/selectTBActivityInfo",
                "/user/app/home/goods/selectTBActivityInfoTwo", "/user/app/home/kl/queryShareLink",
                "/user/app/home/mt/selectMeiTuanOptimization", "/user/app/home/user/superTurnTheChain",
                "/user/app/home/vop/selectByVIPUrl", "/user/app/home/dy/selectHDKDouYinItemLink",
                "/user/app/home/dy/selectHDKDouYinLiveLink", "/user/app/home/goods/getHdkOutUrl", "getKlLinkTransform"}) {
            s.on(c -> link(c, platformOf(c.path)), p);
        }
        for (String p : new String[]{"/user/app/home/mt/generateLink",
                "/user/app/home/parameter/changeShortUrl", "/user/app/home/hw/selectHWBrand"}) {
            s.on(c -> link(c, platformOf(c.path)).get("shortUrl").getAsString(), p);
        }
        // Vipshop and Suning hand the links as a JSON text (WphGoodsEntity, SnGoodsEntity)
        s.on(c -> StubServer.GSON.toJson(link(c, platformOf(c.path))), "/user/app/home/vop/selectGenByGoodsIdWithOauth",
                "/user/app/home/suning/storepromotionurlQuery");
        s.on(Routes::shopLink, "/user/app/home/goods/selectShopConvertUrl");
        s.on(Routes::pddRecord, "/user/app/home/authority/addPddGenerateRecords");
        s.on(c -> c.server.baseUrl() + "go/auth/TB/" + c.userId(), "/user/app/home/selectVeAuthorizeUrl");
        s.on(Routes::landing, "go");

        // --- collects and footprints (moduleType 1 collect, 2 footprint), chat collects
        s.on(Routes::collect, "/user/app/home/goodsCollect/insertGoodsCollectNew");
        s.on(c -> collected(c) != null ? "1" : "0", "/user/app/home/goodsCollect/selectWhetherCollect");
        s.on(Routes::uncollect, "/user/app/home/goodsCollect/deleteGoodsCollect");
        s.on(Routes::collects, "/user/app/home/goodsCollect/selectGoodsCollectList");
        s.on(c -> c.page(mine(c, "userCollects")), "/user/app/home/userCollect/selectListPage");
        s.on(c -> remove(c, "userCollects"), "/user/app/home/userCollect/deleteUserCollect");

        // --- orders
        s.on(c -> orders(c, mine(c, "orders")), "/user/app/home/order/selectGoodsOrderAppPage");
        s.on(c -> orders(c, fansOrders(c)), "/user/app/home/order/selectOtherGoodsOrderAppPage");
        s.on(c -> orders(c, State.where(c.state.list("orders"), "userId", "")), "/user/app/home/order/selectNoUserGoodsOrderPage");
        s.on(Routes::bindOrder, "/user/app/home/order/bindGoodsOrderApp");
        s.on(c -> c.page(mine(c, "subsidyOrders")), "/user/app/home/subsidyOrder/selectSubsidyOrderListPage");
        s.on(c -> String.valueOf(c.user().get("expandTimes").getAsInt()), "/user/app/home/expand/selectUserExpandTimes");
        s.on(Routes::useExpand, "/user/app/home/expand/insertExpandOrderUseTimes");
        s.on(Routes::buyExpand, "/user/app/home/expand/insertExpandOrder");
        s.on(c -> history(c, "expandRecords"), "/user/app/home/expand/selectExpandTimesChangeRecordPage");
        s.on(c -> history(c, "inviteRecords"), "/user/app/home/expand/selectExpandInviteRecordPage");
        s.on(c -> money(order(c).get("expandSettleMoney")), "/user/app/home/expand/selectExpandSettleMoneyByOrderId");

        // --- coins, tasks, sign-in
        s.on(c -> String.valueOf(streak(c, signDays(c.user()))), "/user/app/home/task/selectUserActiveByUserId");
        s.on(Routes::joinTask, "/user/app/home/task/updateTaskJoin");
        s.on(Routes::tasks, "/user/app/home/task/selectTaskList");
        s.on(Routes::signStatus, "/user/app/home/user/selectUserInformation");
        s.on(Routes::signSwitch, "/user/app/home/user/updateTaskSignInSwitch");
        s.on(Routes::exchangeCoin, "/user/app/home/change/updateGoldAccount");
        s.on(c -> buyCoin(c).get("goldAccount").getAsString(), "/user/app/home/change/updateAccountChangeGold");
        s.on(c -> c.page(mine(c, "coinRecords")), "/user/app/home/change/selectAppUserGoldRecordPage");
        s.on(c -> c.page(mine(c, "chipRecords")), "/user/app/home/change/selectAppUserGoldChipChangeRecordPage");
        s.on(c -> c.page(configList(c, "lachineTasks").stream() // the invite contests over before today
                .filter(t -> t.get("endTime").getAsString().compareTo(State.day(c.state.now())) < 0).collect(java.util.stream.Collectors.toList())),
                "/user/app/home/lachineTask/selectFinishLachineTaskListPage");
        s.on(c -> c.page(contestInvitees(c)), "/user/app/home/lachineTask/selectAppInviteRecordPage");
        s.on(c -> config(c, "partnerReport"), "/user/app/home/partnerReport/selectPartnerReportDetailList");
        s.on(c -> c.page(mine(c, "coinRecords")), "/user/app/home/lachineTask/selectAppRewardRecordPage");
        s.on(c -> { // InviteNumEntity: the invited users counted as newRegNum
            JsonObject d = wrap("num", contestInvitees(c).size());
            d.add("newRegNum", d.get("num"));
            return d;
        }, "/user/app/home/lachineTask/selectAppInviteRecordNum");
        s.on(c -> wrap("num", mine(c, "coinRecords").stream().mapToLong(o -> o.get("num").getAsLong()).sum()),
                "/user/app/home/lachineTask/selectAppRewardRecordSum");
        s.on(Routes::inviteRank, "/user/app/home/lachineTask/selectAppLachineTaskRankPage");
        s.on(c -> c.slice(mine(c, "redPackRecords")), "/user/app/home/orderTask/selectOrderRedPackRecordList");
        s.on(c -> wrap("list", c.slice(mine(c, "questions"))), "/user/app/home/question/selectAPPQuestionListPage");
        s.on(c -> State.find(c.state.list("questions"), "id", c.str("id")), "/user/app/home/question/selectQuestion");
        s.on(Routes::question, "/user/app/home/question/insertQuestion");
        s.on(Routes::goldChip, "/user/app/home/change/selectGoldChip",
                "/user/app/home/change/updateGoldChipTaskJoinBeFinish", "/user/app/home/change/updateGoldChipChangeGold");
        s.on(Routes::taskReward, "/user/app/home/change/selectUserTaskNoFinishReward");
        s.on(Routes::pops, "/user/app/home/change/selectAppPapawTaskSettingListToTwo");
        s.on(Routes::takePop, "/user/app/home/change/updateGoldChipTaskFinish");
        s.on(Routes::takePiece, "/user/app/home/change/updateGoldChipAcitve");
        s.on(Routes::pieceWait, "/user/app/home/change/selectUserGoldChipTimes");
        s.on(Routes::feedCat, "/user/app/home/change/updateGoldChipTime");
        s.on(Routes::foodTasks, "/user/app/home/change/selectUserFoodTaskList");
        s.on(Routes::takeFood, "/user/app/home/change/updateFoodTaskFinish");
        s.on(c -> wrap("getNum", c.user().has("fedChips") ? c.user().get("fedChips").getAsInt() : 0),
                "/user/app/home/change/selectUserFoodActive");
        s.on(Routes::takeFedChips, "/user/app/home/change/updateFoodAcitve");
        s.on(c -> kittehList(c).stream().filter(o -> o.get("id").getAsString().equals(c.str("id"))).findFirst().orElse(null),
                "/user/app/home/goldMarket/selectGoldSharingById");
        s.on(Routes::kittehIssue, "/user/app/home/goldMarket/selectGoldSharingDetailByIdAndIssue");
        s.on(Routes::joinKitteh, "/user/app/home/goldMarket/insertGoldIssueUser");
        s.on(c -> c.page(mine(c, "kittehIssues").stream().map(i -> { // each with the tickets taken so far in its issue
            JsonObject r = i.deepCopy();
            r.addProperty("nowTotal", ticketsTaken(c, i.get("id").getAsString(), issueOf(i)));
            return r;
        }).collect(java.util.stream.Collectors.toList())), "/user/app/home/goldMarket/selectAppGoldIssueUserPage");

        // --- coupons
        s.on(Routes::usableCoupons, "/user/app/home/couponTask/selectCanUseCouponUser");
        s.on(Routes::couponsByPlatform, "/user/app/home/couponTask/selectNoUseCouponUserToPltType");
        s.on(c -> myCoupons(c, "usable"), "/user/app/home/couponTask/selectAPPCouponUserPage");
        s.on(c -> myCoupons(c, "used"), "/user/app/home/couponTask/selectUseCouponUserPage");
        s.on(c -> myCoupons(c, "expired"), "/user/app/home/couponTask/selectOverCouponUserPage");
        s.on(c -> couponSales(c, "buyerId"), "/user/app/home/couponTask/selectUserBuySucCouponSaleRecordList");
        s.on(c -> couponSales(c, "sellerId"), "/user/app/home/couponTask/selectUserSaleSucCouponSaleRecordList");
        s.on(Routes::couponCounts, "/user/app/home/couponTask/selectUseScopeTypeStatic");
        s.on(Routes::couponSources, "/user/app/home/couponTask/selectCouponLastSource");
        s.on(Routes::couponSort, "/user/app/home/couponTask/selectCouponUserSortList");
        s.on(c -> {
            c.user().addProperty("couponSort", String.valueOf(c.str("ids")));
            return null;
        }, "/user/app/home/couponTask/insertCouponUserSort");
        s.on(c -> {
            JsonObject u = c.user();
            List<String> ids = new ArrayList<>(Arrays.asList(u.has("couponSort") ? u.get("couponSort").getAsString().split(",") : new String[0]));
            if (!ids.remove(c.str("id"))) {
                throw new StubServer.Fail(NOT_FOUND, "记录不存在");
            }
            u.addProperty("couponSort", String.join(",", ids));
            return null;
        }, "/user/app/home/couponTask/deleteCouponUserSortById");

        // --- notices and message settings
        s.on(c -> c.page(notices(c)), "/user/app/home/notice/appSelectNoticeListPage");
        s.on(Routes::readNotice, "/user/app/home/notice/saveNoticeRead");
        s.on(Routes::readAll, "/user/app/home/notice/saveBatchNoticeRead", "/user/app/home/notice/saveBatchNoticeReadNew");
        s.on(c -> notices(c).isEmpty() ? null : notices(c).get(0), "/user/app/home/notice/selectEntityByPublishTime");
        s.on(c -> settings(c), "/user/app/home/notice/selectUserNoticeSetting");
        s.on(Routes::updateSettings, "/user/app/home/notice/editUserNoticeSetting");

        // --- payments (meal, third-party H5 orders; WebViewPresenter.payRequestServer posts the page's path)
        s.on(Routes::pay, "/user/app/home/meal/insertMealOrder", "/user/app/home/thr/payThrH5Order");
        s.on(c -> StubServer.GSON.toJson(mine(c, "payments").stream().filter(p -> Arrays.asList(String.valueOf(c.str("orderIds"))
                .split(",")).contains(p.get("orderId").getAsString())).toArray()), "/user/app/home/thr/selectAPPThrH5GoodsOrderList");
        s.on(c -> StubServer.GSON.toJson(userInfo(c.user())), "/user/app/home/thr/selectAPPUserInfo");
        s.on(Routes::signThr, "/user/app/home/thr/disposeData");
        s.on(Routes::meal, "/user/app/home/meal/selectMealInfo", "/user/app/home/meal/selectUserMealInfo",
                "/user/app/home/meal/checkUserShareMealCouponUser", "/user/app/home/meal/insertShareMealCouponUser");
        s.on(c -> c.user().has("welfareDays") && c.user().get("welfareDays").getAsInt() > 0,
                "/user/app/home/control/selectShowMealNewUserDay");
        s.on(c -> c.user().has("gzh") && c.user().get("gzh").getAsBoolean(), "/user/app/home/weixin/selectUserHasGzh");
    }

    // ---------------------------------------------------------------- config

    /** A copy of the data file's config entry (answers may change it freely). */
    static JsonElement config(Call c, String key) {
        JsonElement e = c.state.config().get(key);
        return e == null ? JsonNull.INSTANCE : e.deepCopy();
    }

    static String text(Call c, String key) {
        JsonElement e = config(c, key);
        return e.isJsonNull() ? "" : e.getAsString();
    }

    /** The config map's entry for the request's key, or null when the key names none. */
    static JsonElement byKey(Call c, String map, String key) {
        JsonElement m = config(c, map);
        return key == null || !m.isJsonObject() || !m.getAsJsonObject().has(key) ? JsonNull.INSTANCE
                : m.getAsJsonObject().get(key);
    }

    static Integer number(JsonElement e) {
        return e.isJsonNull() ? 0 : e.getAsInt();
    }

    /** A config entry answered by its path's name: a list kept to the items matching the body, else the value. */
    static Object configEntry(Call c, String name) {
        JsonElement e = config(c, name);
        return e.isJsonArray() && e.getAsJsonArray().size() > 0 && e.getAsJsonArray().get(0).isJsonObject() ? configList(c, name) : e;
    }

    /** A config list, kept to the items whose fields equal the body's fields of the same name (type, position...). */
    static List<JsonObject> configList(Call c, String key) {
        JsonElement e = config(c, key);
        List<JsonObject> out = new ArrayList<>();
        if (!e.isJsonArray()) {
            return out;
        }
        for (JsonElement i : e.getAsJsonArray()) {
            if (matches(i.getAsJsonObject(), c.body)) {
                out.add(i.getAsJsonObject());
            }
        }
        return out;
    }

    static boolean matches(JsonObject item, JsonObject body) {
        for (String k : body.keySet()) {
            JsonElement want = body.get(k);
            if (NOT_FILTERS.contains(k) || !item.has(k) || want.isJsonNull() || !want.isJsonPrimitive()
                    || want.getAsString().isEmpty()) {
                continue;
            }
            if (!want.getAsString().equals(item.get(k).isJsonPrimitive() ? item.get(k).getAsString() : "")) {
                return false;
            }
        }
        return true;
    }

    /** The system params, with the channel's own values (sysParamsByChannel) over the common ones. */
    static Object sysParams(Call c) {
        JsonObject out = config(c, "sysParams").getAsJsonObject();
        JsonElement own = byKey(c, "sysParamsByChannel", c.str("sourceType"));
        if (own.isJsonObject()) {
            own.getAsJsonObject().entrySet().forEach(en -> out.add(en.getKey(), en.getValue()));
        }
        if (!out.has("H5")) { // the H5 pages' base address (SysEntity.H5): this server
            out.addProperty("H5", c.server.baseUrl() + "h5/");
        }
        return out;
    }

    /** The tab configuration as a JSON string, kept to the tabs for the asking OS and version. */
    static Object tabs(Call c) {
        JsonArray out = new JsonArray();
        String os = c.str("useOs");
        for (JsonElement e : config(c, "tabs").getAsJsonArray()) {
            JsonObject t = e.getAsJsonObject();
            boolean osOk = os == null || !t.has("useOs") || t.get("useOs").getAsString().contains(os);
            boolean versionOk = !t.has("minVersion") || compareVersion(c.str("version"), t.get("minVersion").getAsString()) >= 0;
            if (osOk && versionOk) {
                t.remove("useOs");
                t.remove("minVersion");
                out.add(t);
            }
        }
        return StubServer.GSON.toJson(out);
    }

    static int compareVersion(String a, String b) {
        String[] x = (a == null ? "0" : a).split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length ? parseInt(x[i]) : 0, q = i < y.length ? parseInt(y[i]) : 0;
            if (p != q) {
                return Integer.compare(p, q);
            }
        }
        return 0;
    }

    static int parseInt(String s) {
        try {
            return Integer.parseInt(s.replaceAll("\\D", ""));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * The newest release for the asking app: updateStatus 1 means up to date (MainPresenter goes on), else the update
     * dialog shows. A request that names its version is compared with the release; one that doesn't gets the
     * release's own status.
     */
    static Object newest(Call c) {
        JsonElement release = byKey(c, "releases", c.str("app") == null ? "Android" : c.str("app"));
        if (release.isJsonNull()) {
            return null;
        }
        JsonObject v = release.getAsJsonObject();
        String mine = c.str("versionNo", "version", "versionName");
        if (mine != null) {
            v.addProperty("updateStatus", compareVersion(mine, v.get("versionNo").getAsString()) < 0 ? 0 : 1);
        }
        return v;
    }

    static Object unread(Call c) {
        JsonObject out = new JsonObject();
        JsonObject u = c.userOrNull();
        long n = u == null ? 0 : notices(c).stream().filter(o -> !o.get("isRead").getAsBoolean()).count();
        out.addProperty("count", n);
        out.addProperty("num", n);
        out.addProperty("unReadNum", n);
        out.addProperty("content", u == null || n == 0 ? "" : notices(c).stream().filter(o -> !o.get("isRead").getAsBoolean())
                .findFirst().get().get("title").getAsString());
        return out;
    }

    /** The gift popup pops (isPop 1) once for a logged-in user with gift days left; then it is marked shown. */
    static Object taoGift(Call c) {
        JsonObject gift = config(c, "taoGift").getAsJsonObject();
        JsonObject u = c.userOrNull();
        boolean pop = u != null && !u.has("taoGiftShown") && gift.get("days").getAsInt() > 0;
        gift.addProperty("isPop", pop ? 1 : 0);
        if (pop) {
            u.addProperty("taoGiftShown", true);
        }
        return gift;
    }

    /** The meal command kept for the caller (MainActivity.getNewUserMeals reads it in Base64), once; none: empty. */
    static Object newUserMeal(Call c) {
        JsonElement m = c.user().remove("newUserMeal");
        return m == null ? "" : Base64.getEncoder().encodeToString(m.getAsString().getBytes(UTF_8));
    }

    static Object report(Call c) {
        JsonObject r = new JsonObject();
        r.addProperty("path", c.path);
        JsonObject u = c.userOrNull();
        r.addProperty("userId", u == null ? "" : u.get("userId").getAsString());
        r.addProperty("time", State.time(c.state.now()));
        r.add("body", c.body);
        c.state.list("reports").add(r);
        return null;
    }

    // ---------------------------------------------------------------- login

    static JsonObject loginData(JsonObject u, String type) {
        JsonObject d = new JsonObject();
        d.addProperty("token", u.get("accessToken").getAsString());
        d.addProperty("accessToken", u.get("accessToken").getAsString());
        d.addProperty("userId", u.get("userId").getAsString());
        d.addProperty("mobile", u.get("mobile").getAsString());
        d.addProperty("nickName", u.get("nickName").getAsString());
        d.addProperty("type", type);
        d.addProperty("registerType", type);
        return d;
    }

    /** The stand-in's own RSA private key (PKCS#8, Base64); RSAEncrypt carries its public half. */
    static final String SMS_KEY =
            "MIIEvQIBADANBgkqhkiG9w0BAQEFAASCBKcwggSjAgEAAoIBAQDNF8qfmy2QasZd/MCdKSRZ33eeR0y8+gii18U+ddZ0rqQq1OMHb03RBnF7bCuAjkbP9JY9+ODKNMwTiwakpnBm7VnWMSWVmWZIIQgJrqKMp1cocKkpGksfulur/dI9GTe84wPYE2rHxq4NYNAyWfzwmJINqURs7U0t1Ug4shiOZ4AmFh0Z8y5yRcsJJbr6Hs85s5Uc7X9HgmYOsmu/v03MhnnouvsFMLu2tx54I55pkK4RVJxlvJasFfCH1BchHnsSe/akJ0IOg4ugVKgn9nmljxjp+em6vG4Tmb78rjA7s9Eqqp4UaWPA55m0l9CeQt5JhWlkXv33FQ1aR59cf0MYCfLTREHGqbJWCDknhe3xI13JGIrAotV/rev0zo73NdbzOQV8AGxva2wzfUomDdCWV1KV4chMrFlIup0oPEHI3bGDY36ORVueeY2XRK1xiEZeBMOjpfnTRAIp+uTKXdAOW6qbyTTR1doPTveMld1dK0iLQvY8ajaGKq5z7BHZcKIMtAYlPltSdaBYBEZz6w+urCo52CWNnMpLOR1m0cL+YlccCZ71QgRoN+TmfdOdQA3MjA5f4+OT7/TQ/TJHoctP7gsNIdxFmGTCOzbA/5EsWkzHKiSxLmR7Llv4OID7v7GGmbiVdwJc3ZJX4iS0qmGV76c0VLYS7rVxGFjF59EFnQIAW1ao4pcKaISOuUC2/sDzd5JsLKwHidxwbYmfyeSvcACaqW+Jd3Skn+7KcmogAc4vhIxaeH13uN6u82Ymbx8DmUyxpR0QFf6ALEG2EnY+uqR0t2iHnIHy68A0G7TsWE5qMhN6y3byFwSV8In/Z8GVJFn1zMPiqQXPYI89CQgtwuaCsx5hop6ivqjCecSUoLYKelNXOEf7l/Q44v1BsE/sRjchRu/vT39fmcJ4lHPleQ1vEp2z+u1cakaoC2c2SGRoiL6EiImFIlomKsgppBBjmn92pcwsGuqBG3DBotYQJbYoG8/AGpUZnBiU4VvivqcNooGND8ibfdLt7WP35gLgTfswJ9IBxB348zUbNIBuzhKTiSju6a5rYzkjEtIZRaJzmsEQuyQDdTvcfIDFpcDkTYBjuodDZH7cl33f+TpFbejoTo29qOk0mJRr2EVLhUN7HZXJlnIN+dAV2vYRMzZrjlOFe5N9StsJ2NiVzD9K6q4LC5o6RRWs9D0tLzBVj/v1mc8oe7lz4TlsL/U8/G1O/5wCRqATz9P0hXutZLBF0A+NB5GBmOjz4ougPdKfYcEHlaF2De5JN2JTrcXFxBUpbwaqJRgETtexs3DY6TIcZQZ5ssVrm7MQWT5iq1Dxr32BLp+Zw4xlOPCybZA9OqKQXvJrFnn4EFABi2ttiKUa55R+QMy/JoJ8JiX8ioHK0bHtkcyNPd6LoMTMwZPfYB2Wt3Djm/mjqYqrPNSpJxVn1HDc4dWrAyFiAlts/YIe8JlQANFPqBVa9BT6kKxTZKIC6qgjNscmrrJzwleSiSizpn5+Adt+vjMpIbrAKxiBoTmkc+Wj3BSEB8A2rnvvaav736PokusXx1+VfckTaDo2yXeh6MfkeaGBNDH=";

    /** Issues a 6-digit code for the mobile; en must be the mobile encrypted with SMS_KEY's public half; past
     * smsWithoutCaptcha sends the captcha must be given first. */
    static Object sendSms(Call c) {
        String mobile = c.str("mobile", "phone");
        if (mobile == null || !mobile.matches("1\\d{10}")) {
            throw new StubServer.Fail(BAD, "请输入正确的手机号");
        }
        if (!mobile.equals(decrypt(c.str("en")))) {
            throw new StubServer.Fail(BAD, "请求校验失败");
        }
        int sent = c.state.smsCount.getOrDefault(mobile, 0);
        if (sent >= c.state.config().get("smsWithoutCaptcha").getAsInt()) {
            String uuid = c.str("uuid");
            if (uuid == null || c.str("captchaCode") == null) {
                throw new StubServer.Fail(NEED_CAPTCHA, "请输入图形验证码", newCaptcha(c));
            }
            if (!c.str("captchaCode").equalsIgnoreCase(c.state.captchas.remove(uuid))) {
                throw new StubServer.Fail(WRONG_CAPTCHA, "图形验证码错误");
            }
        }
        String code = c.state.newCode();
        c.state.smsCodes.put(mobile, code);
        c.state.smsCount.put(mobile, sent + 1);
        System.err.println("stand-in server: sms code for " + mobile + " is " + code);
        c.message = "验证码已发送";
        JsonObject d = new JsonObject();
        d.addProperty("mobile", mobile);
        return d;
    }

    /** en decrypted with SMS_KEY, or null when it is missing or does not decrypt. */
    static String decrypt(String en) {
        try {
            javax.crypto.Cipher cipher = javax.crypto.Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(javax.crypto.Cipher.DECRYPT_MODE, java.security.KeyFactory.getInstance("RSA")
                    .generatePrivate(new java.security.spec.PKCS8EncodedKeySpec(java.util.Base64.getDecoder().decode(SMS_KEY))));
            return new String(cipher.doFinal(java.util.Base64.getMimeDecoder().decode(en)), "UTF-8");
        } catch (Exception | Error e) {
            return null;
        }
    }

    /** A new 4-digit captcha, kept by its uuid; img is Base64 of a PNG that shows the answer (AlertDialogBuilder.setImage). */
    static JsonObject newCaptcha(Call c) {
        String uuid = c.state.newToken();
        String answer = c.state.newCode().substring(0, 4);
        c.state.captchas.put(uuid, answer);
        System.err.println("stand-in server: captcha " + uuid + " is " + answer);
        JsonObject d = new JsonObject();
        d.addProperty("uuid", uuid);
        d.addProperty("img", java.util.Base64.getEncoder().encodeToString(captchaPng(answer)));
        return d;
    }

    /** The digits as seven-segment figures, dark on light, 120x48 (drawn with rectangles: no fonts needed). */
    static byte[] captchaPng(String digits) {
        java.awt.image.BufferedImage img = new java.awt.image.BufferedImage(120, 48, java.awt.image.BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics2D g = img.createGraphics();
        g.setColor(new java.awt.Color(0xF2F2EA));
        g.fillRect(0, 0, 120, 48);
        g.setColor(new java.awt.Color(0x202050));
        int[] lit = {0x3F, 0x06, 0x5B, 0x4F, 0x66, 0x6D, 0x7D, 0x07, 0x7F, 0x6F}; // segments a-g of 0-9, bit 0 = a
        for (int i = 0; i < digits.length(); i++) {
            int x = 8 + i * 28, y = 6, on = lit[digits.charAt(i) - '0'];
            int[][] seg = {{x, y, 20, 4}, {x + 16, y, 4, 20}, {x + 16, y + 16, 4, 20}, {x, y + 32, 20, 4},
                    {x, y + 16, 4, 20}, {x, y, 4, 20}, {x, y + 16, 20, 4}};
            for (int k = 0; k < 7; k++) {
                if ((on >> k & 1) != 0) g.fillRect(seg[k][0], seg[k][1], seg[k][2], seg[k][3]);
            }
        }
        g.dispose();
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        try {
            javax.imageio.ImageIO.write(img, "png", out);
        } catch (java.io.IOException e) {
            throw new java.io.UncheckedIOException(e);
        }
        return out.toByteArray();
    }

    static Object captcha(Call c) {
        return newCaptcha(c);
    }

    /** The sms code of the body must be the one issued for its mobile; it is used up. */
    static String checkSms(Call c) {
        String mobile = c.str("mobile", "phone");
        JsonObject u = c.userOrNull();
        if (mobile == null && u != null) {
            mobile = u.get("mobile").getAsString();
        }
        String code = c.str("code", "smsCode", "verifyCode", "captcha");
        if (mobile == null || code == null || !code.equals(c.state.smsCodes.get(mobile))) {
            throw new StubServer.Fail(WRONG_SMS_CODE, "验证码错误");
        }
        c.state.smsCodes.remove(mobile);
        return mobile;
    }

    /**
     * Login by mobile and sms code (or by password). A known mobile gets a new token; an unknown one gets no token
     * but an accessToken for registering, which regUserByMobile takes with the invite code (LoginPresenter).
     */
    static Object login(Call c) {
        String mobile;
        if (c.str("password") != null && c.str("code") == null) {
            mobile = c.str("mobile", "mobileOrUSerName", "userName");
            JsonObject u = c.state.userByMobile(mobile);
            if (u == null || !u.has("password") || !u.get("password").getAsString().equals(c.str("password"))) {
                throw new StubServer.Fail(BAD, "账号或密码错误");
            }
        } else {
            mobile = checkSms(c);
        }
        JsonObject u = c.state.userByMobile(mobile);
        if (u == null) {
            String regToken = c.state.newToken();
            JsonObject pending = new JsonObject();
            pending.addProperty("mobile", mobile);
            pending.addProperty("token", regToken);
            c.state.list("pendingRegistrations").add(pending);
            JsonObject d = new JsonObject();
            d.addProperty("token", "");
            d.addProperty("accessToken", regToken);
            d.addProperty("mobile", mobile);
            d.addProperty("type", "1");
            d.addProperty("registerType", "1");
            c.message = "请填写邀请码完成注册";
            return d;
        }
        u.addProperty("accessToken", c.state.newToken());
        c.message = "登录成功";
        return loginData(u, "0");
    }

    /**
     * Registers under the inviter of the invite code: the mobile of a login's registration ticket (accessToken), or
     * a mobile with its sms code; a third-party login's ticket binds its open id to the new user.
     */
    static Object register(Call c) {
        String ticket = c.str("accessToken", "token");
        JsonObject pending = State.find(c.state.list("pendingRegistrations"), "token", ticket);
        JsonObject binding = State.find(c.state.list("pendingBindings"), "token", ticket);
        String mobile = pending != null ? pending.get("mobile").getAsString() : checkSms(c);
        if (c.state.userByMobile(mobile) != null) {
            throw new StubServer.Fail(MOBILE_TAKEN, "该手机号已注册");
        }
        String invite = c.str("invitationCode", "inviteCode", "invitation", "userInvitation");
        JsonObject inviter = State.find(c.state.list("users"), "userInvitation", invite);
        if (inviter == null && c.state.config().getAsJsonObject("sysParams").get("INVITATION_CODE").getAsInt() == 1) {
            throw new StubServer.Fail(NO_INVITE_CODE, "邀请码不存在");
        }
        c.state.list("pendingRegistrations").remove(pending);
        JsonObject u = newUser(c, mobile, inviter);
        if (binding != null) {
            u.add("openId", binding.get("openId"));
            c.state.list("pendingBindings").remove(binding);
        }
        c.message = "注册成功";
        return loginData(u, "0");
    }

    static JsonObject newUser(Call c, String mobile, JsonObject inviter) {
        JsonObject u = new JsonObject();
        String id = String.valueOf(10000 + c.state.list("users").size() + 1);
        u.addProperty("userId", id);
        u.addProperty("mobile", mobile == null ? "" : mobile);
        u.addProperty("nickName", "用户" + (mobile == null ? id : mobile.substring(mobile.length() - 4)));
        u.addProperty("userInvitation", Long.toString(Long.parseLong(id) * 7919 + 100000, 36).toUpperCase(Locale.ROOT));
        u.addProperty("invitation", inviter == null ? "" : inviter.get("userInvitation").getAsString());
        u.addProperty("parentId", inviter == null ? "" : inviter.get("userId").getAsString());
        u.addProperty("account", "0");
        u.addProperty("goldAccount", 0);
        u.addProperty("goldChip", 0);
        u.addProperty("foodNum", 0);
        u.addProperty("expandTimes", 0);
        u.addProperty("userLvl", "1");
        u.addProperty("icon", "");
        u.addProperty("alipay", "");
        u.addProperty("realName", "");
        u.addProperty("payPassword", "");
        u.addProperty("createTime", State.time(c.state.now()));
        u.addProperty("accessToken", c.state.newToken());
        c.state.list("users").add(u);
        return u;
    }

    /** One-click sign-in (its stand-in gave the number): the mobile's user logs in, or a new one is made. */
    static Object oneClick(Call c) {
        String mobile = c.str("mobile");
        if (mobile == null || c.str("accessToken") == null) {
            throw new StubServer.Fail(BAD, "一键登录失败，请使用验证码登录");
        }
        JsonObject u = c.state.userByMobile(mobile);
        if (u == null) {
            u = newUser(c, mobile, null);
        }
        u.addProperty("accessToken", c.state.newToken());
        return loginData(u, "0");
    }

    /** The invite-code gate (AddInviteCodeDialog): an existing code becomes the caller's lead. */
    static Object addUserLead(Call c) {
        inviter(c);
        JsonObject inviter = State.find(c.state.list("users"), "userInvitation", c.str("invitation"));
        c.user().addProperty("invitation", inviter.get("userInvitation").getAsString());
        c.user().addProperty("userLead", inviter.get("userId").getAsString());
        return null;
    }

    static Object inviter(Call c) {
        JsonObject u = State.find(c.state.list("users"), "userInvitation", c.str("inviteCode", "invitationCode", "invitation"));
        if (u == null) {
            throw new StubServer.Fail(NO_INVITE_CODE, "邀请码不存在");
        }
        JsonObject d = new JsonObject();
        d.add("nickName", u.get("nickName"));
        d.add("icon", u.get("icon"));
        d.add("userInvitation", u.get("userInvitation"));
        d.add("inviteCode", u.get("userInvitation"));
        return d;
    }

    /** WeChat/QQ/Taobao login through their sign-in stand-ins: the open id of a bound user logs in, else type "1". */
    static Object thirdLogin(Call c) {
        String openId = c.str("openId", "openid", "unionId", "code", "accessToken", "token");
        if (openId == null) {
            throw new StubServer.Fail(BAD, "授权失败");
        }
        JsonObject u = State.find(c.state.list("users"), "openId", openId);
        if (u == null) {
            JsonObject pending = new JsonObject();
            pending.addProperty("openId", openId);
            pending.addProperty("token", c.state.newToken());
            c.state.list("pendingBindings").add(pending);
            JsonObject d = new JsonObject();
            d.addProperty("token", "");
            d.addProperty("accessToken", pending.get("token").getAsString());
            d.addProperty("type", "1");
            d.addProperty("registerType", "1");
            c.message = "请绑定手机号";
            return d;
        }
        u.addProperty("accessToken", c.state.newToken());
        return loginData(u, "0");
    }

    /** Binds a mobile (sms code checked) to the caller or to a pending third-party login. */
    static Object bindMobile(Call c) {
        String mobile = checkSms(c);
        JsonObject owner = c.state.userByMobile(mobile);
        JsonObject u = c.userOrNull();
        JsonObject pending = State.find(c.state.list("pendingBindings"), "token", c.str("token", "accessToken"));
        if (owner != null && owner != u && (pending == null || owner.has("openId"))) {
            throw new StubServer.Fail(MOBILE_TAKEN, "该手机号已绑定其他账号");
        }
        if (u == null) {
            u = owner != null ? owner : newUser(c, mobile, null);
        }
        u.addProperty("mobile", mobile);
        if (pending != null) {
            u.add("openId", pending.get("openId"));
            c.state.list("pendingBindings").remove(pending);
        }
        if (c.userOrNull() != u) { // a logged-in caller keeps its session
            u.addProperty("accessToken", c.state.newToken());
        }
        return loginData(u, "0");
    }

    static Object forgetPassword(Call c) {
        String mobile = checkSms(c);
        JsonObject u = c.state.userByMobile(mobile);
        if (u == null) {
            throw new StubServer.Fail(NOT_FOUND, "该手机号未注册");
        }
        u.addProperty("password", c.str("password", "newPassword"));
        c.message = "密码已重置";
        return null;
    }

    // ---------------------------------------------------------------- user

    /** The user as UserInfo reads it: every field but the secrets; payPassword tells only whether one is set (a record
     * without one has none). */
    static JsonObject userInfo(JsonObject u) {
        JsonObject d = u.deepCopy();
        d.remove("password");
        d.remove("configs");
        d.addProperty("payPassword", Objects.toString(first(u, "payPassword"), "").isEmpty() ? "0" : "1");
        d.addProperty("isLogin", 1);
        JsonObject level = State.find(StubServer.state().config().getAsJsonArray("userLevels"), "id", u.get("userLvl").getAsString());
        d.add("list", level == null ? new JsonArray() : level.get("list"));
        return d;
    }

    static Object userById(Call c) {
        JsonObject u = c.state.userById(c.str("userId", "id"));
        if (u == null) {
            throw new StubServer.Fail(NOT_FOUND, "用户不存在");
        }
        JsonObject d = new JsonObject();
        for (String k : new String[]{"userId", "nickName", "icon", "userInvitation", "userLvl"}) {
            d.add(k, u.get(k));
        }
        return d;
    }

    private static final String[] EDITABLE = {"nickName", "realName", "gender", "birth", "icon", "area", "wxNo"};

    static Object updateUser(Call c) {
        JsonObject u = c.user();
        for (String k : EDITABLE) {
            if (c.str(k) != null) {
                u.addProperty(k, c.str(k));
            }
        }
        c.message = "修改成功";
        return userInfo(u);
    }

    static Object set(Call c, String key, String value) {
        if (value == null) {
            throw new StubServer.Fail(BAD, "参数错误");
        }
        c.user().addProperty(key, value);
        return userInfo(c.user());
    }

    static Object bindAlipay(Call c) {
        String account = c.str("alipay", "alipayAccount", "account");
        String name = c.str("realName", "alipayName", "name");
        if (account == null || name == null) {
            throw new StubServer.Fail(BAD, "请填写支付宝账号和真实姓名");
        }
        if (c.str("code") != null) {
            checkSms(c);
        }
        c.user().addProperty("alipay", account);
        c.user().addProperty("realName", name);
        c.message = "绑定成功";
        return userInfo(c.user());
    }

    static Object setPayPassword(Call c) {
        JsonObject u = c.user();
        String next = c.secret("payPassword", "newPayPassword", "password");
        if (next == null || !next.matches("\\d{6}")) {
            throw new StubServer.Fail(BAD, "支付密码为6位数字");
        }
        if (!Objects.toString(first(u, "payPassword"), "").isEmpty()) {
            if (c.str("code") != null) {
                checkSms(c);
            } else {
                checkPayPassword(u, c.str("oldPayPassword", "oldPassword"));
            }
        }
        u.addProperty("payPassword", next);
        c.message = "支付密码设置成功";
        return null;
    }

    static void checkPayPassword(JsonObject u, String given) {
        String set = Objects.toString(first(u, "payPassword"), "");
        if (set.isEmpty()) {
            throw new StubServer.Fail(WRONG_PAY_PASSWORD, "请先设置支付密码");
        }
        if (!set.equals(given)) {
            throw new StubServer.Fail(WRONG_PAY_PASSWORD, "支付密码错误");
        }
    }

    static Object setPassword(Call c) {
        JsonObject u = c.user();
        if (u.has("password") && c.str("oldPassword") != null && !u.get("password").getAsString().equals(c.str("oldPassword"))) {
            throw new StubServer.Fail(BAD, "原密码错误");
        }
        u.addProperty("password", c.str("password", "newPassword"));
        return null;
    }

    /** The caller's fans who registered within the asked contest's dates (all without one), as InviteRecordEntity
     * reads them. */
    static List<JsonObject> contestInvitees(Call c) {
        JsonObject contest = State.find(c.state.config().getAsJsonArray("lachineTasks"), "id", c.str("id"));
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject f : fansOf(c)) {
            String day = f.get("createTime").getAsString().substring(0, 10);
            if (contest == null || (day.compareTo(contest.get("beginTime").getAsString()) >= 0
                    && day.compareTo(contest.get("endTime").getAsString()) <= 0)) {
                JsonObject r = object("sourceUserName", f.get("nickName").getAsString());
                r.add("sourceUserIcon", f.get("icon"));
                r.add("createTime", f.get("createTime"));
                out.add(r);
            }
        }
        return out;
    }

    static List<JsonObject> fansOf(Call c) {
        return State.where(c.state.list("users"), "parentId", c.userId());
    }

    /** The caller's fans as FensEntity reads them: counts, commission from their orders, and the page of fans. */
    static Object fans(Call c) {
        List<JsonObject> out = new ArrayList<>();
        String key = c.str("keyword", "keyWord", "mobile", "nickName");
        String today = State.day(c.state.now());
        int todayCount = 0, monthCount = 0;
        for (JsonObject f : fansOf(c)) {
            JsonObject d = new JsonObject();
            for (String k : new String[]{"userId", "nickName", "icon", "userLvl", "userInvitation", "createTime"}) {
                d.add(k, f.get(k));
            }
            d.addProperty("mobile", mask(f.get("mobile").getAsString()));
            todayCount += f.get("createTime").getAsString().startsWith(today) ? 1 : 0;
            monthCount += f.get("createTime").getAsString().startsWith(today.substring(0, 7)) ? 1 : 0;
            if (key == null || d.toString().contains(key)) {
                out.add(d);
            }
        }
        JsonObject u = c.user();
        JsonObject d = c.page(out);
        d.add("icon", u.get("icon"));
        d.add("nickName", u.get("nickName"));
        d.add("userInvitation", u.get("userInvitation"));
        d.add("invitation", u.get("invitation"));
        d.addProperty("inviteUserCount", String.valueOf(fansOf(c).size()));
        d.addProperty("todayInviteUserCount", String.valueOf(todayCount));
        d.addProperty("monthInviteUserCount", String.valueOf(monthCount));
        d.addProperty("totalCommission", String.valueOf(teamCommission(c, 0)));
        d.addProperty("monthUserCommission", String.valueOf(teamCommission(c, 3)));
        return d;
    }

    static String mask(String mobile) {
        return mobile.length() == 11 ? mobile.substring(0, 3) + "****" + mobile.substring(7) : mobile;
    }

    /**
     * Sums of the caller's orders (not invalid, status 4) in a period: 0 all, 1 today, 2 yesterday, 3 this month,
     * 4 last month, or the request's beginTime..endTime (days, both in); plt keeps one platform. {count, commission,
     * settled commission, expansion reward}, money in fen.
     */
    static long[] sums(Call c, int period, String plt) {
        long now = c.state.now();
        String today = State.day(now), yesterday = State.day(now - 86400000L);
        java.util.Calendar cal = java.util.Calendar.getInstance();
        cal.add(java.util.Calendar.MONTH, -1);
        String lastMonth = new java.text.SimpleDateFormat("yyyy-MM").format(cal.getTime());
        long[] out = new long[4];
        for (JsonObject o : mine(c, "orders")) {
            String day = o.get("orderCreateTime").getAsString().substring(0, 10);
            boolean in = inRange(c, day) != null ? inRange(c, day)
                    : period == 0 || (period == 1 && day.equals(today)) || (period == 2 && day.equals(yesterday))
                    || (period == 3 && day.startsWith(today.substring(0, 7))) || (period == 4 && day.startsWith(lastMonth));
            if (in && (plt == null || plt.equals(o.get("pltType").getAsString())) && !"4".equals(o.get("orderStatus").getAsString())) {
                out[0]++;
                out[1] += o.get("userCommission").getAsLong();
                out[2] += "3".equals(o.get("orderStatus").getAsString()) ? o.get("userCommission").getAsLong() : 0;
                out[3] += Long.parseLong(money(o.get("expandSettleMoney"))); // the expansion's reward, settled or not
            }
        }
        return out;
    }

    static Object commissionStatic(Call c) {
        JsonObject d = new JsonObject();
        d.addProperty("todayCommission", String.valueOf(sums(c, 1, null)[1]));
        d.addProperty("monthCommission", String.valueOf(sums(c, 3, null)[1]));
        d.addProperty("lastMonthCommission", String.valueOf(sums(c, 4, null)[1]));
        d.addProperty("account", c.user().get("account").getAsString());
        return d;
    }

    /** Income of a period per platform (list) and in all (map), as MyIncomeEntity reads it. */
    static Object income(Call c, int period) {
        JsonArray list = new JsonArray();
        for (JsonElement e : config(c, "alliances").getAsJsonArray()) {
            JsonObject a = e.getAsJsonObject();
            long[] sum = sums(c, period, a.get("pltType").getAsString());
            JsonObject row = new JsonObject();
            row.add("pltType", a.get("pltType"));
            row.add("pltTypeName", a.get("name"));
            row.addProperty("buyNum", sum[0]);
            row.addProperty("commission", String.valueOf(sum[1]));
            row.addProperty("reward", String.valueOf(sum[3]));
            list.add(row);
        }
        long[] all = sums(c, period, null);
        JsonObject map = new JsonObject();
        map.addProperty("buyNum", all[0]);
        map.addProperty("userComission", String.valueOf(all[1]));
        map.addProperty("settleCommission", String.valueOf(all[2]));
        map.addProperty("teamComission", String.valueOf(teamCommission(c, period)));
        map.addProperty("reward", all[3]);
        map.addProperty("comission", all[1] + teamCommission(c, period));
        map.addProperty("activity", 0);
        JsonObject d = new JsonObject();
        d.add("list", list);
        d.add("map", map);
        return d;
    }

    /** Whether the day (yyyy-MM-dd) is in the request's beginTime..endTime (EarningsEntity.param); null without one. */
    static Boolean inRange(Call c, String day) {
        String begin = c.str("beginTime"), end = c.str("endTime");
        return begin == null || end == null ? null : day.compareTo(begin) >= 0 && day.compareTo(end.substring(0, Math.min(10, end.length()))) <= 0;
    }

    static long teamCommission(Call c, int period) {
        long sum = 0;
        for (JsonObject o : fansOrders(c)) {
            String day = o.get("orderCreateTime").getAsString().substring(0, 10);
            sum += inRange(c, day) != null ? inRange(c, day) ? o.get("commission").getAsLong() - o.get("userCommission").getAsLong() : 0
                    : period == 0 || day.startsWith(State.day(c.state.now()).substring(0, 7))
                    ? o.get("commission").getAsLong() - o.get("userCommission").getAsLong() : 0;
        }
        return sum;
    }

    /** The marquee of paid-out withdrawals (CashMessageEntity.content), the name kept to its first character. */
    static Object cashMessages(Call c) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject w : c.slice(State.where(c.state.list("withdraws"), "extractStatus", "1"))) {
            String name = w.get("realName").getAsString();
            out.add(object("content", "用户" + (name.isEmpty() ? "" : name.charAt(0)) + "**成功提现"
                    + String.format("%.2f", Long.parseLong(w.get("outMoney").getAsString()) / 100.0) + "元"));
        }
        return out;
    }

    /** The withdraw rule with the caller's balance, Alipay account and commission not yet settled (fen). */
    static Object cashRule(Call c) {
        JsonObject d = config(c, "cashRule").getAsJsonObject();
        JsonObject u = c.user();
        d.add("userBalance", u.get("account"));
        d.add("cashAccount", u.get("alipay"));
        d.addProperty("noSettleMoney", String.valueOf(sums(c, 0, null)[1] - sums(c, 0, null)[2]));
        d.addProperty("thisMonthSettleMoney", String.valueOf(sums(c, 3, null)[2]));
        d.addProperty("lastMonthSettleMoney", String.valueOf(sums(c, 4, null)[2]));
        return d;
    }

    /** The caller's bound payout accounts (UserWithdrawTypeBean): Alipay (2) chosen when bound, else WeChat (1), else -1. */
    static Object withdrawTypes(Call c) {
        JsonObject u = c.user(), d = new JsonObject();
        String alipay = Objects.toString(first(u, "alipay"), ""), wx = u.has("wxOpenId") ? u.get("wxOpenId").getAsString() : "";
        d.addProperty("alipayAccount", alipay);
        d.add("alipayName", u.get("realName"));
        d.addProperty("wxOpenId", wx);
        d.addProperty("wxName", u.has("wxName") ? u.get("wxName").getAsString() : "");
        d.add("extractType", c.state.config().getAsJsonObject("cashRule").get("extractType"));
        d.addProperty("curChoseType", !alipay.isEmpty() ? 2 : !wx.isEmpty() ? 1 : -1);
        return d;
    }

    /** Withdraw to the bound account of payType (1 WeChat, else Alipay): needs that binding, an amount between the
     * rule's minimum and the balance. */
    static Object withdraw(Call c) {
        JsonObject u = c.user();
        boolean wx = "1".equals(c.str("payType"));
        String account = wx ? (u.has("wxOpenId") ? u.get("wxOpenId").getAsString() : "") : Objects.toString(first(u, "alipay"), "");
        if (account.isEmpty()) {
            throw new StubServer.Fail(NO_ALIPAY, wx ? "请先绑定微信" : "请先绑定支付宝");
        }
        long money = c.str("outMoney") != null ? Math.round(Double.parseDouble(c.str("outMoney")) * 100)
                : c.integer(0, "money", "amount", "extractMoney", "cash");
        long min = c.state.config().getAsJsonObject("cashRule").get("minMoney").getAsLong();
        if (money < min) {
            throw new StubServer.Fail(BAD, "提现金额不能低于" + min / 100.0 + "元");
        }
        if (money > Long.parseLong(u.get("account").getAsString())) {
            throw new StubServer.Fail(LOW_BALANCE, "余额不足");
        }
        checkPayPassword(u, c.secret("payPassword", "pwd", "password"));
        u.addProperty("account", String.valueOf(Long.parseLong(u.get("account").getAsString()) - money));
        JsonObject w = new JsonObject();
        w.addProperty("id", c.state.nextId("withdraws"));
        w.add("userId", u.get("userId"));
        w.addProperty("money", String.valueOf(money));
        w.addProperty("outMoney", String.valueOf(money));
        w.addProperty("statusName", "审核中");
        w.addProperty(wx ? "wxOpenId" : "alipay", account);
        w.addProperty("cashAccount", account);
        w.addProperty("extractType", wx ? "1" : "2");
        w.addProperty("extractWay", wx ? "微信" : "支付宝");
        w.add("realName", u.get("realName"));
        w.addProperty("extractStatus", "0");
        w.addProperty("createTime", State.time(c.state.now()));
        c.state.addFirst("withdraws", w);
        c.message = "提现申请已提交";
        return w;
    }

    // ---------------------------------------------------------------- goods

    static final String[] ID_KEYS = {"goodsId", "skuId", "goods_sign", "goods_id", "itemId", "itemid", "commodityCode", "id", "product_id"};
    static final String[] TITLE_KEYS = {"title", "dtitle", "skuName", "goods_name", "goodsName", "itemtitle", "commodityName"};
    static final String[] PRICE_KEYS = {"actualPrice", "min_group_price", "itemendprice", "price", "vipPrice", "commodityPrice"};
    static final String[] SALES_KEYS = {"monthSales", "sales", "inOrderCount30Days", "itemsale", "sales_tip", "saleNum"};
    static final String[] CATEGORY_KEYS = {"cid", "categoryId", "cat_id", "cateId", "opt_id", "cid1", "eliteId"};

    static String first(JsonObject o, String... keys) {
        for (String k : keys) {
            if (o.has(k) && o.get(k).isJsonPrimitive()) {
                return o.get(k).getAsString();
            }
        }
        return null;
    }

    static double num(JsonObject o, String... keys) {
        try {
            String s = first(o, keys);
            return s == null ? 0 : Double.parseDouble(s.replaceAll("[^0-9.]", ""));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** The price a row shows: JD's lowest (coupon) price and Kaola's current price sit in priceInfo. */
    static double price(JsonObject g) {
        if (!g.has("priceInfo") || !g.get("priceInfo").isJsonObject()) {
            return num(g, PRICE_KEYS);
        }
        JsonElement coupons = g.has("couponInfo") && g.get("couponInfo").isJsonObject() ? g.getAsJsonObject("couponInfo").get("couponList") : null;
        boolean coupon = coupons != null && coupons.isJsonArray() && coupons.getAsJsonArray().size() > 0;
        return num(g.getAsJsonObject("priceInfo"), coupon ? "lowestCouponPrice" : "lowestPrice", "currentPrice", "price");
    }

    /** Registers a goods list of a platform: tag picks a sub-list (goods carrying it in "lists"); shape its envelope. */
    static void goodsList(StubServer s, String platform, String shape, String tag, String... paths) {
        s.on(c -> {
            List<JsonObject> items = filterGoods(c, platform, tag);
            switch (shape) {
                case "list":
                    return c.slice(items);
                case "string":
                    return StubServer.GSON.toJson(c.slice(items));
                case "nested":
                    return envelope(c.page(items));
                case "xsqg": {
                    JsonObject d = new JsonObject(), round = new JsonObject();
                    round.addProperty("ddqTime", State.day(c.state.now()) + " 10:00:00");
                    round.addProperty("status", 1);
                    JsonArray rounds = new JsonArray();
                    rounds.add(round);
                    d.addProperty("status", 1);
                    d.add("roundsList", rounds);
                    d.add("goodsList", c.page(items).get("list"));
                    return d;
                }
                case "pdd": {
                    JsonObject page = c.page(items), d = new JsonObject(), r = new JsonObject();
                    r.add("goods_list", page.get("list"));
                    r.addProperty("list_id", page.get("pageId").getAsString());
                    r.addProperty("total_count", items.size());
                    d.add("goods_search_response", r);
                    return d;
                }
                case "video": {
                    JsonObject d = new JsonObject();
                    d.add("list", c.page(items).get("list"));
                    return d;
                }
                case "sn": {
                    JsonObject d = new JsonObject();
                    d.add("querySearchcommodity", c.page(items).get("list"));
                    return d;
                }
                default: {
                    JsonObject page = c.page(items);
                    page.add("dataList", page.get("list"));
                    page.add("data", page.get("list"));
                    page.add("min_id", page.get("minId"));
                    return page;
                }
            }
        }, paths);
    }

    /** The platform's goods, by tag, goods ids, keyword, category, and sorted by order/sort_type/sortName. */
    static List<JsonObject> filterGoods(Call c, String platform, String tag) {
        String keyword = c.str("keyWord", "keyWords", "keyword", "kw", "searchContent", "key");
        String category = c.str(CATEGORY_KEYS);
        String ids = c.str("goodsIds", "skuIds");
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : c.state.goods(platform)) {
            JsonObject g = e.getAsJsonObject();
            boolean tagged = tag == null || (g.has("lists") && g.get("lists").toString().contains("\"" + tag + "\""));
            boolean byKeyword = keyword == null || String.valueOf(first(g, TITLE_KEYS)).contains(keyword);
            boolean byCategory = category == null || category.equals("0") || category.equals(first(g, CATEGORY_KEYS));
            boolean byId = ids == null || Arrays.asList(ids.replaceAll("[\\[\\]\" ]", "").split(",")).contains(first(g, ID_KEYS));
            if (tagged && byKeyword && byCategory && byId) {
                out.add(g);
            }
        }
        // the sort bars' codes (sort, order or sortType): "2"/"3" price down/up, "4"/"5" sales down/up; PDD's
        // sort_type is the list's code as PddShopGoodsListPresenter maps it (6, 5, 4, 3)
        String order = c.str("sort", "order", "sortType");
        String pdd = c.str("sort_type");
        if (pdd != null) {
            order = Map.of("6", "2", "5", "3", "4", "4", "3", "5").getOrDefault(pdd, "1");
        }
        Comparator<JsonObject> cmp = null;
        if ("2".equals(order) || "3".equals(order)) {
            cmp = Comparator.comparingDouble(Routes::price);
            cmp = "3".equals(order) ? cmp : cmp.reversed();
        } else if ("4".equals(order) || "5".equals(order)) {
            cmp = Comparator.comparingDouble(g -> num(g, SALES_KEYS));
            cmp = "5".equals(order) ? cmp : cmp.reversed();
        }
        if (cmp != null) {
            out.sort(cmp);
        }
        if (keyword != null && c.pageIndex() == 1) {
            JsonObject u = c.userOrNull();
            JsonObject search = object("keyword", keyword);
            search.addProperty("userId", u == null ? "" : u.get("userId").getAsString());
            search.addProperty("id", c.state.nextId("searches"));
            search.addProperty("time", State.time(c.state.now()));
            c.state.addFirst("searches", search);
            // the search tasks' count, apart from the history that the user may clear: one search act of the user
            // asks page 1 of its word on every result tab and again on each sort, so a word counts when it is not
            // the one the user's last counted search asked for that day
            JsonObject last = State.find(c.state.list("searchActs"), "userId", search.get("userId").getAsString());
            if (u != null && (last == null || !keyword.equals(last.get("keyword").getAsString())
                    || !last.get("time").getAsString().startsWith(State.day(c.state.now())))) {
                c.state.addFirst("searchActs", search.deepCopy());
            }
        }
        return out;
    }

    /** The search screen: the caller's history words, their delete, suggestions, hot rank from everyone's searches. */
    static void searchRoutes(StubServer s) {
        s.on(c -> {
            List<String> seen = new ArrayList<>();
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject e : State.where(c.state.list("searches"), "userId", c.userId())) {
                if (!seen.contains(e.get("keyword").getAsString())) {
                    seen.add(e.get("keyword").getAsString());
                    out.add(e);
                }
            }
            return out;
        }, "/user/app/home/search/selectHistorySearchWordList");
        s.on(c -> {
            String userId = c.userId(), id = c.str("id");
            State.removeIf(c.state.list("searches"), e -> userId.equals(e.get("userId").getAsString())
                    && (id == null || id.equals(e.get("id").getAsString())));
            return null;
        }, "/user/app/home/search/deleteSearchWord");
        s.on(c -> {
            String typed = c.str("keyWords", "keyWord", "keyword");
            Set<String> words = new java.util.LinkedHashSet<>();
            c.state.list("searches").forEach(e -> words.add(e.getAsJsonObject().get("keyword").getAsString()));
            for (Map.Entry<String, JsonElement> list : c.state.db.getAsJsonObject("goods").entrySet()) {
                list.getValue().getAsJsonArray().forEach(g -> words.add(String.valueOf(first(g.getAsJsonObject(), TITLE_KEYS))));
            }
            List<JsonObject> out = new ArrayList<>();
            words.stream().filter(w -> typed != null && w.contains(typed)).limit(10).forEach(w -> out.add(object("keyword", w)));
            return out;
        }, "/user/app/open/goods/selectDtkSearchSuggestion");
        s.on(c -> {
            Map<String, Set<String>> users = new java.util.LinkedHashMap<>();
            c.state.list("searches").forEach(e -> users.computeIfAbsent(e.getAsJsonObject().get("keyword").getAsString(),
                    k -> new HashSet<>()).add(e.getAsJsonObject().get("userId").getAsString()));
            List<JsonObject> out = new ArrayList<>();
            users.entrySet().stream().sorted((a, b) -> b.getValue().size() - a.getValue().size()).limit(10).forEach(e -> {
                JsonObject row = object("keyword", e.getKey());
                row.addProperty("sort", out.size() + 1);
                row.addProperty("hot", String.valueOf(e.getValue().size()));
                out.add(row);
            });
            return out;
        }, "/user/app/open/goods/selectDtkTop");
    }

    /** One goods of the platform by its id; a logged-in caller's view is kept as a footprint. */
    static JsonObject detail(Call c, String platform) {
        String id = c.str(concat(ID_KEYS, "goodsSign", "skuIds", "goodsIds", "goods_sign_list"));
        JsonObject g = findGoods(c, platform, id);
        if (g == null) {
            throw new StubServer.Fail(NOT_FOUND, "商品不存在或已下架");
        }
        JsonObject u = c.userOrNull();
        if (u != null) {
            JsonObject f = collectRecord(c, u, "TB".equals(platform) ? "TAOBAO" : platform, g, "2"); // the app's name
            State.removeIf(c.state.list("collects"), e -> same(e, f));
            c.state.addFirst("collects", f);
        }
        return g.deepCopy();
    }

    /** The platform's goods whose id (under any of its id keys) is the given one. */
    static JsonObject findGoods(Call c, String platform, String id) {
        if (id == null) {
            return null;
        }
        String want = id.replaceAll("[\\[\\]\" ]", "").split(",")[0];
        if ("SN".equals(platform)) { // a Suning goods id joins commodity code and supplier code: commCode-mertCode
            want = want.split("-")[0];
        }
        for (JsonElement e : c.state.goods(platform)) {
            for (String k : ID_KEYS) {
                JsonElement v = e.getAsJsonObject().get(k);
                if (v != null && v.isJsonPrimitive() && v.getAsString().equals(want)) {
                    return e.getAsJsonObject();
                }
            }
        }
        return null;
    }

    static String[] concat(String[] a, String... b) {
        List<String> l = new ArrayList<>(Arrays.asList(a));
        l.addAll(Arrays.asList(b));
        return l.toArray(new String[0]);
    }

    static String platformOf(String path) {
        String p = path.toLowerCase(Locale.ROOT);
        if (p.contains("jd")) return "JD";
        if (p.contains("pdd") || p.contains("channel")) return "PDD";
        if (p.contains("vop") || p.contains("vip")) return "WPH";
        if (p.contains("suning")) return "SN";
        if (p.contains("dy")) return "DY";
        if (p.contains("kl")) return "KL";
        if (p.contains("mt")) return "MT";
        return "TB";
    }

    /** Kaola list goods, each with the caller's share link of it (linkInfo), as the lists' cards share it. */
    static List<JsonObject> klLinks(Call c, List<JsonObject> goods) {
        JsonObject u = c.userOrNull();
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject g : goods) {
            String url = c.server.baseUrl() + "go/KL/" + g.get("goodsId").getAsString() + "?u=" + (u == null ? "0" : u.get("userId").getAsString());
            JsonObject k = g.deepCopy(), links = object("shareUrl", url);
            links.addProperty("shortShareUrl", url);
            k.add("linkInfo", links);
            out.add(k);
        }
        return out;
    }

    /** Promotion links of the asked goods or url for the caller, on this server's /go page. */
    static JsonObject link(Call c, String platform) {
        JsonObject u = c.userOrNull();
        String target = c.str(concat(ID_KEYS, "goodsSign", "materialId", "url", "itemUrl", "link", "activityId", "shopId", "linkType", "buyinId", "commCode", "goods_sign_list", "urls"));
        if (target == null && c.path.endsWith("selectTBActivityInfo")) { // the Ele.me activity: its callers name no target
            target = "ele";
        }
        if (target == null) {
            throw new StubServer.Fail(BAD, "转链参数缺失");
        }
        String url = c.server.baseUrl() + "go/" + platform + "/" + target.replaceAll("[^A-Za-z0-9_-]", "")
                + "?u=" + (u == null ? "0" : u.get("userId").getAsString());
        JsonObject d = new JsonObject();
        for (String k : new String[]{"clickURL", "shortUrl", "itemUrl", "couponClickUrl", "url", "mobileUrl", "schemaUrl",
                "shortClickUrl", "promotionUrl", "dpLink", "shareUrl", "shortShareUrl", "couponLink", "itemLink", "deeplinkUrl",
                "longUrl", "wapExtendUrl", "short_click_url", "shopLinks"}) {
            d.addProperty(k, url);
        }
        d.addProperty("wx_miniprogram_path", "pages/go/" + platform + "/" + target.replaceAll("[^A-Za-z0-9_-]", "") + "?u="
                + (u == null ? "0" : u.get("userId").getAsString()));
        d.addProperty("wx_qrcode_url", c.server.baseUrl() + "img/qr_" + target.replaceAll("[^A-Za-z0-9_-]", "") + ".png");
        String pwd = "￥" + Integer.toString(Math.abs(url.hashCode()), 36) + "￥";
        d.addProperty("tpwd", pwd);
        d.addProperty("longTpwd", pwd + " " + url);
        d.addProperty("jsonStr", StubServer.GSON.toJson(object("url", url)));
        if ("DY".equals(platform)) { // DyChain(Goods)ResultEntity: the links inside data.data, the QR code as qr_code.url
            JsonObject dy = object("dy_deeplink", "snssdk1128://goods/" + target.replaceAll("[^A-Za-z0-9_-]", ""));
            dy.addProperty("dy_password", pwd);
            dy.addProperty("share_link", url);
            dy.add("qr_code", object("url", c.server.baseUrl() + "img/qr_" + target.replaceAll("[^A-Za-z0-9_-]", "") + ".png"));
            d.add("data", dy);
        }
        if ("PDD".equals(platform)) { // PddGoodsEntity, SuperChainEntity: the goods links as a list, a resource's nested
            JsonObject p = object("mobile_url", url);
            p.addProperty("mobile_short_url", url);
            p.addProperty("schema_url", "pinduoduo://" + url.substring(url.indexOf("go/")));
            p.addProperty("url", url);
            JsonArray list = new JsonArray();
            list.add(p);
            d.add("goods_promotion_url_generate_response", object("goods_promotion_url_list", list));
            d.add("rp_promotion_url_generate_response", object("resource_list", list));
            d.add("resource_url_response", object("single_url_list", p));
        }
        if ("MT".equals(platform)) { // the Meituan optimization page (WebViewPresenter.dealWithMtyx): link and mini program code
            d.addProperty("link", url);
            d.add("xcxCode", d.get("wx_miniprogram_path"));
        }
        return d;
    }

    /** The PDD record (PddGoodsEntity): the caller's authorization page, as a mobile url and as a mini program. */
    static Object pddRecord(Call c) {
        report(c);
        JsonObject url = object("mobile_url", c.server.baseUrl() + "go/auth/PDD/" + c.userId());
        JsonObject wx = object("user_name", "gh_pdd_stub");
        wx.addProperty("page_path", "pages/auth?u=" + c.userId());
        url.add("we_app_info", wx);
        JsonArray list = new JsonArray();
        list.add(url);
        return object("rp_promotion_url_generate_response", object("url_list", list));
    }

    /** A shop's converted link (ShopSuperChainEntity): the links inside data, under the names each platform reads. */
    static Object shopLink(Call c) {
        JsonObject l = link(c, c.str("type") == null ? "TB" : c.str("type"));
        for (String k : new String[]{"shopLinks", "snUrl", "wapExtendUrl"}) {
            l.add(k, l.get("url"));
        }
        return object("data", l);
    }

    static JsonObject withLink(Call c, JsonObject goods, String platform) {
        // not the DY links' "data" object: a goods detail's "data" is its list of goods (DYGoodsDetEntityNew)
        link(c, platform).entrySet().stream().filter(e -> !"data".equals(e.getKey())).forEach(e -> goods.add(e.getKey(), e.getValue()));
        return goods;
    }

    /** Passes when the caller has authorized Taobao (the authorization page of selectVeAuthorizeUrl sets it). */
    static Object checkTbAuthorize(Call c) {
        if (!c.user().has("tbAuthorize") || !c.user().get("tbAuthorize").getAsBoolean()) {
            throw new StubServer.Fail(NOT_AUTHORIZED, "请先授权淘宝");
        }
        return c.str("goodsId") == null ? new JsonObject() : detail(c, "TB");
    }

    /**
     * The page a converted or authorization link opens: go/auth/TB|PDD/userId marks that user's authorization done;
     * other links just name what they point at.
     */
    static Object landing(Call c) {
        String[] parts = c.path.split("/");
        if (parts.length == 5 && "auth".equals(parts[2]) && c.state.userById(parts[4]) != null) {
            c.state.userById(parts[4]).addProperty("TB".equals(parts[3]) ? "tbAuthorize" : "pddAuthorized", true);
            return "授权成功";
        }
        return c.path;
    }

    /**
     * selectJdOutUrl is read as an envelope inside the envelope by one overload and as the links by the other
     * (CommonServerApi), so the answer carries both.
     */
    static Object jdOutUrl(Call c) {
        JsonObject inner = new JsonObject();
        inner.addProperty("code", StubServer.OK);
        inner.addProperty("message", "操作成功");
        inner.add("data", withLink(c, c.str("skuId", "goodsId") == null ? new JsonObject() : detail(c, "JD"), "JD"));
        link(c, "JD").entrySet().forEach(e -> inner.add(e.getKey(), e.getValue()));
        return inner;
    }

    static Object priceTrend(Call c) {
        JsonObject g = detail(c, "TB");
        JsonArray points = new JsonArray();
        double price = num(g, PRICE_KEYS);
        long now = c.state.now();
        for (int i = 6; i >= 0; i--) {
            JsonObject p = new JsonObject();
            p.addProperty("date", State.day(now - i * 86400000L));
            p.addProperty("price", String.format(Locale.ROOT, "%.2f", price * (1 + i * 0.02)));
            points.add(p);
        }
        return points;
    }

    /** Clipboard search: the goods whose id or title the copied text holds, on any platform. */
    static Object clipboardSearch(Call c) {
        String text = c.str("content", "url", "keyWord", "searchContent");
        if (text == null) {
            return null;
        }
        for (String pf : c.state.db.getAsJsonObject("goods").keySet()) {
            for (JsonElement e : c.state.goods(pf)) {
                JsonObject g = e.getAsJsonObject();
                String id = first(g, ID_KEYS), title = first(g, TITLE_KEYS);
                if ((id != null && text.contains(id)) || (title != null && text.contains(title))) {
                    JsonObject d = new JsonObject();
                    d.addProperty("pltType", pf);
                    d.addProperty("merchantType", pf);
                    d.add("data", g);
                    if (g.has("subsidy")) { // a subsidy goods: the app reads its platform from "type"
                        d.add("subsidy", g.get("subsidy"));
                        d.addProperty("type", "TB".equals(pf) ? "TAOBAO" : pf);
                    }
                    return d;
                }
            }
        }
        JsonObject d = new JsonObject();
        d.addProperty("keyWord", text);
        return d;
    }

    // ---------------------------------------------------------------- collects and footprints

    static JsonObject collectRecord(Call c, JsonObject u, String platform, JsonObject g, String moduleType) {
        JsonObject f = new JsonObject();
        f.addProperty("id", c.state.nextId("collects"));
        f.add("userId", u.get("userId"));
        f.addProperty("moduleType", moduleType);
        f.addProperty("merchantType", platform);
        f.addProperty("goodsId", first(g, ID_KEYS));
        f.addProperty("title", first(g, TITLE_KEYS));
        f.addProperty("mainPic", image(g));
        f.addProperty("actualPrice", String.valueOf(num(g, PRICE_KEYS)));
        f.addProperty("salesNum", String.valueOf((long) num(g, SALES_KEYS)));
        f.addProperty("dataOne", g.toString());
        long now = c.state.now();
        f.addProperty("createTime", State.time(now));
        f.addProperty("date", State.day(now));
        return f;
    }

    static boolean same(JsonObject a, JsonObject b) {
        return a.get("userId").equals(b.get("userId")) && a.get("goodsId").equals(b.get("goodsId"))
                && a.get("moduleType").equals(b.get("moduleType"));
    }

    static JsonObject collected(Call c) {
        String id = c.str("goodsId");
        for (JsonObject o : mine(c, "collects")) {
            if ("1".equals(o.get("moduleType").getAsString()) && o.get("goodsId").getAsString().equals(id)) {
                return o;
            }
        }
        return null;
    }

    /** Collects the goods (dataOne as sent, or the platform's own record); a collected one is dropped (the detail pages
     * send this request to collect and to uncollect). */
    static Object collect(Call c) {
        JsonObject u = c.user();
        JsonObject old = collected(c);
        if (old != null) {
            c.state.list("collects").remove(old);
            c.message = "已取消收藏";
            return null;
        }
        String pf = c.str("merchantType", "pltType");
        JsonObject g = c.str("dataOne") != null ? com.google.gson.JsonParser.parseString(c.str("dataOne")).getAsJsonObject()
                : findGoods(c, goodsPlatform(pf), c.str("goodsId"));
        if (g == null) {
            throw new StubServer.Fail(NOT_FOUND, "商品不存在");
        }
        JsonObject f = collectRecord(c, u, pf == null ? "TAOBAO" : pf, g, c.str("moduleType") == null ? "1" : c.str("moduleType"));
        f.addProperty("goodsId", c.str("goodsId") != null ? c.str("goodsId") : f.get("goodsId").getAsString());
        c.state.addFirst("collects", f);
        c.message = "收藏成功";
        return f.get("id").getAsString();
    }

    /** Deletes by ids, by goodsId, or all of a moduleType when clean is "1". */
    static Object uncollect(Call c) {
        String uid = c.userId();
        String module = c.str("moduleType");
        boolean clean = "1".equals(c.str("clean"));
        String ids = c.str("ids", "id");
        String goodsId = c.str("goodsId");
        List<String> idList = ids == null ? new ArrayList<>() : Arrays.asList(ids.replaceAll("[\\[\\]\" ]", "").split(","));
        int before = c.state.list("collects").size();
        State.removeIf(c.state.list("collects"), e -> {
            JsonObject o = e;
            if (!uid.equals(o.get("userId").getAsString())) {
                return false;
            }
            if (clean) {
                return (module == null ? "2" : module).equals(o.get("moduleType").getAsString()); // a clean without a module clears the footprints
            }
            return idList.contains(o.get("id").getAsString())
                    || (goodsId != null && goodsId.equals(o.get("goodsId").getAsString()) && "1".equals(o.get("moduleType").getAsString()));
        });
        if (before == c.state.list("collects").size()) {
            throw new StubServer.Fail(NOT_FOUND, "没有可删除的记录");
        }
        c.message = "删除成功";
        return null; // the app reads data as a MallCollectEntity (MineApiService.deleteGoodsCollect)
    }

    /** The state's goods list of an app platform name (the Taobao names share the TB goods). */
    static String goodsPlatform(String pf) {
        return pf == null || Arrays.asList("TAOBAO", "HDK", "DOUQUAN", "DTK").contains(pf) ? "TB" : pf;
    }

    /** The records of a moduleType, each row's dataOne the goods as its platform's row parses it (HDK names for HDK). */
    static Object collects(Call c) {
        String module = c.str("moduleType") == null ? "1" : c.str("moduleType");
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : mine(c, "collects")) {
            if (module.equals(o.get("moduleType").getAsString())) {
                String pf = o.get("merchantType").getAsString();
                JsonObject g = findGoods(c, goodsPlatform(pf), o.get("goodsId").getAsString()), r = o.deepCopy();
                if (g != null) {
                    r.addProperty("dataOne", ("HDK".equals(pf) ? withHdkNames(c, g) : g).toString());
                }
                out.add(r);
            }
        }
        return c.page(out);
    }

    /** The caller's records of a list (those with the caller's userId), newest first as stored. */
    static List<JsonObject> mine(Call c, String list) {
        return State.where(c.state.list(list), "userId", c.userId());
    }

    static Object remove(Call c, String list) {
        String id = c.str("id", "ids");
        String uid = c.userId();
        JsonObject item = State.find(c.state.list(list), "id", id);
        boolean removed = item != null && uid.equals(item.get("userId").getAsString()) && c.state.list(list).remove(item);
        if (!removed) {
            throw new StubServer.Fail(NOT_FOUND, "记录不存在");
        }
        return null;
    }

    // ---------------------------------------------------------------- orders

    /** The caller's fans' orders (direct invitees), each with the fan's nickName and icon (OrderEntity's). */
    static List<JsonObject> fansOrders(Call c) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject f : fansOf(c)) {
            for (JsonObject o : State.where(c.state.list("orders"), "userId", f.get("userId").getAsString())) {
                JsonObject r = o.deepCopy();
                r.add("nickName", f.get("nickName"));
                r.add("icon", f.get("icon"));
                out.add(r);
            }
        }
        return out;
    }

    /** Orders by status (orderStatus/status, "0" all), platform, date range, order number and validity. */
    static Object orders(Call c, List<JsonObject> all) {
        String status = c.str("orderStatus", "status");
        String plt = c.str("pltType", "merchantType");
        String begin = c.str("createTimeBegin"), end = c.str("createTimeEnd");
        String sn = c.str("orderSn", "orderId", "keyWord");
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : all) {
            String created = o.get("orderCreateTime").getAsString();
            if ((status == null || "0".equals(status) || status.equals(o.get("orderStatus").getAsString()))
                    && (plt == null || "0".equals(plt) || plt.equals(o.get("pltType").getAsString()))
                    && (begin == null || created.compareTo(begin) >= 0)
                    && (end == null || created.substring(0, Math.min(end.length(), created.length())).compareTo(end) <= 0)
                    && (sn == null || o.get("orderSn").getAsString().contains(sn))) {
                JsonObject r = o.deepCopy(); // OrderEntity's names: the pay time, the goods image, the user's commission
                r.add("orderPlayTime", o.has("orderPlayTime") ? o.get("orderPlayTime") : o.get("orderCreateTime"));
                r.add("itemIcon", o.get("img"));
                r.add("userOwnerCommission", o.get("userCommission"));
                r.add("statusDesc", o.get("orderStatusDesc")); // the fans' rows show their status only with one
                r.addProperty("serviceTimeLong", c.state.now()); // the settle date is shown only beside the server's time
                out.add(r);
            }
        }
        out.sort(Comparator.comparing((JsonObject o) -> o.get("orderCreateTime").getAsString()).reversed());
        return c.page(out);
    }

    static JsonObject order(Call c) {
        String id = c.str("orderId", "id", "orderSn");
        for (JsonObject o : mine(c, "orders")) {
            if (o.get("id").getAsString().equals(id) || o.get("orderSn").getAsString().equals(id)) {
                return o;
            }
        }
        throw new StubServer.Fail(NOT_FOUND, "订单不存在");
    }

    /** Binds an order that has no user yet to the caller, by its order number. */
    static Object bindOrder(Call c) {
        String sn = c.str("orderSn", "orderId");
        JsonObject o = State.find(c.state.list("orders"), "orderSn", sn);
        if (o == null) {
            throw new StubServer.Fail(NOT_FOUND, "未找到该订单，请稍后再试");
        }
        if (!o.get("userId").getAsString().isEmpty()) {
            throw new StubServer.Fail(ALREADY_DONE, "该订单已被绑定");
        }
        o.addProperty("userId", c.userId());
        c.message = "绑定成功";
        return o;
    }

    static Object useExpand(Call c) {
        JsonObject u = c.user();
        int times = u.get("expandTimes").getAsInt();
        if (times <= 0) {
            throw new StubServer.Fail(LOW_BALANCE, "膨胀次数不足");
        }
        JsonObject o = order(c);
        u.addProperty("expandTimes", times - 1);
        long extra = o.get("userCommission").getAsLong() / 2;
        o.addProperty("expandSettleMoney", String.valueOf(extra));
        addRecord(c, "expandRecords", -1, "膨胀订单" + o.get("orderSn").getAsString());
        JsonObject d = config(c, "expandConfig").getAsJsonObject();
        d.addProperty("expandSettleMoney", String.valueOf(extra));
        return d;
    }

    /** Buys the expansion of the given order at the config's saleMoney (fen) through pay(): the order is expanded at
     * once only when paid from the balance (the app then reads its expandSettleMoney); WeChat/Alipay get their pay
     * parameters and stay unpaid. */
    static Object buyExpand(Call c) {
        JsonObject o = order(c), d = config(c, "expandConfig").getAsJsonObject();
        c.body.add("payMoney", d.get("saleMoney"));
        JsonObject paid = (JsonObject) pay(c);
        if ("1".equals(paid.get("status").getAsString())) {
            o.addProperty("expandSettleMoney", String.valueOf(o.get("userCommission").getAsLong() / 2));
            addRecord(c, "expandRecords", 0, "购买膨胀订单" + o.get("orderSn").getAsString());
        }
        paid.entrySet().forEach(e -> d.add(e.getKey(), e.getValue()));
        return d;
    }

    static Object history(Call c, String list) {
        JsonObject d = new JsonObject();
        JsonObject page = c.page(mine(c, list));
        d.add("list", page.get("list"));
        d.add("total", page.get("total"));
        return d;
    }

    static void addRecord(Call c, String list, long amount, String title) {
        JsonObject r = new JsonObject();
        r.addProperty("id", c.state.nextId(list));
        r.addProperty("userId", c.userId());
        r.addProperty("num", amount);
        r.addProperty("changeNum", Math.abs(amount)); // the records page shows the sign by changeType
        r.addProperty("changeType", amount >= 0 ? "1" : "2");
        r.addProperty("title", title);
        r.addProperty("remark", title);
        r.addProperty("createTime", State.time(c.state.now()));
        c.state.addFirst(list, r);
    }

    static String money(JsonElement e) {
        return e == null || e.isJsonNull() ? "0" : e.getAsString();
    }

    // ---------------------------------------------------------------- tasks, coins, sign-in

    /** The caller's finished counts of today, by sub-task code. */
    static JsonObject doneToday(Call c) {
        JsonObject u = c.user();
        String day = State.day(c.state.now());
        if (!u.has("tasksDone") || !u.getAsJsonObject("tasksDone").has(day)) {
            JsonObject all = new JsonObject(), today = new JsonObject();
            (u.has("tasksDone") ? u.getAsJsonObject("tasksDone") : all).entrySet().forEach(d -> d.getValue().getAsJsonObject().entrySet()
                    .stream().filter(e -> DONE_BY.keySet().stream().anyMatch(e.getKey()::startsWith)) // claimed once for good
                    .forEach(e -> today.add(e.getKey(), e.getValue())));
            all.add(day, today);
            u.add("tasksDone", all);
        }
        return u.getAsJsonObject("tasksDone").getAsJsonObject(day);
    }

    /** The task list (TaskEntity) with each sub-task's userStatus for the caller: 1 when done its times today, 3 (to
     * do) for a sub-task that the user has not done again since its last claim (undone), else 2 (TaskPresenter claims
     * the first sub-task with 2), and userTimes done today. A sub-task done several times a day stands once per claim
     * (TaskPresenter counts the finished ones), those claimed today finished; the sign, duration (scrw) and browse
     * (llrw, whose times are seconds) sub-tasks stand once. */
    static Object tasks(Call c) {
        List<JsonObject> tasks = configList(c, "taskList");
        JsonObject done = c.userOrNull() == null ? new JsonObject() : doneToday(c);
        boolean signed = c.userOrNull() != null && signDays(c.user()).contains(new JsonPrimitive(State.day(c.state.now())));
        // the days signed in a row; from the eighth day on, the last day's tile stands for today until it is signed
        int inRow = c.userOrNull() == null ? 0 : Math.min(signed ? 7 : 6, streak(c, signDays(c.user())));
        for (JsonObject t : tasks) {
            int day = 0;
            JsonArray claims = new JsonArray();
            boolean once = Arrays.asList(SIGN_TASK, "scrw", "llrw").contains(t.get("taskCode").getAsString());
            for (JsonElement e : SIGN_TASK.equals(t.get("taskCode").getAsString()) ? signDayList(t) : t.getAsJsonArray("list")) {
                JsonObject sub = e.getAsJsonObject();
                sub.addProperty("userSignStatus", day++ < inRow ? 1 : 0); // the sign task's days signed in a row
                String code = sub.get("taskCode").getAsString();
                int times = done.has(code) ? done.get(code).getAsInt() : 0;
                boolean finished = SIGN_TASK.equals(t.get("taskCode").getAsString()) ? signed : times >= sub.get("times").getAsInt();
                boolean todo = undone(c, t.get("taskCode").getAsString(), sub, times);
                sub.addProperty("userTimes", times);
                sub.addProperty("serviceTimeLong", c.state.now());
                for (int k = 0; k < (once ? 1 : Math.max(1, sub.get("times").getAsInt())); k++) {
                    JsonObject claim = sub.deepCopy();
                    claim.addProperty("userStatus", (once ? finished : k < times) ? 1 : todo ? 3 : 2);
                    claims.add(claim);
                }
            }
            t.add("list", claims);
        }
        return tasks;
    }

    static final String SIGN_TASK = "newqdrw";

    /** The sign task's days in the order the app shows them (TaskPresenter: highest weight first). */
    static JsonArray signDayList(JsonObject task) {
        List<JsonElement> list = new ArrayList<>();
        task.getAsJsonArray("list").forEach(list::add);
        list.sort((a, b) -> b.getAsJsonObject().get("weight").getAsInt() - a.getAsJsonObject().get("weight").getAsInt());
        JsonArray days = new JsonArray();
        list.forEach(days::add);
        return days;
    }

    /** The coins the caller's tasks still pay today (TaskGoldChipEntity): rcrw the daily group "1", xsrw the newbie "2". */
    static Object taskReward(Call c) {
        JsonObject done = doneToday(c);
        long[] left = new long[3];
        for (JsonObject t : configList(new Call(c.server, c.state, c.path, new JsonObject()), "taskList")) {
            for (JsonElement e : t.getAsJsonArray("list")) {
                JsonObject sub = e.getAsJsonObject();
                String code = sub.get("taskCode").getAsString();
                if (t.get("status").getAsInt() == 1 && sub.get("status").getAsInt() == 1 && !SIGN_TASK.equals(t.get("taskCode").getAsString())) {
                    left["2".equals(t.get("taskType").getAsString()) ? 2 : 1] += sub.get("reward").getAsLong()
                            * Math.max(0, sub.get("times").getAsInt() - (done.has(code) ? done.get(code).getAsInt() : 0));
                }
            }
        }
        JsonObject d = new JsonObject();
        d.addProperty("rcrw", String.valueOf(left[1]));
        d.addProperty("xsrw", String.valueOf(left[2]));
        return d;
    }

    /** The bubble tasks (TaskPopEntity) the caller has not taken today. */
    static Object pops(Call c) {
        JsonObject done = c.userOrNull() == null ? new JsonObject() : doneToday(c);
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject p : configList(c, "taskPops")) {
            if (!done.has("pop" + p.get("id").getAsString())) {
                out.add(p);
            }
        }
        return out;
    }

    /** Takes a bubble task's chips (its id), once a day; answers the chip state. */
    static Object takePop(Call c) {
        JsonObject pop = State.find(config(c, "taskPops").getAsJsonArray(), "id", c.str("id"));
        JsonObject done = doneToday(c);
        if (pop == null || done.has("pop" + c.str("id"))) {
            throw new StubServer.Fail(ALREADY_DONE, "已领取");
        }
        done.addProperty("pop" + c.str("id"), 1);
        c.body.addProperty("goldChip", pop.get("reward").getAsLong());
        return goldChip(c);
    }

    /** Search tasks, which TaskRouter opens the goods search for; the app reports none of them. */
    static final List<String> SEARCH_TASKS = Arrays.asList("ssrw", "scssrw");

    /** The tasks that the user's record completes, by the field: 填写微信号 a saved WeChat id (appUpdateWeixin), 绑定手机号
     * a bound mobile (bindMobile). Each pays once: doneToday keeps their claims. */
    static final Map<String, String> DONE_BY = Map.of("txwxrw", "wxNo", "bdsjrw", "mobile");

    /** Whether the caller has not yet done the sub-task once more than it claimed today: a search task counts the caller's
     * keyword goods search acts of today (searchActs), a DONE_BY task the user's field, a "reported" sub-task the app's
     * reports; the others are done at once. */
    static boolean undone(Call c, String taskCode, JsonObject sub, int claimed) {
        if (DONE_BY.containsKey(taskCode)) {
            return c.userOrNull() == null || Objects.toString(first(c.user(), DONE_BY.get(taskCode)), "").isEmpty();
        }
        if (SEARCH_TASKS.contains(taskCode)) {
            String userId = c.userOrNull() == null ? null : c.userId(), day = State.day(c.state.now());
            return State.where(c.state.list("searchActs"), "userId", userId).stream()
                    .filter(e -> e.has("time") && e.get("time").getAsString().startsWith(day)).count() <= claimed;
        }
        return sub.has("reported") && reportsToday(c, sub.get("taskCode").getAsString()) <= claimed;
    }

    /** How often the caller reported today (updateTaskJoinTimes) that it did that sub-task. */
    static int reportsToday(Call c, String code) {
        int n = 0;
        String userId = c.userOrNull() == null ? null : c.userId();
        for (JsonElement e : c.state.list("reports")) {
            JsonObject r = e.getAsJsonObject();
            JsonElement body = r.get("body");
            n += r.get("path").getAsString().equals("/user/app/home/task/updateTaskJoinTimes")
                    && r.get("userId").getAsString().equals(userId)
                    && r.get("time").getAsString().startsWith(State.day(c.state.now())) && body != null && body.isJsonObject()
                    && code.equals(first(body.getAsJsonObject(), "taskDetailCode")) ? 1 : 0;
        }
        return n;
    }

    /** Finishing a sub-task pays its coins, up to its times a day; the sign task signs in. */
    static Object joinTask(Call c) {
        String code = c.str("taskCode");
        JsonObject task = null;
        for (JsonObject t : configList(new Call(c.server, c.state, c.path, new JsonObject()), "taskList")) {
            task = t.get("taskCode").getAsString().equals(code) ? t : task;
        }
        if (task == null) {
            throw new StubServer.Fail(NOT_FOUND, "任务不存在");
        }
        if (SIGN_TASK.equals(code)) {
            return sign(c);
        }
        JsonObject sub = task.getAsJsonArray("list").get(0).getAsJsonObject();
        for (JsonElement e : task.getAsJsonArray("list")) {
            sub = e.getAsJsonObject().get("taskCode").getAsString().equals(c.str("taskDetailCode")) ? e.getAsJsonObject() : sub;
        }
        String subCode = sub.get("taskCode").getAsString();
        JsonObject done = doneToday(c);
        int times = done.has(subCode) ? done.get(subCode).getAsInt() : 0;
        if (times >= sub.get("times").getAsInt()) {
            throw new StubServer.Fail(ALREADY_DONE, "今日任务已完成");
        }
        if (undone(c, code, sub, times)) { // paid only after the user did it
            throw new StubServer.Fail(BAD, "请先完成任务");
        }
        done.addProperty(subCode, times + 1);
        return reward(c, sub.get("reward").getAsLong(), task.get("taskName").getAsString());
    }

    static JsonObject reward(Call c, long coins, String title) {
        addCoins(c, coins, title);
        JsonObject d = new JsonObject();
        d.addProperty("coin", coins);
        d.addProperty("reward", coins);
        d.addProperty("goldNum", coins);
        d.add("goldAccount", c.user().get("goldAccount"));
        return d;
    }

    static void addCoins(Call c, long coins, String title) {
        JsonObject u = c.user();
        u.addProperty("goldAccount", u.get("goldAccount").getAsLong() + coins);
        addRecord(c, "coinRecords", coins, title);
    }

    static JsonArray signDays(JsonObject u) {
        if (!u.has("signDays")) {
            u.add("signDays", new JsonArray());
        }
        return u.getAsJsonArray("signDays");
    }

    static Object signStatus(Call c) {
        JsonObject u = c.user();
        JsonObject d = new JsonObject();
        d.addProperty("signInSwitch", u.has("signInSwitch") ? u.get("signInSwitch").getAsInt() : 1);
        d.addProperty("isSign", signDays(u).contains(new JsonPrimitive(State.day(c.state.now()))) ? 1 : 0);
        d.addProperty("signDays", streak(c, signDays(u)));
        return d;
    }

    static Object signSwitch(Call c) {
        c.user().addProperty("signInSwitch", c.integer(1, "signInSwitch", "status"));
        return signStatus(c);
    }

    /** Days signed in a row up to today (or yesterday when today is not signed yet). */
    static int streak(Call c, JsonArray days) {
        int n = 0;
        long now = c.state.now();
        if (!days.contains(new JsonPrimitive(State.day(now)))) {
            now -= 86400000L;
        }
        while (days.contains(new JsonPrimitive(State.day(now - n * 86400000L)))) {
            n++;
        }
        return n;
    }

    /** Sign-in once a day; the n-th day of a streak pays the sign task's n-th day reward (the last day's after that). */
    static Object sign(Call c) {
        JsonArray days = signDays(c.user());
        String today = State.day(c.state.now());
        if (days.contains(new JsonPrimitive(today))) {
            throw new StubServer.Fail(ALREADY_DONE, "今日已签到");
        }
        days.add(today);
        JsonArray rewards = signDayList(configList(new Call(c.server, c.state, c.path, new JsonObject()), "taskList").stream()
                .filter(t -> SIGN_TASK.equals(t.get("taskCode").getAsString())).findFirst().get());
        int n = streak(c, days);
        c.message = "签到成功";
        return reward(c, rewards.get(Math.min(n, rewards.size()) - 1).getAsJsonObject().get("reward").getAsLong(), "签到");
    }

    /** Coins to balance at the exchange config's rate (coins per fen). */
    static Object exchangeCoin(Call c) {
        JsonObject u = c.user();
        long coins = c.integer(0, "goldAccount", "gold", "goldNum", "num", "coin");
        long have = u.get("goldAccount").getAsLong();
        if (coins <= 0 || coins > have) {
            throw new StubServer.Fail(LOW_BALANCE, "金币不足");
        }
        long rate = c.state.config().getAsJsonObject("exchangeConfig").get("rate").getAsLong();
        u.addProperty("goldAccount", have - coins);
        u.addProperty("account", String.valueOf(Long.parseLong(u.get("account").getAsString()) + coins / rate));
        addRecord(c, "coinRecords", -coins, "金币兑换");
        return userInfo(u);
    }

    /** Balance to coins, the other way round. */
    static JsonObject buyCoin(Call c) {
        JsonObject u = c.user();
        long fen = c.integer(0, "money", "account", "num");
        long have = Long.parseLong(u.get("account").getAsString());
        if (fen <= 0 || fen > have) {
            throw new StubServer.Fail(LOW_BALANCE, "余额不足");
        }
        long rate = c.state.config().getAsJsonObject("exchangeConfig").get("rate").getAsLong();
        u.addProperty("account", String.valueOf(have - fen));
        addCoins(c, fen * rate, "余额兑换金币");
        return userInfo(u);
    }

    /**
     * The chip state as TaskGoldChipEntity reads it; a body goldChip/num adds chips. The exchange (updateGoldChipChangeGold)
     * turns chipRate chips into each coin of accountGold (goldAccount counts hundredths of a coin).
     */
    static Object goldChip(Call c) {
        JsonObject u = c.user();
        long got = c.integer(0, "goldChip", "num", "gold", "getNum");
        u.addProperty("goldChip", Long.parseLong(u.get("goldChip").getAsString()) + got);
        if (got != 0) {
            addRecord(c, "chipRecords", got, c.path.endsWith("updateGoldChipTaskFinish") ? "气泡奖励"
                    : c.path.endsWith("updateGoldChipAcitve") ? "领取碎片"
                    : c.path.endsWith("updateFoodAcitve") ? "喂猫奖励" : "任务奖励");
        }
        long rate = c.state.config().getAsJsonObject("exchangeConfig").get("chipRate").getAsLong();
        long coins = c.path.endsWith("updateGoldChipChangeGold") ? c.integer(0, "accountGold") : 0;
        if (coins * rate > u.get("goldChip").getAsLong()) {
            throw new StubServer.Fail(LOW_BALANCE, "喵币碎片不足");
        }
        if (coins > 0) {
            u.addProperty("goldChip", u.get("goldChip").getAsLong() - coins * rate);
            addRecord(c, "chipRecords", -coins * rate, "合成喵币");
            addCoins(c, coins * 100, "金币碎片合成");
            c.message = "兑换成功";
        }
        JsonObject d = config(c, "taskBasic").getAsJsonObject();
        d.addProperty("getNum", u.get("goldChip").getAsInt());
        d.addProperty("change", String.valueOf(rate)); // TaskGoldChipEntity.change: the chips of one coin
        d.addProperty("rewardNum", coins);
        d.addProperty("activeDays", streak(c, signDays(u)));
        d.addProperty("isActiveToday", signDays(u).contains(new JsonPrimitive(State.day(c.state.now()))) ? 1 : 0);
        return d;
    }

    /** A watched reward video (AdTaskInsertParams): recorded as a report, and its reward credited to the user's chips. */
    static Object videoReward(Call c) {
        report(c);
        JsonObject chips = new JsonObject();
        chips.addProperty("goldChip", c.integer(0, "reward"));
        goldChip(c.with(chips));
        return null;
    }

    static Object taskBasic(Call c) {
        JsonObject d = config(c, "taskBasic").getAsJsonObject();
        JsonObject u = c.userOrNull();
        d.addProperty("getNum", u == null ? 0 : u.get("goldChip").getAsInt());
        return d;
    }

    /** A chip piece can be taken once per pieceMinutes; the answer is the chips now held. */
    static Object takePiece(Call c) {
        if ((Long) pieceWait(c) > 0) {
            throw new StubServer.Fail(ALREADY_DONE, "碎片还在生成中");
        }
        c.user().addProperty("lastPiece", c.state.now());
        c.body.addProperty("goldChip", 1);
        goldChip(c);
        return c.user().get("goldChip").getAsString();
    }

    /** Milliseconds until the next chip piece. */
    static Object pieceWait(Call c) {
        JsonObject u = c.user();
        long every = c.state.config().getAsJsonObject("exchangeConfig").get("pieceMinutes").getAsLong() * 60000L;
        long last = u.has("lastPiece") ? u.get("lastPiece").getAsLong() : 0;
        return Math.max(0L, last + every - c.state.now());
    }

    static Object feedCat(Call c) {
        JsonObject u = c.user();
        int food = u.get("foodNum").getAsInt();
        int need = c.state.config().getAsJsonObject("exchangeConfig").get("foodPerFeed").getAsInt();
        if (food < need) {
            throw new StubServer.Fail(LOW_BALANCE, "猫粮不足");
        }
        u.addProperty("foodNum", food - need);
        u.addProperty("fedChips", (u.has("fedChips") ? u.get("fedChips").getAsInt() : 0)
                + c.state.config().getAsJsonObject("exchangeConfig").get("chipsPerFeed").getAsInt());
        return userInfo(u);
    }

    /**
     * The cat-food tasks (TaskEntity): userStatus 1 once its food was taken today, 2 once the caller did its number of
     * tasks today (claims, bubbles, the sign-in), else 3.
     */
    static List<JsonObject> foodTasks(Call c) {
        JsonObject done = doneToday(c);
        int did = signDays(c.user()).contains(new JsonPrimitive(State.day(c.state.now()))) ? 1 : 0;
        for (Map.Entry<String, JsonElement> e : done.entrySet()) {
            did += e.getKey().startsWith("food") ? 0 : e.getValue().getAsInt();
        }
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject t : configList(new Call(c.server, c.state, c.path, new JsonObject()), "foodTasks")) {
            JsonObject r = t.deepCopy();
            String code = t.get("taskCode").getAsString();
            r.addProperty("userStatus", done.has("food" + code) ? "1" : did >= t.get("tasks").getAsInt() ? "2" : "3");
            out.add(r);
        }
        return out;
    }

    /** Takes the food of a cat-food task (its taskCode as id) that is done and not yet taken today. */
    static Object takeFood(Call c) {
        JsonObject task = foodTasks(c).stream().filter(t -> t.get("taskCode").getAsString().equals(c.str("id"))
                && "2".equals(t.get("userStatus").getAsString())).findFirst().orElse(null);
        if (task == null) {
            throw new StubServer.Fail(ALREADY_DONE, "暂无可领取的猫粮");
        }
        doneToday(c).addProperty("food" + c.str("id"), 1);
        JsonObject u = c.user();
        u.addProperty("foodNum", u.get("foodNum").getAsInt() + task.get("reward").getAsInt());
        return userInfo(u);
    }

    /** The chips the cat's feeds made (fedChips) go to the caller's chips. */
    static Object takeFedChips(Call c) {
        JsonObject u = c.user();
        int chips = u.has("fedChips") ? u.get("fedChips").getAsInt() : 0;
        if (chips <= 0) {
            throw new StubServer.Fail(ALREADY_DONE, "请先喂养小猫");
        }
        u.addProperty("fedChips", 0);
        c.body.addProperty("goldChip", chips);
        return goldChip(c);
    }

    static Object joinKitteh(Call c) {
        JsonObject u = c.user();
        JsonElement item = byKey(c, "kittehDetails", c.str("id"));
        if (item.isJsonNull()) {
            throw new StubServer.Fail(NOT_FOUND, "活动不存在");
        }
        int count = Math.max(1, c.integer(1, "count"));
        long cost = item.getAsJsonObject().get("goldCount").getAsLong() * count;
        if (u.get("goldAccount").getAsLong() < cost) {
            throw new StubServer.Fail(LOW_BALANCE, "金币不足");
        }
        addCoins(c, -cost, "参与" + item.getAsJsonObject().get("goldName").getAsString());
        JsonObject issue = item.getAsJsonObject().deepCopy();
        issue.addProperty("userId", c.userId());
        issue.addProperty("count", count);
        issue.addProperty("createTime", State.time(c.state.now()));
        c.state.addFirst("kittehIssues", issue);
        return null;
    }

    // ---------------------------------------------------------------- coupons, notices, settings, payments

    static Object couponsByPlatform(Call c) {
        String plt = c.str("pltType", "merchantType");
        JsonArray list = new JsonArray();
        for (JsonObject o : mine(c, "coupons")) {
            if ("0".equals(o.get("status").getAsString()) && (plt == null || plt.equals(o.get("pltType").getAsString()))) {
                list.add(o);
            }
        }
        JsonObject d = new JsonObject();
        d.add("list", list);
        d.addProperty("num", list.size());
        for (JsonElement e : list) { // UserCopItemPltEntity: the largest coupon of each platform, in fen as the cards read it
            String key = e.getAsJsonObject().get("pltType").getAsString();
            long fen = Long.parseLong(e.getAsJsonObject().get("money").getAsString());
            if (!d.has(key) || Long.parseLong(d.get(key).getAsString()) < fen) {
                d.addProperty(key, String.valueOf(fen));
            }
        }
        return d;
    }

    /** The caller's unused coupons for the request's platform (all without one), as the subsidy-coupon strip reads them:
     * couponMoney in fen. */
    static Object usableCoupons(Call c) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : mine(c, "coupons")) {
            if ("0".equals(o.get("status").getAsString()) && (c.str("pltType") == null || c.str("pltType").equals(o.get("pltType").getAsString()))) {
                JsonObject r = couponRow(o);
                r.add("couponMoney", o.get("money"));
                out.add(r);
            }
        }
        return out;
    }

    /** One of the caller's cash coupons as UserCopItemEntity reads it (money in fen). */
    static JsonObject couponRow(JsonObject o) {
        JsonObject r = o.deepCopy();
        r.add("couponName", o.get("title"));
        r.add("couponMoney", o.get("money"));
        r.add("sourceName", o.get("lastSourceName"));
        r.addProperty("useEndTime", o.get("endTime").getAsString().split(" ")[0]); // the last day, as the rows read it
        r.addProperty("isUse", "0".equals(o.get("status").getAsString()) ? 1 : 0);
        return r;
    }

    /** The caller's coupons of one state (usable, used, expired by endTime), filtered by source, scope and "ends
     * within 3 days" (overDay 1), one page. */
    static Object myCoupons(Call c, String kind) {
        String now = State.time(c.state.now()), soon = State.time(c.state.now() + 3 * 86400000L);
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : mine(c, "coupons")) {
            boolean unused = "0".equals(o.get("status").getAsString()), over = o.get("endTime").getAsString().compareTo(now) < 0;
            String state = !unused ? "used" : over ? "expired" : "usable";
            if (state.equals(kind)
                    && (c.str("lastSource") == null || c.str("lastSource").equals(String.valueOf(o.get("lastSource"))))
                    && (c.str("useScopeType") == null || c.str("useScopeType").equals(String.valueOf(o.get("useScopeType"))))
                    && (!"1".equals(c.str("overDay")) || o.get("endTime").getAsString().compareTo(soon) < 0)) {
                out.add(couponRow(o));
            }
        }
        if ("usable".equals(kind)) {
            sortAsSaved(c, out);
        }
        return c.slice(out);
    }

    /** Coupons the caller bought (key buyerId) or sold (sellerId) on the coupon market. */
    static Object couponSales(Call c, String key) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : State.where(c.state.list("couponSales"), key, c.userId())) {
            JsonObject r = couponRow(o);
            r.addProperty("saleMoney", String.format("%.2f", Long.parseLong(o.get("saleMoney").getAsString()) / 100.0));
            r.add("useTime", o.get("createTime"));
            out.add(r);
        }
        return c.slice(out);
    }

    /** Counts of the caller's usable coupons: all, ending within 3 days, per scope (0 platform, 1 goods, 2 shop), and
     * market records. */
    static Object couponCounts(Call c) {
        String now = State.time(c.state.now()), soon = State.time(c.state.now() + 3 * 86400000L);
        int[] n = new int[5];
        for (JsonObject o : mine(c, "coupons")) {
            String end = o.get("endTime").getAsString();
            if ("0".equals(o.get("status").getAsString()) && end.compareTo(now) >= 0) {
                n[0]++;
                n[1] += end.compareTo(soon) < 0 ? 1 : 0;
                n[2 + Math.min(2, o.get("useScopeType").getAsInt())]++;
            }
        }
        JsonObject d = new JsonObject();
        d.addProperty("total", n[0]);
        d.addProperty("overDay", n[1]);
        d.addProperty("plat", n[2]);
        d.addProperty("goods", n[3]);
        d.addProperty("shop", n[4]);
        d.addProperty("buyNum", State.where(c.state.list("couponSales"), "buyerId", c.userId()).size());
        d.addProperty("sellNum", State.where(c.state.list("couponSales"), "sellerId", c.userId()).size());
        d.addProperty("publishNum", 0);
        return d;
    }

    /** The sources of the caller's coupons, once each (code and desc feed the second row of tags). */
    static Object couponSources(Call c) {
        JsonObject seen = new JsonObject();
        for (JsonObject o : mine(c, "coupons")) {
            JsonObject r = new JsonObject();
            r.add("code", o.get("lastSource"));
            r.add("lastSource", o.get("lastSource"));
            r.add("desc", o.get("lastSourceName"));
            r.add("lastSourceName", o.get("lastSourceName"));
            seen.add(o.get("lastSource").getAsString(), r);
        }
        List<JsonObject> out = new ArrayList<>();
        seen.entrySet().forEach(e -> out.add(e.getValue().getAsJsonObject()));
        return out;
    }

    /** The caller's usable coupons in the saved order. */
    static Object couponSort(Call c) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : mine(c, "coupons")) {
            if ("0".equals(o.get("status").getAsString())) {
                out.add(couponRow(o));
            }
        }
        sortAsSaved(c, out);
        return out;
    }

    /** Sorts coupon rows in the caller's saved order: the insertCouponUserSort ids first, the rest after. */
    static void sortAsSaved(Call c, List<JsonObject> rows) {
        JsonObject u = c.user();
        List<String> order = Arrays.asList(u.has("couponSort") ? u.get("couponSort").getAsString().split(",") : new String[0]);
        rows.sort(Comparator.comparingInt(o -> order.contains(o.get("id").getAsString())
                ? order.indexOf(o.get("id").getAsString()) : order.size()));
    }

    /** Notices for everyone (userId "") and for the caller, each with the caller's read mark. */
    static List<JsonObject> notices(Call c) {
        JsonObject u = c.userOrNull();
        JsonArray read = u != null && u.has("readNotices") ? u.getAsJsonArray("readNotices") : new JsonArray();
        String type = c.str("type", "noticeType");
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : c.state.list("notices")) {
            JsonObject n = e.getAsJsonObject().deepCopy();
            String to = n.get("userId").getAsString();
            if ((to.isEmpty() || (u != null && to.equals(u.get("userId").getAsString())))
                    && (type == null || type.equals(n.get("type").getAsString()))) {
                n.addProperty("isRead", read.contains(n.get("id")));
                n.addProperty("readStatus", read.contains(n.get("id")) ? 1 : 0); // NoticeEntity.readStatus, 0 unread
                String text = n.get("content").getAsString(); // the rows' summary (shrinkContent): its first 40 characters
                n.addProperty("shrinkContent", text.length() > 40 ? text.substring(0, 40) + "…" : text);
                out.add(n);
            }
        }
        return out;
    }

    static Object readNotice(Call c) {
        JsonObject u = c.user();
        if (!u.has("readNotices")) {
            u.add("readNotices", new JsonArray());
        }
        JsonObject n = State.find(c.state.list("notices"), "id", c.str("id", "noticeId", "noticeIds"));
        if (n == null) {
            throw new StubServer.Fail(NOT_FOUND, "消息不存在");
        }
        if (!u.getAsJsonArray("readNotices").contains(n.get("id"))) {
            u.getAsJsonArray("readNotices").add(n.get("id"));
        }
        return n;
    }

    static Object readAll(Call c) {
        JsonObject u = c.user();
        JsonArray read = new JsonArray();
        for (JsonObject n : notices(c)) {
            read.add(n.get("id"));
        }
        u.add("readNotices", read);
        return null; // saveBatchNoticeRead reads data as a NoticeEntity
    }

    static JsonObject settings(Call c) {
        JsonObject u = c.user();
        if (!u.has("msgSetting")) {
            u.add("msgSetting", config(c, "msgSetting"));
        }
        return u.getAsJsonObject("msgSetting");
    }

    static Object updateSettings(Call c) {
        JsonObject s = settings(c);
        for (String k : c.body.keySet()) {
            if (s.has(k)) {
                s.add(k, c.body.get(k));
            }
        }
        return s;
    }

    /**
     * The meals: selectMealInfo answers the two the server sells (couponMeal, orderMeal); the user's meal
     * (selectUserMealInfo) is computed from the user's paid meal orders, with their userId, or is the coupon meal on
     * offer, with none, while the user has no meal running. The shared meal coupon is taken once.
     */
    static Object meal(Call c) {
        JsonObject offers = config(c, "meal").getAsJsonObject();
        JsonObject u = c.user();
        long now = c.state.now();
        if (c.path.endsWith("insertShareMealCouponUser") || c.path.endsWith("checkUserShareMealCouponUser")) {
            if (u.has("mealCoupon")) {
                JsonObject data = new JsonObject();
                data.addProperty("showStr", "已领取过该福利");
                data.addProperty("addresses", "已领取过该福利");
                throw new StubServer.Fail("4400016", "您已领取过", data);
            }
            if (c.path.endsWith("checkUserShareMealCouponUser")) {
                return object("addresses", "");
            }
            u.addProperty("mealCoupon", State.time(now));
        }
        for (String k : offers.keySet()) {
            offers.getAsJsonObject(k).addProperty("serviceTime", State.time(now));
            offers.getAsJsonObject(k).addProperty("serviceTimeLong", String.valueOf(now));
        }
        if (c.path.endsWith("selectMealInfo")) {
            return offers;
        }
        JsonObject coupon = ownMeal(u, "couponMeal", now);
        JsonObject order = ownMeal(u, "orderMeal", now);
        JsonObject d = offers.getAsJsonObject(coupon == null && order != null ? "orderMeal" : "couponMeal");
        String took = u.has("mealCoupon") ? u.get("mealCoupon").getAsString() : "";
        d.addProperty("todayHasCoupon", took.startsWith(State.day(now)) ? "1" : "2");
        if (coupon == null && order == null) {
            return d;
        }
        d.add("userId", u.get("userId"));
        if (coupon != null) {
            d.add("couponBeginTime", coupon.get("beginTime"));
            d.add("couponEndTime", coupon.get("endTime"));
            // the coupon the user took while the meal runs is what it saved
            d.addProperty("settleCouponMoney", took.compareTo(coupon.get("beginTime").getAsString()) >= 0
                    ? offers.getAsJsonObject("couponMeal").get("couponMoney").getAsString() : "0");
        }
        if (order != null) {
            String begin = order.get("beginTime").getAsString();
            long extra = 0;
            int today = 0;
            double percent = num(offers.getAsJsonObject("orderMeal"), "precent");
            for (JsonObject o : mine(c, "orders")) {
                String time = o.has("orderCreateTime") ? o.get("orderCreateTime").getAsString() : "";
                if (time.compareTo(begin) >= 0) {
                    extra += Math.round(num(o, "userCommission") * percent / 100);
                    today += time.startsWith(State.day(now)) ? 1 : 0;
                }
            }
            d.add("orderBeginTime", order.get("beginTime"));
            d.add("orderEndTime", order.get("endTime"));
            d.addProperty("orderCommission", String.valueOf(extra));
            d.addProperty("orderNum", String.valueOf(today));
        }
        return d;
    }

    /** The user's meal of that kind that still runs today (the latest paid), or null. */
    static JsonObject ownMeal(JsonObject u, String kind, long now) {
        JsonObject found = null;
        for (JsonElement e : u.has("meals") ? u.getAsJsonArray("meals") : new JsonArray()) {
            JsonObject m = e.getAsJsonObject();
            if (kind.equals(m.get("kind").getAsString()) && m.get("endTime").getAsString().compareTo(State.day(now)) >= 0) {
                found = m;
            }
        }
        return found;
    }

    /** The meal an insertMealOrder buys: the one of its mealId, else by mealType (2 the order meal, else the coupon meal). */
    static JsonObject mealBought(Call c) {
        JsonObject offers = config(c, "meal").getAsJsonObject();
        String kind = "2".equals(c.str("mealType")) ? "orderMeal" : "couponMeal";
        for (String k : offers.keySet()) {
            if (offers.getAsJsonObject(k).get("id").getAsString().equals(c.str("mealId"))) {
                kind = k;
            }
        }
        JsonObject m = offers.getAsJsonObject(kind);
        m.addProperty("kind", kind);
        return m;
    }

    /** A paid meal becomes the user's own, from today for its serviceDays days. */
    static void giveMeal(Call c, JsonObject u, JsonObject meal) {
        long now = c.state.now();
        JsonObject m = object("mealId", meal.get("id").getAsString());
        m.add("kind", meal.get("kind"));
        m.addProperty("beginTime", State.day(now));
        m.addProperty("endTime", State.day(now + ((long) num(meal, "serviceDays") - 1) * 86400000L));
        if (!u.has("meals")) {
            u.add("meals", new JsonArray());
        }
        u.getAsJsonArray("meals").add(m);
    }

    /**
     * Pays an order: payType 1 WeChat and 2 Alipay get the parameters their (unpaid) stand-ins take; 3 pays from the
     * balance (fen) after the pay password, or fails with too low a balance.
     */
    static Object pay(Call c) {
        JsonObject u = c.user();
        // a third-party H5 order is charged the goodsPrice (fen) of the order the server signed for that page
        JsonObject thr = c.path.endsWith("payThrH5Order") ? State.find(c.state.list("thrOrders"), "orderId", c.str("orderId")) : null;
        if (c.path.endsWith("payThrH5Order") && (thr == null || !thr.get("serverID").getAsString().equals(String.valueOf(c.str("serverID"))))) {
            throw new StubServer.Fail(NOT_FOUND, "订单不存在");
        }
        JsonObject meal = c.path.endsWith("insertMealOrder") ? mealBought(c) : null;
        long money = thr != null ? (long) num(thr, "goodsPrice") : meal != null ? (long) num(meal, "price") : c.integer(0, "payMoney", "money", "price", "totalMoney");
        String type = c.str("payType") == null ? "3" : c.str("payType");
        JsonObject p = new JsonObject();
        p.addProperty("id", c.state.nextId("payments"));
        p.add("userId", u.get("userId"));
        p.addProperty("money", money);
        p.addProperty("orderId", String.valueOf(c.str("orderId", "orderIds", "id")));
        p.addProperty("payType", type);
        p.addProperty("createTime", State.time(c.state.now()));
        JsonObject d = new JsonObject();
        if ("3".equals(type)) {
            checkPayPassword(u, c.secret("pwd", "payPassword", "password"));
            long have = Long.parseLong(u.get("account").getAsString());
            if (money > have) {
                throw new StubServer.Fail(LOW_BALANCE, "余额不足");
            }
            u.addProperty("account", String.valueOf(have - money));
            p.addProperty("status", "1");
            if (meal != null) {
                giveMeal(c, u, meal);
            }
        } else {
            p.addProperty("status", "0");
            String prepay = "prepay" + p.get("id").getAsString();
            d.addProperty("appid", "wxstub");
            d.addProperty("partnerid", "stub");
            d.addProperty("prepayid", prepay);
            d.addProperty("package", "Sign=WXPay");
            d.addProperty("noncestr", c.state.newToken());
            d.addProperty("timestamp", String.valueOf(c.state.now() / 1000));
            // The sign here is the hex hash code of the prepay id alone. WeChat Pay's app payment
            // instead checks an MD5 or HMAC-SHA256 signature over the sorted parameters under the
            // merchant's API key.
            d.addProperty("sign", Integer.toHexString(prepay.hashCode()));
            // aliPay carries only the trade number and the amount as top-level fields here. An
            // order string that Alipay's SDK accepts carries app_id, method, biz_content (which
            // holds the trade number and amount) and a sign.
            d.addProperty("aliPay", "out_trade_no=" + prepay + "&total_amount=" + money / 100.0);
        }
        c.state.addFirst("payments", p);
        d.add("orderId", p.get("id"));
        d.add("status", p.get("status"));
        return d;
    }

    /** The page's parameters (data, a JSON object) signed for the third-party page: the same fields and a sign. */
    static String signThr(Call c) {
        String data = c.str("data");
        JsonObject signed = data != null && data.trim().startsWith("{") ? StubServer.GSON.fromJson(data, JsonObject.class) : c.body;
        signed.addProperty("sign", Integer.toHexString((c.str("serverID") + "|" + c.str("type") + "|" + data).hashCode()));
        if (signed.has("orderId")) { // kept so that its payment is charged the signed amount
            JsonObject o = object("orderId", signed.get("orderId").getAsString());
            o.addProperty("serverID", String.valueOf(c.str("serverID")));
            o.add("goodsPrice", signed.has("goodsPrice") ? signed.get("goodsPrice") : new JsonPrimitive("0"));
            State.removeIf(c.state.list("thrOrders"), e -> e.get("orderId").equals(o.get("orderId")));
            c.state.list("thrOrders").add(o);
        }
        return StubServer.GSON.toJson(signed);
    }

    /** data read as a BaseResponse inside the BaseResponse. */
    static JsonObject envelope(Object data) {
        JsonObject inner = new JsonObject();
        inner.addProperty("code", StubServer.OK);
        inner.addProperty("message", "操作成功");
        inner.add("data", StubServer.GSON.toJsonTree(data));
        return inner;
    }

    static JsonObject wrap(String key, Object value) {
        JsonObject o = new JsonObject();
        o.add(key, StubServer.GSON.toJsonTree(value));
        return o;
    }

    /**
     * Coupons still to take (the goods with a coupon the caller hasn't collected) and those taken: Taobao goods under
     * HDK names, as the cells read them and open their HDK detail by itemId.
     */
    static Object shakeCoupons(Call c) {
        JsonObject d = new JsonObject();
        JsonArray wait = new JsonArray(), taken = new JsonArray();
        for (JsonElement e : c.state.goods("TB")) {
            JsonObject g = withHdkNames(c, e.getAsJsonObject());
            g.add("itemId", g.get("goodsId"));
            boolean got = c.userOrNull() != null && mine(c, "collects").stream().anyMatch(o -> o.get("goodsId").getAsString().equals(first(g, ID_KEYS)));
            (got ? taken : wait).add(g);
        }
        d.add("waitReceivedCouponsList", wait);
        d.add("position", taken);
        return d;
    }

    /** The gift's time left today, in seconds, for a logged-in caller. */
    static Object giftCountDown(Call c) {
        JsonObject d = config(c, "taoGift").getAsJsonObject();
        long now = c.state.now();
        java.util.Calendar end = java.util.Calendar.getInstance();
        end.setTimeInMillis(now);
        end.set(java.util.Calendar.HOUR_OF_DAY, 23);
        end.set(java.util.Calendar.MINUTE, 59);
        end.set(java.util.Calendar.SECOND, 59);
        d.addProperty("countDown", c.userOrNull() == null ? 0 : (end.getTimeInMillis() - now) / 1000);
        d.addProperty("endTime", State.time(end.getTimeInMillis()));
        d.addProperty("pastTime", String.valueOf(end.getTimeInMillis()));
        d.addProperty("serviceTime", String.valueOf(now));
        return d;
    }

    /** The platforms' goods as theme/plate rows: merchantType (1 TB, 2 JD, 3 PDD, 4 SN, 5 WPH), name, picture, and the
     * goods itself as JSON in goodsInfo (GoodsBrowNewAdapter, ThemeFragment). */
    static List<JsonObject> goodsRows(Call c) {
        List<JsonObject> out = new ArrayList<>();
        String[] platforms = {"TB", "JD", "PDD", "SN", "WPH"};
        for (int i = 0; i < platforms.length; i++) {
            for (JsonElement e : c.state.goods(platforms[i])) {
                JsonObject g = e.getAsJsonObject(), row = new JsonObject();
                String img = image(g);
                row.addProperty("merchantType", i + 1);
                row.addProperty("goodsId", first(g, ID_KEYS));
                row.addProperty("goodsName", first(g, TITLE_KEYS));
                row.addProperty("goods_name", first(g, TITLE_KEYS));
                row.addProperty("goodsImg", img);
                row.addProperty("img", img);
                row.addProperty("goodsInfo", StubServer.GSON.toJson(g));
                out.add(row);
            }
        }
        return out;
    }

    /** The home marquee: goods rows, the default line (rolling1) and one line per recent order (rolling2). */
    static Object rollBroadcast(Call c) {
        JsonObject d = new JsonObject(), first = new JsonObject();
        first.addProperty("id", "0");
        first.addProperty("content", "领券下单再返佣金");
        first.addProperty("goodsSource", "{\"parent\":\"Primordial\",\"android\":\"9\",\"name\":\"淘宝\"}"); // the rows' jump (MallAdapter)
        JsonArray lines = new JsonArray();
        for (JsonElement e : c.state.list("orders")) {
            JsonObject o = e.getAsJsonObject(), u = c.state.userById(o.get("userId").getAsString()), line = new JsonObject();
            line.add("id", o.get("id"));
            line.addProperty("content", (u == null ? "用户" : u.get("nickName").getAsString()) + " 购买" + o.get("goodsName").getAsString()
                    + " 返" + String.format("%.2f", o.get("userCommission").getAsLong() / 100.0) + "元");
            line.add("goodsSource", first.get("goodsSource")); // the jump JSON that the tap parses (AdvertiEntity)
            lines.add(line);
        }
        d.add("sGoodsList", StubServer.GSON.toJsonTree(goodsRows(c)));
        d.add("rolling1", first);
        d.add("rolling2", lines);
        return d;
    }

    /**
     * A goods plate (GoodsPlateEntity), the one of config.plates that the id asks for (a shop's page sends id, a
     * browse-goods task its taskId): the share settings of selectGoodsPlate under the plate's own platformCode, banners
     * and listStyle, and one page of the goods its goodsIds name.
     */
    static Object plate(Call c) {
        JsonObject d = config(c, "selectGoodsPlate").getAsJsonObject();
        JsonObject plate = State.find(c.state.config().getAsJsonArray("plates"), "id", c.str("id", "taskId"));
        if (plate != null) {
            plate.entrySet().forEach(e -> d.add(e.getKey(), e.getValue().deepCopy()));
        }
        // the plate's goods are its platform's own goods objects (code as GoodsBrowNewAdapter maps it: DTK = Taobao)
        String code = d.get("platformCode").getAsString();
        List<JsonObject> goods = new ArrayList<>();
        c.state.goods("DTK".equals(code) || "HDK".equals(code) ? "TB" : code).forEach(e -> goods.add(e.getAsJsonObject()));
        Set<String> ids = new HashSet<>();
        if (plate != null) {
            plate.getAsJsonArray("goodsIds").forEach(id -> ids.add(id.getAsString()));
        }
        goods.removeIf(g -> !ids.contains(first(g, ID_KEYS)));
        d.add("goodsList", StubServer.GSON.toJsonTree(c.slice(goods)));
        d.remove("goodsIds");
        return d;
    }

    /** A life-service (JTK) activity's links for the caller: page, short link and mini program path (JtkDataEntity,
     * JtkOtherEntity, JtkDataEntityInCom). */
    static Object jtkAct(Call c) {
        String act = c.path.substring(c.path.lastIndexOf('/') + 1).replaceFirst("^select", "");
        String which = c.str("type", "dataType", "inviteCode");
        JsonObject u = c.userOrNull();
        String url = c.server.baseUrl() + "go/jtk/" + act + (which == null ? "" : "/" + which) + "?u="
                + (u == null ? "0" : u.get("userId").getAsString());
        JsonObject d = new JsonObject(), app = new JsonObject();
        for (String k : new String[]{"h5_url", "jtk_url", "kf_url", "short_click_url", "h5", "longUrl"}) {
            d.addProperty(k, url);
        }
        d.addProperty("wx_miniprogram_path", "pages/index/index?act=" + act + (which == null ? "" : "&type=" + which));
        d.addProperty("wx_qrcode_url", c.server.baseUrl() + "img/qr_" + act + ".png");
        d.addProperty("poster_qrcode_url", c.server.baseUrl() + "img/qr_" + act + ".png");
        d.addProperty("skipH5", "1");
        d.addProperty("actName", act);
        app.addProperty("originalId", "gh_stub");
        app.add("pagePath", d.get("wx_miniprogram_path"));
        d.add("webAppInfo", app);
        return d;
    }

    /** Douyin live rooms matching the keyword, each with the Douyin goods under it (DYLiveOrginalEntity). */
    static Object dyLives(Call c) {
        String kw = c.str("keyword", "keyWord");
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : c.state.list("dyLives")) {
            JsonObject room = e.getAsJsonObject().deepCopy();
            if (kw == null || room.get("nickname").getAsString().contains(kw) || room.get("author_name").getAsString().contains(kw)) {
                room.add("dyGoodsList", wrap("products", c.state.goods("DY")));
                out.add(room);
            }
        }
        return c.page(out);
    }

    /**
     * The flash-sale sessions (LocalLifeEntity showId, name, startTime and endTime in ms): "start" and "end" are hours
     * from the server clock's current hour, so that at any time of day one session has ended, one runs and one is to come.
     */
    static Object seckillSessions(Call c) {
        List<JsonObject> out = new ArrayList<>();
        long hour = c.state.now() / 3600000L * 3600000L;
        for (JsonElement e : config(c, "seckillSessions").getAsJsonArray()) {
            JsonObject o = e.getAsJsonObject();
            o.addProperty("startTime", hour + o.get("start").getAsInt() * 3600000L);
            o.addProperty("endTime", hour + o.get("end").getAsInt() * 3600000L);
            out.add(o);
        }
        return out;
    }

    /** Meituan/Ele.me deals as LocalLifeSecEntity: the deal, its coupon, its shop and the caller's link. */
    static List<JsonObject> lifeDeals(Call c, List<JsonObject> deals) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : deals) {
            JsonObject base = new JsonObject(), coupon = new JsonObject(), shop = new JsonObject(), sale = new JsonObject(), r = new JsonObject();
            String url = link(new Call(c.server, c.state, "/mt", object("id", o.get("id").getAsString()), c.userOrNull() == null ? null
                    : c.userOrNull().get("accessToken").getAsString()), "MT").get("shortUrl").getAsString();
            base.add("name", o.get("name"));
            base.add("img", o.get("img"));
            base.add("price", o.get("price"));
            base.addProperty("url", url);
            coupon.add("couponValue", o.get("couponValue"));
            coupon.add("afterCouponPrice", o.get("afterCouponPrice"));
            coupon.addProperty("couponPageUrl", url);
            coupon.addProperty("miniProgramUrl", "pages/deal/index?id=" + o.get("id").getAsString());
            JsonObject store = State.find(c.state.list("elmStores"), "shop_id", o.get("shopId").getAsString());
            shop.add("name", store == null ? null : store.get("title"));
            shop.add("img", store == null ? null : store.get("shop_logo"));
            JsonObject session = State.find(config(c, "seckillSessions").getAsJsonArray(), "showId", o.get("showId").getAsString());
            sale.addProperty("startTime", session == null ? "" : session.get("name").getAsString());
            r.add("id", o.get("id"));
            r.add("money", o.get("afterCouponPrice"));
            r.add("dealBaseInfo", base);
            r.add("couponInfo", coupon);
            r.add("apiCouponInfoVO", coupon);
            r.add("shopInfo", shop);
            r.add("seckillShopDealInfoVO", sale);
            out.add(r);
        }
        return out;
    }

    /** Ele.me shops matching the keyword, a page at a time; session_id names the next page (LocalLifeElmResEntity). */
    static Object elmStores(Call c) {
        String kw = c.str("keyWords", "q");
        int page = c.str("sessionId") != null && c.str("sessionId").startsWith("p") ? Integer.parseInt(c.str("sessionId").substring(1)) : c.pageIndex();
        JsonObject body = c.body.deepCopy();
        body.addProperty("pageIndex", page);
        Call paged = new Call(c.server, c.state, c.path, body);
        List<JsonObject> stores = new ArrayList<>();
        for (JsonElement e : c.state.list("elmStores")) {
            JsonObject o = e.getAsJsonObject().deepCopy(), link = new JsonObject();
            link.addProperty("wx_appid", "wxstub");
            link.addProperty("wx_path", "pages/shop/index?id=" + o.get("shop_id").getAsString());
            o.add("link", link);
            // the tab's materialId (1 外卖, 2 到店) asks for the shops of that business type
            if ((kw == null || o.get("title").getAsString().contains(kw))
                    && (c.str("materialId") == null || c.str("materialId").equals(o.get("biz_type").getAsString()))) {
                stores.add(o);
            }
        }
        JsonObject d = new JsonObject();
        d.add("records", wrap("store_promotion_dto", paged.slice(stores)));
        d.addProperty("session_id", page * paged.pageSize() < stores.size() ? "p" + (page + 1) : "");
        return d;
    }

    /** A goods' main picture, under whichever name its platform gives it. */
    static String image(JsonObject g) {
        String img = first(g, "mainPic", "goods_thumbnail_url", "itempic", "pict_url", "goodsMainPicture", "imageUrlList");
        if (img == null && g.has("imageInfo")) {
            img = g.getAsJsonObject("imageInfo").getAsJsonArray("imageList").get(0).getAsJsonObject().get("url").getAsString();
        }
        if (img == null && g.has("baseInfo")) {
            img = g.getAsJsonObject("baseInfo").getAsJsonArray("imageList").get(0).getAsString();
        }
        return img == null ? null : img.split(",")[0];
    }

    /** The ten-billion subsidy goods (TB goods tagged tenBillion) under the names TenBillionListEntity and
     * HdkTenBillionGoodsListEntity read, with the caller's buy link (sendUrl). */
    static List<JsonObject> subsidyRows(Call c) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject g : filterGoods(c, "TB", "tenBillion")) {
            JsonObject r = g.deepCopy();
            r.add("item_id", g.get("goodsId"));
            r.add("itemtitle", g.get("title"));
            r.add("itempic", g.get("mainPic"));
            r.add("pict_url", g.get("mainPic"));
            r.add("itemendprice", g.get("actualPrice"));
            r.add("zk_final_price", g.get("actualPrice"));
            r.add("couponmoney", g.get("couponPrice"));
            r.add("commission_rate", g.get("commissionRate"));
            r.add("sendUrl", link(c.with(object("goodsId", g.get("goodsId").getAsString())), "TB").get("shortUrl"));
            out.add(r);
        }
        return out;
    }

    /** TB goods of a tag under the names of the HDK goods lists (itemid, itemtitle, itemendprice, tkmoney, ...). */
    static List<JsonObject> hdkRows(Call c, String tag) {
        List<JsonObject> out = new ArrayList<>();
        filterGoods(c, "TB", tag).forEach(g -> out.add(hdkRow(c, g)));
        return out;
    }

    /** A TB goods with the HDK names (hdkRow) beside its own. */
    static JsonObject withHdkNames(Call c, JsonObject g) {
        JsonObject r = g.deepCopy();
        hdkRow(c, g).entrySet().forEach(e -> r.add(e.getKey(), e.getValue()));
        return r;
    }

    static JsonObject hdkRow(Call c, JsonObject g) {
        JsonObject item = new JsonObject();
        item.add("itemid", g.get("goodsId"));
        item.add("itemtitle", g.get("title"));
        item.add("itempic", g.get("mainPic"));
        item.add("itemprice", g.get("originalPrice"));
        item.add("itemendprice", g.get("actualPrice"));
        item.add("couponmoney", g.get("couponPrice"));
        item.add("itemsale", g.get("monthSales"));
        item.add("todaysale", g.get("monthSales")); // the app's own HDK mappings take todaysale as itemsale
        item.add("tkrates", g.get("commissionRate"));
        item.addProperty("tkmoney", String.format("%.2f", num(g, "actualPrice") * num(g, "commissionRate") / 100));
        item.add("couponurl", link(c.with(object("goodsId", g.get("goodsId").getAsString())), "TB").get("couponClickUrl"));
        return item;
    }

    /** The brands of the brand goods (TB goods tagged brand, by shop) as PPJXGoodsEntity: logo, name and the goods
     * under the names the brand page reads. */
    static List<JsonObject> brands(Call c) {
        JsonObject byShop = new JsonObject();
        for (JsonObject g : filterGoods(c, "TB", "brand")) {
            String shop = g.get("shopName").getAsString();
            if (!byShop.has(shop)) {
                JsonObject b = new JsonObject();
                b.addProperty("id", String.valueOf(byShop.size() + 1));
                b.addProperty("brandcat", String.valueOf(byShop.size() + 1));
                b.addProperty("fq_brand_name", shop);
                b.add("brand_logo", g.get("mainPic"));
                b.add("items", new JsonArray());
                byShop.add(shop, b);
            }
            byShop.getAsJsonObject(shop).getAsJsonArray("items").add(hdkRow(c, g));
        }
        List<JsonObject> out = new ArrayList<>();
        byShop.entrySet().forEach(e -> {
            e.getValue().getAsJsonObject().add("item", e.getValue().getAsJsonObject().get("items"));
            out.add(e.getValue().getAsJsonObject());
        });
        return out;
    }

    /** The coin draws, each with the tickets taken so far (nowTotal) out of its total, in the request's sortType: 0 most
     * tickets taken, 1 newest (createTime), 2 fewest tickets left. */
    static List<JsonObject> kittehList(Call c) {
        List<JsonObject> out = new ArrayList<>();
        for (String k : c.state.config().getAsJsonObject("kittehDetails").keySet()) {
            JsonObject o = c.state.config().getAsJsonObject("kittehDetails").getAsJsonObject(k).deepCopy();
            o.addProperty("nowTotal", ticketsTaken(c, o.get("id").getAsString(), issueOf(o)));
            out.add(o);
        }
        int sort = c.integer(0, "sortType");
        out.sort(sort == 1 ? Comparator.comparing((JsonObject o) -> o.has("createTime") ? o.get("createTime").getAsString() : "").reversed()
                : Comparator.comparingLong(o -> sort == 2 ? o.get("total").getAsLong() - o.get("nowTotal").getAsLong() : -o.get("nowTotal").getAsLong()));
        return out;
    }

    /** The tickets all users have taken in the draw of that id, in that issue (a join that names none counts in each). */
    static long ticketsTaken(Call c, String id, String issue) {
        return State.where(c.state.list("kittehIssues"), "id", id).stream().filter(i -> issueOf(i) == null || issueOf(i).equals(issue))
                .mapToLong(i -> i.has("count") ? i.get("count").getAsLong() : 1).sum();
    }

    static String issueOf(JsonObject draw) {
        return draw.has("issueStr") ? draw.get("issueStr").getAsString() : null;
    }

    /** The draw of that id in the issue asked (KittehDetailParm's issue; none: its issue now), with that issue's tickets. */
    static Object kittehIssue(Call c) {
        JsonObject o = kittehList(c).stream().filter(d -> d.get("id").getAsString().equals(c.str("id"))).findFirst().orElse(null);
        String issue = c.str("issue");
        if (o != null && issue != null) {
            o.addProperty("issueStr", issue);
            o.addProperty("nowTotal", ticketsTaken(c, o.get("id").getAsString(), issue));
        }
        return o;
    }

    /** Users ranked by the number of fans they invited. */
    static Object inviteRank(Call c) {
        List<JsonObject> rank = new ArrayList<>();
        for (JsonElement e : c.state.list("users")) {
            JsonObject u = e.getAsJsonObject();
            JsonObject r = new JsonObject();
            r.add("userId", u.get("userId"));
            r.add("nickName", u.get("nickName"));
            r.add("icon", u.get("icon"));
            r.addProperty("num", State.where(c.state.list("users"), "parentId", u.get("userId").getAsString()).size());
            rank.add(r);
        }
        rank.sort(Comparator.comparingInt((JsonObject r) -> r.get("num").getAsInt()).reversed());
        return c.slice(rank);
    }

    static Object question(Call c) {
        String content = c.str("content", "question");
        if (content == null) {
            throw new StubServer.Fail(BAD, "请填写反馈内容");
        }
        JsonObject q = new JsonObject();
        q.addProperty("id", c.state.nextId("questions"));
        q.addProperty("userId", c.userId());
        q.addProperty("content", content);
        q.addProperty("images", c.str("images", "imgs") == null ? "" : c.str("images", "imgs"));
        q.addProperty("status", "0");
        q.addProperty("createTime", State.time(c.state.now()));
        c.state.addFirst("questions", q);
        c.message = "提交成功";
        return null;
    }

    /** Red-pack draws left: the caller's paid or settled orders less the draws already recorded. */
    static Object redPackTimes(Call c) {
        return redPacks(c).size();
    }

    /** The caller's unopened order red packs: one per order that is not refunded (status 4) and not yet opened. */
    static List<JsonObject> redPacks(Call c) {
        List<JsonObject> out = new ArrayList<>();
        List<JsonObject> opened = mine(c, "redPackRecords");
        for (JsonObject o : mine(c, "orders")) {
            if (!"4".equals(o.get("orderStatus").getAsString())
                    && opened.stream().noneMatch(r -> r.get("orderId").equals(o.get("id")))) {
                out.add(object("id", o.get("id").getAsString()));
            }
        }
        return out;
    }

    /** Opens one red pack: 10% of the order's commission (at least 1 fen) goes to the caller's balance. */
    static Object openRedPack(Call c) {
        JsonObject u = c.user();
        if (redPacks(c).stream().noneMatch(r -> r.get("id").getAsString().equals(c.str("id")))) {
            throw new StubServer.Fail(NOT_FOUND, "红包不存在或已领取");
        }
        JsonObject order = State.find(c.state.list("orders"), "id", c.str("id"));
        long money = Math.max(1, order.get("userCommission").getAsLong() / 10);
        JsonObject r = new JsonObject();
        r.addProperty("id", c.state.nextId("redPackRecords"));
        r.add("userId", u.get("userId"));
        r.add("orderId", order.get("id"));
        r.addProperty("money", money);
        r.addProperty("createTime", State.time(c.state.now()));
        c.state.addFirst("redPackRecords", r);
        u.addProperty("account", String.valueOf(Long.parseLong(u.get("account").getAsString()) + money));
        c.message = "领取成功，获得" + String.format("%.2f", money / 100.0) + "元";
        return null;
    }

    static Object calendar(Call c) {
        JsonObject d = config(c, "calendar").getAsJsonObject();
        d.addProperty("date", State.day(c.state.now()));
        return d;
    }

    /** How many users the video list shows, with the first icons. */
    static Object people(Call c) {
        JsonObject d = new JsonObject();
        JsonArray icons = new JsonArray();
        for (JsonElement e : c.state.list("users")) {
            icons.add(object("icon", e.getAsJsonObject().get("icon").getAsString()));
        }
        d.addProperty("people", String.valueOf(c.state.list("users").size()));
        d.add("icon", icons);
        return d;
    }

    /** Account cancel: the caller's user is removed with its login. */
    static Object closeAccount(Call c) {
        c.state.list("users").remove(c.user());
        c.message = "账号已注销";
        return null;
    }

    /** Adds (or removes) an id in one of the caller's id lists (pool collects, closed pops); answers the list. */
    static Object toggle(Call c, String list, String id, boolean add) {
        if (id == null) {
            throw new StubServer.Fail(BAD, "参数错误");
        }
        JsonObject u = c.user();
        if (!u.has(list)) {
            u.add(list, new JsonArray());
        }
        JsonArray ids = u.getAsJsonArray(list);
        if (add == ids.contains(new JsonPrimitive(id))) {
            throw new StubServer.Fail(ALREADY_DONE, add ? "已收藏" : "未收藏");
        }
        if (add) {
            ids.add(id);
        } else {
            ids.remove(new JsonPrimitive(id));
        }
        return ids;
    }

    /** The pool a call names, by id or (as the detail page sends it) by poolSn. */
    static String poolId(Call c) {
        String id = c.str("id", "poolId");
        return id != null || c.str("poolSn", "sn") == null ? id : ((JsonObject) pool(c)).get("id").getAsString();
    }

    /** The group-buying pools matching the request, each with its joiners. */
    static List<JsonObject> pools(Call c) {
        List<JsonObject> out = configList(c, "groupPools");
        out.forEach(p -> joiners(c, p));
        return out;
    }

    /** The pool with its joiners (its userIds) as its rows read them: their heads (iconList) and their count (beingOrderNum). */
    static JsonObject joiners(Call c, JsonObject pool) {
        JsonArray icons = new JsonArray();
        for (JsonElement id : pool.has("userIds") ? pool.getAsJsonArray("userIds") : new JsonArray()) {
            JsonObject u = c.state.userById(id.getAsString());
            icons.add(object("icon", u == null ? "" : u.get("icon").getAsString()));
        }
        pool.add("iconList", icons);
        pool.addProperty("beingOrderNum", icons.size());
        return pool;
    }

    /** One group-buying pool by id or sn, with whether the caller collected it. */
    static Object pool(Call c) {
        for (JsonObject p : configList(new Call(c.server, c.state, c.path, new JsonObject()), "groupPools")) {
            if (p.get("id").getAsString().equals(c.str("id")) || p.get("poolSn").getAsString().equals(c.str("poolSn", "sn"))) {
                JsonObject u = c.userOrNull();
                p.addProperty("isCollect", u != null && u.has("poolCollects")
                        && u.getAsJsonArray("poolCollects").contains(p.get("id")) ? 1 : 0);
                return joiners(c, p);
            }
        }
        throw new StubServer.Fail(NOT_FOUND, "拼团不存在");
    }

    /** The coupon centre, each coupon marked taken (isGet 1) when the caller holds it. */
    static Object centreCoupons(Call c) {
        List<JsonObject> list = configList(c, "couponCentre");
        for (JsonObject o : list) {
            boolean got = c.userOrNull() != null
                    && mine(c, "coupons").stream().anyMatch(k -> o.get("id").getAsString().equals(k.has("centreId") ? k.get("centreId").getAsString() : ""));
            o.addProperty("isGet", got ? 1 : 0);
            o.add("couponName", o.get("title")); // TeamCopItemEntity's names
            o.addProperty("couponMoney", String.format("%.2f", Long.parseLong(o.get("money").getAsString()) / 100.0));
        }
        return c.slice(list);
    }

    /** Takes a centre coupon once: it becomes one of the caller's unused coupons. */
    static Object takeCentreCoupon(Call c) {
        JsonObject want = null;
        for (JsonObject o : configList(new Call(c.server, c.state, c.path, new JsonObject()), "couponCentre")) {
            want = o.get("id").getAsString().equals(c.str("id", "couponId")) ? o : want;
        }
        if (want == null) {
            throw new StubServer.Fail(NOT_FOUND, "优惠券不存在");
        }
        String id = want.get("id").getAsString();
        if (mine(c, "coupons").stream().anyMatch(k -> k.has("centreId") && id.equals(k.get("centreId").getAsString()))) {
            throw new StubServer.Fail(ALREADY_DONE, "已领取");
        }
        JsonObject k = want.deepCopy();
        k.addProperty("id", c.state.nextId("coupons"));
        k.addProperty("centreId", id);
        k.addProperty("userId", c.userId());
        k.addProperty("status", "0");
        k.addProperty("useScopeType", 0);
        k.addProperty("lastSource", 3);
        k.addProperty("lastSourceName", "领券中心");
        c.state.addFirst("coupons", k);
        c.message = "领取成功";
        return k;
    }

    /** The popups of the asked screen (positionType) that the caller has been shown fewer than popNum times (the
     * addPopTimes reports count), with the server's time. */
    static Object popups(Call c) {
        JsonObject u = c.userOrNull();
        List<JsonObject> out = new ArrayList<>();
        String asked = c.str("positionType");
        for (JsonObject p : configList(c, "dialogs")) {
            if (asked != null && !asked.equals(p.get("positionType").getAsString())) {
                continue;
            }
            int shown = 0;
            for (JsonElement e : c.state.list("reports")) {
                JsonObject r = e.getAsJsonObject();
                shown += u != null && r.get("path").getAsString().endsWith("addPopTimes") && u.get("userId").equals(r.get("userId"))
                        && p.get("id").equals(r.getAsJsonObject("body").get("popId")) ? 1 : 0;
            }
            if (shown < p.get("popNum").getAsInt()) {
                p.addProperty("serviceTimeLong", c.state.now());
                p.addProperty("serviceTime", State.time(c.state.now()));
                out.add(p);
            }
        }
        return out;
    }

    /** The gift goods (TB goods tagged gift) as MallTaoGiftEntity; status 2 once the caller has taken one. */
    static Object giftGoods(Call c) {
        JsonObject u = c.userOrNull();
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject g : filterGoods(c, "TB", "gift")) {
            JsonObject r = new JsonObject();
            String id = g.get("goodsId").getAsString();
            r.addProperty("id", id);
            r.add("goodsName", g.get("title"));
            r.add("goodsImg", g.get("mainPic"));
            r.add("img", g.get("mainPic"));
            r.add("price", g.get("actualPrice"));
            r.addProperty("serviceTime", String.valueOf(c.state.now()));
            r.addProperty("status", u != null && State.where(c.state.list("giftPurchases"), "userId", u.get("userId").getAsString())
                    .stream().anyMatch(o -> id.equals(o.get("goodsId").getAsString())) ? 2 : 1);
            out.add(r);
        }
        return c.slice(out);
    }

    /** Taking a gift goods once per caller (tao gift rush). */
    static Object rushGift(Call c) {
        String id = c.str("goodsId", "id");
        if (id == null) {
            throw new StubServer.Fail(BAD, "参数错误");
        }
        if (mine(c, "giftPurchases").stream().anyMatch(o -> id.equals(o.get("goodsId").getAsString()))) {
            throw new StubServer.Fail(ALREADY_DONE, "您已抢购过该商品");
        }
        JsonObject g = findGoods(c, "TB", id);
        if (g == null || !g.get("lists").toString().contains("\"gift\"")) {
            throw new StubServer.Fail(NOT_FOUND, "商品不存在或已下架");
        }
        JsonObject r = new JsonObject();
        r.addProperty("id", id);
        r.addProperty("userId", c.userId());
        r.addProperty("goodsId", id);
        r.add("goodsName", g.get("title"));
        r.add("goodsImg", g.get("mainPic"));
        r.add("price", g.get("actualPrice"));
        r.addProperty("status", 2);
        r.addProperty("createTime", State.time(c.state.now()));
        c.state.addFirst("giftPurchases", r);
        c.message = "抢购成功";
        return null;
    }

    /** The ten-billion subsidy red pack: once per activity for the caller, paid into the balance (fen). */
    static Object subsidyRed(Call c) {
        JsonObject act = config(c, "selectAPPSubsidyActivity").getAsJsonObject();
        String id = act.get("id").getAsString();
        if (mine(c, "subsidyRecords").stream().anyMatch(o -> id.equals(o.get("activityId").getAsString()))) {
            throw new StubServer.Fail(ALREADY_DONE, "已领取过补贴红包");
        }
        JsonObject u = c.user();
        long money = Math.round(Double.parseDouble(act.get("subsidyMoney").getAsString()) * 100);
        u.addProperty("account", String.valueOf(Long.parseLong(u.get("account").getAsString()) + money));
        JsonObject r = new JsonObject();
        r.addProperty("userId", c.userId());
        r.addProperty("activityId", id);
        r.add("title", act.get("title"));
        r.addProperty("money", act.get("subsidyMoney").getAsString());
        r.add("zk_final_price", act.get("subsidyMoney"));
        r.addProperty("sendUrl", c.server.baseUrl() + "go/subsidy/" + id + "?u=" + c.userId());
        r.addProperty("createTime", State.time(c.state.now()));
        c.state.addFirst("subsidyRecords", r);
        JsonObject d = new JsonObject();
        d.addProperty("money", act.get("subsidyMoney").getAsString());
        d.addProperty("isPop", 1);
        return d;
    }

    /** An upload token as Qiniu makes them: access key, URL-safe Base64 of the HMAC-SHA1 of the put policy, the policy. */
    private static String qiniuToken(Call c) {
        JsonObject policy = new JsonObject();
        policy.addProperty("scope", "stand-in");
        policy.addProperty("deadline", c.state.now() / 1000 + 3600);
        policy.addProperty("endUser", c.userId());
        String encoded = Base64.getUrlEncoder().encodeToString(policy.toString().getBytes(UTF_8));
        return "stand-in:" + qiniuSign(encoded) + ":" + encoded;
    }

    private static String qiniuSign(String policy) {
        try {
            javax.crypto.Mac mac = javax.crypto.Mac.getInstance("HmacSHA1");
            mac.init(new javax.crypto.spec.SecretKeySpec("stand-in-secret".getBytes(UTF_8), "HmacSHA1"));
            return Base64.getUrlEncoder().encodeToString(mac.doFinal(policy.getBytes(UTF_8)));
        } catch (java.security.GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Qiniu's form upload (fields token, key, file): a token this server signed and still valid, else an error. The
     * upload is kept in the state's uploads list; the answer holds the key and the file's hash (Qiniu's etag of a small
     * file: URL-safe Base64 of 0x16 and the SHA-1 of the bytes).
     */
    static JsonObject qiniuUpload(State state, Map<String, byte[]> form) throws java.security.GeneralSecurityException {
        String[] token = new String(form.getOrDefault("token", new byte[0]), UTF_8).split(":");
        JsonObject policy = token.length == 3 && token[1].equals(qiniuSign(token[2]))
                ? JsonParser.parseString(new String(Base64.getUrlDecoder().decode(token[2]), UTF_8)).getAsJsonObject() : null;
        if (policy == null || policy.get("deadline").getAsLong() < state.now() / 1000 || !form.containsKey("file")) {
            return object("error", policy == null ? "bad token" : form.containsKey("file") ? "expired token" : "file is empty");
        }
        byte[] sha1 = java.security.MessageDigest.getInstance("SHA-1").digest(form.get("file"));
        byte[] etag = new byte[21];
        // Every file here gets the 0x16 prefix and one SHA-1 of all its bytes, whatever its size.
        // Qiniu's etag does this only for files up to 4 MB. For larger files it uses 0x96 followed
        // by the SHA-1 of the joined SHA-1s of the file's 4 MB blocks.
        etag[0] = 0x16;
        System.arraycopy(sha1, 0, etag, 1, 20);
        String hash = Base64.getUrlEncoder().encodeToString(etag);
        JsonObject up = object("hash", hash);
        up.addProperty("key", form.containsKey("key") ? new String(form.get("key"), UTF_8) : hash);
        up.addProperty("size", form.get("file").length);
        up.add("userId", policy.get("endUser"));
        up.addProperty("picture", Base64.getEncoder().encodeToString(form.get("file")));
        state.list("uploads").add(up);
        JsonObject answer = object("key", up.get("key").getAsString());
        answer.addProperty("hash", hash);
        return answer;
    }

    /**
     * Photo goods search, a stand-in for the picture recognition service: the picture that "id" names (an upload, by its
     * key, or a picture of this server's /img/) is matched by the colour at its centre against the placeholder main
     * pictures of the Taobao goods; those shown.
     */
    static JsonArray picScan(Call c) {
        String id = c.str("id") == null ? "" : c.str("id");
        String key = id.substring(id.lastIndexOf('/') + 1);
        Integer rgb = id.contains("/img/") ? StubServer.placeholderColour(id.substring(id.indexOf("/img/"))).getRGB() & 0xffffff : null;
        for (JsonElement u : c.state.list("uploads")) {
            JsonObject up = u.getAsJsonObject();
            if (key.equals(up.get("key").getAsString()) && up.has("picture")) {
                try {
                    java.awt.image.BufferedImage photo = javax.imageio.ImageIO.read(
                            new java.io.ByteArrayInputStream(Base64.getDecoder().decode(up.get("picture").getAsString())));
                    rgb = photo == null ? null : photo.getRGB(photo.getWidth() / 2, photo.getHeight() / 2) & 0xffffff;
                } catch (java.io.IOException e) {
                    rgb = null;
                }
            }
        }
        JsonArray out = new JsonArray();
        for (JsonElement e : c.state.goods("TB")) {
            String pic = e.getAsJsonObject().get("mainPic").getAsString().replace("{base}", "/");
            if (rgb != null && (StubServer.placeholderColour(pic).getRGB() & 0xffffff) == rgb) {
                out.add(e);
            }
        }
        return out;
    }

    static JsonObject object(String key, JsonElement value) {
        JsonObject o = new JsonObject();
        o.add(key, value);
        return o;
    }

    static JsonObject object(String key, String value) {
        JsonObject o = new JsonObject();
        o.addProperty(key, value);
        return o;
    }
}
