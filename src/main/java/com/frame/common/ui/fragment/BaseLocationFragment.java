/*
 * Base fragment that asks for fine location permission, takes one location fix and routes the
 * result by a mode field. Each requestLocationPremission overload sets type, and for modes 0 and 2
 * also content, before calling locationDatas, so the mode is fixed before the fix arrives. Mode 1
 * hands city, province, district and coordinates straight to the five-argument locationData. Modes
 * 0 and 2 first call checkMealCouponState, whose response consumers later call the three-argument
 * locationData or the web fragment's locationData. Both locationData hooks are empty here, for
 * subclasses to override.
 */
package com.frame.common.ui.fragment;

import android.Manifest;

import androidx.annotation.NonNull;

import app.goods.share.ShareImageHelper;
import app.mvp.MvpContract;

import com.frame.common.entity.NimLocation;
import com.frame.common.entity.map.NimLocationManager;
import com.frame.common.utils.ad.TTAdManagerHolder;
import com.frame.common.widget.CommonCouponMsgDialog;
import com.frame.common.widget.PartWebViewFragment;
import com.frame.core.base.BaseApp;
import com.frame.core.base.BaseFragment;
import com.frame.core.entity.PermissionRequestEntity;
import com.frame.core.utils.DisplayUtils;
import com.frame.core.utils.LocalStringUtils;
import com.frame.core.widget.PermissionHelper;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;

public abstract class BaseLocationFragment<P extends MvpContract.Presenter<?>> extends BaseFragment<P> implements NimLocationManager.NimLocationListener {


    /**
     * Created only after permission is granted, so it stays null if the user refuses;
     * onDestroyView checks for that.
     */
    private NimLocationManager locationManager;
    /**
     * Rebuilt on every request: cleared, then filled with one fine-location entry, so repeated
     * calls do not stack duplicates.
     */
    private ArrayList<PermissionRequestEntity> premission = new ArrayList<>();
    /**
     * Read by the response tasks after the coupon check, not by this class.
     */
    String content;
    /**
     * Set only by the mode-2 overload; PartMealResponseTask checks it for null.
     */
    PartWebViewFragment partWebViewFragment;
    /**
     * Routing mode read in onLocationChanged: 0 runs the coupon check then the three-argument
     * hook, 1 calls the five-argument hook directly, and 2 runs the coupon check then the web
     * fragment. Any other value does nothing.
     */
    private int type = 0;

    private void locationDatas() {
        premission.clear();
        premission.add(PermissionRequestEntity.creatPermissionItem(TTAdManagerHolder.getAppName(BaseApp.getInstance()), TTAdManagerHolder.getAppName(BaseApp.getInstance()) + "需要您的定位权限用来获取您附近的商户、美食、优惠等信息", Manifest.permission.ACCESS_FINE_LOCATION));
        new PermissionHelper.Builder().fragment(this).permissions(premission).listener(new PermissionHelper.PermissionResultListener() {
            public void onError(@NonNull String msg) {
                // On refusal subclasses still get a callback, with blank names and zero
                // coordinates, before the message is shown.
                locationData("", "", "", 0d, 0d);
                showToast(msg);
            }

            public void onSuccess() {

                locationManager = new NimLocationManager(requireContext(), BaseLocationFragment.this);
                // Asks for a single fix. The result comes back through onLocationChanged, because
                // this fragment was passed as the listener.
                locationManager.requestOne();
            }
        }).builder().show();
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (locationManager != null) {
            locationManager.stop();
        }

    }

    @Override
    public void onLocationChanged(NimLocation location) {
        String city = location.getCityName();
        String provice = location.getProvinceName();
        // A missing city or province ends the flow: blanks are reported, the location's remind
        // text is shown in a dialog, and no mode reaches the coupon check.
        if (LocalStringUtils.isEmpty(city) || LocalStringUtils.isEmpty(provice)) {
            locationData("", "", "", 0d, 0d);
            new CommonCouponMsgDialog(requireContext(), DisplayUtils.getScreenWidth(mContext)).fillDatas(3, location.getRemind(), "温馨提示", "我知道了", "取消").show();
            return;
        }
        if (type == 0) {
            // The success consumer carries city and province on to MealResponseTask. The error
            // consumer gets a message string and moves to the UI thread before building the
            // dialog; requireActivity throws if the fragment is detached by then.
            ShareImageHelper.getInstance().checkMealCouponState("1", provice, city, "", "", new MealResponseConsumer(this, city, provice), new Consumer<String>() {
                @Override
                public void accept(String throwable) throws Exception {
                    requireActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            new CommonCouponMsgDialog(requireContext(), DisplayUtils.getScreenWidth(mContext)).fillDatas(3, throwable, "温馨提示", "我知道了", "取消").show();
                        }
                    });
                }
            });
        } else if (type == 1) {
            // Mode 1 skips the network check and passes the district and coordinates as well.
            locationData(city, provice, location.getDistrictName(), location.getLongitude(), location.getLatitude());
        } else if (type == 2) {
            // Same check as mode 0, but success goes through PartMealResponseConsumer to the web
            // fragment.
            ShareImageHelper.getInstance().checkMealCouponState("1", provice, city, "", "", new PartMealResponseConsumer(this, city, provice), new Consumer<String>() {
                @Override
                public void accept(String throwable) throws Exception {
                    requireActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            new CommonCouponMsgDialog(requireContext(), DisplayUtils.getScreenWidth(mContext)).fillDatas(3, throwable, "温馨提示", "我知道了", "取消").show();
                        }
                    });
                }
            });
        }
    }

    /**
     * 请求location权限
     */
    public void requestLocationPremission() {
        type = 1;
        locationDatas();
    }

    /**
     * 请求location权限  定位后校验所在省市
     */
    public void requestLocationPremission(String content) {
        type = 0;
        this.content = content;
        locationDatas();
    }

    /**
     * 请求location权限  定位后校验所在省市，结果交给 h5
     */
    public void requestLocationPremission(String content, PartWebViewFragment partWebViewFragment) {
        type = 2;
        // Stored before locationDatas so it is in place when PartMealResponseTask later runs.
        this.partWebViewFragment = partWebViewFragment;
        this.content = content;
        locationDatas();
    }

    /**
     * 获取当前位置
     *
     * @param longitude 经度
     * @param latitude  纬度
     */
    public void locationData(String city, String provice, String area, double longitude, double latitude) {

    }

    /**
     * 获取当前位置
     */
    public void locationData(String city, String provice, String content) {

    }


}
