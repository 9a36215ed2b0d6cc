/*
 * Works out, for goods from each platform in Platfroms, the commission amount the current user
 * sees, that amount plus any coupon, the final price, and the settlement text. Each platform
 * getter reads a price and rate, or a ready commission, from its entity and scales it. It then
 * passes the amount to getUserShareMoney, which applies the platform cut, the user's tiered rake
 * and a risk cap, all read from the BaseInfo singleton. Coupon variants add the coupon through
 * addCouponPrice or getShareMoneyWithCoupon. getUserFeeByPlatform, getAllGoodsUserFee and
 * getGoodsUserFee collect commission, coupon and price and pass them to calculateUserFee, which
 * builds a UserFeeEntity from the user's level settings.
 */
package com.frame.common.utils;

import android.text.TextUtils;

import com.frame.common.R;
import com.frame.common.entity.AllGoodsEntity;
import com.frame.common.entity.DYGoodsDetEntity;
import com.frame.common.entity.DYGoodsDetEntityNew;
import com.frame.common.entity.DYGoodsListEntity;
import com.frame.common.entity.DYGoodsRankListEntity;
import com.frame.common.entity.DtkGoodsDetailEntity;
import com.frame.common.entity.DtkGoodsEntity;
import com.frame.common.entity.DtkHdkGoodsEntityWithShopUI;
import com.frame.common.entity.HdkGoodsEntity;
import com.frame.common.entity.HdkGoodsEntityNew;
import com.frame.common.entity.HdkTenBillionGoodsListEntity;
import com.frame.common.entity.JRZDMGoodsEntity;
import com.frame.common.entity.JdGoodsEntity;
import com.frame.common.entity.KlGoodsListDataEntity;
import com.frame.common.entity.KlGoodsListEntity;
import com.frame.common.entity.PPJXGoodsEntity;
import com.frame.common.entity.PddGoodsEntity;
import com.frame.common.entity.SnGoodsEntity;
import com.frame.common.entity.SuperChainEntity;
import com.frame.common.entity.TMCSGoodsEntity;
import com.frame.common.entity.WphGoodsEntity;
import com.frame.core.entity.BaseInfo;
import com.frame.core.entity.DyGoodsEntity;
import com.frame.core.entity.Goods;
import com.frame.core.entity.RiskEntity;
import com.frame.core.entity.UserFeeEntity;
import com.frame.core.entity.UserLvEntity;
import com.frame.core.entity.UserLvNewEntity;
import com.frame.core.entity.UserStepRankEntity;
import com.frame.core.utils.LocalStringUtils;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * 佣金计算帮助类
 */
public class MoneyCaltHelper {
    /**
     * 平台类型
     */
    public enum Platfroms {
        /**
         * Each constant carries, in order, its key string, a display label, a numeric code, a
         * small icon and a large icon. HDK, DTK, THEME and JTK reuse the TAOBAO icons, and GDDC
         * reuses the CINEMA icons, so an icon does not identify a single platform.
         */
        TAOBAO("TAOBAO", "淘宝", 1, R.mipmap.ic_small_tb, R.mipmap.ic_big_tb),
        HDK("HDK", "好单库", 1, R.mipmap.ic_small_tb, R.mipmap.ic_big_tb),
        DTK("DTK", "大淘客", 8, R.mipmap.ic_small_tb, R.mipmap.ic_big_tb),
        JD("JD", "京东", 2, R.mipmap.ic_small_jd, R.mipmap.ic_big_jd),
        PDD("PDD", "拼多多", 3, R.mipmap.ic_small_pdd, R.mipmap.ic_big_pdd),
        WPH("WPH", "唯品会", 4, R.mipmap.ic_small_wph, R.mipmap.ic_big_wph),
        SN("SN", "苏宁", 5, R.mipmap.ic_small_sn, R.mipmap.ic_big_sn),
        DM("DM", "美团", 6, R.mipmap.ic_small_dm, R.mipmap.ic_big_dm),
        EL("EL", "饿了么", 7, R.mipmap.ic_small_ele, R.mipmap.ic_big_ele),
        THEME("THEME", "主题", 9, R.mipmap.ic_small_tb, R.mipmap.ic_big_tb),
        JTK("JTK", "聚推客", 10, R.mipmap.ic_small_tb, R.mipmap.ic_big_tb),

        MCDONALD("MCDONALD", "麦当劳", 11, R.mipmap.ic_small_mdl, R.mipmap.ic_big_mdl),
        KFC("KFC", "肯德基", 12, R.mipmap.ic_small_kfc, R.mipmap.ic_big_kfc),
        CINEMA("CINEMA", "电影票", 13, R.mipmap.ic_small_cinema, R.mipmap.ic_big_cinema),
        HFCZ("HFCZ", "话费充值", 14, R.mipmap.ic_small_phone_charge, R.mipmap.ic_big_phone_charge),
        DIDI("DIDI", "滴滴", 15, R.mipmap.ic_small_didi, R.mipmap.ic_big_didi),
        GDDC("GDDC", "高德打车", 16, R.mipmap.ic_small_cinema, R.mipmap.ic_big_cinema),
        ELCFEE("ELCFEE", "电费充值", 17, R.mipmap.ic_small_elcfee, R.mipmap.ic_big_elcfee),
        DY("DY", "抖音电商", 18, R.mipmap.ic_small_dy, R.mipmap.ic_big_dy),
        KL("KL", "考拉海购", 19, R.mipmap.ic_small_kl, R.mipmap.ic_big_kl),
        OSEE("OSEE", "1688", 20, R.mipmap.ic_small_osee, R.mipmap.ic_big_osee),
        QT("QT", "其他平台", 21, R.mipmap.ic_small_other, R.mipmap.ic_big_other),
        /**
         * MOREPLAT passes the same large icon for both icon slots, so getIconSrc and getIconBigSrc
         * return the same resource for it.
         */
        MOREPLAT("MOREPLAT", "敬请期待", 999, R.mipmap.ic_big_more, R.mipmap.ic_big_more);

        /**
         * For every constant, name equals the constant's identifier, so Platfroms.valueOf(p.name)
         * returns p. getRoteTypeList and getRakePercent look up per-platform settings by this
         * string. All five fields are public and non-final.
         */
        public String name;
        public String nameStr;
        /**
         * Codes are not unique: TAOBAO and HDK both use 1, so a code cannot be mapped back to one
         * constant.
         */
        public int code;
        public int iconSrc;
        public int iconBigSrc;

        Platfroms(String name, String nameStr, int code, int iconSrc, int iconBigSrc) {
            this.name = name;
            this.code = code;
            this.nameStr = nameStr;
            this.iconSrc = iconSrc;
            this.iconBigSrc = iconBigSrc;
        }

        public int getIconSrc() {
            return iconSrc;
        }

        public int getIconBigSrc() {
            return iconBigSrc;
        }

        /**
         * getPlatName and getName both return the same name field.
         */
        public String getPlatName() {
            return name;
        }

        public String getName() {
            return name;
        }

        public int getCode() {
            return code;
        }

        public String getNameStr() {
            return nameStr;
        }
    }

    /** The platform names (Platfroms.name) that the subsidy-coupon strip is shown for: all of them. */
    public static List<String> getCashAllPlats() {
        // values() yields declaration order, so the list runs from TAOBAO to MOREPLAT. A new list
        // is built on each call, so callers can change it without affecting later calls.
        List<String> plats = new ArrayList<>();
        for (Platfroms platfrom : Platfroms.values()) {
            plats.add(platfrom.name);
        }
        return plats;
    }

    /**
     * Maps a key to a constant without case sensitivity, because the input is upper-cased before
     * valueOf. Null or empty input gives TAOBAO. An unknown key makes valueOf throw
     * IllegalArgumentException, which is caught and also gives TAOBAO. For example "jd" gives JD
     * and "abc" gives TAOBAO.
     */
    public static Platfroms parsePlatform(String platTypeValues){
        if(TextUtils.isEmpty(platTypeValues)){
            return Platfroms.TAOBAO;
        }
        try {
            return Platfroms.valueOf(platTypeValues.toUpperCase());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return Platfroms.TAOBAO;
    }

    /**
     * The product of price and commissionRate is passed to getUserShareMoney as it is, for example
     * "20" and "5" give "100.0". If either string fails to parse, the amount stays 0.0 but still
     * goes through getUserShareMoney.
     */
    public static String getDmShareMoney(String price, String commissionRate) {
        double shareMoney = 0.0;
        try {
            shareMoney = Double.parseDouble(price) * Double.parseDouble(commissionRate);
        } catch (Exception e) {

        }
        return MoneyCaltHelper.getUserShareMoney(MoneyCaltHelper.Platfroms.DM, String.valueOf(shareMoney));
    }

    /**
     * SN单个产品的计算
     *
     * @param snGoodsEntity
     * @return
     */
    public static String getSnShareMoney(SnGoodsEntity snGoodsEntity) {
        // Returns early without touching BaseInfo, so a missing entity or commodity info never
        // reaches getUserShareMoney.
        if(snGoodsEntity==null || snGoodsEntity.getCommodityInfo() == null){
            return "0.00";
        }
        String rate = snGoodsEntity.getCommodityInfo().getRate();
        String price = snGoodsEntity.getCommodityInfo().getCommodityPrice();
        SnGoodsEntity.CouponInfoEntity couponInfo = snGoodsEntity.getCouponInfo();
        String couponMoney = couponInfo != null ? couponInfo.getCouponValue() : null;
        String moneyC;
        try {
            // The base is rate × afterCouponPrice when the coupon has a non-empty value, and rate
            // × commodityPrice otherwise. For example rate "3" and afterCouponPrice "50" give
            // "150.0". Only couponValue is checked, so a missing afterCouponPrice or rate fails to
            // parse and the method returns "0.00".
            moneyC = couponInfo != null && !TextUtils.isEmpty(couponMoney) ? String.valueOf(Double.parseDouble(rate) * Double.parseDouble(couponInfo.getAfterCouponPrice())) : String.valueOf(Double.parseDouble(rate) * Double.parseDouble(price));
            return MoneyCaltHelper.getUserShareMoney(MoneyCaltHelper.Platfroms.SN, moneyC);
        } catch (Exception e) {
            return "0.00";
        }
    }

    /**
     * SN单个产品的计算价格
     *
     * @param snGoodsEntity
     * @return
     */
    public static String getSnCouponShareMoney(SnGoodsEntity snGoodsEntity) {
        // A null coupon info throws here and is caught. Execution then falls through to add
        // "0.00", which addCouponPrice treats as no coupon, so the plain share is returned. A null
        // entity takes the same path, and getSnShareMoney turns it into "0.00".
        try {
            String couponValue = snGoodsEntity.getCouponInfo().getCouponValue();
            String money = getSnShareMoney(snGoodsEntity);
            return addCouponPrice(money, couponValue);
        } catch (Exception e) {
        }
        String money = getSnShareMoney(snGoodsEntity);
        return addCouponPrice(money, "0.00");
    }

    /**
     * Subtracts couponValue from afterCouponPrice and formats to two decimals with String.format's
     * default locale, for example 50 − 5 gives "45.00". Any missing object or unparseable value
     * gives "0.00".
     */
    public static String getSnFinalPrice(SnGoodsEntity wphGoodsEntity) {
        try {
            double finalMoney = Double.parseDouble(wphGoodsEntity.getCouponInfo().getAfterCouponPrice()) - Double.parseDouble(wphGoodsEntity.getCouponInfo().getCouponValue());
            return String.format("%.2f", finalMoney);
        } catch (Exception e) {
        }
        return "0.00";
    }

    /**
     * SN单个产品的计算 保证展示的原始值
     *
     * @param snGoodsEntity
     * @return
     */
    public static String getSnShareMoneyBase(SnGoodsEntity snGoodsEntity) {
        // Uses the same base rule as getSnShareMoney, but the entity and its commodity info are
        // dereferenced before the try block. Both must be non-null or a NullPointerException
        // leaves the method.
        String rate = snGoodsEntity.getCommodityInfo().getRate();
        String price = snGoodsEntity.getCommodityInfo().getCommodityPrice();
        SnGoodsEntity.CouponInfoEntity couponInfo = snGoodsEntity.getCouponInfo();
        String couponMoney = couponInfo != null ? couponInfo.getCouponValue() : null;
        String moneyC;
        try {
            moneyC = couponInfo != null && !TextUtils.isEmpty(couponMoney) ? String.valueOf(Double.parseDouble(rate) * Double.parseDouble(couponInfo.getAfterCouponPrice())) : String.valueOf(Double.parseDouble(rate) * Double.parseDouble(price));
        } catch (Exception e) {
            return "0.00";
        }
        // The parsed base goes to getRawMoney rather than getUserShareMoney, so no platform cut,
        // rake or risk cap is applied. Only the parse-failure path returns "0.00".
        return getRawMoney(Platfroms.SN, moneyC);
    }


    /**
     * WPH单个产品的计算
     *
     * @param wphGoodsEntity
     * @return
     */
    public static String getWphShareMoney(WphGoodsEntity wphGoodsEntity) {
        // The commission is multiplied by 100 before the user rules are applied, so "12.5" is
        // passed on as "1250.0". A null or non-numeric commission still goes through
        // getUserShareMoney, with "0.00".
        String commission = wphGoodsEntity.getCommission();
        try {
            return MoneyCaltHelper.getUserShareMoney(MoneyCaltHelper.Platfroms.WPH, String.valueOf(Double.parseDouble(commission) * 100));
        } catch (Exception e) {
            return MoneyCaltHelper.getUserShareMoney(MoneyCaltHelper.Platfroms.WPH, "0.00");
        }
    }

    /**
     * valueOf runs outside the try block, so a null or unknown pltType throws out of the method.
     * For PDD the stored price is divided by 100, so "1990" gives 19.9. Other platforms parse it
     * as it is. An unparseable price gives 0.0.
     */
    public static double getGoodsNowPriceValue(Goods dataEntity) {
        Platfroms platfrom = Platfroms.valueOf(dataEntity.getPltType().toUpperCase());
        if (platfrom != Platfroms.PDD) {
            try {
                return Double.parseDouble(dataEntity.getNowPrice());
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            try {
                return Double.parseDouble(dataEntity.getNowPrice()) / 100;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return 0.00;
    }


    /**
     * WPH市场价与会员价的差价
     *
     * @param wphGoodsEntity
     * @return
     */
    public static String getWphPriceDiff(WphGoodsEntity wphGoodsEntity) {
        // Market price minus VIP price, rounded half-up to two places by LocalStringUtils. For
        // example 199 − 159 gives 40.0 before rounding. Any null or unparseable price gives
        // "0.00".
        try {
            return LocalStringUtils.roundHalfuP(String.valueOf(Double.parseDouble(wphGoodsEntity.getMarketPrice()) - Double.parseDouble(wphGoodsEntity.getVipPrice())), 2);
        } catch (Exception e) {
            return "0.00";
        }
    }

    /**
     * WPH单个产品的计算价格 保证展示的原始值
     *
     * @param wphGoodsEntity
     * @return
     */
    public static String getWphCommissionBase(WphGoodsEntity wphGoodsEntity) {
        // Uses the same ×100 scaling as getWphShareMoney but passes the value to getRawMoney. A
        // parse failure sends "0.00" through getRawMoney instead of returning it directly.
        String commission = wphGoodsEntity.getCommission();
        try {
            return getRawMoney(Platfroms.WPH, String.valueOf(Double.parseDouble(commission) * 100));
        } catch (Exception e) {
            return getRawMoney(Platfroms.WPH, "0.00");
        }
    }


    /**
     * WPH单个产品的计算价格
     *
     * @param wphGoodsEntity
     * @return
     */
    public static String getWphCouponShareMoney(WphGoodsEntity wphGoodsEntity) {
        // The coupon here is the difference between market price and VIP price. If that difference
        // is zero or negative, addCouponPrice returns the share unchanged. If a price fails to
        // parse, the share is computed again and returned with no coupon added.
        String marketPrice = wphGoodsEntity.getMarketPrice();
        String vipPrice = wphGoodsEntity.getVipPrice();
        try {
            double couponPrice = Double.parseDouble(marketPrice) - Double.parseDouble(vipPrice);
            String money = getWphShareMoney(wphGoodsEntity);
            return addCouponPrice(money, String.valueOf(couponPrice));
        } catch (Exception e) {
        }
        String money = getWphShareMoney(wphGoodsEntity);
        return addCouponPrice(money, "0.00");
    }

    /**
     * 分享钱加上优惠券金额
     *
     * @param shareMoney
     * @param couponPrice
     * @return
     */
    public static String addCouponPrice(String shareMoney, String couponPrice) {
        // Null or empty coupon text returns the share unchanged.
        if (TextUtils.isEmpty(couponPrice)) {
            return shareMoney;
        }
        double couponMoney = 0.0;
        try {
            // The coupon is converted to the ×100 unit. A zero or negative value returns the share
            // unchanged, for example when the VIP price is above the market price.
            couponMoney = Double.parseDouble(couponPrice) * 100;
            if (couponMoney <= 0.0) {
                return shareMoney;
            }
            double mMoney = Double.parseDouble(shareMoney);
            // The share is also scaled by 100 before adding, and the sum is passed to
            // moneyFenToyuan. For example share "3.20" and coupon "5" give 320 + 500 = 820.0. If
            // the share does not parse, the catch returns it unchanged.
            double finalMoney = mMoney * 100 + couponMoney;
            String finalMoneyStr = String.valueOf(finalMoney);
            finalMoneyStr = LocalStringUtils.moneyFenToyuan(finalMoneyStr);
            return finalMoneyStr;
        } catch (Exception e) {
        }
        return shareMoney;
    }

    /**
     * 计算用户分享钱并加上优惠券金额
     *
     * @param platfrom
     * @param shareMoeny
     * @param couponPrice
     * @return
     */
    public static String getShareMoneyWithCoupon(Platfroms platfrom, String shareMoeny, String couponPrice) {
        // First computes the user's share through getUserShareMoney, then adds the coupon using
        // the same rules as addCouponPrice. Callers that pass "0", "0.0" or an empty coupon get
        // the plain user share back.
        String mShareMoney = MoneyCaltHelper.getUserShareMoney(platfrom, shareMoeny);
        if (TextUtils.isEmpty(couponPrice)) {
            return mShareMoney;
        }
        double couponMoney = 0.0;
        try {
            couponMoney = Double.parseDouble(couponPrice) * 100;
            if (couponMoney <= 0.0) {
                return mShareMoney;
            }
            double mMoney = Double.parseDouble(mShareMoney);
            double finalMoney = mMoney * 100 + couponMoney;
            String finalMoneyStr = String.valueOf(finalMoney);
            finalMoneyStr = LocalStringUtils.moneyFenToyuan(finalMoneyStr);
            return finalMoneyStr;
        } catch (Exception e) {
            //ignore
        }
        return mShareMoney;
    }

    /**
     * 计算用户可得的分享钱
     *
     * @param platfrom
     * @param shareMonay
     * @return
     */
    public static String getUserShareMoney(Platfroms platfrom, String shareMonay) {
        //先平台抽成
        BaseInfo baseInfo = BaseInfo.getInstance();
        // rotePt is the platform's cut out of 10000, looked up by platform name. teamPt is the
        // fraction that remains, for example rotePt 2000 gives (10000 − 2000) / 10000 = 0.8.
        int rotePt = baseInfo.getRoteTypeList(platfrom.name);
        double teamPt = (10000 - rotePt) * 1.0 / 10000;
        double money = 0.0;
        try {
            // Non-numeric text is caught and leaves money at 0.0. A null string makes
            // Double.parseDouble throw NullPointerException, which this catch does not handle, so
            // shareMonay must not be null.
            money = Double.parseDouble(shareMonay);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        double shareMoney = money;
        //用户等级 + 阶梯
        double rakePrecent = 1.0;
        // A missing user or an empty account counts as logged out and uses the first level in
        // getUserLvlList. If that list is null or empty, the exception is swallowed and the rake
        // stays at 1.0. getRakePercent itself returns 0.0 when it finds no tiers.
        if (baseInfo.getUserInfo() == null || TextUtils.isEmpty(baseInfo.getUserInfo().getAccount())) {
            //默认最低等级
            try {
                UserLvEntity userLvEntity = baseInfo.getUserLvlList().get(0);
                rakePrecent = getRakePercent(platfrom, userLvEntity.getList(), shareMoney);
            } catch (Exception e) {

            }
        } else {
            // Logged-in users are matched against their own step list. The tier threshold is
            // compared with the share before the platform cut is applied.
            rakePrecent = getRakePercent(platfrom, baseInfo.getUserInfo().getList(), shareMoney);
        }
        // For example share 1000, teamPt 0.8 and rake 0.5 give 1000 × 0.8 × 0.5 = 400.0.
        double calMoney = (shareMoney * teamPt) * rakePrecent * 1.0;
        //获取风控金额（防止出现比风控金额还高的）
        try {
            // The cap applies only when user info and a risk entity exist, masterCommision is
            // non-empty, the user's isRisk is 3, and the cap is lower than the computed amount.
            // The cap is compared in the same unit as the input share.
            if (BaseInfo.getInstance() != null && BaseInfo.getInstance().getUserInfo() != null && BaseInfo.getInstance().getRiskEntity() != null) {
                RiskEntity mRiskEntity = BaseInfo.getInstance().getRiskEntity();
                if (!TextUtils.isEmpty(mRiskEntity.getMasterCommision())) {
                    double rickCanEarn = Double.parseDouble(mRiskEntity.getMasterCommision());
                    if (rickCanEarn < calMoney && BaseInfo.getInstance().getUserInfo().getIsRisk() == 3) {
                        calMoney = rickCanEarn;
                    }
                }
            }
            // Any failure from here on, including a cap that does not parse, makes the method
            // return "0.00" rather than the uncapped amount.
            return LocalStringUtils.moneyFenToyuan(String.valueOf(calMoney));
        } catch (Exception e) {
            return "0.00";
        }
    }

    /**
     * getRawMoney
     *
     * @param platfrom
     * @param shareMonay
     * @return 固定返回空字符串
     */
    public static String getRawMoney(Platfroms platfrom, String shareMonay) {
        return "";
    }

    /**
     * Chooses the step entry whose pltType equals the platform name. If none matches, it uses the
     * last entry in the list. A null or empty list, or an entry with no sub-tiers, gives 0.0.
     */
    private static double getRakePercent(Platfroms platfrom, List<UserStepRankEntity> list, double money) {
        UserStepRankEntity mUserStepRankEntity = null;
        if (list != null && list.size() > 0) {
            //找对应的平台用户等级
            for (UserStepRankEntity mEntity : list) {
                try {
                    if (mEntity.getPltType() != null && platfrom.name.equals(mEntity.getPltType())) {
                        mUserStepRankEntity = mEntity;
                        break;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (mUserStepRankEntity == null) {
                mUserStepRankEntity = list.get(list.size() -1);
            }
        }
        if (mUserStepRankEntity == null) {
            return 0.0;
        }
        List<UserStepRankEntity> mList = mUserStepRankEntity.getList();
        if (mList == null || mList.isEmpty()) {
            return 0.0;
        }
        // Sorts the tier list returned by getList in place, using UserStepRankEntity's own
        // ordering, before the threshold scan below.
        Collections.sort(mList);
        if (mList.size() > 0) {
            UserStepRankEntity rightEntity = null;
            for (UserStepRankEntity entnity : mList) {
                // Takes the first tier in sorted order whose rakeMoney is at least the amount. For
                // example, with tiers at 500 (6000) and 2000 (8000), an amount of 800 stops at
                // 2000, and 8000 / 10000 gives 0.8. An amount of 3000 matches no tier and uses the
                // last one.
                if (money <= entnity.getRakeMoney()) {
                    rightEntity = entnity;
                    break;
                }
            }
            if (null == rightEntity) {
                rightEntity = mList.get(mList.size() - 1);
            }
            // A tier with a null rakePrecent gives 0.0, which makes the user share zero.
            if (rightEntity != null && rightEntity.getRakePrecent() != null){
                return rightEntity.getRakePrecent() * 1.0 / 10000;
            }else {
                return 0.0;
            }
        }
        return 0.0;
    }

    /**
     * Current price minus the coupon-inclusive share minus teamActPrice, formatted by
     * moneyYuan2Point. getGoodsNowPriceValue runs first, so an empty or unknown pltType throws
     * there. That exception, like any parse failure, is caught and the raw getNowPrice string is
     * returned.
     */
    public static String getGoodsRemainMoney(Goods dataEntity, String teamActPrice) {
        try {
            double nowPrice = getGoodsNowPriceValue(dataEntity);
            String money = getGoodsShareMoneyWithCoupon(dataEntity);
            return LocalStringUtils.moneyYuan2Point(String.valueOf(nowPrice - Double.parseDouble(money) - Double.parseDouble(teamActPrice)));
        } catch (Exception e) {

        }
        return dataEntity.getNowPrice();
    }

    /**
     * Follows the same rule as getGoodsNowPriceValue but reads getPrice: PDD values are divided by
     * 100, and valueOf can throw for a bad pltType outside the try block.
     */
    public static double getGoodsPriceValue(Goods dataEntity) {
        Platfroms platfrom = Platfroms.valueOf(dataEntity.getPltType().toUpperCase());
        if (platfrom != Platfroms.PDD) {
            try {
                return Double.parseDouble(dataEntity.getPrice());
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            try {
                return Double.parseDouble(dataEntity.getPrice()) / 100;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return 0.00;
    }

    /**
     * The entity is serialised with Gson and parsed back into the platform-specific class, so only
     * fields whose JSON names match carry over. valueOf is case-sensitive here. An unknown type is
     * caught and returns the default entity whose sale price is "0.00".
     */
    public static UserFeeEntity getAllGoodsUserFee(AllGoodsEntity dataEntity) {
        UserFeeEntity mUserFee = new UserFeeEntity();
        mUserFee.setGoodsSalePrice("0.00");
        String json = new Gson().toJson(dataEntity);
        try {
            Platfroms mPlatfroms = Platfroms.valueOf(dataEntity.getType());
            if (mPlatfroms == null) {
                mPlatfroms = Platfroms.TAOBAO;
            }
            // Platforms without a case, such as KL or DY, fall to default and keep the default fee
            // entity.
            switch (mPlatfroms) {
                case HDK:
                case TAOBAO:
                    mUserFee = getUserFeeByPlatform(mPlatfroms, new Gson().fromJson(json, HdkGoodsEntity.class));
                    break;
                case DTK:
                    mUserFee = getUserFeeByPlatform(mPlatfroms, new Gson().fromJson(json, DtkGoodsEntity.class));
                    break;
                case JD:
                    mUserFee = getUserFeeByPlatform(mPlatfroms, new Gson().fromJson(json, JdGoodsEntity.class));
                    break;
                case PDD:
                    mUserFee = getUserFeeByPlatform(mPlatfroms, new Gson().fromJson(json, PddGoodsEntity.class));
                    break;
                case WPH:
                    mUserFee = getUserFeeByPlatform(mPlatfroms, new Gson().fromJson(json, WphGoodsEntity.class));
                    break;
                case SN:
                    mUserFee = getUserFeeByPlatform(mPlatfroms, new Gson().fromJson(json, SnGoodsEntity.class));
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mUserFee;
    }

    /**
     * Dispatches first on the platform and then on the runtime type of the entity, with the first
     * matching instanceof check winning. If no check matches, the commission stays "" and coupon
     * and price stay "0.00" before calculateUserFee runs.
     */
    public static UserFeeEntity getUserFeeByPlatform(Platfroms platfrom, Object mDataEntity) {
        String realCouponMoney = "";
        String actulPrice = "0.00";
        String couponMoney = "0.00";
        switch (platfrom) {
            case TAOBAO:
                if (mDataEntity instanceof DtkGoodsDetailEntity) {
                    DtkGoodsDetailEntity mEntity = (DtkGoodsDetailEntity) mDataEntity;
                    realCouponMoney = getDtkShareMoney(mEntity);
                    couponMoney = mEntity.getCouponPrice();
                    actulPrice = mEntity.getActualPrice();
                } else if (mDataEntity instanceof DtkGoodsEntity) {
                    DtkGoodsEntity mEntity = (DtkGoodsEntity) mDataEntity;
                    realCouponMoney = getDtkGoodsShareMoney(mEntity);
                    couponMoney = mEntity.getCouponPrice();
                    actulPrice = mEntity.getActualPrice();
                } else if (mDataEntity instanceof DtkHdkGoodsEntityWithShopUI) {
                    DtkHdkGoodsEntityWithShopUI mEntity = (DtkHdkGoodsEntityWithShopUI) mDataEntity;
                    realCouponMoney = getDtkShopShareMoney(mEntity);
                    couponMoney = mEntity.getCouponPrice();
                    actulPrice = mEntity.getActualPrice();
                } else if (mDataEntity instanceof HdkGoodsEntity) {
                    HdkGoodsEntity mEntity = (HdkGoodsEntity) mDataEntity;
                    realCouponMoney = getHdkShareMoney(mEntity);
                    couponMoney = mEntity.getCouponmoney();
                    actulPrice = mEntity.getItemendprice();
                }
                break;
            case HDK:
                if (mDataEntity instanceof HdkGoodsEntity) {
                    HdkGoodsEntity mEntity = (HdkGoodsEntity) mDataEntity;
                    realCouponMoney = getHdkShareMoney(mEntity);
                    couponMoney = mEntity.getCouponmoney();
                    actulPrice = mEntity.getItemendprice();
                } else if (mDataEntity instanceof PPJXGoodsEntity) {
                    // getHdkShareMoney reads only tkmoney, so copying tkmoney and tkrates into a
                    // temporary HdkGoodsEntity lets these other list types reuse it.
                    HdkGoodsEntity mEntity = new HdkGoodsEntity();
                    PPJXGoodsEntity mPpjxEntity = (PPJXGoodsEntity) mDataEntity;
                    mEntity.setTkmoney(mPpjxEntity.getTkmoney());
                    mEntity.setTkrates(mPpjxEntity.getTkrates());
                    realCouponMoney = getHdkShareMoney(mEntity);
                    couponMoney = mPpjxEntity.getCouponmoney();
                    actulPrice = mPpjxEntity.getItemendprice();
                } else if (mDataEntity instanceof HdkGoodsEntityNew) {
                    HdkGoodsEntity mEntity = new HdkGoodsEntity();
                    HdkGoodsEntityNew mPpjxEntity = (HdkGoodsEntityNew) mDataEntity;
                    mEntity.setTkmoney(mPpjxEntity.getTkmoney());
                    mEntity.setTkrates(mPpjxEntity.getTkrates());
                    realCouponMoney = getHdkShareMoney(mEntity);
                    couponMoney = mPpjxEntity.getCouponmoney();
                    actulPrice = mPpjxEntity.getItemendprice();
                } else if (mDataEntity instanceof JRZDMGoodsEntity) {
                    HdkGoodsEntity mEntity = new HdkGoodsEntity();
                    JRZDMGoodsEntity mPpjxEntity = (JRZDMGoodsEntity) mDataEntity;
                    mEntity.setTkmoney(mPpjxEntity.getTkmoney());
                    mEntity.setTkrates(mPpjxEntity.getTkrates());
                    realCouponMoney = getHdkShareMoney(mEntity);
                    couponMoney = mPpjxEntity.getCouponmoney();
                    actulPrice = mPpjxEntity.getItemendprice();
                } else if (mDataEntity instanceof HdkTenBillionGoodsListEntity) {
                    HdkGoodsEntity mEntity = new HdkGoodsEntity();
                    HdkTenBillionGoodsListEntity mPpjxEntity = (HdkTenBillionGoodsListEntity) mDataEntity;
                    mEntity.setTkmoney(mPpjxEntity.getItemendprice());
                    mEntity.setTkrates(mPpjxEntity.getCommission_rate());
                    realCouponMoney = getHdkTenBillionShareMoney(mPpjxEntity);
                    couponMoney = mPpjxEntity.getCouponmoney();
                    actulPrice = mPpjxEntity.getItemendprice();
                }
                break;
            case DTK:
                if (mDataEntity instanceof DtkGoodsDetailEntity) {
                    DtkGoodsDetailEntity mEntity = (DtkGoodsDetailEntity) mDataEntity;
                    realCouponMoney = getDtkShareMoney(mEntity);
                    couponMoney = mEntity.getCouponPrice();
                    actulPrice = mEntity.getActualPrice();
                } else if (mDataEntity instanceof DtkHdkGoodsEntityWithShopUI) {
                    DtkHdkGoodsEntityWithShopUI mEntity = (DtkHdkGoodsEntityWithShopUI) mDataEntity;
                    realCouponMoney = getDtkShopShareMoney(mEntity);
                    couponMoney = mEntity.getCouponPrice();
                    actulPrice = mEntity.getActualPrice();
                } else if (mDataEntity instanceof DtkGoodsEntity) {
                    DtkGoodsEntity mEntity = (DtkGoodsEntity) mDataEntity;
                    realCouponMoney = getDtkGoodsShareMoney(mEntity);
                    couponMoney = mEntity.getCouponPrice();
                    actulPrice = mEntity.getActualPrice();
                } else if (mDataEntity instanceof TMCSGoodsEntity) {
                    // getDtkShareMoney reads only actualPrice and commissionRate, so those two
                    // fields are copied into a temporary detail entity.
                    DtkGoodsDetailEntity mEntity = new DtkGoodsDetailEntity();
                    TMCSGoodsEntity mPpjxEntity = (TMCSGoodsEntity) mDataEntity;
                    mEntity.setActualPrice(mPpjxEntity.getActualPrice());
                    mEntity.setCommissionRate(mPpjxEntity.getCommissionRate());
                    realCouponMoney = getDtkShareMoney(mEntity);
                    couponMoney = mPpjxEntity.getCouponPrice();
                    actulPrice = mPpjxEntity.getActualPrice();
                }
                break;
            case JD:
                // Picks the coupon whose isBest() is "1", or the first coupon if none is marked.
                // When a coupon is found, its discount and the lowest coupon price are used.
                // Otherwise the lowest price is used. With no price info the price is "0.0".
                if (mDataEntity instanceof JdGoodsEntity) {
                    JdGoodsEntity mEntity = (JdGoodsEntity) mDataEntity;
                    realCouponMoney = getJdShareMoney(mEntity);
                    couponMoney = "0.00";
                    JdGoodsEntity.CouponInfoEntity mCoupon = mEntity.getCouponInfo();
                    JdGoodsEntity.CouponInfoEntity.CouponListEntity mCouponListEntity = null;
                    if (mCoupon == null) {
                        couponMoney = "0.0";
                    } else {
                        List<JdGoodsEntity.CouponInfoEntity.CouponListEntity> mList = mCoupon.getCouponList();
                        if (mList != null && mList.size() > 0) {
                            for (JdGoodsEntity.CouponInfoEntity.CouponListEntity mee : mList) {
                                if ("1".equals(mee.isBest())) {
                                    mCouponListEntity = mee;
                                    break;
                                }
                            }
                            if (mCouponListEntity == null) {
                                mCouponListEntity = mList.get(0);
                            }
                        }
                    }
                    JdGoodsEntity.PriceInfoEntity mPrice = mEntity.getPriceInfo();
                    if (mPrice == null) {
                        actulPrice = "0.0";
                    }
                    if (mCouponListEntity != null) {
                        couponMoney = mCouponListEntity.getDiscount();
                        if (mPrice != null) {
                            actulPrice = mPrice.getLowestCouponPrice();
                        }
                    } else {
                        if (mPrice != null) {
                            actulPrice = mPrice.getLowestPrice();
                        }
                    }
                }
                break;
            case PDD:
                // Prices and discounts here are in the ×100 unit. For example min_group_price 2990
                // and coupon_discount 500 give coupon 5.0 and price (2990 − 500) / 100 = 24.9. A
                // zero discount gives 29.9. Any parse failure leaves both at "0.00".
                if (mDataEntity instanceof PddGoodsEntity) {
                    PddGoodsEntity mEntity = (PddGoodsEntity) mDataEntity;
                    realCouponMoney = getPddShareMoney(mEntity);
                    try {
                        double mDouble = Double.parseDouble(mEntity.getCoupon_discount()) / 100;
                        if (mDouble <= 0.0) {
                            actulPrice = String.valueOf(Double.parseDouble(mEntity.getMin_group_price()) / 100);
                        } else {
                            actulPrice = String.valueOf((Double.parseDouble(mEntity.getMin_group_price()) - Double.parseDouble(mEntity.getCoupon_discount())) / 100);
                        }
                        couponMoney = String.valueOf(mDouble);
                    } catch (Exception e) {
                    }
                }
                break;
            case WPH:
                // The coupon is market price minus VIP price, and the price is the VIP price. If
                // parsing fails, both keep their "0.00" defaults.
                if (mDataEntity instanceof WphGoodsEntity) {
                    WphGoodsEntity mEntity = (WphGoodsEntity) mDataEntity;
                    realCouponMoney = getWphShareMoney(mEntity);
                    try {
                        couponMoney = String.valueOf(Double.parseDouble(mEntity.getMarketPrice()) - Double.parseDouble(mEntity.getVipPrice()));
                        actulPrice = mEntity.getVipPrice();
                    } catch (Exception e) {
                    }
                }
                break;
            case SN:
                // The coupon value is divided by 100 only to test whether it is positive.
                // couponMoney keeps the unscaled string. For example "10" gives 0.1 > 0, so
                // afterCouponPrice is used. Otherwise commodityPrice is used, or snPrice if
                // commodityPrice is empty.
                if (mDataEntity instanceof SnGoodsEntity) {
                    SnGoodsEntity mEntity = (SnGoodsEntity) mDataEntity;
                    realCouponMoney = getSnShareMoney(mEntity);
                    try {
                        SnGoodsEntity.CouponInfoEntity mCouponEntity = mEntity.getCouponInfo();
                        String coupon = (mCouponEntity == null || TextUtils.isEmpty(mCouponEntity.getCouponValue())) ? "0.00" : mCouponEntity.getCouponValue();
                        String snPrice = "0.00";
                        double mCouponPrice = Double.parseDouble(coupon) / 100;
                        if (mCouponPrice > 0.0) {
                            //有券
                            snPrice = mEntity.getCouponInfo().getAfterCouponPrice();
                        } else {
                            if (mEntity.getCommodityInfo() != null) {
                                if (!TextUtils.isEmpty(mEntity.getCommodityInfo().getCommodityPrice())) {
                                    snPrice = mEntity.getCommodityInfo().getCommodityPrice();
                                } else {
                                    snPrice = mEntity.getCommodityInfo().getSnPrice();
                                }
                            }
                        }
                        actulPrice = snPrice;
                        couponMoney = coupon;
                    } catch (Exception e) {
                    }
                }
                break;
            case KL:
                // This platform has no coupon. The price comes from the current price when it is
                // non-empty and otherwise stays "0.00".
                if (mDataEntity instanceof KlGoodsListDataEntity) {
                    KlGoodsListDataEntity mEntity = (KlGoodsListDataEntity) mDataEntity;
                    realCouponMoney = getKlShareMoney(mEntity);
                    couponMoney = "0.00";
                    KlGoodsListEntity mPriceEntity = mEntity.getPriceInfo();
                    if (mPriceEntity != null && !LocalStringUtils.isEmpty(mPriceEntity.getCurrentPrice())) {
                        actulPrice = mPriceEntity.getCurrentPrice();
                    }
                }
                break;
            case DY:
                if (mDataEntity instanceof DYGoodsDetEntity) {
                    DYGoodsDetEntity mEntity = (DYGoodsDetEntity) mDataEntity;
                    realCouponMoney = getDyShareMoney(mEntity);
                    couponMoney = mEntity.getCoupon_price();
                    actulPrice = mEntity.getItem_final_price();
                } else if (mDataEntity instanceof DYGoodsListEntity) {
                    DYGoodsListEntity mEntity = (DYGoodsListEntity) mDataEntity;
                    realCouponMoney = getDyListShareMoney(mEntity);
                    couponMoney = mEntity.getCoupon_price();
                    actulPrice = mEntity.getEnd_price();
                } else if (mDataEntity instanceof DYGoodsDetEntityNew){
                    DYGoodsDetEntityNew mEntity = (DYGoodsDetEntityNew) mDataEntity;
                    realCouponMoney = getDyNewShareMoney(mEntity);
                    couponMoney = mEntity.getCoupon_price();
                    actulPrice = mEntity.getEnd_price();
                } else if (mDataEntity instanceof DyGoodsEntity) {
                    DyGoodsEntity mEntity = (DyGoodsEntity) mDataEntity;
                    realCouponMoney = getDyLiveShareMoney(mEntity);
                    actulPrice = mEntity.getLive_room_price();
                } else if (mDataEntity instanceof DYGoodsRankListEntity) {
                    DYGoodsRankListEntity mEntity = (DYGoodsRankListEntity) mDataEntity;
                    realCouponMoney = getDyRankShareMoney(mEntity);
                    actulPrice = mEntity.getItemendprice();
                }
                break;
            default:
                break;
        }
        return MoneyCaltHelper.calculateUserFee(realCouponMoney, couponMoney, actulPrice);
    }

    /**
     * Unlike most lookups here, valueOf runs without upper-casing, so a lower-case pltType falls
     * back to TAOBAO. The share comes from getGoodsShareMoney and teamCouprice defaults to 0 when
     * it does not parse.
     */
    public static UserFeeEntity getGoodsUserFee(Goods dataEntity) {
        Platfroms platfrom = null;
        try {
            platfrom = Platfroms.valueOf(dataEntity.getPltType());
        } catch (Exception e) {
            platfrom = Platfroms.TAOBAO;
        }
        String realCouponMoney = getGoodsShareMoney(dataEntity);
        String couponMoney = dataEntity.getCouponPrice();
        String actulPrice = dataEntity.getNowPrice();
        String teamCouponCut = dataEntity.getTeamCouprice();
        double teamCouponMoney = 0;
        try {
            teamCouponMoney = Double.parseDouble(teamCouponCut);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // For PDD, the price, team discount and coupon are all in the ×100 unit and are divided by
        // 100. For other platforms the price is in yuan and the team discount in the ×100 unit.
        // For example 19.9 with team discount 200 gives (1990 − 200) / 100 = 17.9.
        if (platfrom == Platfroms.PDD) {
            try {
                actulPrice = LocalStringUtils.moneyYuan2Point((Double.parseDouble(actulPrice) - teamCouponMoney) / 100 + "");
                couponMoney = LocalStringUtils.moneyYuan2Point(Double.parseDouble(couponMoney) / 100 + "");
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            try {
                actulPrice = LocalStringUtils.moneyYuan2Point(((Double.parseDouble(actulPrice) * 100) - teamCouponMoney) / 100 + "");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return MoneyCaltHelper.calculateUserFee(realCouponMoney, couponMoney, actulPrice);
    }

    /**
     * 获取所有平台的几大商品列表分享钱
     *
     * @param platfroms
     * @param allGoodsEntity
     */
    public static String getAllGoodsShareMoney(Platfroms platfroms, AllGoodsEntity allGoodsEntity) {
        // Platforms without a case return the placeholder "待计算". The JD and SN cases read nested
        // info outside their try blocks, so a missing commission or commodity info throws out of
        // the method.
        String money = "待计算";
        switch (platfroms) {
            case TAOBAO:
                try {
                    String nowPrice = allGoodsEntity.getActualPrice();
                    String fanPrecent = allGoodsEntity.getCommissionRate();
                    money = MoneyCaltHelper.getUserShareMoney(MoneyCaltHelper.Platfroms.TAOBAO, String.valueOf(Double.parseDouble(nowPrice) * Double.parseDouble(fanPrecent)));
                } catch (Exception e) {
                    money = "0.00";
                }
                break;
            case HDK:
                try {
                    String mTkMoney = allGoodsEntity.getTkmoney();
                    if (TextUtils.isEmpty(mTkMoney)) {
                        mTkMoney = allGoodsEntity.getActualPrice();
                    }
                    // HDK amounts are passed to getUserShareMoney with TAOBAO, so the TAOBAO cut
                    // and tiers apply. tkmoney × 100 is used, or actualPrice when tkmoney is
                    // empty.
                    money = MoneyCaltHelper.getUserShareMoney(MoneyCaltHelper.Platfroms.TAOBAO, String.valueOf(Double.parseDouble(mTkMoney) * 100));
                } catch (Exception e) {
                    money = MoneyCaltHelper.getUserShareMoney(MoneyCaltHelper.Platfroms.TAOBAO, "0.00");
                }
                break;
            case JD:
                String mPrice = "";
                if (allGoodsEntity.getCouponInfo() != null && allGoodsEntity.getCouponInfo().getCouponList() != null && !allGoodsEntity.getCouponInfo().getCouponList().isEmpty()) {
                    //有券使用couponCommission
                    mPrice = allGoodsEntity.getCommissionInfo().getCouponCommission();
                } else {
                    mPrice = allGoodsEntity.getCommissionInfo().getCommission();
                }
                try {
                    money = MoneyCaltHelper.getUserShareMoney(MoneyCaltHelper.Platfroms.JD, String.valueOf(Double.parseDouble(mPrice) * 100));
                } catch (Exception e) {
                    money = "0.00";
                }
                break;
            case SN:
                String rate = allGoodsEntity.getCommodityInfo().getRate();
                String commodityPrice = allGoodsEntity.getCommodityInfo().getCommodityPrice();
                AllGoodsEntity.CouponInfoEntity couponInfo = allGoodsEntity.getCouponInfo();
                String couponValue = couponInfo != null ? couponInfo.getCouponValue() : null;
                try {
                    String snMoney = couponInfo != null && !TextUtils.isEmpty(couponValue) ? String.valueOf(Double.parseDouble(rate) * Double.parseDouble(couponInfo.getAfterCouponPrice())) : String.valueOf(Double.parseDouble(rate) * Double.parseDouble(commodityPrice));
                    money = MoneyCaltHelper.getUserShareMoney(MoneyCaltHelper.Platfroms.SN, snMoney);
                } catch (Exception e) {
                    money = "0.00";
                }
                break;
            case WPH:
                String mCommission = allGoodsEntity.getCommission();
                try {
                    money = MoneyCaltHelper.getUserShareMoney(MoneyCaltHelper.Platfroms.WPH, String.valueOf(Double.parseDouble(mCommission) * 100));
                } catch (Exception e) {
                    money = MoneyCaltHelper.getUserShareMoney(MoneyCaltHelper.Platfroms.WPH, "0.00");
                }
                break;
            case PDD:
                String realCouponMoney = "0.00";
                String mMinGroupPrice = allGoodsEntity.getMin_group_price(); // 拼团价格
                double mPromotionRate = 0;
                try {
                    // promotion_rate is divided by 1000. With a coupon the base is
                    // (min_group_price − coupon_discount) × rate, for example (2990 − 500) × 0.05
                    // gives 124.5. Without a coupon it is min_group_price × rate. A failed parse
                    // of either leaves a zero base.
                    mPromotionRate = Double.parseDouble(allGoodsEntity.getPromotion_rate()) / 1000;  // 佣金百分比
                } catch (Exception e) {
                    e.printStackTrace();
                }
                String couponMoneyLst = allGoodsEntity.getCoupon_discount();// 优惠券钱
                if (!TextUtils.isEmpty(couponMoneyLst)) {
                    //有券
                    double mBuyPrice = 0;
                    try {
                        mBuyPrice = Double.parseDouble(mMinGroupPrice) - Double.parseDouble(couponMoneyLst);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    realCouponMoney = String.valueOf(mPromotionRate * mBuyPrice);
                } else {
                    //无券
                    try {
                        realCouponMoney = String.valueOf(Double.parseDouble(mMinGroupPrice) * mPromotionRate);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                money = MoneyCaltHelper.getUserShareMoney(MoneyCaltHelper.Platfroms.PDD, realCouponMoney);
                break;
        }
        return money;
    }


    /**
     * The price is multiplied by the commission rate, rounded by roundHalfDownLast to two places,
     * then multiplied by 100. For example 30 × 0.1 gives 3.0, which becomes 300.0. Any failure
     * passes 0.0 on to getUserShareMoney.
     */
    public static String getKlShareMoney(KlGoodsListDataEntity dataEntity) {
        double currentPrice = 0.0;
        try {
            String nowPrice = dataEntity.getPriceInfo().getCurrentPrice();
            String commissionRate = dataEntity.getCommissionInfo().getCommissionRate();
            currentPrice = Double.parseDouble(LocalStringUtils.roundHalfDownLast(String.valueOf(Double.parseDouble(nowPrice) * Double.parseDouble(commissionRate)), 2)) * 100;
        } catch (Exception e) {

        }
        return MoneyCaltHelper.getUserShareMoney(MoneyCaltHelper.Platfroms.KL, String.valueOf(currentPrice));
    }

    /**
     * 超级链接商品的分享钱
     *
     * @param platfroms
     * @param dataEntity
     * @return [0] 分享钱，[1] 加券后的分享钱（抖音为到手价）
     */
    public static String[] getSuperChainShareMoney(Platfroms platfroms, SuperChainEntity dataEntity) {
        // Index 0 holds the user share and index 1 the coupon-inclusive share, or the sale price
        // for DY. A null info returns "0.00" for both. Unhandled platforms and some missing-data
        // paths give "" instead.
        String[] result = {"0.00", "0.00"};
        SuperChainEntity.InfoEntity info = dataEntity.getInfo();
        if (info == null) {
            return result;
        }
        String shareMoney = "0.00";
        String couponShareMoney = "";
        switch (platfroms) {
            case TAOBAO: {
                try {
                    String actualPrice = info.getActualPrice();
                    String commissionRate = info.getCommissionRate();
                    String money = String.valueOf(Double.parseDouble(actualPrice) * Double.parseDouble(commissionRate));
                    String couponPrice = info.getCouponPrice();
                    String userMoney = getUserShareMoney(platfroms, money);
                    // Both values are computed from the same unadjusted base. The coupon variant
                    // applies the user rules again before adding the coupon.
                    couponShareMoney = getShareMoneyWithCoupon(platfroms, money, couponPrice);
                    shareMoney = userMoney;
                } catch (Exception e) {
                    couponShareMoney = "";
                }
                break;
            }
            case JD: {
                if (info.getCommissionInfo() == null) {
                    shareMoney = "";
                    couponShareMoney = "";
                    break;
                }
                String couponCommission;
                String discount;
                // With a coupon, the coupon commission and the first coupon's discount are used.
                // Without one the discount is "0.0", which getShareMoneyWithCoupon treats as no
                // coupon, so index 1 equals the share.
                if (info.getCouponInfo() != null && info.getCouponInfo().getCouponList() != null
                        && !info.getCouponInfo().getCouponList().isEmpty()) {
                    couponCommission = info.getCommissionInfo().getCouponCommission();
                    discount = ((JdGoodsEntity.CouponInfoEntity.CouponListEntity) info.getCouponInfo().getCouponList().get(0)).getDiscount();
                } else {
                    couponCommission = info.getCommissionInfo().getCommission();
                    discount = "0.0";
                }
                try {
                    String money = String.valueOf(Double.parseDouble(couponCommission == null ? "0.00" : couponCommission) * 100);
                    String userMoney = getUserShareMoney(platfroms, money);
                    couponShareMoney = getShareMoneyWithCoupon(platfroms, money, discount);
                    shareMoney = userMoney;
                } catch (Exception e) {
                    couponShareMoney = "0.00";
                }
                break;
            }
            case SN: {
                // The raw data is parsed with Gson into an SnGoodsEntity. A null result makes both
                // SN helpers return "0.00".
                SnGoodsEntity snGoodsEntity = new Gson().fromJson(info.getData(), SnGoodsEntity.class);
                shareMoney = getSnShareMoney(snGoodsEntity);
                couponShareMoney = getSnCouponShareMoney(snGoodsEntity);
                break;
            }
            case WPH: {
                String commission = info.getCommission();
                String marketPrice = info.getMarketPrice();
                String vipPrice = info.getVipPrice();
                String userMoney;
                try {
                    userMoney = getUserShareMoney(platfroms, String.valueOf(Double.parseDouble(commission) * 100));
                } catch (Exception e) {
                    e.printStackTrace();
                    userMoney = "0.00";
                }
                // If either price fails to parse, index 1 stays "0.00" while index 0 still holds
                // the user share.
                couponShareMoney = "0.00";
                try {
                    couponShareMoney = addCouponPrice(userMoney, String.valueOf(Double.parseDouble(marketPrice) - Double.parseDouble(vipPrice)));
                } catch (Exception e) {
                }
                shareMoney = userMoney;
                break;
            }
            case PDD: {
                SuperChainEntity.InfoEntity detail;
                try {
                    // Only the first goods detail is used. If it is missing, or any step of the
                    // lookup throws, both results are "".
                    detail = (SuperChainEntity.InfoEntity) info.getGoods_detail_response().getGoods_details().get(0);
                } catch (Exception e) {
                    e.printStackTrace();
                    shareMoney = "";
                    couponShareMoney = "";
                    break;
                }
                String minGroupPrice = detail.getMin_group_price();
                String promotionRate = detail.getPromotion_rate();
                PddGoodsEntity pddGoodsEntity = new PddGoodsEntity();
                pddGoodsEntity.setMin_group_price(minGroupPrice);
                pddGoodsEntity.setPromotion_rate(promotionRate);
                pddGoodsEntity.setCoupon_discount(detail.getCoupon_discount());
                shareMoney = getPddShareMoney(pddGoodsEntity);
                couponShareMoney = getPddCouponShareMoney(pddGoodsEntity);
                break;
            }
            case KL: {
                try {
                    String currentPrice = info.getPriceInfo().getCurrentPrice();
                    String commissionRate = info.getCommissionInfo().getCommissionRate();
                    String money = String.valueOf(Double.parseDouble(LocalStringUtils.roundHalfDownLast(String.valueOf(Double.parseDouble(currentPrice) * Double.parseDouble(commissionRate)), 2)) * 100);
                    String userMoney = getUserShareMoney(platfroms, money);
                    // Passing coupon "0" makes index 1 the plain user share.
                    couponShareMoney = getShareMoneyWithCoupon(platfroms, money, "0");
                    shareMoney = userMoney;
                } catch (Exception e) {
                    couponShareMoney = "0.00";
                }
                break;
            }
            case DY: {
                try {
                    // The dymoney value is converted to the ×100 unit with moneyYuanToFen. Index 1
                    // is the goodsSalePrice from calculateUserFee, which is the end price minus
                    // the share.
                    String userMoney = getUserShareMoney(Platfroms.DY, LocalStringUtils.moneyYuanToFen(info.getDymoney()));
                    //抖音返回到手价
                    couponShareMoney = calculateUserFee(userMoney, info.getCoupon_price(), info.getEnd_price()).getGoodsSalePrice();
                    shareMoney = userMoney;
                } catch (Exception e) {
                    couponShareMoney = "0.00";
                }
                break;
            }
            default:
                shareMoney = "";
                couponShareMoney = "";
                break;
        }
        result[0] = shareMoney;
        result[1] = couponShareMoney;
        return result;
    }

    /**
     * The rank, list and detail-new DY getters all convert dymoney with moneyYuanToFen and then
     * apply the user rules for DY.
     */
    public static String getDyRankShareMoney(DYGoodsRankListEntity dyGoodsListEntity) {
        return MoneyCaltHelper.getUserShareMoney(MoneyCaltHelper.Platfroms.DY, LocalStringUtils.moneyYuanToFen(dyGoodsListEntity.getDymoney()));
    }

    public static String getDyListShareMoney(DYGoodsListEntity dyGoodsListEntity) {
        return MoneyCaltHelper.getUserShareMoney(MoneyCaltHelper.Platfroms.DY, LocalStringUtils.moneyYuanToFen(dyGoodsListEntity.getDymoney()));
    }

    /**
     * Price × old_fans_ratio × 0.0001, rounded to two places and then multiplied by 100. For
     * example 100 × 2000 × 0.0001 gives 20, which becomes 2000.0. Any missing field leaves 0.0.
     */
    public static String getDyLiveShareMoney(DyGoodsEntity dyGoodsDetEntity) {
        double currentPrice = 0.0;
        try {
            String nowPrice = dyGoodsDetEntity.getLive_room_price();
            String commissionRate = dyGoodsDetEntity.getAds_promotion_ratio().getOld_fans_ratio();
            currentPrice = Double.parseDouble(LocalStringUtils.roundHalfDownLast(String.valueOf(Double.parseDouble(nowPrice) * Double.parseDouble(commissionRate) * 0.0001), 2)) * 100;
        } catch (Exception e) {

        }
        return MoneyCaltHelper.getUserShareMoney(MoneyCaltHelper.Platfroms.DY, String.valueOf(currentPrice));
    }

    /**
     * This getter reads commission_amount instead of dymoney.
     */
    public static String getDyShareMoney(DYGoodsDetEntity dyGoodsDetEntity) {
        return MoneyCaltHelper.getUserShareMoney(MoneyCaltHelper.Platfroms.DY, LocalStringUtils.moneyYuanToFen(dyGoodsDetEntity.getCommission_amount()));
    }

    public static String getDyNewShareMoney(DYGoodsDetEntityNew dyGoodsDetEntityNew) {
        return MoneyCaltHelper.getUserShareMoney(MoneyCaltHelper.Platfroms.DY, LocalStringUtils.moneyYuanToFen(dyGoodsDetEntityNew.getDymoney()));
    }

    /**
     * An empty coupon_price returns the plain share. Otherwise the coupon is added through
     * addCouponPrice.
     */
    public static String getDyCouponShareMoney(DYGoodsDetEntity dyGoodsDetEntity) {
        if (TextUtils.isEmpty(dyGoodsDetEntity.getCoupon_price())) {
            return getDyShareMoney(dyGoodsDetEntity);
        }
        String couponMoney = dyGoodsDetEntity.getCoupon_price();
        String money = getDyShareMoney(dyGoodsDetEntity);
        return addCouponPrice(money, couponMoney);
    }

    public static String getDyNewCouponShareMoney(DYGoodsDetEntityNew dyGoodsDetEntity) {
        if (TextUtils.isEmpty(dyGoodsDetEntity.getCoupon_price())) {
            return getDyNewShareMoney(dyGoodsDetEntity);
        }
        String couponMoney = dyGoodsDetEntity.getCoupon_price();
        String money = getDyNewShareMoney(dyGoodsDetEntity);
        return addCouponPrice(money, couponMoney);
    }

    /**
     * Callers must supply a non-null commission info. A non-null coupon info must also have a
     * non-null coupon list, because these are checked outside any try block.
     */
    public static String getJdCommissionBase(JdGoodsEntity dataEntity) {
        String mPrice = "";
        if (dataEntity.getCouponInfo() != null && !dataEntity.getCouponInfo().getCouponList().isEmpty()) {
            //有券使用couponCommission
            mPrice = dataEntity.getCommissionInfo().getCouponCommission();
        } else {
            mPrice = dataEntity.getCommissionInfo().getCommission();
        }
        try {
            mPrice = getRawMoney(Platfroms.JD, String.valueOf(Double.parseDouble(mPrice) * 100));
        } catch (Exception e) {
            mPrice = "0.00";
        }
        return mPrice;
    }

    /**
     * Returns "" when a price or rate fails to parse. Otherwise it returns the getRawMoney result
     * for actualPrice × commissionRate.
     */
    public static String getDtkCommissionBase(DtkGoodsDetailEntity dtkGoodsDetailEntity) {
        String mShareMoney = "";
        try {
            String actualPrice = dtkGoodsDetailEntity.getActualPrice();
            String commissionRate = dtkGoodsDetailEntity.getCommissionRate();
            mShareMoney = getRawMoney(Platfroms.TAOBAO, String.valueOf(Double.parseDouble(actualPrice) * Double.parseDouble(commissionRate)));
        } catch (Exception e) {

        }
        return mShareMoney;
    }

    /**
     * Only tkmoney × 100 is passed on. A parse failure leaves the result "".
     */
    public static String getHdkCommissionBase(HdkGoodsEntity dataEntity) {
        String commission = "";
        try {
            String hdkMoney = dataEntity.getTkmoney();
            String hdkPercent = dataEntity.getTkrates();
            commission = getRawMoney(Platfroms.TAOBAO, String.valueOf(Double.parseDouble(hdkMoney) * 100));
        } catch (Exception e) {

        }
        return commission;
    }

    /**
     * Uses the same PDD base rule as getPddShareMoney but passes the result to getRawMoney instead
     * of applying the user rules.
     */
    public static String getPddShareMoneyBase(PddGoodsEntity dataEntity) {
        String realCouponMoney = "";
        String mMinGroupPrice = dataEntity.getMin_group_price(); // 拼团价格
        double mPromotionRate = 0;
        try {
            mPromotionRate = Double.parseDouble(dataEntity.getPromotion_rate()) / 1000;  // 佣金百分比
        } catch (Exception e) {
            e.printStackTrace();
        }
        String couponMoneyLst = dataEntity.getCoupon_discount();// 优惠券钱
        if (!TextUtils.isEmpty(couponMoneyLst)) {
            //有券
            double mBuyPrice = 0;
            try {
                mBuyPrice = Double.parseDouble(mMinGroupPrice) - Double.parseDouble(couponMoneyLst);
            } catch (Exception e) {
                e.printStackTrace();
            }
            realCouponMoney = String.valueOf(mPromotionRate * mBuyPrice);
        } else {
            //无券
            try {
                realCouponMoney = String.valueOf(Double.parseDouble(mMinGroupPrice) * mPromotionRate);
            } catch (Exception e) {
                e.printStackTrace();
                realCouponMoney = "0.00";
            }
        }
        return getRawMoney(Platfroms.PDD, realCouponMoney);
    }

    public static String getPddShareMoney(PddGoodsEntity dataEntity) {
        String realCouponMoney = "";
        String mMinGroupPrice = dataEntity.getMin_group_price(); // 拼团价格
        double mPromotionRate = 0;
        try {
            mPromotionRate = Double.parseDouble(dataEntity.getPromotion_rate()) / 1000;  // 佣金百分比
        } catch (Exception e) {
            e.printStackTrace();
        }
        String couponMoneyLst = dataEntity.getCoupon_discount();// 优惠券钱
        // A non-empty coupon_discount selects the coupon path. If it or min_group_price fails to
        // parse, the purchase price stays 0 and the share becomes 0.0.
        if (!TextUtils.isEmpty(couponMoneyLst)) {
            //有券
            double mBuyPrice = 0;
            try {
                mBuyPrice = Double.parseDouble(mMinGroupPrice) - Double.parseDouble(couponMoneyLst);
            } catch (Exception e) {
                e.printStackTrace();
            }
            realCouponMoney = String.valueOf(mPromotionRate * mBuyPrice);
        } else {
            //无券
            try {
                realCouponMoney = String.valueOf(Double.parseDouble(mMinGroupPrice) * mPromotionRate);
            } catch (Exception e) {
                e.printStackTrace();
                realCouponMoney = "0.00";
            }
        }
        return MoneyCaltHelper.getUserShareMoney(MoneyCaltHelper.Platfroms.PDD, realCouponMoney);
    }

    /**
     * coupon_discount is in the ×100 unit, so 500 becomes "5.0" before being added to the share.
     * If it fails to parse, "0.0" is used and the plain share is returned.
     */
    public static String getPddCouponShareMoney(PddGoodsEntity dataEntity) {
        String couponMoney = dataEntity.getCoupon_discount();
        String couponMoneyLst = "0.0";
        try {
            couponMoneyLst = String.valueOf(Double.parseDouble(couponMoney) / 100);
        } catch (Exception e) {
            e.printStackTrace();
        }
        String money = getPddShareMoney(dataEntity);
        return addCouponPrice(money, couponMoneyLst);
    }

    public static String getGoodsShareMoneyWithCoupon(Goods dataEntity) {
        // Writes TAOBAO into the entity's pltType when it is empty, so the caller's object is
        // changed.
        if (TextUtils.isEmpty(dataEntity.getPltType())) {
            //防止出现不正常的数据
            dataEntity.setPltType(Platfroms.TAOBAO.name);
        }
        try {
            // The rate is used without dividing by 100, unlike getGoodsShareMoney. For example
            // price 20 and rate 5 give 100, then 10000 for non-PDD goods. This goes through
            // moneyFenToyuan and is passed to getShareMoneyWithCoupon with coupon "0.0", which
            // applies only the user rules.
            double caltRate = Double.parseDouble(dataEntity.getRate());
            double money = Double.parseDouble(dataEntity.getNowPrice()) * caltRate;
            if (Platfroms.valueOf(dataEntity.getPltType().toUpperCase()) != Platfroms.PDD) {
                //其他平台
                money = money * 100;
            } else {
                //拼多多百分比单独处理
                money = money / 10;
            }
            String realCouponMoney = getShareMoneyWithCoupon(MoneyCaltHelper.Platfroms.valueOf(dataEntity.getPltType().toUpperCase()), LocalStringUtils.moneyFenToyuan(String.valueOf(money)), "0.0");
            return realCouponMoney;
        } catch (Exception e) {
            //ignore
        }
        // Any parse or lookup failure returns the TAOBAO user share of "0.00".
        return getShareMoneyWithCoupon(Platfroms.TAOBAO, "0.00", "0.0");
    }

    public static String getGoodsShareMoney(Goods dataEntity) {
        // Also writes TAOBAO into an empty pltType on the caller's entity.
        if (TextUtils.isEmpty(dataEntity.getPltType())) {
            //防止出现不正常的数据
            dataEntity.setPltType(Platfroms.TAOBAO.name);
        }
        try {
            // The rate is divided by 100. For example price 20 and rate 5 give 1.0, and then 100.0
            // for non-PDD goods. For PDD, price 2000 and rate 50 give 1000, and dividing by 10
            // gives 100.0.
            double caltRate = Double.parseDouble(dataEntity.getRate()) / 100;
            double money = Double.parseDouble(dataEntity.getNowPrice()) * caltRate;
            if (Platfroms.valueOf(dataEntity.getPltType().toUpperCase()) != Platfroms.PDD) {
                //其他平台
                money = money * 100;
            } else {
                //拼多多百分比单独处理
                money = money / 10;
            }
            return getUserShareMoney(MoneyCaltHelper.Platfroms.valueOf(dataEntity.getPltType().toUpperCase()), String.valueOf(money));
        } catch (Exception e) {
            return getUserShareMoney(Platfroms.TAOBAO, "0.00");
        }
    }

    public static boolean isSupportedPlatform(String plat) {
        // The list is a comma-joined set of keys with a trailing comma, and matching is a
        // case-sensitive test of whether it contains plat plus a comma. THEME, QT and MOREPLAT are
        // not in the list, so they return false.
        String platList = MoneyCaltHelper.Platfroms.TAOBAO.name + "," +
                MoneyCaltHelper.Platfroms.HDK.name + "," +
                MoneyCaltHelper.Platfroms.DTK.name + "," +
                MoneyCaltHelper.Platfroms.JD.name + "," +
                MoneyCaltHelper.Platfroms.PDD.name + "," +
                MoneyCaltHelper.Platfroms.WPH.name + "," +
                MoneyCaltHelper.Platfroms.SN.name + "," +
                MoneyCaltHelper.Platfroms.DM.name + "," +
                MoneyCaltHelper.Platfroms.EL.name + "," +
                MoneyCaltHelper.Platfroms.JTK.name + "," +
                MoneyCaltHelper.Platfroms.MCDONALD.name + "," +
                MoneyCaltHelper.Platfroms.KFC.name + "," +
                MoneyCaltHelper.Platfroms.CINEMA.name + "," +
                MoneyCaltHelper.Platfroms.HFCZ.name + "," +
                MoneyCaltHelper.Platfroms.DIDI.name + "," +
                MoneyCaltHelper.Platfroms.GDDC.name + "," +
                MoneyCaltHelper.Platfroms.ELCFEE.name + "," +
                MoneyCaltHelper.Platfroms.DY.name + "," +
                MoneyCaltHelper.Platfroms.KL.name + "," +
                MoneyCaltHelper.Platfroms.OSEE.name + ",";
        return platList.contains(plat + ",");
    }

    public static String getPlatformNames() {
        // The result has no trailing comma. It includes QT but leaves out HDK, DTK, THEME, JTK,
        // GDDC and MOREPLAT, and its order differs from the enum's order.
        String mPlatStrArr = MoneyCaltHelper.Platfroms.TAOBAO.name + "," +
                MoneyCaltHelper.Platfroms.JD.name + "," +
                MoneyCaltHelper.Platfroms.PDD.name + "," +
                MoneyCaltHelper.Platfroms.WPH.name + "," +
                MoneyCaltHelper.Platfroms.DM.name + "," +
                MoneyCaltHelper.Platfroms.HFCZ.name + "," +
                MoneyCaltHelper.Platfroms.DIDI.name + "," +
                MoneyCaltHelper.Platfroms.EL.name + "," +
                MoneyCaltHelper.Platfroms.SN.name + "," +
                MoneyCaltHelper.Platfroms.KFC.name + "," +
                MoneyCaltHelper.Platfroms.MCDONALD.name + "," +
                MoneyCaltHelper.Platfroms.CINEMA.name + "," +
                MoneyCaltHelper.Platfroms.ELCFEE.name + "," +
                MoneyCaltHelper.Platfroms.DY.name + "," +
                MoneyCaltHelper.Platfroms.KL.name + "," +
                MoneyCaltHelper.Platfroms.OSEE.name + "," +
                MoneyCaltHelper.Platfroms.QT.name;
        return mPlatStrArr;
    }

    /**
     * 获取商品到手价
     *
     * @param dataEntity
     * @return
     */
    public static Double getGoodsProfit(Goods dataEntity) {
        // Returns the adjusted current price minus the coupon. For example, for non-PDD goods,
        // price 19.9, team discount 200 and coupon 3 give 17.9 − 3 = 14.9. If the price fails to
        // parse the result is 0.0, and it is never null.
        Platfroms mPlatfroms = null;
        try {
            mPlatfroms = Platfroms.valueOf(dataEntity.getPltType());
        } catch (Exception e) {
            mPlatfroms = Platfroms.TAOBAO;
        }
        String couponMoney = dataEntity.getCouponPrice();
        String actulPrice = dataEntity.getNowPrice();
        String teamCouponCut = dataEntity.getTeamCouprice();
        String couponMoneyLastStr = couponMoney;// 优惠券钱
        double couponPrice = 0.0;//优惠券
        double actulPriceDouble = 0.0;//实际价
        double teamCouponMoney = 0;
        try {
            teamCouponMoney = Double.parseDouble(teamCouponCut);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // PDD coupons are in the ×100 unit and other coupons are in yuan. A coupon that fails
            // to parse counts as 0.0.
            if (mPlatfroms == Platfroms.PDD) {
                couponPrice = Double.parseDouble(couponMoneyLastStr) / 100;
            } else {
                couponPrice = Double.parseDouble(couponMoneyLastStr);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (mPlatfroms == Platfroms.PDD) {
            //最终价
            try {
                actulPriceDouble = Double.parseDouble(LocalStringUtils.moneyYuan2Point((Double.parseDouble(actulPrice) - teamCouponMoney) / 100 + ""));
                return actulPriceDouble - couponPrice;
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            try {
                actulPriceDouble = Double.parseDouble(LocalStringUtils.moneyYuan2Point((Double.parseDouble(actulPrice) * 100 - teamCouponMoney) / 100 + ""));
                return actulPriceDouble - couponPrice;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return 0.0;
    }


    /**
     * 计算用户等级共享的钱
     *
     * @param rewardMoney
     * @return
     */
    public static String getLevelRewardMoney(String rewardMoney) {
        // Finds the user's level by id, falling back to the first level or to a new empty entity.
        // The reward is ratio × rewardMoney / 10000 through moneyFenToyuan, for example 5000 × 200
        // / 10000 gives 100.0. rewardMoney must be numeric, because parsing is not guarded.
        BaseInfo baseInfo = BaseInfo.getInstance();
        UserLvEntity mUserLvEntity = null;
        if (baseInfo.getUserInfo() != null && !TextUtils.isEmpty(baseInfo.getUserInfo().getUserId())) {
            int userLvId = baseInfo.getUserInfo().getUserLvl();
            // The level list is iterated without a null check, so a logged-in user requires a
            // non-null list.
            for (UserLvEntity mEntity :
                    baseInfo.getUserLvlList()) {
                if (mEntity.getId() == userLvId) {
                    mUserLvEntity = mEntity;
                    break;
                }
            }
        }
        if (mUserLvEntity == null && baseInfo.getUserLvlList() != null && baseInfo.getUserLvlList().size() > 0) {
            mUserLvEntity = baseInfo.getUserLvlList().get(0);
        } else if (mUserLvEntity == null) {
            mUserLvEntity = new UserLvEntity();
        }
        String reward = LocalStringUtils.moneyFenToyuan("" + mUserLvEntity.getRatio() * Double.parseDouble(rewardMoney) / 10000);
        return reward;
    }

    /**
     * 计算用户利润规则
     *
     * @param mShareMonay
     * @param mRealCoupon
     * @param goodsNowPrice
     * @return
     */
    public static UserFeeEntity calculateUserFee(String mShareMonay, String mRealCoupon, String goodsNowPrice) {
        BaseInfo baseInfo = BaseInfo.getInstance();
        UserLvEntity mUserLvEntity = null;
        UserFeeEntity mUserFeeEntity = new UserFeeEntity();
        String couponMoneyLst = mRealCoupon;
        // A null or empty coupon is stored as "0".
        mUserFeeEntity.setCouponPrice(TextUtils.isEmpty(couponMoneyLst) ? "0" : couponMoneyLst);
        double mBuyPrice = 0;
        try {
            // A leading ¥ is removed before parsing. If either value fails to parse, mBuyPrice
            // stays 0.
            if (goodsNowPrice.startsWith("¥")) {
                goodsNowPrice = goodsNowPrice.substring(1);
            }
            mBuyPrice = Double.parseDouble(goodsNowPrice) - Double.parseDouble(mShareMonay);
        } catch (Exception e) {
        }
        // A negative difference, where the share exceeds the price, sets priceSaleType to 1. The
        // sale price stored is the absolute value, so price 10 and share 12 give type 1 and "2".
        if (mBuyPrice < 0) {
            mUserFeeEntity.setPriceSaleType(1);
        } else {
            mUserFeeEntity.setPriceSaleType(0);
        }
        mUserFeeEntity.setGoodsSalePrice(LocalStringUtils.moneyYuan2Point(String.valueOf(Math.abs(mBuyPrice))));
        mUserFeeEntity.setPlatformSaveMoney(mShareMonay);//平台直接保留的钱
        //计算用户等级返利
        if (baseInfo.getUserInfo() != null && !TextUtils.isEmpty(baseInfo.getUserInfo().getUserId())) {
            int userLvId = baseInfo.getUserInfo().getUserLvl();
            for (UserLvEntity mEntity :
                    baseInfo.getUserLvlList()) {
                if (mEntity.getId() == userLvId) {
                    mUserLvEntity = mEntity;
                    break;
                }
            }
        }
        // The level is resolved in the same way as in getLevelRewardMoney: the user's own level,
        // then the first level, then an empty UserLvEntity.
        if (mUserLvEntity == null && baseInfo.getUserLvlList() != null && baseInfo.getUserLvlList().size() > 0) {
            mUserLvEntity = baseInfo.getUserLvlList().get(0);
        } else if (mUserLvEntity == null) {
            mUserLvEntity = new UserLvEntity();
        }
        mUserFeeEntity.setSettlePercent(mUserLvEntity.getSettlePrecent());
        mUserFeeEntity.setSettleType(mUserLvEntity.getSettleType());
        //百分制
        double step1Money = 0.0;
        //步骤1
        double mPercent = mUserLvEntity.getSettleType() == 0 ? 10000 : mUserLvEntity.getSettlePrecent();
        try {
            step1Money = Double.parseDouble(mShareMonay) * mPercent / 10000;
        } catch (Exception e) {
            e.printStackTrace();
        }
        String step1Str = LocalStringUtils.moneyYuan2Point(String.valueOf(step1Money));
        // An empty share is replaced with "0", and a comma-separated decimal such as "1,5" becomes
        // "1.5". A share that still does not parse throws NumberFormatException out of the method.
        if (TextUtils.isEmpty(mShareMonay)) {
            mShareMonay = "0";
        }
        if (mShareMonay.contains(",")) {
            mShareMonay = mShareMonay.split(",")[0] + "." + mShareMonay.split(",")[1];
        }
        double step2Money = Double.parseDouble(mShareMonay) - step1Money;
        //步骤2
        String step2Str = LocalStringUtils.moneyYuan2Point(String.valueOf(step2Money));
        mUserFeeEntity.setSettleStep1Money(step1Str);
        mUserFeeEntity.setSettleStep2Money(step2Str);
        //计算页面展示
        int mPriceDate = mUserLvEntity.getSettleType();//1 渐进 2 及时
        // The share is converted to the ×100 unit so it can be compared with each step's commision
        // threshold.
        double mMoneyShareAll = Double.parseDouble(mShareMonay) * 100;
        if (mPriceDate == 1) {
            //渐进
            if (mUserLvEntity.getUserLvlDelaySteps() != null && mUserLvEntity.getUserLvlDelaySteps().size() > 0) {
                // Steps are scanned from last to first, and the first step whose threshold is
                // reached sets the text and returns. For example, with steps [0 → no delay, 1000 →
                // 7 days], share 15 gives 1500 ≥ 1000, so "收货后\n7天到账". If no step matches, no
                // description is set.
                for (int i = mUserLvEntity.getUserLvlDelaySteps().size() - 1; i >= 0; i--) {
                    UserLvNewEntity mEntity = mUserLvEntity.getUserLvlDelaySteps().get(i);
                    if (mEntity.getCommision() != null && mMoneyShareAll >= mEntity.getCommision()) {
                        if (mEntity.getDelayDay() != null && mEntity.getDelayDay() > 0) {
                            mUserFeeEntity.setSettlePriceDesc(String.format(Locale.getDefault(), "收货后\n%d天到账", mEntity.getDelayDay()));
                        } else {
                            mUserFeeEntity.setSettlePriceDesc("收货后\n立即到账");
                        }
                        return mUserFeeEntity;
                    }
                }
                return mUserFeeEntity;
            } else {
                //没有梯度信息
                if (mMoneyShareAll >= mUserLvEntity.getCommision() && mUserLvEntity.getDelayDay() > 0) {
                    mUserFeeEntity.setSettlePriceDesc(String.format(Locale.getDefault(), "收货后\n%d天到账", mUserLvEntity.getDelayDay()));
                } else {
                    mUserFeeEntity.setSettlePriceDesc("收货后\n立即到账");
                }
            }
        } else if (mPriceDate == 2) {
            //及时
            if (mUserLvEntity.getUserLvlDelaySteps() != null && mUserLvEntity.getUserLvlDelaySteps().size() > 0) {
                // Type 2 uses the same scan as type 1, but with texts counted from ordering or
                // payment instead of receipt.
                for (int i = mUserLvEntity.getUserLvlDelaySteps().size() - 1; i >= 0; i--) {
                    UserLvNewEntity mEntity = mUserLvEntity.getUserLvlDelaySteps().get(i);
                    if (mEntity.getCommision() != null && mMoneyShareAll >= mEntity.getCommision()) {
                        if (mEntity.getDelayDay() != null && mEntity.getDelayDay() > 0) {
                            mUserFeeEntity.setSettlePriceDesc(String.format(Locale.getDefault(), "下单后\n%d天到账", mEntity.getDelayDay()));
                        } else {
                            mUserFeeEntity.setSettlePriceDesc("付款后\n立即到账");
                        }
                        return mUserFeeEntity;
                    }
                }
                return mUserFeeEntity;
            } else {
                //没有梯度信息
                if (mMoneyShareAll >= mUserLvEntity.getCommision() && mUserLvEntity.getDelayDay() > 0) {
                    mUserFeeEntity.setSettlePriceDesc(String.format(Locale.getDefault(), "下单后\n%d天到账", mUserLvEntity.getDelayDay()));
                } else {
                    mUserFeeEntity.setSettlePriceDesc("付款后\n立即到账");
                }
            }
        } else {
            // Any settle type other than 1 or 2, including 0, gets this fixed text.
            mUserFeeEntity.setSettlePriceDesc("收货后下\n月25号到账");
        }
        return mUserFeeEntity;
    }

    /**
     * Requires non-null user info and a non-null level list, because neither is checked.
     */
    public static String getUpgradeHint() {
        BaseInfo baseInfo = BaseInfo.getInstance();
        String hint = "";
        //升级提醒
        int userLvl = baseInfo.getUserInfo().getUserLvl();
        int currIndex = 0;
        List<UserLvEntity> mUserLvList = baseInfo.getUserLvlList();
        // If the user's level is not found, currIndex stays 0, so the hint names the second level.
        // The last level gets an empty hint.
        for (int i = 0; i < mUserLvList.size(); i++) {
            if (mUserLvList.get(i).getId() == userLvl) {
                currIndex = i;
                break;
            }
        }
        if (currIndex + 1 < mUserLvList.size()) {
            UserLvEntity mEntity = mUserLvList.get(currIndex + 1);
            hint = String.format(Locale.getDefault(), "现在升级%s最高获得", mEntity.getName());
        }
        return hint;
    }

    /**
     * Adds the discount of the first coupon in the list, not the coupon marked isBest that
     * getUserFeeByPlatform chooses.
     */
    public static String getJdCouponShareMoney(JdGoodsEntity jdGoodsEntity) {
        if (jdGoodsEntity.getCouponInfo() != null && jdGoodsEntity.getCouponInfo().getCouponList() != null && !jdGoodsEntity.getCouponInfo().getCouponList().isEmpty()) {
            String couponPrice = jdGoodsEntity.getCouponInfo().getCouponList().get(0).getDiscount();
            String money = getJdShareMoney(jdGoodsEntity);
            return addCouponPrice(money, couponPrice);
        } else {
            return getJdShareMoney(jdGoodsEntity);
        }
    }

    /**
     * Missing commission info returns "0.00". With a coupon the coupon commission is used,
     * otherwise the plain commission. Either is multiplied by 100, and a null value counts as
     * "0.00" before the user rules are applied.
     */
    public static String getJdShareMoney(JdGoodsEntity jdGoodsEntity) {
        String mPrice = "";
        if (jdGoodsEntity.getCommissionInfo() == null) {
            return "0.00";
        }
        if (jdGoodsEntity.getCouponInfo() != null && jdGoodsEntity.getCouponInfo().getCouponList() != null && !jdGoodsEntity.getCouponInfo().getCouponList().isEmpty()) {
            //有券使用couponCommission
            mPrice = jdGoodsEntity.getCommissionInfo().getCouponCommission();
        } else {
            mPrice = jdGoodsEntity.getCommissionInfo().getCommission();
        }
        try {
            mPrice = MoneyCaltHelper.getUserShareMoney(MoneyCaltHelper.Platfroms.JD, String.valueOf(Double.parseDouble(mPrice == null ? "0.00" : mPrice) * 100));
        } catch (Exception e) {
            mPrice = "0.00";
        }
        return mPrice;
    }


    /**
     * A null entity throws when the coupon is read. The fallback call then receives the same null
     * entity, and getHdkShareMoney's catch turns that into the TAOBAO user share of "0.00".
     */
    public static String getHdkCouponShareMoney(HdkGoodsEntity hdkGoodsEntity) {
        try {
            String mCoupon = hdkGoodsEntity.getCouponmoney();
            return addCouponPrice(getHdkShareMoney(hdkGoodsEntity), mCoupon);
        } catch (Exception e) {

        }
        return addCouponPrice(getHdkShareMoney(hdkGoodsEntity), "0.00");
    }

    /**
     * The multiplier is fixed at 100, so tkrates is not read. For example tkmoney "3.5" becomes
     * 350.0 under the TAOBAO rules.
     */
    public static String getHdkShareMoney(HdkGoodsEntity hdkGoodsEntity) {
        try {
            String hdkMoney = hdkGoodsEntity.getTkmoney();
            String hdkPercent = "100";
            return MoneyCaltHelper.getUserShareMoney(MoneyCaltHelper.Platfroms.TAOBAO, String.valueOf(Double.parseDouble(hdkMoney) * Double.parseDouble(hdkPercent)));
        } catch (Exception e) {
            return MoneyCaltHelper.getUserShareMoney(MoneyCaltHelper.Platfroms.TAOBAO, "0.00");
        }
    }

    /**
     * The final item price is multiplied by commission_rate and the user rules for TAOBAO are
     * applied. A failure passes "0.00" through getUserShareMoney.
     */
    public static String getHdkTenBillionShareMoney(HdkTenBillionGoodsListEntity hdkGoodsEntity) {
        try {
            String mShareMoney = hdkGoodsEntity.getItemendprice();
            String fanPrecent = hdkGoodsEntity.getCommission_rate();
            return MoneyCaltHelper.getUserShareMoney(Platfroms.TAOBAO, String.valueOf(Double.parseDouble(mShareMoney) * Double.parseDouble(fanPrecent)));
        } catch (Exception e) {
            return MoneyCaltHelper.getUserShareMoney(Platfroms.TAOBAO, "0.00");
        }
    }


    /**
     * Unlike the HDK getters, a failure here returns a literal "0.00" without applying the user
     * rules.
     */
    public static String getDtkShopShareMoney(DtkHdkGoodsEntityWithShopUI dtkGoodsDetailEntity) {
        try {
            String mShareMoney = dtkGoodsDetailEntity.getActualPrice();
            String fanPrecent = dtkGoodsDetailEntity.getCommissionRate();
            return MoneyCaltHelper.getUserShareMoney(Platfroms.TAOBAO, String.valueOf(Double.parseDouble(mShareMoney) * Double.parseDouble(fanPrecent)));
        } catch (Exception e) {
            return "0.00";
        }
    }

    /**
     * Adds the detail entity's coupon price to its share. An empty coupon returns the share
     * unchanged.
     */
    public static String getDtkCouponShareMoney(DtkGoodsDetailEntity dtkGoodsDetailEntity) {
        String mCouponStr = dtkGoodsDetailEntity.getCouponPrice();
        return addCouponPrice(getDtkShareMoney(dtkGoodsDetailEntity), mCouponStr);
    }

    public static String getDtkShareMoney(DtkGoodsDetailEntity dtkGoodsDetailEntity) {
        try {
            String mShareMoney = dtkGoodsDetailEntity.getActualPrice();
            String fanPrecent = dtkGoodsDetailEntity.getCommissionRate();
            return MoneyCaltHelper.getUserShareMoney(Platfroms.TAOBAO, String.valueOf(Double.parseDouble(mShareMoney) * Double.parseDouble(fanPrecent)));
        } catch (Exception e) {
            return "0.00";
        }
    }

    public static String getDtkGoodsCouponShareMoney(DtkGoodsEntity dtkGoodsDetailEntity) {
        String mCouponStr = dtkGoodsDetailEntity.getCouponPrice();
        return addCouponPrice(getDtkGoodsShareMoney(dtkGoodsDetailEntity), mCouponStr);
    }

    /**
     * An empty commission rate is treated as "100" before being multiplied by actualPrice.
     */
    public static String getDtkGoodsShareMoney(DtkGoodsEntity dtkGoodsDetailEntity) {
        try {
            String mShareMoney = dtkGoodsDetailEntity.getActualPrice();
            String fanPrecent = dtkGoodsDetailEntity.getCommissionRate();
            if (TextUtils.isEmpty(fanPrecent)) {
                fanPrecent="100";
            }
            return MoneyCaltHelper.getUserShareMoney(Platfroms.TAOBAO, String.valueOf(Double.parseDouble(mShareMoney) * Double.parseDouble(fanPrecent)));
        } catch (Exception e) {
            return "0.00";
        }
    }
}
