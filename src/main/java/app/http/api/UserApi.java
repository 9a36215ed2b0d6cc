/*
 * Declares the HTTP calls of the user service as a Retrofit interface: each method is a POST whose
 * typed parameter object is serialized as the JSON request body, and each returns an RxJava
 * Observable that emits the server's BaseResponse wrapper around the payload type. Every call sets
 * the JSON Content-Type header itself. Callers run a request through an implementation created by
 * Retrofit and read the payload out of BaseResponse. Paths sit under either an /open/ or a /home/
 * segment after the /user prefix.
 */
package app.http.api;

import com.app.mine.entity.LoginResponseParams;
import com.app.mine.entity.SetPasswordRequestParams;
import com.frame.common.entity.AppTabConfigEntity;
import com.frame.common.entity.LoginRequestParams;
import com.frame.common.entity.UserDYParm;
import com.frame.common.entity.UserVivoParm;
import com.frame.common.entity.WhiteLinkEntity;
import com.frame.core.entity.AppSettingEntity;
import com.frame.core.entity.RequestParams;
import com.frame.core.entity.RiskEntity;
import com.frame.core.entity.RoteEntity;
import com.frame.core.entity.ShopUIEntity;
import com.frame.core.entity.SysEntity;
import com.frame.core.entity.TeamEntity;
import com.frame.core.entity.UnReadSysEntity;
import com.frame.core.entity.UpdateEntity;
import com.frame.core.entity.UserInfo;
import com.frame.core.entity.UserLvEntity;
import com.frame.core.http.bean.BaseResponse;
import com.bribevex.tomato.login.bean.AgreementEntity;
import com.bribevex.tomato.login.bean.RegistrationEntity;
import com.bribevex.tomato.login.bean.TaoGiftNoticeBean;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface UserApi {

    //一键注册
    @Headers("Content-Type: application/json;charset=UTF-8")  //需要添加头
    @POST("/user/app/open/user/registerWithOneClickTwo")
    Observable<BaseResponse<RegistrationEntity>>registerWithOneClick(@Body RegistrationEntity.param params);
    //选参数
    @Headers("Content-Type: application/json;charset=UTF-8")  //需要添加头
    @POST("/user/open/parameter/selectParams")
    Observable<BaseResponse<SysEntity>>selectSysParams(@Body SysEntity.param params);
    //获取淘宝信息
    @Headers("Content-Type: application/json;charset=UTF-8")  //需要添加头
    @POST("/user/app/open/tao")
    Observable<BaseResponse<String>>getTaoInfo(@Body RequestParams params);
    //绑定手机号
    @Headers("Content-Type: application/json;charset=UTF-8")  //需要添加头
    @POST("/user/app/open/user/aliyunMobileBinding")
    Observable<BaseResponse<LoginResponseParams>>aliyunMobileBinding(@Body LoginRequestParams params);
    //阿里云手机号登录参数
    @Headers("Content-Type: application/json;charset=UTF-8")  //需要添加头
    @POST("/user/app/open/config/selectMobileSecret")
    Observable<BaseResponse<LoginResponseParams>>aliyunMobileLoginConfig(@Body LoginRequestParams params);
    //  查询用户信息
    @Headers("Content-Type: application/json;charset=UTF-8")  //需要添加头
    @POST("/user/app/home/user/appSelectUser")
    Observable<BaseResponse<UserInfo>>appSelectUser(@Body UserInfo.Parm  params);
    //获取联盟配置列表
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("/user/app/open/alliance/selectAllianceSettingList")
    Observable<BaseResponse<List<RoteEntity>>>selectAllianceSettingList(@Body RoteEntity.param params);
    //校验登录手机号
    @Headers("Content-Type: application/json;charset=UTF-8")  //需要添加头
    @POST("/user/app/open/user/verifyMobile")
    Observable<BaseResponse<Object>> verifyMobile(@Body SetPasswordRequestParams params);
    //  获取验证码
    @Headers("Content-Type: application/json;charset=UTF-8")  //需要添加头
    @POST("/user/open/captchaImage")
    Observable<BaseResponse<LoginResponseParams>>captchaImage(@Body LoginRequestParams params);
    //获取应用设置
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("/user/app/open/appSetting/selectAppSetting")
    Observable<BaseResponse<AppSettingEntity>>selectAppSetting(@Body AppSettingEntity.param params);
    //获取Tab设置信息List
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("/user/app/open/appSetting/selectAppUseTabSettingList")
    Observable<BaseResponse<List<AppTabConfigEntity>>>selectAppUseTabSettingList(@Body RequestParams params);
    //查询用户协议
    @Headers("Content-Type: application/json;charset=UTF-8")  //需要添加头
    @POST("/user/app/open/protocol/selectUserPro")
    Observable<BaseResponse<AgreementEntity>> selectUserProtocol(@Body AgreementEntity.param params);
    //查询邀请用户
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("/user/app/open/user/selectUserToInvitation")
    Observable<BaseResponse<RegistrationEntity>>selectUserToInvitation(@Body RegistrationEntity.param params);
    //注册
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("/user/app/open/user/regUserByMobile")
    Observable<BaseResponse<RegistrationEntity>>regUserByMobile(@Body RegistrationEntity.param params);
    //用户上下线
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("/user/app/home/user/insertUserLively")
    Observable<BaseResponse<Object>>insertUserLively(@Body LoginRequestParams params);
    // 第三方注册/绑定原账号
    @Headers("Content-Type: application/json;charset=UTF-8")  //需要添加头
    @POST("/user/app/open/user/registerBindingOriginalAccount")
    Observable<BaseResponse<LoginResponseParams>> registerBindingOriginalAccount(@Body LoginRequestParams params);
    //风控
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("/user/app/home/user/selectRiskControl")
    Observable<BaseResponse<RiskEntity>>selectRiskControl(@Body RequestParams params);
    //qq登陆
    @Headers("Content-Type: application/json;charset=UTF-8")  //需要添加头
    @POST("/user/app/open/qqLogin")
    Observable<BaseResponse<LoginResponseParams>> qqLogin(@Body LoginRequestParams params);
    //淘宝账号登录
    @Headers("Content-Type: application/json;charset=UTF-8")  //需要添加头
    @POST("/user/app/open/appTaoBaoLogin")
    Observable<BaseResponse<LoginResponseParams>> appTaoBaoLogin(@Body LoginRequestParams params);
    //查询用户团队分级信息
    @Headers("Content-Type: application/json;charset=UTF-8")  //需要添加头
    @POST("/user/app/home/userTeamLvl/selectUserTeamLvlList")
    Observable<BaseResponse<List<TeamEntity>>> selectUserTeamLevels(@Body TeamEntity.param params);
    //推广素材模板
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("/user/app/home/meal/selectShareTmp")
    Observable<BaseResponse<String>> selectShareTemplate(@Body RequestParams params);
    //微信登陆
    @Headers("Content-Type: application/json;charset=UTF-8")  //需要添加头
    @POST("/user/app/open/weixinLoginTwo")
    Observable<BaseResponse<LoginResponseParams>> weixinLogin(@Body LoginRequestParams params);
    //获查询隐私政策
    @Headers("Content-Type: application/json;charset=UTF-8")  //需要添加头
    @POST("/user/app/open/protocol/selectPrivacyPro")
    Observable<BaseResponse<AgreementEntity>> selectPrivacyProtocol(@Body AgreementEntity.param params);
    //查询交易规则和平台协议
    @Headers("Content-Type: application/json;charset=UTF-8")  //需要添加头
    @POST("/user/app/open/protocol/appSelectPlatformAndTransaction")
    Observable<BaseResponse<AgreementEntity>> selectPlatformAndTransaction(@Body AgreementEntity.param params);
    // 一键绑定手机号
    @Headers("Content-Type: application/json;charset=UTF-8")  //需要添加头
    @POST("/user/app/open/user/oneClickBindingMobile")
    Observable<BaseResponse<LoginResponseParams>> oneClickBindingMobile(@Body LoginRequestParams params);
    //查询版本信息
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("/user/app/open/version/selectNewest")
    Observable<BaseResponse<UpdateEntity>>selectNewest(@Body UpdateEntity.param params);
    //查询系统未读消息
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("/user/app/home/notice/selectNewsByPublishTime")
    Observable<BaseResponse<UnReadSysEntity>>selectUnReadSysMsg(@Body RequestParams params);
    //查询人群列表
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("/user/app/open/userLvl/selectOpenUserLvlList")
    Observable<BaseResponse<List<UserLvEntity>>>selectUserLvlList(@Body UserLvEntity.param params);
    //发送短信验证码
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("/user/app/open/user/sendSms")
    Observable<BaseResponse<LoginResponseParams>> sendSms(@Body LoginRequestParams params);
    //登录
    @Headers("Content-Type: application/json;charset=UTF-8")  //需要添加头
    @POST("/user/app/open/login")
    Observable<BaseResponse<LoginResponseParams>> login(@Body LoginRequestParams params);
    //礼品专抢 - 查看是否有礼品赠送活动
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("/user/app/open/tao/selectTaoGiftQualificationActivityByPop")
    Observable<BaseResponse<TaoGiftNoticeBean>>selectTaoGiftQualificationActivity(@Body RequestParams params);
    //点击上报
    @Headers("Content-Type: application/json;charset=UTF-8")  //需要添加头
    @POST("/user/app/open/iosDyPathResponse")
    Observable<BaseResponse<Object>> userDY(@Body UserDYParm params);
    //点击上报2
    @Headers("Content-Type: application/json;charset=UTF-8")  //需要添加头
    @POST("/user/app/open/iosVivoPathResponse")
    Observable<BaseResponse<Object>> userVivo(@Body UserVivoParm params);
    //选参数  开关参数
    @Headers("Content-Type: application/json;charset=UTF-8")  //需要添加头
    @POST("/user/app/open/parameter/selectParameter")
    Observable<BaseResponse<Integer>>selectParameter(@Body SysEntity.param params);
    //获取商店配置json
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("/user/app/open/appSetting/selectAppStoreSettingJsonData")
    Observable<BaseResponse<String>>selectAppStoreSettingJson(@Body ShopUIEntity.param params);
    //手机号登录
    @Headers("Content-Type: application/json;charset=UTF-8")  //需要添加头
    @POST("/user/app/open/aliyunMobileLogin")
    Observable<BaseResponse<LoginResponseParams>> aliyunMobileLogin(@Body LoginRequestParams params);
    //忘记密码
    @Headers("Content-Type: application/json;charset=UTF-8")  //需要添加头
    @POST("/user/app/open/user/forgetPassword")
    Observable<BaseResponse<Object>> forgetPassword(@Body SetPasswordRequestParams params);
    //用户配置列表
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("/user/app/home/user/selectUserConfigList")
    Observable<BaseResponse<Object>>selectUserConfigList(@Body RequestParams params);
    //查询敏感链接库
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("/user/app/open/sensitivity/selectList")
    Observable<BaseResponse<List<WhiteLinkEntity>>>selectSensitivityList(@Body RequestParams params);
}
