/*
 * Decides which meal cards, buy button and coupon-count view to show after a meal query, then
 * applies that choice to the views and flags held by the objects reached through the outer chain.
 * OrderMealUpdateTask is a Runnable: run copies both meal titles, then picks one of four branches
 * from userMeal.isShowInfoRate and isCouponMealEnd. Inside each branch it combines the BaseInfo
 * singleton's isRisk and welfareActivityStatus, the two meals' status and riskStatus, and
 * expandConfig's status and image fields. Each path sets visibilities, may raise meal1Click or
 * meal2Click, may call one or two of setMeal1 to setMeal4 with a mode of 1 or 2, and may set the
 * global AppComUtils.isOrderMealEnd. The listener's marqueeGone is called last on every path.
 */
package com.frame.common.widget

import android.view.View

import com.frame.common.entity.UserMealResEntity
import com.frame.core.entity.BaseInfo
import com.frame.core.utils.AppComUtils

/**
 * 根据套餐查询结果刷新 OrderMealView 的套餐卡片与购买按钮
 */
class OrderMealUpdateTask(private val outer: UserIdConsumer, private val mealResult: UserMealResEntity?) : Runnable {

    /**
     * Must run on the thread that owns these views, as Android requires for view changes. Three
     * depths of the outer chain are used: outer.outer supplies userMeal, outer.outer.outer
     * supplies expandConfig and cashCouponNumView, and outer.outer.outer.outer owns the titles,
     * click flags, layouts, tvComBuy2, the setMeal methods and listener. This task only ever
     * raises meal1Click and meal2Click, to 1 or 2, and never resets them. Any path that reaches a
     * mealResult!! throws NullPointerException when the task was built with a null result.
     */
    override fun run() {
        // Titles are copied before any branching, so they update on every path; with a null
        // mealResult both become null instead of throwing. Throughout the file meal1 pairs with
        // couponMeal and meal2 with orderMeal: mealTitle1 and meal1Click follow couponMeal, while
        // mealTitle2 and meal2Click follow orderMeal.
        outer.outer.outer.outer.mealTitle2 = this.mealResult?.orderMeal?.title
        outer.outer.outer.outer.mealTitle1 = this.mealResult?.couponMeal?.title

        //风控处理逻辑
        //特权课
        if (outer.outer.userMeal.isShowInfoRate() && outer.outer.userMeal.isCouponMealEnd()) {
            // Branch taken when isShowInfoRate and isCouponMealEnd are both true. The isRisk test
            // below needs a non-null BaseInfo instance and userInfo; if either is null, the code
            // takes the non-risk else branch, just as it does for any isRisk value other than 2.
            val baseInfo = BaseInfo.getInstance()
            val userInfo = baseInfo?.userInfo
            if(baseInfo != null && userInfo != null && userInfo.isRisk == 2){
                //有风险
                outer.outer.outer.outer.tvComBuy2?.visibility = View.VISIBLE
                // On the risk path tvComBuy2 is already visible before this check, so
                // welfareActivityStatus only decides which click flags rise. Example: welfare "1",
                // orderMeal.status "1" and couponMeal.status "0" set meal2Click to 1 and leave
                // meal1Click untouched, and the button stays visible either way.
                if ("1" == BaseInfo.getInstance()?.sysInfo?.welfareActivityStatus) {
                    if ("1" == this.mealResult!!.orderMeal?.status) {
                        outer.outer.outer.outer.tvComBuy2?.visibility = View.VISIBLE
                        outer.outer.outer.outer.meal2Click = 1
                    }
                    if ("1" == this.mealResult!!.couponMeal?.status) {
                        outer.outer.outer.outer.tvComBuy2?.visibility = View.VISIBLE
                        outer.outer.outer.outer.meal1Click = 1
                    }
                }
            }else{
                // Non-risk path: orderMeal.riskStatus is checked first, and couponMeal's only when
                // it is not "1", so if both are "1" only the order meal can raise a flag. When a
                // riskStatus is "1" but welfare or status is not "1", tvComBuy2 keeps its previous
                // visibility because those inner ifs have no else.
                if("1" == this.mealResult!!.orderMeal?.riskStatus){
                    //特权价处于风险中
                    if ("1" == BaseInfo.getInstance()?.sysInfo?.welfareActivityStatus) {
                        if ("1" == this.mealResult!!.orderMeal?.status) {
                            outer.outer.outer.outer.tvComBuy2?.visibility = View.VISIBLE
                            outer.outer.outer.outer.meal2Click = 1
                        }
                    }
                }else if ("1" == this.mealResult!!.couponMeal?.riskStatus){
                    //特惠价处于风险中
                    if ("1" == BaseInfo.getInstance()?.sysInfo?.welfareActivityStatus) {
                        if ("1" == this.mealResult!!.couponMeal?.status) {
                            outer.outer.outer.outer.tvComBuy2?.visibility = View.VISIBLE
                            outer.outer.outer.outer.meal1Click = 1
                        }
                    }
                }else{
                    // The button is hidden only when neither meal has riskStatus "1".
                    outer.outer.outer.outer.tvComBuy2?.visibility = View.GONE
                }
            }

            // Layout choice for this branch. In every call in this file, setMeal1 mode 1 comes
            // with clLayout2 shown and mode 2 with clLayout11, setMeal2 mode 1 with clLayout4 and
            // mode 2 with clLayout31, setMeal3 with cl_layout, and setMeal4 with clLayout51; each
            // path shows its pair and hides the rest. A null expandConfig makes both comparisons
            // false, so control falls to the final else, which only hides cashCouponNumView.
            if ("1" == this.outer.outer.outer.expandConfig?.statusOne &&
                    "1" == this.outer.outer.outer.expandConfig?.statusTwo) {
                outer.outer.outer.cashCouponNumView?.visibility = View.VISIBLE
                outer.outer.outer.outer.clLayout2?.visibility = View.VISIBLE
                outer.outer.outer.outer.clLayout4?.visibility = View.VISIBLE
                outer.outer.outer.outer.clLayout11?.visibility = View.GONE
                outer.outer.outer.outer.clLayout31?.visibility = View.GONE
                outer.outer.outer.outer.cl_layout?.visibility = View.GONE
                outer.outer.outer.outer.clLayout51?.visibility = View.GONE
                // The global flag is set on this two-card path and on the statusTwo-only path
                // below, but not on the statusOne-only path.
                AppComUtils.isOrderMealEnd = true
                // Both cards use mode 1 here, matching the clLayout2 and clLayout4 made visible
                // above.
                this.outer.outer.outer.outer.setMeal1(1, this.outer.outer.userMeal, this.mealResult!!)
                this.outer.outer.outer.outer.setMeal2(1, this.outer.outer.userMeal, this.mealResult!!)
            } else {
                // Only statusOne is "1": a single card in cl_layout through setMeal3 mode 1.
                // Across the file setMeal3's mode follows the flag that chose it, 1 for statusOne
                // and 2 for statusTwo.
                if ("1" == this.outer.outer.outer.expandConfig?.statusOne) {
                    outer.outer.outer.cashCouponNumView?.visibility = View.VISIBLE
                    outer.outer.outer.outer.cl_layout?.visibility = View.VISIBLE
                    outer.outer.outer.outer.clLayout11?.visibility = View.GONE
                    outer.outer.outer.outer.clLayout2?.visibility = View.GONE
                    outer.outer.outer.outer.clLayout31?.visibility = View.GONE
                    outer.outer.outer.outer.clLayout4?.visibility = View.GONE
                    outer.outer.outer.outer.clLayout51?.visibility = View.GONE
                    this.outer.outer.outer.outer.setMeal3(1, this.outer.outer.userMeal, this.mealResult!!)
                } else if ("1" == this.outer.outer.outer.expandConfig?.statusTwo) {
                    // Only statusTwo is "1": the same single cl_layout card, but with setMeal3
                    // mode 2 and the global isOrderMealEnd raised.
                    outer.outer.outer.cashCouponNumView?.visibility = View.VISIBLE
                    outer.outer.outer.outer.clLayout4?.visibility = View.GONE
                    outer.outer.outer.outer.clLayout11?.visibility = View.GONE
                    outer.outer.outer.outer.clLayout2?.visibility = View.GONE
                    outer.outer.outer.outer.clLayout31?.visibility = View.GONE
                    outer.outer.outer.outer.clLayout51?.visibility = View.GONE
                    outer.outer.outer.outer.cl_layout?.visibility = View.VISIBLE
                    AppComUtils.isOrderMealEnd = true
                    this.outer.outer.outer.outer.setMeal3(2, this.outer.outer.userMeal, this.mealResult!!)
                } else {
                    // Neither status is "1": the coupon-count view is hidden, and the layouts keep
                    // whatever visibility they already had.
                    outer.outer.outer.cashCouponNumView?.visibility = View.GONE
                }
            }

        }else if (outer.outer.userMeal.isCouponMealEnd()){//特惠课
            // Branch for isCouponMealEnd alone, since the first branch already took the case where
            // isShowInfoRate is also true. On the risk path the order meal's status gates the
            // two-card layouts, while the non-risk path can only show the single cl_layout card.
            val baseInfo = BaseInfo.getInstance()
            val userInfo = baseInfo?.userInfo
            if(baseInfo != null && userInfo != null && userInfo.isRisk == 2){
                //有风险
                if ("1" == this.mealResult!!.orderMeal?.status) {
                    // With orderMeal.status "1" and welfare "1", meal2Click is raised
                    // unconditionally and meal1Click only if couponMeal.status is also "1"; the
                    // layout then depends on statusOne, statusTwo and monthCardImgTwo.
                    if ("1" == BaseInfo.getInstance()?.sysInfo?.welfareActivityStatus) {
                        this.outer.outer.outer.outer.meal2Click = 1
                        if ("1" == this.mealResult!!.couponMeal?.status) {
                            this.outer.outer.outer.outer.meal1Click = 1
                        }
                        if ("1" == this.outer.outer.outer.expandConfig?.statusOne) {
                            // isNullOrEmpty().not() is true only for a non-null, non-empty
                            // monthCardImgTwo; a null expandConfig yields null here, which also
                            // counts as empty. Example: statusOne "1", statusTwo "1" and
                            // monthCardImgTwo "" fail this test, so the else shows only the
                            // cl_layout card through setMeal3 mode 1.
                            if (this.outer.outer.outer.expandConfig?.monthCardImgTwo.isNullOrEmpty()
                                    .not() && "1" == this.outer.outer.outer.expandConfig?.statusTwo
                            ) {
                                this.outer.outer.outer.cashCouponNumView?.visibility = View.VISIBLE
                                this.outer.outer.outer.outer.clLayout2?.visibility = View.VISIBLE
                                this.outer.outer.outer.outer.clLayout31?.visibility = View.VISIBLE
                                this.outer.outer.outer.outer.clLayout11?.visibility = View.GONE
                                this.outer.outer.outer.outer.clLayout4?.visibility = View.GONE
                                this.outer.outer.outer.outer.cl_layout?.visibility = View.GONE
                                this.outer.outer.outer.outer.clLayout51?.visibility = View.GONE
                                AppComUtils.isOrderMealEnd = true
                                // Coupon card in mode 1 (clLayout2) and order card in mode 2
                                // (clLayout31).
                                this.outer.outer.outer.outer.setMeal1(1, this.outer.outer.userMeal, this.mealResult!!)
                                this.outer.outer.outer.outer.setMeal2(2, this.outer.outer.userMeal, this.mealResult!!)
                            } else {
                                this.outer.outer.outer.cashCouponNumView?.visibility = View.VISIBLE
                                this.outer.outer.outer.outer.cl_layout?.visibility = View.VISIBLE
                                this.outer.outer.outer.outer.clLayout11?.visibility = View.GONE
                                this.outer.outer.outer.outer.clLayout2?.visibility = View.GONE
                                this.outer.outer.outer.outer.clLayout31?.visibility = View.GONE
                                this.outer.outer.outer.outer.clLayout4?.visibility = View.GONE
                                this.outer.outer.outer.outer.clLayout51?.visibility = View.GONE
                                this.outer.outer.outer.outer.setMeal3(1, this.outer.outer.userMeal, this.mealResult!!)
                            }
                        } else {
                            // statusOne is not "1": the only layout left is clLayout51 alone,
                            // through setMeal4 mode 2, and it needs statusTwo "1" and a present
                            // monthCardImgTwo; otherwise only the count view is hidden.
                            if (this.outer.outer.outer.expandConfig?.monthCardImgTwo.isNullOrEmpty()
                                    .not() && "1" == this.outer.outer.outer.expandConfig?.statusTwo
                            ) {
                                this.outer.outer.outer.cashCouponNumView?.visibility = View.VISIBLE
                                this.outer.outer.outer.outer.clLayout2?.visibility = View.GONE
                                this.outer.outer.outer.outer.clLayout31?.visibility = View.GONE
                                this.outer.outer.outer.outer.clLayout11?.visibility = View.GONE
                                this.outer.outer.outer.outer.clLayout4?.visibility = View.GONE
                                this.outer.outer.outer.outer.cl_layout?.visibility = View.GONE
                                this.outer.outer.outer.outer.clLayout51?.visibility = View.VISIBLE
                                AppComUtils.isOrderMealEnd = true
                                this.outer.outer.outer.outer.setMeal4(2, this.outer.outer.userMeal, this.mealResult!!)
                            } else {
                                this.outer.outer.outer.cashCouponNumView?.visibility = View.GONE
                            }
                        }

                    } else {
                        if ("1" == BaseInfo.getInstance()?.sysInfo?.welfareActivityStatus) {
                            if ("1" == this.mealResult!!.couponMeal?.status) {
                                this.outer.outer.outer.outer.meal1Click = 1
                                this.outer.outer.outer.outer.tvComBuy2?.visibility = View.VISIBLE
                            } else {
                                this.outer.outer.outer.outer.tvComBuy2?.visibility = View.GONE
                            }
                        } else {
                            this.outer.outer.outer.outer.tvComBuy2?.visibility = View.GONE
                        }
                        // Reached with orderMeal.status "1" but welfare not "1": no click flag has
                        // been raised on this path, and the only card possible is the cl_layout
                        // one chosen by statusOne.
                        if ("1" == this.outer.outer.outer.expandConfig?.statusOne) {
                            this.outer.outer.outer.cashCouponNumView?.visibility = View.VISIBLE
                            this.outer.outer.outer.outer.cl_layout?.visibility = View.VISIBLE
                            this.outer.outer.outer.outer.clLayout11?.visibility = View.GONE
                            this.outer.outer.outer.outer.clLayout2?.visibility = View.GONE
                            this.outer.outer.outer.outer.clLayout31?.visibility = View.GONE
                            this.outer.outer.outer.outer.clLayout4?.visibility = View.GONE
                            this.outer.outer.outer.outer.clLayout51?.visibility = View.GONE
                            this.outer.outer.outer.outer.setMeal3(1, this.outer.outer.userMeal, this.mealResult!!)
                        } else {
                            this.outer.outer.outer.cashCouponNumView?.visibility = View.GONE
                        }
                    }
                } else {
                    // orderMeal.status is not "1": only the coupon meal can raise meal1Click and
                    // show tvComBuy2, which needs both welfare and couponMeal.status to be "1";
                    // otherwise the button is hidden.
                    if ("1" == BaseInfo.getInstance()?.sysInfo?.welfareActivityStatus) {
                        if ("1" == this.mealResult!!.couponMeal?.status) {
                            this.outer.outer.outer.outer.meal1Click = 1
                            this.outer.outer.outer.outer.tvComBuy2?.visibility = View.VISIBLE
                        } else {
                            this.outer.outer.outer.outer.tvComBuy2?.visibility = View.GONE
                        }
                    } else {
                        this.outer.outer.outer.outer.tvComBuy2?.visibility = View.GONE
                    }
                    if ("1" == this.outer.outer.outer.expandConfig?.statusOne) {
                        this.outer.outer.outer.cashCouponNumView?.visibility = View.VISIBLE
                        this.outer.outer.outer.outer.cl_layout?.visibility = View.VISIBLE
                        this.outer.outer.outer.outer.clLayout11?.visibility = View.GONE
                        this.outer.outer.outer.outer.clLayout2?.visibility = View.GONE
                        this.outer.outer.outer.outer.clLayout31?.visibility = View.GONE
                        this.outer.outer.outer.outer.clLayout4?.visibility = View.GONE
                        this.outer.outer.outer.outer.clLayout51?.visibility = View.GONE
                        this.outer.outer.outer.outer.setMeal3(1, this.outer.outer.userMeal, this.mealResult!!)
                    } else {
                        this.outer.outer.outer.cashCouponNumView?.visibility = View.GONE
                    }
                }
            }else{
                // Non-risk path: the coupon button needs couponMeal.status and riskStatus both "1"
                // as well as welfare "1". Example: status "1" with riskStatus "0" hides tvComBuy2
                // and leaves meal1Click unchanged.
                if ("1" == BaseInfo.getInstance()?.sysInfo?.welfareActivityStatus) {
                    if ("1" == this.mealResult!!.couponMeal?.status && "1" == this.mealResult!!.couponMeal?.riskStatus) {
                        this.outer.outer.outer.outer.meal1Click = 1
                        this.outer.outer.outer.outer.tvComBuy2?.visibility = View.VISIBLE
                    } else {
                        this.outer.outer.outer.outer.tvComBuy2?.visibility = View.GONE
                    }
                } else {
                    this.outer.outer.outer.outer.tvComBuy2?.visibility = View.GONE
                }
                // Here the layout ignores the risk and welfare results: statusOne "1" alone shows
                // the cl_layout card with setMeal3 mode 1.
                if ("1" == this.outer.outer.outer.expandConfig?.statusOne) {
                    this.outer.outer.outer.cashCouponNumView?.visibility = View.VISIBLE
                    this.outer.outer.outer.outer.cl_layout?.visibility = View.VISIBLE
                    this.outer.outer.outer.outer.clLayout11?.visibility = View.GONE
                    this.outer.outer.outer.outer.clLayout2?.visibility = View.GONE
                    this.outer.outer.outer.outer.clLayout31?.visibility = View.GONE
                    this.outer.outer.outer.outer.clLayout4?.visibility = View.GONE
                    this.outer.outer.outer.outer.clLayout51?.visibility = View.GONE
                    this.outer.outer.outer.outer.setMeal3(1, this.outer.outer.userMeal, this.mealResult!!)
                } else {
                    this.outer.outer.outer.cashCouponNumView?.visibility = View.GONE
                }
            }
        }else if (outer.outer.userMeal.isShowInfoRate()){
            // Branch for isShowInfoRate alone. It mirrors the coupon branch with the roles
            // swapped: couponMeal.status gates the risk path, statusTwo leads, and mealCardImgTwo
            // takes the place of monthCardImgTwo. isOrderMealEnd is raised up front whenever
            // statusTwo is "1", whatever the risk and welfare values.
            if ("1" == this.outer.outer.outer.expandConfig?.statusTwo) {
                AppComUtils.isOrderMealEnd = true
            }

            val baseInfo = BaseInfo.getInstance()
            val userInfo = baseInfo?.userInfo
            if(baseInfo != null && userInfo != null && userInfo.isRisk == 2){
                //有风险
                if ("1" == this.mealResult!!.couponMeal?.status) {
                    // With couponMeal.status and welfare both "1", meal1Click rises, and
                    // meal2Click follows only when orderMeal.status is also "1".
                    if ("1" == BaseInfo.getInstance()?.sysInfo?.welfareActivityStatus) {
                        this.outer.outer.outer.outer.meal1Click = 1
                        if ("1" == this.mealResult!!.orderMeal?.status) {
                            outer.outer.outer.outer.meal2Click = 1
                        }
                        if ("1" == this.outer.outer.outer.expandConfig?.statusTwo) {
                            // Both statuses "1" and a non-empty mealCardImgTwo give two cards: the
                            // coupon card in mode 2 (clLayout11) and the order card in mode 1
                            // (clLayout4). Otherwise a single cl_layout card is shown with
                            // setMeal3 mode 2.
                            if ("1" == this.outer.outer.outer.expandConfig?.statusOne &&
                                    this.outer.outer.outer.expandConfig?.mealCardImgTwo.isNullOrEmpty()
                                    .not()
                            ) {
                                this.outer.outer.outer.cashCouponNumView?.visibility = View.VISIBLE
                                this.outer.outer.outer.outer.clLayout4?.visibility = View.VISIBLE
                                this.outer.outer.outer.outer.clLayout11?.visibility = View.VISIBLE
                                this.outer.outer.outer.outer.clLayout2?.visibility = View.GONE
                                this.outer.outer.outer.outer.clLayout31?.visibility = View.GONE
                                this.outer.outer.outer.outer.clLayout51?.visibility = View.GONE
                                this.outer.outer.outer.outer.cl_layout?.visibility = View.GONE
                                this.outer.outer.outer.outer.setMeal1(2, this.outer.outer.userMeal, this.mealResult!!)
                                this.outer.outer.outer.outer.setMeal2(1, this.outer.outer.userMeal, this.mealResult!!)
                            } else {
                                this.outer.outer.outer.cashCouponNumView?.visibility = View.VISIBLE
                                this.outer.outer.outer.outer.cl_layout?.visibility = View.VISIBLE
                                this.outer.outer.outer.outer.clLayout11?.visibility = View.GONE
                                this.outer.outer.outer.outer.clLayout2?.visibility = View.GONE
                                this.outer.outer.outer.outer.clLayout31?.visibility = View.GONE
                                this.outer.outer.outer.outer.clLayout4?.visibility = View.GONE
                                this.outer.outer.outer.outer.clLayout51?.visibility = View.GONE
                                this.outer.outer.outer.outer.setMeal3(2, this.outer.outer.userMeal, this.mealResult!!)
                            }
                        } else {
                            // statusTwo is not "1": clLayout51 alone, through setMeal4 mode 1,
                            // needs statusOne "1" and a present mealCardImgTwo; failing that, the
                            // coupon-count view is hidden.
                            if ("1" == this.outer.outer.outer.expandConfig?.statusOne &&
                                    this.outer.outer.outer.expandConfig?.mealCardImgTwo.isNullOrEmpty()
                                    .not()
                            ) {
                                this.outer.outer.outer.cashCouponNumView?.visibility = View.VISIBLE
                                this.outer.outer.outer.outer.clLayout51?.visibility = View.VISIBLE
                                this.outer.outer.outer.outer.clLayout11?.visibility = View.GONE
                                this.outer.outer.outer.outer.clLayout2?.visibility = View.GONE
                                this.outer.outer.outer.outer.clLayout31?.visibility = View.GONE
                                this.outer.outer.outer.outer.cl_layout?.visibility = View.GONE
                                this.outer.outer.outer.outer.clLayout4?.visibility = View.GONE
                                this.outer.outer.outer.outer.meal1Click = 1
                                this.outer.outer.outer.outer.setMeal4(1, this.outer.outer.userMeal, this.mealResult!!)
                            } else {
                                this.outer.outer.outer.cashCouponNumView?.visibility = View.GONE
                            }
                        }

                    } else {
                        if ("1" == BaseInfo.getInstance()?.sysInfo?.welfareActivityStatus) {
                            if ("1" == this.mealResult!!.orderMeal?.status) {
                                this.outer.outer.outer.outer.meal2Click = 1
                                this.outer.outer.outer.outer.tvComBuy2?.visibility = View.VISIBLE
                            } else {
                                this.outer.outer.outer.outer.tvComBuy2?.visibility = View.GONE
                            }
                        } else {
                            this.outer.outer.outer.outer.tvComBuy2?.visibility = View.GONE
                        }

                        // Reached with couponMeal.status "1" but welfare not "1": the only card
                        // possible is the cl_layout one, chosen by statusTwo with setMeal3 mode 2.
                        if ("1" == this.outer.outer.outer.expandConfig?.statusTwo) {
                            this.outer.outer.outer.cashCouponNumView?.visibility = View.VISIBLE
                            this.outer.outer.outer.outer.cl_layout?.visibility = View.VISIBLE
                            this.outer.outer.outer.outer.clLayout11?.visibility = View.GONE
                            this.outer.outer.outer.outer.clLayout2?.visibility = View.GONE
                            this.outer.outer.outer.outer.clLayout31?.visibility = View.GONE
                            this.outer.outer.outer.outer.clLayout4?.visibility = View.GONE
                            this.outer.outer.outer.outer.clLayout51?.visibility = View.GONE
                            this.outer.outer.outer.outer.setMeal3(2, this.outer.outer.userMeal, this.mealResult!!)
                        } else {
                            this.outer.outer.outer.cashCouponNumView?.visibility = View.GONE
                        }
                    }
                } else {
                    // couponMeal.status is not "1": only the order meal can raise meal2Click and
                    // show tvComBuy2, which requires welfare and orderMeal.status both "1".
                    if ("1" == BaseInfo.getInstance()?.sysInfo?.welfareActivityStatus) {
                        if ("1" == this.mealResult!!.orderMeal?.status) {
                            this.outer.outer.outer.outer.meal2Click = 1
                            this.outer.outer.outer.outer.tvComBuy2?.visibility = View.VISIBLE
                        } else {
                            this.outer.outer.outer.outer.tvComBuy2?.visibility = View.GONE
                        }
                    } else {
                        this.outer.outer.outer.outer.tvComBuy2?.visibility = View.GONE
                    }
                    if ("1" == this.outer.outer.outer.expandConfig?.statusTwo) {
                        this.outer.outer.outer.cashCouponNumView?.visibility = View.VISIBLE
                        this.outer.outer.outer.outer.cl_layout?.visibility = View.VISIBLE
                        this.outer.outer.outer.outer.clLayout11?.visibility = View.GONE
                        this.outer.outer.outer.outer.clLayout2?.visibility = View.GONE
                        this.outer.outer.outer.outer.clLayout31?.visibility = View.GONE
                        this.outer.outer.outer.outer.clLayout4?.visibility = View.GONE
                        this.outer.outer.outer.outer.clLayout51?.visibility = View.GONE
                        this.outer.outer.outer.outer.setMeal3(2, this.outer.outer.userMeal, this.mealResult!!)
                    } else {
                        this.outer.outer.outer.cashCouponNumView?.visibility = View.GONE
                    }
                }
            }else{
                if ("1" == BaseInfo.getInstance()?.sysInfo?.welfareActivityStatus) {
                    // Non-risk path: the order button needs status and riskStatus both "1".
                    // Example: status "1" with a null riskStatus hides the button, since "1" ==
                    // null is false.
                    if ("1" == this.mealResult!!.orderMeal?.status && "1" == this.mealResult!!.orderMeal?.riskStatus) {
                        this.outer.outer.outer.outer.meal2Click = 1
                        this.outer.outer.outer.outer.tvComBuy2?.visibility = View.VISIBLE
                    } else {
                        this.outer.outer.outer.outer.tvComBuy2?.visibility = View.GONE
                    }
                } else {
                    this.outer.outer.outer.outer.tvComBuy2?.visibility = View.GONE
                }
                // The layout follows statusTwo only, independent of the button decision above.
                if ("1" == this.outer.outer.outer.expandConfig?.statusTwo) {
                    this.outer.outer.outer.cashCouponNumView?.visibility = View.VISIBLE
                    this.outer.outer.outer.outer.cl_layout?.visibility = View.VISIBLE
                    this.outer.outer.outer.outer.clLayout11?.visibility = View.GONE
                    this.outer.outer.outer.outer.clLayout2?.visibility = View.GONE
                    this.outer.outer.outer.outer.clLayout31?.visibility = View.GONE
                    this.outer.outer.outer.outer.clLayout4?.visibility = View.GONE
                    this.outer.outer.outer.outer.clLayout51?.visibility = View.GONE
                    this.outer.outer.outer.outer.setMeal3(2, this.outer.outer.userMeal, this.mealResult!!)
                } else {
                    this.outer.outer.outer.cashCouponNumView?.visibility = View.GONE
                }
            }
        }else{
            // Branch taken when neither isShowInfoRate nor isCouponMealEnd is true. When welfare
            // is not "1", only cashCouponNumView is hidden, and tvComBuy2, the layouts and the
            // click flags are left untouched.
            if ("1" != BaseInfo.getInstance()?.sysInfo?.welfareActivityStatus) {
                outer.outer.outer.cashCouponNumView?.visibility = View.GONE
            } else {
                val baseInfo = BaseInfo.getInstance()
                val userInfo = baseInfo?.userInfo
                if(baseInfo != null && userInfo != null && userInfo.isRisk == 2){
                    //有风险
                    if ("1" == this.mealResult!!.couponMeal?.status && "1" == this.mealResult!!.orderMeal?.status) {
                        AppComUtils.isOrderMealEnd = true
                        this.outer.outer.outer.outer.meal1Click = 1
                        this.outer.outer.outer.outer.meal2Click = 1
                        // Two cards need all four of statusTwo "1", statusOne "1", a
                        // mealCardImgTwo and a monthCardImgTwo. Example: both statuses "1" with an
                        // empty mealCardImgTwo fail here; then statusOne with a non-empty
                        // mealCardImgOne wins below, before statusTwo is tried, giving setMeal4
                        // mode 1.
                        if ("1" == this.outer.outer.outer.expandConfig?.statusTwo &&
                                "1" == this.outer.outer.outer.expandConfig?.statusOne &&
                                this.outer.outer.outer.expandConfig?.mealCardImgTwo.isNullOrEmpty()
                                .not() && this.outer.outer.outer.expandConfig?.monthCardImgTwo.isNullOrEmpty()
                                .not()
                        ) {
                            this.outer.outer.outer.cashCouponNumView?.visibility = View.VISIBLE
                            this.outer.outer.outer.outer.clLayout31?.visibility = View.VISIBLE
                            this.outer.outer.outer.outer.clLayout11?.visibility = View.VISIBLE
                            this.outer.outer.outer.outer.clLayout2?.visibility = View.GONE
                            this.outer.outer.outer.outer.clLayout4?.visibility = View.GONE
                            this.outer.outer.outer.outer.clLayout51?.visibility = View.GONE
                            this.outer.outer.outer.outer.cl_layout?.visibility = View.GONE
                            // Both cards in mode 2: the coupon card in clLayout11 and the order
                            // card in clLayout31.
                            this.outer.outer.outer.outer.setMeal1(2, this.outer.outer.userMeal, this.mealResult!!)
                            this.outer.outer.outer.outer.setMeal2(2, this.outer.outer.userMeal, this.mealResult!!)
                        } else {
                            if ("1" == this.outer.outer.outer.expandConfig?.statusOne &&
                                    this.outer.outer.outer.expandConfig?.mealCardImgOne.isNullOrEmpty()
                                    .not()
                            ) {
                                this.outer.outer.outer.cashCouponNumView?.visibility = View.VISIBLE
                                this.outer.outer.outer.outer.clLayout51?.visibility = View.VISIBLE
                                this.outer.outer.outer.outer.clLayout11?.visibility = View.GONE
                                this.outer.outer.outer.outer.clLayout2?.visibility = View.GONE
                                this.outer.outer.outer.outer.clLayout31?.visibility = View.GONE
                                this.outer.outer.outer.outer.cl_layout?.visibility = View.GONE
                                this.outer.outer.outer.outer.clLayout4?.visibility = View.GONE
                                this.outer.outer.outer.outer.meal1Click = 1
                                this.outer.outer.outer.outer.setMeal4(1, this.outer.outer.userMeal, this.mealResult!!)
                            } else if ("1" == this.outer.outer.outer.expandConfig?.statusTwo &&
                                    this.outer.outer.outer.expandConfig?.monthCardImgOne.isNullOrEmpty()
                                    .not()
                            ) {
                                // This single order card sets meal2Click to 2, replacing the 1 set
                                // above. It and the matching order-card path further down are the
                                // only places that write a click value other than 1.
                                AppComUtils.isOrderMealEnd = true
                                this.outer.outer.outer.cashCouponNumView?.visibility = View.VISIBLE
                                this.outer.outer.outer.outer.clLayout51?.visibility = View.VISIBLE
                                this.outer.outer.outer.outer.meal2Click = 2
                                this.outer.outer.outer.outer.clLayout11?.visibility = View.GONE
                                this.outer.outer.outer.outer.clLayout2?.visibility = View.GONE
                                this.outer.outer.outer.outer.clLayout31?.visibility = View.GONE
                                this.outer.outer.outer.outer.clLayout4?.visibility = View.GONE
                                this.outer.outer.outer.outer.cl_layout?.visibility = View.GONE
                                this.outer.outer.outer.outer.setMeal4(2, this.outer.outer.userMeal, this.mealResult!!)
                            } else {
                                this.outer.outer.outer.cashCouponNumView?.visibility = View.GONE
                            }
                        }
                    } else if ("1" == this.mealResult!!.couponMeal?.status &&
                            "1" == this.outer.outer.outer.expandConfig?.statusOne &&
                            this.outer.outer.outer.expandConfig?.mealCardImgOne.isNullOrEmpty()
                            .not()
                    ) {
                        // Reached when the two meal statuses are not both "1". A coupon meal with
                        // status "1", statusOne "1" and a mealCardImgOne shows its single card in
                        // clLayout51 with setMeal4 mode 1, and this is checked before the
                        // order-meal case.
                        this.outer.outer.outer.cashCouponNumView?.visibility = View.VISIBLE
                        this.outer.outer.outer.outer.clLayout51?.visibility = View.VISIBLE
                        this.outer.outer.outer.outer.clLayout11?.visibility = View.GONE
                        this.outer.outer.outer.outer.clLayout2?.visibility = View.GONE
                        this.outer.outer.outer.outer.clLayout31?.visibility = View.GONE
                        this.outer.outer.outer.outer.cl_layout?.visibility = View.GONE
                        this.outer.outer.outer.outer.clLayout4?.visibility = View.GONE
                        this.outer.outer.outer.outer.meal1Click = 1
                        this.outer.outer.outer.outer.setMeal4(1, this.outer.outer.userMeal, this.mealResult!!)
                    } else if ("1" == this.mealResult!!.orderMeal?.status &&
                            "1" == this.outer.outer.outer.expandConfig?.statusTwo &&
                            this.outer.outer.outer.expandConfig?.monthCardImgOne.isNullOrEmpty()
                            .not()
                    ) {
                        // Otherwise, an order meal with status "1", statusTwo "1" and a
                        // monthCardImgOne shows the single clLayout51 card with setMeal4 mode 2,
                        // sets meal2Click to 2 and raises isOrderMealEnd.
                        AppComUtils.isOrderMealEnd = true
                        this.outer.outer.outer.cashCouponNumView?.visibility = View.VISIBLE
                        this.outer.outer.outer.outer.clLayout51?.visibility = View.VISIBLE
                        this.outer.outer.outer.outer.meal2Click = 2
                        this.outer.outer.outer.outer.clLayout11?.visibility = View.GONE
                        this.outer.outer.outer.outer.clLayout2?.visibility = View.GONE
                        this.outer.outer.outer.outer.clLayout31?.visibility = View.GONE
                        this.outer.outer.outer.outer.clLayout4?.visibility = View.GONE
                        this.outer.outer.outer.outer.cl_layout?.visibility = View.GONE
                        this.outer.outer.outer.outer.setMeal4(2, this.outer.outer.userMeal, this.mealResult!!)
                    } else {
                        // None of the single-card conditions hold, so only the count view is
                        // hidden.
                        this.outer.outer.outer.cashCouponNumView?.visibility = View.GONE
                    }
                }else{
                    // Non-risk users on this branch, including those with a null BaseInfo or
                    // userInfo, get only the count view hidden.
                    this.outer.outer.outer.cashCouponNumView?.visibility = View.GONE
                }
            }
        }
        // Runs after every branch, whatever was shown; a null listener is skipped by the safe
        // call.
        this.outer.outer.outer.outer.listener?.marqueeGone(null)
    }
}
