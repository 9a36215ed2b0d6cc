/*
 * Fetches local-life shop detail records for an attached view, and separately builds fixed sample
 * shop entities in memory. getShopDetail shows loading, then passes the param to the mall service
 * through startTask with two Consumer callbacks. Each callback hides loading, then hands the view
 * a list, or a toast when the reply is not ok. The only state the methods share is the view
 * reference: attachView sets it and detachView clears it. Every callback reaches the view through
 * a null-safe call, so replies that arrive after detach do nothing. getData1 uses neither the view
 * nor the network.
 */
package com.app.mall.presenter

import com.app.mall.MallApp
import com.app.mall.contract.MallTsShopDetailContract
import com.app.mall.entity.LocalLifeLisDetialParam
import com.app.mall.entity.LocalLifeSecResEntity
import com.app.mall.entity.TsExamineShopEntity
import com.frame.common.base.BaseAppPresenter
import com.frame.core.utils.GsonUtils
import io.reactivex.functions.Consumer

class MallTsShopDetailPresenter : BaseAppPresenter(), MallTsShopDetailContract.Presenter {

    /**
     * Non-null only between attachView and detachView; while it is null, every view update below
     * is skipped.
     */
    private var mView: MallTsShopDetailContract.View? = null

    override fun attachView(v: MallTsShopDetailContract.View?) {
            this.mView = v
    }

    override fun detachView() {
        // Cleared before the base teardown runs, so later callbacks find no view to update.
        mView = null
        super.detachView()
    }

    fun getShopDetail(param: LocalLifeLisDetialParam?) {
        // Both callbacks below begin with hideLoading to pair with this call.
        mView?.showLoading()
        startTask(MallApp.getInstance().service.appLocalLifeSecSkillLists(param),
            Consumer {
                mView?.hideLoading()
                // A non-ok reply leaves the shown list untouched and only shows the server
                // message.
                if (it.isOk) {
                    var json = it.data
                    // data is parsed as JSON into LocalLifeSecResEntity; if that yields null, the
                    // safe call passes null rather than a list to the view.
                    val resEntity = GsonUtils.parseJSON(json, LocalLifeSecResEntity::class.java)
                    mView?.localLifeList(resEntity?.records)


                } else {
                    mView?.showToast(it.message)
                }
            },
            Consumer {
                mView?.hideLoading()
                // The failure path delivers an empty list instead of null, so the view can clear
                // its content without a null check; no error text is shown.
                mView?.localLifeList(ArrayList())
            })
    }

    // Fixed sample shop entries, picked by position (0..3); any other value yields null
    fun getData1(type: Int): TsExamineShopEntity? {
        // Assigned only on the else branch; each numbered branch builds, fills and returns its own
        // local entity instead.
        val datas: TsExamineShopEntity?
        when (type) {
            1 ->{
                var datas = TsExamineShopEntity()
                // All four samples share itemTypes 1 and the same address, city, country, start
                // and end times; they differ in pictures, category, name and text.
                datas.itemTypes = 1
                datas.address = "示例区示例路1号示例大厦1楼"
                datas.cityCn = "杭州"
                datas.defaultPic = "https://images.example/prj/yanrQysAn3.jpg"
                // des holds the whole gallery as one comma-separated string of image URLs rather
                // than a list.
                datas.des = "https://images.example/35057b18-e5fd-4682-9b22-a70036cf69d7.jpg,https://images.example/f9f74a4b-204e-4392-b69a-93d84a55b5e3.jpg,https://images.example/2b58d07a-ecac-445a-a4ab-f8894bc0cce0.jpg,https://images.example/bc82e65b-eb1b-443f-af12-b0a956ed0002.jpg,https://images.example/1f298e69-7f15-48f1-89be-de9558413626.jpg,https://images.example/eb69e7b3-50dd-407b-8ae4-a1ae9d8779c6.jpg,https://images.example/c6485f09-bb8e-4eee-8e98-0fe27cd2a263.jpg,https://images.example/1b00bcf8-6cf4-4e28-80cc-4d134b7d5b43.jpg,https://images.example/e174945c-f77a-486e-8f2e-d61cb85d1d3b.jpg,https://images.example/dbd374fc-701b-46d4-96bc-0e0203d12728.jpg,https://images.example/3ec7b9eb-9fd8-4f03-b77a-bc57e399ac91.jpg"
                datas.countryCn = "中国"
                datas.startTime = 1645852920000.toString()
                datas.endTime = 1648185720000.toString()
                datas.typeStrCn = "火锅"
                datas.shopName ="【示例一】火锅中餐食材便利店，诚邀全国合伙人！"
                datas.phone = "13800000000"
                datas.description = "火锅食材，烧烤食材，预制菜品，啤酒饮料，500款美食，满足您一日三餐"
                // Returning inside the branch means the final return is reached only from the else
                // case.
                return datas
            }
            2 ->{
                var datas = TsExamineShopEntity()
                datas.itemTypes = 1
                datas.address = "示例区示例路1号示例大厦1楼"
                datas.cityCn = "杭州"
                datas.defaultPic = "https://images.example/prj/H5dxDG3xaF.jpg"
                datas.des = "https://images.example/259f38de-ef83-4969-8552-d4b2cd175f37.jpg,https://images.example/a7f66899-7d30-4159-a291-ce8c8d4aa7cd.jpg,https://images.example/ca508dfe-b63d-441e-9fa8-cbd9843046a7.jpg,https://images.example/e2d5a382-5b26-4883-9cf0-55f885c935db.jpg,https://images.example/18b69572-bdff-4d3a-be61-f74d9df73041.jpg,https://images.example/7264ff4d-54fe-48f4-8482-fa28021670f2.jpg,https://images.example/45ad4ce7-e288-43b5-972b-532ad768c3c1.jpg,https://images.example/e7141446-62a3-491e-b72f-211006256fca.jpg,https://images.example/7b5ab1c2-a9db-42b0-bcdc-5e17285b98fa.jpg,https://images.example/4c57e3d6-3038-477f-9488-1f15eaf10940.jpg,https://images.example/c7e544eb-5490-4204-af84-491bd6e53cb0.jpg,https://images.example/e05b60d9-baa6-4207-a81d-392457cf9889.jpg"
                datas.countryCn = "中国"
                datas.startTime = 1645852920000.toString()
                datas.endTime = 1648185720000.toString()
                datas.typeStrCn = "甜品"
                datas.shopName ="【示例二甜品店】中式甜品第一品牌，招募全国加盟商！"
                datas.phone = "13800000000"
                datas.description = "示例二甜品店，师从顺德百年糖水世家。主打广式糖水甜品，自2017年推出，迅速成为风靡全国的消费品牌。"
                return datas
            }
            // Position 0 sets no phone, so that field keeps the default TsExamineShopEntity gives
            // it.
            0 ->{
                var datas = TsExamineShopEntity()
                datas.itemTypes = 1
                datas.address = "示例区示例路1号示例大厦1楼"
                datas.cityCn = "杭州"
                datas.defaultPic = "https://images.example/prj/kFdiYpfS83.jpg"
                datas.des = "https://images.example/9136a51e-5c0a-4a72-b92d-0a4b59cc1705.jpg,https://images.example/87ff8e43-7fd6-4b27-aa16-332d79ff17dc.jpg,https://images.example/624c7424-9e5e-40d8-8604-f109d3c174b2.jpg,https://images.example/c9ae6a25-0b09-4d70-a112-9eb45b8a0451.jpg"
                datas.countryCn = "中国"
                datas.startTime = 1645852920000.toString()
                datas.endTime = 1648185720000.toString()
                datas.typeStrCn = "开店"
                datas.shopName ="【示例四】泰国餐厅邀您共创❗️  仅需1500元，成为杭州网红泰国料理餐厅共创者，一起共建共赢❗️"
                datas.description = "每人【限购3份】"
                return datas
            }
            3 ->{
                var datas = TsExamineShopEntity()
                datas.itemTypes = 1
                datas.address = "示例区示例路1号示例大厦1楼"
                datas.cityCn = "杭州"
                datas.defaultPic = "https://images.example/prj/mNT5ZG5fJ4.jfif"
                datas.des = "https://images.example/dd3e53a6-c60a-448f-8e10-3d94f082c186.jpg,https://images.example/6758472a-cb57-4580-8e6a-692d369c5ce7.jpg,https://images.example/63c90faf-62f1-4155-aaa2-6b96f62c47f9.jpg,https://images.example/208e64ae-9cab-42ba-9b34-e55ac45e5723.jpg,https://images.example/f27c4379-2c11-47cb-b93f-a8946c447364.jpg,https://images.example/e44fda50-fbd3-455d-ac38-ccfebe585e09.jpg,https://images.example/efd597b8-e33f-4a60-9aa0-3b1531b736bf.jpg,https://images.example/6ff4d493-e95e-4f92-b87b-6729e63591b1.jpg,https://images.example/7f6d9a8f-7854-4068-bdd8-7733d43c7786.jpg,https://images.example/91dcc835-7e51-4cc7-b69d-c937070644b2.jpg,https://images.example/4b6501b3-b5a1-4bab-a239-df8f97ce6f93.jpg,https://images.example/5572e139-1269-4597-9981-64bf28a2fc1a.jpg,https://images.example/5ecae7eb-a5e8-44b0-ad87-12604db645ac.jpg,https://images.example/4be218c2-5565-4d22-88fc-372f01c9e0aa.jpg"
                datas.countryCn = "中国"
                datas.startTime = 1645852920000.toString()
                datas.endTime = 1648185720000.toString()
                datas.typeStrCn = "火锅"
                datas.shopName ="【示例三】中国十强串串香，诚招城市合伙人！"
                datas.phone = "13800000000"
                datas.description = "示例三始于1996年，自贡老城区小巷里一家麻辣烫店，店面不大，只有2张桌子，还在烧着蜂窝煤。每天从上午10点供应到下午7点，食客大多来自周围的居民，从小吃到大，至始至终保持着那份地道朴实的味道。为了传承这份美味，2017年三位创业青年怀揣着对餐饮行业的热爱和对传统食物的传承，经过改良，串串不燥辣、不油腻、蘸料更香，最大程度的重拾起那一年小巷里的老味道。"
                return datas
            }
            else -> {
                // Any type outside 0..3, for example 4 or -1, lands here and the method returns
                // null.
                datas = null
            }
        }
        return datas
    }

}
