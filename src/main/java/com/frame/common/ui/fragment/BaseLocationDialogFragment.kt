/*
 * Asks for fine-location permission through PermissionHelper, then runs a one-shot
 * NimLocationManager request and hands the result to subclasses through the overridable
 * locationData hooks. The two requestLocationPremission overloads differ only in the mode they
 * store in type. Mode 1 reports city, province, district and coordinates directly. Mode 0 first
 * runs ShareImageHelper.checkMealCouponState and reports city, province and the stored content
 * only on its first callback. A denied permission or a location without a city or province reports
 * empty strings and 0.0 coordinates instead. The manager is stopped when the view is destroyed.
 */
package com.frame.common.ui.fragment

import android.Manifest
import app.goods.share.ShareImageHelper
import com.frame.common.entity.NimLocation
import com.frame.common.entity.map.NimLocationManager
import com.frame.common.utils.ad.TTAdManagerHolder
import com.frame.common.widget.CommonCouponMsgDialog
import com.frame.core.base.BaseApp
import com.frame.core.base.BaseAppDialog
import com.frame.core.entity.PermissionRequestEntity
import com.frame.core.utils.DisplayUtils
import com.frame.core.utils.LocalStringUtils
import com.frame.core.utils.ToastUtil
import com.frame.core.widget.PermissionHelper

abstract class BaseLocationDialogFragment : BaseAppDialog(), NimLocationManager.NimLocationListener {

    /**
     * Mode read in onLocationChanged: 0 runs the coupon-state check, 1 reports raw location. It is
     * set before every request, so the latest call decides how the next fix is reported.
     */
    private var type: Int = 0
    /**
     * Kept only for mode 0 and returned through the three-argument locationData when the coupon
     * check takes its first callback.
     */
    private var content: String? = null
    /**
     * Stays null until permission is granted, which is why onDestroyView checks it before
     * stopping.
     */
    private var locationManager: NimLocationManager? = null
    private val premission: ArrayList<PermissionRequestEntity> = ArrayList()

    open fun requestLocationPremission() {
        type = 1
        locationInfo()
    }

    fun requestLocationPremission(content: String?) {
        type = 0
        this.content = content
        locationInfo()
    }

    private fun locationInfo() {
        // Cleared first so that repeated requests send a single permission entry, not an
        // accumulated list.
        premission.clear()
        premission.add(
            PermissionRequestEntity.creatPermissionItem(
                TTAdManagerHolder.getAppName(
                    BaseApp.getInstance()
                ),
                TTAdManagerHolder.getAppName(BaseApp.getInstance())
                    + "需要您的定位权限用来获取您附近的商户、美食、优惠等信息",
                Manifest.permission.ACCESS_FINE_LOCATION
            )
        )
        PermissionHelper.Builder()
            .fragment(this)
            .permissions(premission)
            .listener(object : PermissionHelper.PermissionResultListener {
                override fun onError(msg: String) {
                    // A denial is reported in both modes as empty names with 0.0 coordinates, so
                    // subclasses must treat that combination as having no location.
                    locationData("", "", "", 0.0, 0.0)
                    ToastUtil.showShortToast(requireContext(), msg)
                }

                override fun onSuccess() {
                    locationManager = NimLocationManager(requireContext(), this@BaseLocationDialogFragment)
                    locationManager!!.requestOne()
                }

            })
            .builder()
            .show()
    }

    /**
     * Empty hook for subclasses, called only by the mode-0 coupon check.
     */
    open fun locationData(city: String?, provice: String?, content: String?) {

    }

    /**
     * Empty hook for subclasses, used by mode 1 and by every failure path.
     */
    open fun locationData(city: String?, provice: String?, area: String?, lng: Double, lat: Double) {

    }

    override fun onDestroyView() {
        super.onDestroyView()
        if (locationManager != null) {
            locationManager!!.stop()
        }
    }

    override fun onLocationChanged(location: NimLocation) {
        val city = location.cityName
        val provice = location.provinceName
        // If either name is empty, no mode-specific reporting happens; an empty result is sent and
        // a dialog shows location.remind instead.
        if (LocalStringUtils.isEmpty(city) || LocalStringUtils.isEmpty(provice)) {
            locationData("", "", "", 0.0, 0.0)
            CommonCouponMsgDialog(
                requireContext(),
                DisplayUtils.getScreenWidth(requireContext())
            )
                .fillDatas(3, location.remind, "温馨提示", "我知道了", "取消")
                .show()
            return
        }
        if (type == 0) {
            ShareImageHelper.getInstance()
                .checkMealCouponState(
                    "1", provice, city, "",
                    "",
                    { locationData(city, provice, content) },
                    { locationData("", "", "") })
        } else if (type == 1) {//定位
            locationData(city, provice, location.districtName, location.longitude, location.latitude)
        }
    }

}
