/*
 * Shows a coupon gift dialog whose claim button sits over a looping PAG background animation.
 * fillDatas stores the request values and fills the sender's name and avatar into views that
 * bindView found. A tap on ivGet sends those values to ShareImageHelper, and a successful reply
 * fills the coupon amount and condition and then runs a two-stage rotationY flip from ll to ll2. A
 * failed reply opens a CommonCouponMsgDialog instead. A tap on flLayout5 plays a sound and opens
 * the month-card page once it ends, and dismissing stops every player, animator and PAG view.
 */
package com.frame.common.widget

import android.animation.Animator
import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.media.MediaPlayer
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.view.View
import androidx.fragment.app.FragmentActivity
import app.goods.share.ShareImageHelper
import app.ui.base.AlphaDialog
import app.ui.base.AlphaDialogWrapper
import com.frame.common.R
import com.frame.common.entity.LoginInfo
import com.frame.common.entity.UserMealEntity
import com.frame.common.ui.WebViewActivity
import com.frame.common.utils.ad.TTAdManagerHolder
import com.frame.core.entity.UserInfo
import com.frame.core.http.bean.BaseResponse
import com.frame.core.utils.ClickUtils
import com.frame.core.utils.ConstUrlHelper
import com.frame.core.utils.DisplayUtils
import com.frame.core.utils.GlideImageUtil
import com.frame.core.utils.LocalStringUtils
import io.reactivex.functions.Consumer
import org.libpag.PAGFile
import org.libpag.PAGView

class CommonKouMsgDialog(context: Context?, width: Int) : AlphaDialogWrapper(context, width) {
    private var ivClose: ImageView? = null
    private var mIvAvatar: ImageView? = null
    private var ivGet: ImageView? = null
    private var flLayout: FrameLayout? = null
    private var flLayout5: FrameLayout? = null

    private var tvTitle: TextView? = null
    private var tvTitle2: TextView? = null
    private var tvGet: TextView? = null
    private var tvGet2: TextView? = null
    private var tvContent: TextView? = null
    private var pagView: PAGView? = null
    private var pagView2: PAGView? = null

    private var ll2: LinearLayout? = null
    private var ll: LinearLayout? = null

    private var type = 0
    private var province: String? = null
    private var city: String? = null
    private var userId: String? = null
    private var remark: String? = null

    private var userInfo: UserInfo? = null
    /**
     * Stays null until a successful reply, and the flLayout5 tap handler ignores taps while it is
     * null.
     */
    var userMealEntity: UserMealEntity? = null

    /**
     * Kept as fields so the dismiss listener can cancel a flip that is still running.
     */
    private var rotationXAnimator: ObjectAnimator? = null
    private var rotationYAnimator: ObjectAnimator? = null

    private var onChargeResultListener: OnChargeResultListener? = null

    /**
     * Replaced on each accepted flLayout5 tap, and stopped and released on dismiss.
     */
    var mediaPlayer: MediaPlayer? = null

    /**
     * Sends "2" with the four values stored by fillDatas. Both callbacks post to the UI thread
     * through mContext cast to FragmentActivity, so with a null context the ?. skips the post and
     * the reply is dropped.
     */
    private fun getData() {
        ShareImageHelper.getInstance().checkMealCouponState("2",
                province,
                city,
                userId,
                remark,
                Consumer<BaseResponse<UserMealEntity>> { baseResponse ->
                    (mContext as FragmentActivity?)?.runOnUiThread(
                            Runnable {
                                if (baseResponse.isOk) {
                                    userMealEntity = baseResponse.data
                                    setUiAction()
                                } else {
                                    // A failed reply picks the follow-up dialog by code: 4400007
                                    // gives type 1 with "去查看", 4400016 gives type 2, and any other
                                    // code gives type 0 with "去券中心".
                                    if ("4400007" == baseResponse.code) {
                                        CommonCouponMsgDialog(mContext, DisplayUtils.getScreenWidth(mContext))
                                                .fillDatas(1, baseResponse.message, "温馨提示", "去查看", "取消")
                                                .show()
                                    } else if ("4400016" == baseResponse.code) {
                                        // Only this branch reads data from a failed reply, passing
                                        // its showStr as an extra argument.
                                        CommonCouponMsgDialog(mContext, DisplayUtils.getScreenWidth(mContext))
                                                .fillDatas(2, baseResponse.message, "温馨提示", "我知道了", "取消",
                                                        baseResponse.data.showStr)
                                                .show()
                                    } else {
                                        CommonCouponMsgDialog(mContext, DisplayUtils.getScreenWidth(mContext))
                                                .fillDatas(0, baseResponse.message, "温馨提示", "去券中心", "取消")
                                                .show()

                                    }
                                }
                            })
                }, Consumer<String> { errorMsg ->
            (mContext as FragmentActivity?)?.runOnUiThread(
                    Runnable {
                        // The error callback carries only a message string, shown in a type 3
                        // dialog.
                        CommonCouponMsgDialog(mContext, DisplayUtils.getScreenWidth(mContext))
                                .fillDatas(3, errorMsg, "温馨提示", "我知道了", "取消")
                                .show()
                    })
        })
    }

    override fun getLayoutRes(): Int {
        return R.layout.layout_msg_kou_dialog
    }

    override fun bindView(rootView: View) {
        ivClose = rootView.findViewById(R.id.ivClose)
        tvTitle = rootView.findViewById(R.id.tv_title)
        mIvAvatar = rootView.findViewById(R.id.mIvAvatar)
        ivGet = rootView.findViewById(R.id.ivGet)
        flLayout = rootView.findViewById(R.id.flLayout)
        flLayout5 = rootView.findViewById(R.id.flLayout5)
        tvTitle2 = rootView.findViewById(R.id.tv_title2)
        ll2 = rootView.findViewById(R.id.ll2)
        ll = rootView.findViewById(R.id.ll)
        tvContent = rootView.findViewById(R.id.tv_content)
        tvGet = rootView.findViewById(R.id.tvGet)
        tvGet2 = rootView.findViewById(R.id.tvGet2)
        // The background PAGView is built in code rather than inflated, sized to fill flLayout,
        // and given repeat count 0, which PAGView treats as looping without end.
        pagView = PAGView(mContext)
        pagView?.layoutParams = RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT)
        flLayout?.addView(pagView)
        val file = PAGFile.Load(mContext?.assets, "coupon_bac_bmp.pag")
        pagView?.setComposition(file)
        pagView?.setRepeatCount(0)
        pagView?.play()
        // Releases the sound, cancels both animators and stops both PAG views. It then empties
        // both frame layouts so no PAG view stays attached after the dialog closes.
        setOnDialogDismissListener(object : AlphaDialog.DismissListener {
            override fun onDismiss() {
                mediaPlayer?.stop()
                mediaPlayer?.release()
                rotationYAnimator?.cancel()
                rotationXAnimator?.cancel()
                pagView?.stop()
                pagView2?.stop()
                flLayout?.removeAllViews()
                flLayout5?.removeAllViews()
            }
        })
        // Runs after every findViewById above, because the listeners attach through those fields.
        initClickView()
    }

    private fun initClickView() {
        ivClose?.setOnClickListener { dismiss() }
        // Each guard returns silently. The handler goes on only past the double-click check, with
        // a context and a loaded coupon, and when LoginInfo.isToLogin returns true.
        flLayout5?.setOnClickListener(View.OnClickListener {
            if (ClickUtils.isFastDoubleClick()) return@OnClickListener
            if (mContext == null) return@OnClickListener
            if (userMealEntity == null) return@OnClickListener
            if (!LoginInfo.getInstance().isToLogin(mContext)) return@OnClickListener
            // Releases any earlier player before creating a new one, so repeated taps do not leave
            // players holding audio resources.
            mediaPlayer?.release()
            mediaPlayer = MediaPlayer.create(mContext, R.raw.soud_money_fallow)
            mediaPlayer?.start()
            // The web page opens only after the sound finishes. Dismissal is then posted 1000 ms
            // later through ivGet.
            mediaPlayer?.setOnCompletionListener(MediaPlayer.OnCompletionListener {
                WebViewActivity.create(mContext, "省钱月卡", ConstUrlHelper.getMonthCardCouponUrl(mContext, userMealEntity?.id))
                ivGet?.postDelayed(Runnable { dismiss() }, 1000)
            })
        })
        // Stops the background animation and hides flLayout while the request runs. INVISIBLE
        // keeps its space in the layout, and onAnimationEnd of the second flip stage shows it and
        // plays it again.
        ivGet?.setOnClickListener(View.OnClickListener {
            pagView?.stop()
            flLayout?.visibility = View.INVISIBLE
            getData()
        })
    }

    /**
     * A null type becomes 0. When the nickname is empty, tvTitle shows the userId and tvTitle2 is
     * left unchanged until setUiAction writes it. A null userInfo shows the app name and launcher
     * icon instead.
     */
    fun fillDatas(type: Int? = 0, province: String?, city: String?, userId: String?, remark: String?, userInfo: UserInfo?): CommonKouMsgDialog {
        this.type = type ?: 0;
        this.province = province;
        this.city = city;
        this.userId = userId;
        this.remark = remark;
        this.userInfo = userInfo
        if (userInfo != null) {
            if (userInfo.nickName.isNullOrEmpty()) {
                tvTitle?.text = userInfo.userId
            } else {
                tvTitle?.text = userInfo.nickName
                tvTitle2?.text = userInfo.nickName
            }
            val avatar = mIvAvatar
            // Skip loading the avatar once the hosting activity is destroyed
            if (avatar != null && mContext != null && !(mContext as Activity).isDestroyed) {
                GlideImageUtil.loadUserHead(mContext, userInfo.icon, avatar, userInfo.userId, userInfo.nickName)
            }
        } else {
            tvTitle?.text = TTAdManagerHolder.getAppName(mContext)
            mIvAvatar?.setImageResource(R.mipmap.ic_launcher)

        }
        return this
    }

    @SuppressLint("ObjectAnimatorBinding")
    fun setUiAction() {
        tvContent?.text = LocalStringUtils.moneyFenToyuanWOP(userMealEntity?.couponMoney)

        if (userInfo != null) {
            if (userInfo?.nickName.isNullOrEmpty()) {
                tvTitle2?.text = "${userInfo?.userId}送你${ userMealEntity?.couponName}"
            } else {
                tvTitle2?.text = "${userInfo?.nickName}送你${ userMealEntity?.couponName}"
            }
        } else {
            tvTitle2?.text = "${TTAdManagerHolder.getAppName(mContext)}送你${userMealEntity?.couponName}"
        }
        // useCondition is parsed as a double, and a null or non-numeric value counts as 0.0. For
        // example, "abc" or "0" gives "无门槛", while "500" parses to 500.0 > 0 and gives "满" +
        // moneyFenToyuanWOP("500") + "元可用".
        val useTypeMoneyData = if ((userMealEntity?.useCondition?.toDoubleOrNull() ?: 0.0) <= 0) "无门槛" else {
            "满" + "${LocalStringUtils.moneyFenToyuanWOP(userMealEntity?.useCondition)}元可用"
        }
        tvGet2?.text = useTypeMoneyData
        // Card flip: ll turns away first, then ll2 turns in
        rotationXAnimator = ObjectAnimator.ofFloat(ll2, "rotationY", 90f, 0f);
        // Falls back to a density of 3.0 without a context. Camera distance is 10000 × density, so
        // a density of 2.75 gives 27500, and a distance this large keeps the rotation from
        // stretching the panels in perspective.
        val scale = mContext?.resources?.displayMetrics?.density ?: 3.0f;
        val distance = 10000 * scale;
        ll2?.cameraDistance = distance;
        // The first stage turns ll from 360 to 270 degrees, leaving it edge-on. The second stage
        // turns ll2 from 90 to 0, so the whole flip takes 800 ms.
        rotationYAnimator = ObjectAnimator.ofFloat(ll, "rotationY", 360f, 270f);
        ll?.cameraDistance = distance;
        rotationYAnimator?.setDuration(400);
        rotationXAnimator?.setDuration(400);
        rotationXAnimator?.addListener(object : Animator.AnimatorListener {
            // ll is gone and ll2 appears edge-on, then turns to face the user. A new PAGView for
            // the button is built on each call and added to flLayout5.
            override fun onAnimationStart(animator: Animator?) {
                ll2?.setVisibility(View.VISIBLE);
                ll?.setVisibility(View.GONE);
                pagView2 = PAGView(mContext);
                pagView2?.setLayoutParams(RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.MATCH_PARENT,
                        RelativeLayout.LayoutParams.MATCH_PARENT));
                flLayout5?.addView(pagView2);
                val file = PAGFile.Load(mContext.assets, "btn_bmp_2.pag")
                pagView2?.setComposition(file);
                pagView2?.setRepeatCount(0);
                pagView2?.play()
            }

            // Restores the background layout hidden by the ivGet tap and resumes its animation.
            override fun onAnimationEnd(animator: Animator?) {
                flLayout?.visibility = View.VISIBLE
                pagView?.play()
            }

            override fun onAnimationCancel(animator: Animator?) {

            }

            override fun onAnimationRepeat(animator: Animator?) {

            }
        });

        rotationYAnimator?.addListener(object : Animator.AnimatorListener {
            // Hiding ll2 during the first stage leaves only the front panel visible while it turns
            // away.
            override fun onAnimationStart(animator: Animator?) {
                ll?.setVisibility(View.VISIBLE);
                ll2?.setVisibility(View.INVISIBLE);
            }

            override fun onAnimationEnd(animator: Animator?) {
                rotationXAnimator?.start();
            }

            override fun onAnimationCancel(animator: Animator?) {

            }

            override fun onAnimationRepeat(animator: Animator?) {

            }
        });
        // Only the first stage is started here, and the second stage starts from its
        // onAnimationEnd.
        rotationYAnimator?.start()
    }

    /**
     * Stores the listener and returns the dialog so calls can be chained with fillDatas.
     */
    fun setOnChargeResultListener(onChargeResultListener: OnChargeResultListener?): CommonKouMsgDialog {
        this.onChargeResultListener = onChargeResultListener;
        return this
    }

    override fun getDialogAlpha(): Boolean {
        return true
    }

    interface OnChargeResultListener {
        fun onSelectCash(id: String?)
    }
}
