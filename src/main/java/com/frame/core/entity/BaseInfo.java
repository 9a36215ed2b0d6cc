/*
 * Caches user, system, app setting, member level, rate, risk and goods list advert data in static
 * fields, backed by JSON strings kept through SPUtils under fixed keys. Most getters return the
 * static copy when present, otherwise parse the stored JSON and usually keep the result in the
 * static field; when nothing is stored they return an empty object, an empty list, 0 or null.
 * Setters write JSON and then either clear the in-memory caches through clearLocalSaveUserInfo, so
 * the next read reparses storage, or put the new value straight into the cache. All callers share
 * one instance from getInstance, and the static fields are shared across the whole process.
 */
package com.frame.core.entity;

import android.text.TextUtils;

import com.frame.core.utils.GsonUtils;
import com.frame.core.utils.SPUtils;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;

/**
 * 用户相关数据操作辅助类
 */
public class BaseInfo {
    /**
     * A null field means the matching getter must reload from storage; clearLocalSaveUserInfo
     * resets most of these to null.
     */
    public static UserInfo curUserInfo;
    public static SysEntity curSysInfo;
    public static List<UserLvEntity> userLvEntities;
    public static AppSettingEntity appSettingEntity;
    public static List<RoteEntity> roteEntityList;
    public static ArrayList<HomeGoodsAdListBean> goodsAdListBeans;
    public static ArrayList<HomeGoodsAdListBean> goodsAdListPopBeans;
    public static RiskEntity riskEntity;
    public static GoodsListRenovation GoodsListRenovation;

    /** Whether the user has an inviter code (ShareImageHelper.hasInviteCode's answer); kept by saveBaseInfo. */
    private Boolean hwInviterCode;

    private BaseInfo(){}

    /**
     * Null means not loaded yet; the first call fills it from the stored "HW_INVITER_CODE" value,
     * or false when nothing is stored, and later calls reuse that.
     */
    public boolean getHwInviterCode() {
        if (hwInviterCode == null) {
            hwInviterCode = (Boolean) SPUtils.get("HW_INVITER_CODE", false);
        }
        return hwInviterCode;
    }

    /**
     * Changes only the in-memory value; it reaches storage only when saveBaseInfo is called.
     */
    public void setHwInviterCode(boolean hwInviterCode) {
        this.hwInviterCode = hwInviterCode;
    }

    /** Stores the values set on this instance. */
    public void saveBaseInfo() {
        // Goes through the getter, so if nothing was set the value already stored (or false) is
        // written back unchanged.
        SPUtils.put("HW_INVITER_CODE", getHwInviterCode());
    }

    /**
     * The instance is created once, when SingletonHolder is first loaded by the first call here.
     */
    public static BaseInfo getInstance(){
        return SingletonHolder.instance;
    }

    public static class SingletonHolder{
        private static final BaseInfo instance = new BaseInfo();

        private SingletonHolder(){}
    }


    /**
     * Returns the cached user when present; otherwise it parses the stored JSON and fills in rake
     * settings before caching it.
     */
    public UserInfo getUserInfo() {
        if(null!=curUserInfo){
            return curUserInfo;
        }
        String jsonString= (String) SPUtils.get("USER_INFO_KEY", "");
        if(null!=jsonString && !jsonString.equals("")){
            UserInfo info = new Gson().fromJson(jsonString,UserInfo.class);
            // With rakeType 2 the rake's owner is copied onto the user itself, e.g. a rake owner
            // of 50 makes info.getOwner() 50.
            if (info.getUserLvlRake() != null
                    && info.getUserLvlRake().getRakeType() == 2) {
                int owner = info.getUserLvlRake().getOwner();
                info.getUserLvlRake().setOwner(owner);
                info.setOwner(owner);
            }else if(info.getUserLvlRake() == null){
                UserInfo userInfo = new UserInfo();
                userInfo.setOwner(10000);
                userInfo.setDirectLead(10000);
                userInfo.setInLineTimes(10000);
                userInfo.setRakeType(1);
                info.setUserLvlRake(userInfo);
            }

            curUserInfo = info;
            return curUserInfo;
        }else {
            // With nothing stored, a new empty UserInfo is returned each time and not cached, so
            // every call reads storage again.
            return new UserInfo();
        }
    }

    public int getTaoState(){
        // Defaults to 1 when setTaoState has never been called.
        int state= (int) SPUtils.get("TAO_GIFT_INFO_KEY", 1);
        return state;
    }


    public SysEntity getSysInfo() {
        if(null!=curSysInfo){
            return curSysInfo;
        }
        String jsonString= (String) SPUtils.get("USE_SYS_KEY", "");
        if(null!=jsonString && !jsonString.equals("")){
            SysEntity sysInfo = new Gson().fromJson(jsonString,SysEntity.class);
            curSysInfo = sysInfo;
            return curSysInfo;
        }else {
            // As with the user, an empty SysEntity is returned uncached when nothing is stored.
            return new SysEntity();
        }
    }

    /**
     * 清除本地缓存用户数据
     */
    public void clearLocalSaveUserInfo(){
        // Clears only the in-memory copies; the stored JSON stays, so each getter reparses it on
        // its next call. roteEntityList is left as it is.
        curUserInfo = null;
        userLvEntities = null;
        appSettingEntity = null;
        curSysInfo = null;
        riskEntity = null;
        goodsAdListBeans = null;
        GoodsListRenovation = null;
        goodsAdListPopBeans = null;
    }

    public void setUserInfo(UserInfo userInfo){
        if(null==userInfo){
            return;
        }
        SPUtils.put("USER_INFO_KEY",new Gson().toJson(userInfo));
        // Clearing after the write makes the next getUserInfo rebuild from the new JSON, including
        // the default rake. It also drops every other cache listed in clearLocalSaveUserInfo.
        clearLocalSaveUserInfo();
    }

    public void setSysInfo(SysEntity sysInfo){
        if(null==sysInfo){
            return;
        }
        SPUtils.put("USE_SYS_KEY",new Gson().toJson(sysInfo));
        // The QINIUYUN value is also kept under its own key so it can be read without parsing the
        // whole system JSON.
        SPUtils.put("QI_NIU_YUN_TOKEN",sysInfo.getQINIUYUN());
        clearLocalSaveUserInfo();
    }

    public void setTaoState(int state){
        SPUtils.put("TAO_GIFT_INFO_KEY", state);
    }


    /**
     * 获取所有会员等级信息
     */
    public List<UserLvEntity> getUserLvlList(){
        // An empty cached list counts as not loaded, so storage is read again.
        if(null!=userLvEntities && userLvEntities.size() > 0 ){
            return userLvEntities;
        }
        String jsonString = (String)SPUtils.get("UserLvEntity_list", "");
        if(null!=jsonString && !jsonString.equals("")){
            JsonElement jsonElement = new JsonParser().parse(jsonString);
            JsonArray jsonArray = jsonElement.getAsJsonArray();
            List<UserLvEntity> list = new ArrayList<>();
            for (int i = 0; i < jsonArray.size(); i++) {
                UserLvEntity entity = new UserLvEntity();
                // An element that fails to parse is kept as a blank UserLvEntity, so the result
                // has as many entries as the stored array.
                try {
                    entity = new Gson().fromJson(jsonArray.get(i), UserLvEntity.class);
                }catch (Exception e){
                    e.printStackTrace();
                }
                list.add(entity);

            }
            userLvEntities = list;
            return userLvEntities;
        }else {
            return new ArrayList<>();
        }
    }

    /**
     * 保存APP配置信息
     * @param entity
     */
    public void setAppSettingInfo(AppSettingEntity entity){
        if(null==entity){
            return;
        }
        SPUtils.put("APP_SETTING_KEY",new Gson().toJson(entity));
        clearLocalSaveUserInfo();
    }

    /**
     * 获取APP配置信息
     */
    public AppSettingEntity getAppSettingInfo(){
        if(null!=appSettingEntity){
            return appSettingEntity;
        }
        String jsonString= (String) SPUtils.get("APP_SETTING_KEY", "");
        if(null!=jsonString && !jsonString.equals("")){
            AppSettingEntity entity = new Gson().fromJson(jsonString,AppSettingEntity.class);
            appSettingEntity = entity;
            return appSettingEntity;
        }else {
            return new AppSettingEntity();
        }
    }

    /**
     * 保存所有会员等级信息
     */
    public void setUserLvlList(List<UserLvEntity> list){
        if(null==list){
            return;
        }
        SPUtils.put("UserLvEntity_list",new Gson().toJson(list));
        clearLocalSaveUserInfo();
        // Clearing first resets the other caches, and the list is then put straight back so this
        // one stays loaded.
        userLvEntities = list;
    }

    /**
     * 用户等级 -- 返价管理
     * @param type
     */
    public int getRoteTypeList(String type){
        // Returns the precent of the first entry whose type equals the argument, loading the list
        // from storage if it is missing or empty. It returns 0 when nothing is stored or nothing
        // matches. For example, with entries of type "A" (30) and "B" (20), asking for "B" gives
        // 20.
        if(null==roteEntityList || roteEntityList.isEmpty()){
            String jsonString = (String)SPUtils.get("User_lv_rate_List", "");
            if(null==jsonString || jsonString.equals("")){
                return 0;
            }else {
                roteEntityList = new ArrayList<>();
                JsonElement jsonElement = new JsonParser().parse(jsonString);
                JsonArray jsonArray = jsonElement.getAsJsonArray();
                for (int i = 0; i < jsonArray.size(); i++) {
                    RoteEntity entity = new Gson().fromJson(jsonArray.get(i), RoteEntity.class);
                    roteEntityList.add(entity);
                }

            }
        }
        for (RoteEntity entity : roteEntityList) {
            if(entity.getType().equals(type)){
                return entity.getPrecent();
            }
        }
        return 0;
    }

    /**
     * 保存会员风控信息
     * @param entity
     */
    public void setRiskEntity(RiskEntity entity){
        // The cache is reset before the null check, so a null argument empties the cache but
        // leaves the stored JSON. The next getRiskEntity then parses that older value again.
        riskEntity = null;
        if(null==entity){
            return;
        }
        SPUtils.put("User_lv_risk_entity",new Gson().toJson(entity));
        riskEntity = entity;
    }

    /**
     * 获取会员风控信息
     */
    public RiskEntity getRiskEntity(){
        if(null!=riskEntity){
            return riskEntity;
        }
        String jsonString= (String) SPUtils.get("User_lv_risk_entity", "");
        // The parsed result is not cached here, so each call parses storage until setRiskEntity
        // fills riskEntity.
        return GsonUtils.parseJSON(jsonString,RiskEntity.class);
    }

    /**
     * 用户等级 -- 返价管理
     * @param list
     */
    public void setRoteTypeList(List<RoteEntity> list){
        if(null==list){
            return;
        }
        SPUtils.put("User_lv_rate_List",new Gson().toJson(list));
        roteEntityList = list;
    }
    /**
     * 获取当前用户的会员等级信息
     */
    @Nullable
    public UserLvEntity getUserVipFlowGroup( ){
        BaseInfo baseInfo = BaseInfo.getInstance();
        // Returns null when the current user has no user id.
        if(TextUtils.isEmpty(baseInfo.getUserInfo().getUserId())){
            return null;
        }
        List<UserLvEntity> list = baseInfo.getUserLvlList();
        int userLvl = baseInfo.getUserInfo().getUserLvl();
        UserLvEntity entity = null;
        // Takes the first level whose id equals the user's level; with no match the method returns
        // null.
        for (UserLvEntity userLv : list) {
            if(userLv.getId() == userLvl){
                entity = userLv;
                break;
            }
        }
        if(null==entity){
            return null;
        }
        String tid = entity.getTid();
        String tqsqgTid = entity.getTqsqgTid();
        // A non-empty tqsqgTid replaces tid. The change is made on the object held in the cached
        // level list, so later readers of that list see the replaced tid too.
        tid = TextUtils.isEmpty(tqsqgTid) ? entity.getTid() : tqsqgTid;
        entity.setTid(tid);
        return entity;
    }

    /**
     * 保存集团配置信息
     */
    public void setGroupInfo(GroupConfigEntity configEntity){
        if(null==configEntity){
            return;
        }
        // Stored only, with no in-memory cache, so each getGroupInfo call parses the JSON again.
        SPUtils.put("GROUP_INFO_KEY",new Gson().toJson(configEntity));
    }

    /***
     * 获取集团配置信息
     */
    public GroupConfigEntity getGroupInfo(){
        String jsonString = (String) SPUtils.get("GROUP_INFO_KEY", "");
        if(null==jsonString || jsonString.equals("")){
            return null;
        }
        return new Gson().fromJson(jsonString,GroupConfigEntity.class);
    }
    /**
     * 保存商品列表配置信息
     */
    public void setGoodsListAdEntity(ArrayList<HomeGoodsAdListBean> entity){
        // A null or empty list wipes the stored value to "" and the cache, so a later
        // getGoodsListAdEntity finds nothing and returns null.
        if(null==entity || entity.size()<=0){
            SPUtils.put("User_goods_list_ad_entity","");
            goodsAdListBeans = null;
            return;
        }
        SPUtils.put("User_goods_list_ad_entity",new Gson().toJson(entity));
        goodsAdListBeans = entity;
    }
    /**
     * 保存商品列表弹窗配置信息
     */
    public void setGoodsListAdPopEntity(ArrayList<HomeGoodsAdListBean> entity){
        if(null==entity || entity.size()<=0){
            SPUtils.put("User_goods_list_ad_pop_entity","");
            goodsAdListPopBeans = null;
            return;
        }
        SPUtils.put("User_goods_list_ad_pop_entity",new Gson().toJson(entity));
        goodsAdListPopBeans = entity;
    }

    /**
     * 获取商品列表广告配置信息
     */
    public HomeGoodsAdListBean getGoodsListAdEntity(String pltType){
        // Reloads from storage when the cache is missing or empty; the null check below covers the
        // case where nothing can be parsed.
        if(null==goodsAdListBeans || goodsAdListBeans.size()<=0) {
            String jsonString = (String) SPUtils.get("User_goods_list_ad_entity", "");
            goodsAdListBeans = GsonUtils.jsonToArrayList(jsonString, HomeGoodsAdListBean.class);
        }
        HomeGoodsAdListBean adListBean = null;
        HomeGoodsAdListBean allPlataform = null;
        if(null!=goodsAdListBeans && goodsAdListBeans.size()>0){
            // Scans every entry, keeping the last one matching pltType and the last one whose
            // pltType is "QT". An exact match wins, then the "QT" entry, then null. For example,
            // with entries QT and TB, "TB" gives the TB entry and "JD" gives the QT entry.
            for (int i = 0; i < goodsAdListBeans.size(); i++) {
                if(pltType.equals(goodsAdListBeans.get(i).getPltType())){
                    adListBean = goodsAdListBeans.get(i);
                }
                if("QT".equals(goodsAdListBeans.get(i).getPltType())){
                    allPlataform = goodsAdListBeans.get(i);
                }
            }
        }
        return null==adListBean ? allPlataform : adListBean;
    }


    /***
     * 获取商品列表弹窗配置信息
     */
    public HomeGoodsAdListBean getGoodsListAdPopEntity(String pltType){
        if(null==goodsAdListPopBeans || goodsAdListPopBeans.size()<=0) {
            String jsonString= (String) SPUtils.get("User_goods_list_ad_pop_entity", "");
            goodsAdListPopBeans = GsonUtils.jsonToArrayList(jsonString, HomeGoodsAdListBean.class);
        }

        HomeGoodsAdListBean adListBean = null;
        HomeGoodsAdListBean allPlataform = null;
        if(null!=goodsAdListPopBeans && goodsAdListPopBeans.size()>0){
            // Same choice as getGoodsListAdEntity, applied to the popup list: an exact pltType
            // match first, then the "QT" entry, otherwise null.
            for (int i = 0; i < goodsAdListPopBeans.size(); i++) {
                if(pltType.equals(goodsAdListPopBeans.get(i).getPltType())){
                    adListBean = goodsAdListPopBeans.get(i);
                }
                if("QT".equals(goodsAdListPopBeans.get(i).getPltType())){
                    allPlataform = goodsAdListPopBeans.get(i);
                }
            }
        }
        return null==adListBean ? allPlataform : adListBean;
    }



    /**
     * 保存商品列表装修配置信息
     */
    public void setGoodsRenovationEntity(GoodsListRenovation entity){
        if(null==entity){
            return;
        }
        // Writes the JSON and sets the cache directly, so no reparse is needed; a null argument
        // leaves both unchanged.
        SPUtils.put("User_goods_renovation_entity",new Gson().toJson(entity));
        GoodsListRenovation = entity;
    }


    /**
     * 获取商品列表装修配置信息
     */
    public GoodsListRenovation getGoodsRenovationEntity(){
        if(null!=GoodsListRenovation){
            return GoodsListRenovation;
        }
        String jsonString= (String) SPUtils.get("User_goods_renovation_entity", "");
        // The parsed result is cached, so later calls skip storage until clearLocalSaveUserInfo
        // resets the field.
        GoodsListRenovation = GsonUtils.parseJSON(jsonString,GoodsListRenovation.class);
        return GoodsListRenovation;
    }
}
