/*
 * Shows one shop's detail screen. onCreate sets up the share button and copies the shopId extra
 * into localLifeListParam, then asks for fine location permission and sets up two coupon lists.
 * When permission is granted, a single location fix adds lat/lng to the parameter before the
 * presenter's getLocalLifeElmDetail call. When permission is refused, the same call goes out
 * without coordinates. Presenter results come back through the View callbacks: the elm list loads
 * the first shop's logo, and the list callback makes the cash coupon view fetch data for the
 * current item. The navigation icon opens a map dialog only when location is set.
 */
package com.app.mall.ui

import android.Manifest
import android.os.Bundle
import android.view.View
import android.widget.RatingBar
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.android.arouter.facade.annotation.Route
import com.amap.api.services.core.AMapException
import com.amap.api.services.geocoder.GeocodeQuery
import com.amap.api.services.geocoder.GeocodeResult
import com.amap.api.services.geocoder.GeocodeSearch
import com.amap.api.services.geocoder.RegeocodeResult
import com.app.mall.R
import com.app.mall.contract.LocalLifeContract
import com.app.mall.entity.LocalLifeElmEntity
import com.app.mall.entity.LocalLifeEntity
import com.app.mall.entity.LocalLifeLisDetialParam
import com.app.mall.entity.LocalLifeNavEntity
import com.app.mall.entity.LocalLifeSecDataEntity
import com.app.mall.entity.LocalLifeSecEntity
import com.app.mall.entity.LocalLifeSecItemEntity
import com.app.mall.presenter.LocalLifePresenter
import com.app.mall.ui.adapter.LocalLifeDetailAdapter
import com.app.mall.ui.adapter.LocalLifeDetailAdapter2
import com.app.mall.ui.dialog.GotoMapDialogFragment
import com.chad.library.adapter.base.BaseQuickAdapter
import com.frame.common.base.BaseAppActivity
import com.frame.common.entity.CashCouponNumParams
import com.frame.common.entity.LocalLifeNearbyEntity
import com.frame.common.entity.NimLocation
import com.frame.common.entity.map.NimLocationManager
import app.common.base.share.ShareManager2
import com.frame.common.utils.MoneyCaltHelper
import com.frame.common.utils.ToActivityUtils
import com.frame.common.utils.ad.TTAdManagerHolder
import com.frame.common.widget.CashCouponNumView
import com.frame.core.base.BaseApp
import com.frame.core.entity.PermissionRequestEntity
import com.frame.core.utils.GlideImageUtil
import com.frame.core.utils.ShapeUtils
import com.frame.core.utils.ToastUtil
import com.frame.core.widget.CustomRoundAngleImageView
import com.frame.core.widget.PermissionHelper
import app.goods.share.ShareImageHelper
import kotlinx.android.synthetic.main.activity_local_life_detail_elm.*

@Route(path = "/mall/LocalLifeElmDetailActivity")
class LocalLifeElmDetailActivity : BaseAppActivity<LocalLifePresenter>(), LocalLifeContract.View ,NimLocationManager.NimLocationListener{

    // Holds the shopId intent extra, which can be null when the extra is absent; it is passed on
    // unchanged as localLifeListParam.shopId.
    private var shopIds :String? = null
    private var locationManager: NimLocationManager? = null
    // doShare and localLifeList read this; while it is null, the coupon parameter gets null
    // shop_id and title.
    private var item: LocalLifeElmEntity? = null
    private var distance:String? = null
    // adapters backs rvData and adapters2 backs rvDai; both get their item click handlers in
    // initData.
    val adapters by lazy { LocalLifeDetailAdapter() }
    val adapters2 by lazy { LocalLifeDetailAdapter2() }
    // Starts empty and is only filled by getShortLink, so a share tapped before that callback
    // arrives reports failure.
    private var url: String? = ""
    // The navigation icon opens the map dialog only when this is non-empty; lat and lng are passed
    // along with it.
    private var location:String? = null
    // Lazy, so onCreate and onLocationChanged fill the same instance that is finally sent to the
    // presenter.
    val localLifeListParam by lazy {
        LocalLifeLisDetialParam()
    }

    // Runs after the login and invite check succeeds. When item is null or url is null or empty,
    // it shows a share-failed toast; otherwise it does nothing.
    fun doShare(){
        if(item==null || url.isNullOrEmpty()) {
            ToastUtil.showShortToast(this,"分享失败")
        }
    }

    private fun initData(){

        // Recolors the score text and the rating bar only when ShapeUtils says a color change is
        // needed.
        if(ShapeUtils.isNeedChange()) {
            var tvScore = findViewById<TextView>(R.id.tvScore)
            ShapeUtils.changeTvColor(tvScore,1)
            val ratingBar = findViewById<RatingBar>(R.id.ratingBar)
            ShapeUtils. ratingBarColor(ratingBar)
        }

        rvData.layoutManager = LinearLayoutManager(this)
        rvData.adapter = adapters

        rvDai.layoutManager = LinearLayoutManager(this)
        rvDai.adapter = adapters2

        // The empty listener makes view clickable, so taps on it are consumed.
        view.setOnClickListener { }

        // The cast expects every row to be a LocalLifeSecEntity. A true result from the login
        // check opens the coupon page or mini program URL from couponInfo, a false result shows an
        // authorization-failed toast, and the error callback shows the exception message.
        adapters.setOnItemClickListener(BaseQuickAdapter.OnItemClickListener{ adapter, view, position ->
            val item = adapters.data[position] as LocalLifeSecEntity
            ShareImageHelper.getInstance().checkLoginAndInvite(this@LocalLifeElmDetailActivity,false,true,false,false,{
                if(it){
                    com.frame.common.utils.ToActivityUtils.goToMeiTuanOrMini(this@LocalLifeElmDetailActivity,item.couponInfo?.couponPageUrl,item.couponInfo?.miniProgramUrl)
                }else{
                    ToastUtil.showShortToast(this@LocalLifeElmDetailActivity,"授权失败")
                }
            },{
                ToastUtil.showShortToast(this@LocalLifeElmDetailActivity,it.message)
                it.printStackTrace()
            })

        })


        // Same flow as the first list, for rows of the second list.
        adapters2.setOnItemClickListener(BaseQuickAdapter.OnItemClickListener{ adapter, view, position ->

            val item = adapters2.data[position] as LocalLifeSecEntity
            ShareImageHelper.getInstance().checkLoginAndInvite(this@LocalLifeElmDetailActivity,false,true,false,false,{
                if(it){
                    ToActivityUtils.goToMeiTuanOrMini(this@LocalLifeElmDetailActivity,item.couponInfo?.couponPageUrl,item.couponInfo?.miniProgramUrl)
                }else{
                    ToastUtil.showShortToast(this@LocalLifeElmDetailActivity,"授权失败")
                }
            },{
                ToastUtil.showShortToast(this@LocalLifeElmDetailActivity,it.message)
                it.printStackTrace()
            })

        })
        // With an empty location a toast is shown instead; lat and lng may still be null when the
        // dialog opens.
        ivGo.setOnClickListener { if(!location.isNullOrEmpty()){
            GotoMapDialogFragment.newInstance(supportFragmentManager,lat,lng,location)
        }else{
            ToastUtil.showShortToast(this@LocalLifeElmDetailActivity, "获取地址出错")
        } }

    }

    override fun getActivityLayoutId(): Int {
        return R.layout.activity_local_life_detail_elm
    }

    // Presenter callback; the stored short link is what doShare checks.
    override fun getShortLink(url: String?) {
        this.url = url
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitleText("门店详情")
        // doShare runs only from the success callback of the login and invite check; a failure
        // only shows its message.
        setRightBlackTitleText("分享", View.OnClickListener {
            ShareImageHelper.getInstance().checkLoginAndInvite(this@LocalLifeElmDetailActivity,false,true,false,false,{
                doShare()
            },{
                ToastUtil.showShortToast(this@LocalLifeElmDetailActivity,it.message)
            })
        })
        // The detail request is not sent here; it goes out from the permission or location
        // callbacks, so it waits for the permission result.
        shopIds = intent.getStringExtra("shopId")
        localLifeListParam.shopId=shopIds
        // Page size is sent as the string "10".
        localLifeListParam.pageSize="10"
        locaionPremission()
        initData()
    }

    override fun createPresenter(): LocalLifePresenter {
        return LocalLifePresenter()
    }

    override fun localLifeBanner(nothing: java.util.ArrayList<LocalLifeEntity>?) {
    }
    override fun localLifeCapsule(nothing: java.util.ArrayList<LocalLifeEntity>?) {
    }

    override fun localLifeNav(nothing: java.util.ArrayList<LocalLifeNavEntity>?) { }

    override fun localLifeNearby(nothing: java.util.ArrayList<LocalLifeNearbyEntity>?) { }


    // Requests only ACCESS_FINE_LOCATION, with a title and rationale built from the app name, and
    // asks the helper not to show a settings prompt.
    private fun locaionPremission() {
        val permissionHelperBuilder = PermissionHelper.Builder()
        permissionHelperBuilder.activity(this).neesShowSetting(false)
        val entityList = java.util.ArrayList<PermissionRequestEntity>()
        entityList.add(
            PermissionRequestEntity.creatPermissionItem(TTAdManagerHolder.getAppName(BaseApp.getInstance()) + "需要获取您的位置定位权限", TTAdManagerHolder.getAppName(BaseApp.getInstance()) + "需要您的定位权限用来获取您附近的商户、美食、优惠等信息", Manifest.permission.ACCESS_FINE_LOCATION)
        )
        permissionHelperBuilder.permissions(entityList).listener(object : PermissionHelper.PermissionResultListener {
            override fun onSuccess() {
                // Registers this activity as the listener and asks for one fix, which arrives in
                // onLocationChanged.
                locationManager = NimLocationManager(this@LocalLifeElmDetailActivity, this@LocalLifeElmDetailActivity)
                locationManager?.requestOne()
            }
            override fun onError(msg: String) {
                // A refusal still loads the detail, just without lat and lng.
                mPresenter.getLocalLifeElmDetail(localLifeListParam)
            }
        }).builder().show()
    }


    override fun onDestroy() {
        // Unregisters the share manager before the base class tears down.
        ShareManager2.getInstance(this).unRegister()
        super.onDestroy()
    }
    override fun localLifeSecSkill(nothing: java.util.ArrayList<LocalLifeEntity>?) {

    }

    override fun localLifeSecSkillList(nothing: java.util.ArrayList<LocalLifeSecDataEntity>?) {
    }

    // The list data is ignored; instead the coupon view fetches data for the EL platform using
    // item's shop_id and title. The null check skips this when the view is missing.
    override fun localLifeList(data: java.util.ArrayList<LocalLifeSecEntity>?) {
        if(cashCoupView!=null){
            var param = CashCouponNumParams()
            param.pltType  = MoneyCaltHelper.Platfroms.EL.name
            param.shopId =  item?.shop_id
            param.shopName = item?.title
            cashCoupView.getData(param,cashCoupView)
        }
    }

    override fun localLifeTakeAwayList(data: java.util.ArrayList<LocalLifeSecItemEntity>?, totalRecord: String?) {
    }

    // Only the first entry's shop_logo is used; a null or empty list leaves the logo unchanged.
    override fun localLifeTakeElmAwayList(nothing: java.util.ArrayList<LocalLifeElmEntity>?,totalRecord: String?) {

        nothing?.let {
            if (it.size > 0) {
                GlideImageUtil.loadCenterCropImage(this,it[0].shop_logo,findViewById<CustomRoundAngleImageView>(R.id.ivLogo))
            }
        }

    }

    // Both branches send the same detail request. With a fix, the coordinates are first stored as
    // strings, e.g. latitude 30.5 becomes "30.5"; a null fix sends the request with whatever lat
    // and lng the parameter already had.
    override fun onLocationChanged(location: NimLocation?) {
        if(location!=null) {
            localLifeListParam.lat = location?.latitude.toString()
            localLifeListParam.lng = location?.longitude.toString()
            mPresenter.getLocalLifeElmDetail(localLifeListParam)
        }else{
            mPresenter.getLocalLifeElmDetail(localLifeListParam)
        }
    }

    // Filled by the geocoding in onChooseData and passed to the map dialog.
    private var lat:String?=null
    private var lng:String?=null

    @Throws(AMapException::class)
    private fun onChooseData(address: String?) {
        if(address.isNullOrEmpty()){
            return
        }
        val geocodeSearch = GeocodeSearch(this).apply {
            setOnGeocodeSearchListener(object : GeocodeSearch.OnGeocodeSearchListener {
                override fun onRegeocodeSearched(result: RegeocodeResult?, rCode: Int) {

                }

                override fun onGeocodeSearched(result: GeocodeResult?, rCode: Int) {

                    if (rCode == 1000) {
                        if (result != null && result.geocodeAddressList != null && result.geocodeAddressList.isNotEmpty()) {
                            val address = result!!.geocodeAddressList[0]
                            lat = address.latLonPoint.latitude.toString()
                            lng = address.latLonPoint.longitude.toString()

                        }
                    } else {
                        ToastUtil.showShortToast(this@LocalLifeElmDetailActivity, "获取地址出错")
                    }

                }
            })
        }
        // city is passed as it stands and may be null.
        val query = GeocodeQuery(address, city)
        geocodeSearch.getFromLocationNameAsyn(query)
    }
    // City used to narrow the geocode search in onChooseData.
    private var city:String?=null
}
