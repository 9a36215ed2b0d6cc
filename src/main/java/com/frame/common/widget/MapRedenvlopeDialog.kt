/*
 * Shows a map red-envelope popup with a looping PAG animation and a button that opens a page
 * described by push data. `setTitle` picks the main text and label from `redType` and the push
 * entity. It writes only to views that `bindView` has already looked up; while those fields are
 * null, the text assignments do nothing. The go button reads the `entity` stored by `setTitle`.
 * `dismiss` empties the animation container and releases any EGL objects held in the fields. It
 * then closes the dialog and clears `CommonApp.instance.mapRedDialog`.
 */
package com.frame.common.widget

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.opengl.EGL14
import android.opengl.EGLConfig
import android.opengl.EGLContext
import android.opengl.EGLDisplay
import android.opengl.EGLSurface
import android.opengl.GLES20
import android.os.Build
import android.view.View
import android.widget.FrameLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.frame.common.R
import com.frame.common.base.CommonApp
import com.frame.common.entity.UmPushDataExtraEntity
import com.frame.common.utils.getAnsAppSpannableStringBuilder
import com.frame.common.utils.ToActivityUtils
import com.frame.core.common.ActivityModel
import com.frame.core.entity.ToActivityEntity
import com.frame.core.utils.AppOrderFromUtils
import com.frame.core.utils.GsonUtils
import com.frame.core.utils.LocalStringUtils
import com.google.gson.Gson

import app.ui.base.AlphaDialog
import app.ui.base.AlphaDialogWrapper

import java.io.IOException
import java.lang.ref.WeakReference

import org.libpag.PAGFile
import org.libpag.PAGView

/**
 * Description:地图红包
 */

class MapRedenvlopeDialog(val context: Context?) : AlphaDialogWrapper(context){

    /**
     * `onRelease` deletes this GL texture, but only when the id is positive.
     */
    private var textureID = 0
    private var eglSurface: EGLSurface? = null
    private var eglContext: EGLContext? = null
    private var eglDisplay: EGLDisplay? = null
    /**
     * Holds the `PAGView` that `bindView` adds; `dismiss` removes it again.
     */
    private var flLayout:FrameLayout ?= null

    var tvTitle : TextView?  = null
    var tvTitle2 : TextView?  = null
    var tv_title3 :TextView? = null

    var tvName :TextView? = null
    /**
     * `title` and `content` are only overwritten when the push data supplies a non-empty value, so
     * a value from an earlier `setTitle` call stays in effect otherwise.
     */
    var title :String? = null
    var content :String? = null
    /**
     * Chooses the text variant in `setTitle`: "2", "3", or any other value for the default branch.
     */
    var redType :String? = null

    /**
     * Kept so the go button can read `skipPlate` when it is clicked.
     */
    private var entity: UmPushDataExtraEntity? = null

    /**
     * Fills the texts for the given number of red envelopes; title and content from the push data take precedence.
     */
    fun setTitle(times: Int, entity: UmPushDataExtraEntity?,redType:String):MapRedenvlopeDialog {
        // A popup title replaces `title` only when the bean exists and the title is non-empty.
        if(entity?.noticePopContentBean!=null && !LocalStringUtils.isEmpty(entity.noticePopContentBean?.title)){
            title = entity.noticePopContentBean?.title
        }

        this.entity = entity
        this.redType = redType
        if(entity?.noticePopContentBean!=null && !LocalStringUtils.isEmpty(entity.noticePopContentBean?.content)){
            content = entity.noticePopContentBean?.content
        }

        val str = "$times" + "次"
        // The third line is hidden first and shown again only in the "3" branch, so reusing the
        // dialog for another type does not leave it visible.
        tv_title3?.visibility = View.GONE

        if("2" == redType){
            // When push content is present, it replaces the default sentence entirely, and the
            // default sentence is the only place `times` is inserted. For example, `times` = 2
            // with no content gives the sentence containing "2次".
            tvTitle?.text = (if(content.isNullOrEmpty()) "恭喜您获得${times}次地图红包领取资格" else content).getAnsAppSpannableStringBuilder(WeakReference(mContext),18,
                "$times",true)
            tvName?.text = "新用户专享"

        }else if("3" == redType){
            tvTitle?.text = (if(content.isNullOrEmpty()) "获得${times}次地图红包领取资格" else content).getAnsAppSpannableStringBuilder(WeakReference(mContext),18,
                "$times",true)
            tv_title3?.visibility = View.VISIBLE
            tvName?.text = "送红包啦"

        }else{
            tvTitle?.text = (if(content.isNullOrEmpty()) "您有${times}个地图红包待领取" else content).getAnsAppSpannableStringBuilder(WeakReference(mContext),18,
                "$times",true)
            tvName?.text = "好运降临"

        }

        // This runs after the type branch, so a non-empty push title overrides the per-type label.
        if(tvName!=null && !title.isNullOrEmpty()){
            tvName?.text = title
        }

        return this
    }


    private fun createBitmap(context: Context, filePath: String, tryHardware: Boolean): Bitmap? {
        val bitmap: Bitmap?
        try {
            val inputStream = context.assets.open(filePath)
            val options = BitmapFactory.Options()
            if (tryHardware && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    options.inPreferredConfig = Bitmap.Config.HARDWARE
                }
            }
            bitmap = BitmapFactory.decodeStream(inputStream, null, options)
        } catch (e: IOException) {
            e.printStackTrace()
            return null
        }
        return bitmap
    }


    private fun eglSetup() {
        eglDisplay = EGL14.eglGetDisplay(EGL14.EGL_DEFAULT_DISPLAY)
        val versions = IntArray(2)
        EGL14.eglInitialize(eglDisplay, versions, 0, versions, 1)
        EGL14.eglBindAPI(EGL14.EGL_OPENGL_ES_API)
        val configAttribs = intArrayOf(
            EGL14.EGL_RENDERABLE_TYPE, EGL14.EGL_OPENGL_ES2_BIT,
            EGL14.EGL_RED_SIZE, 8,
            EGL14.EGL_GREEN_SIZE, 8,
            EGL14.EGL_BLUE_SIZE, 8,
            EGL14.EGL_ALPHA_SIZE, 8,
            EGL14.EGL_STENCIL_SIZE, 8,
            EGL14.EGL_SAMPLE_BUFFERS, 1,
            EGL14.EGL_SAMPLES, 4,
            EGL14.EGL_NONE
        )
        val numConfigs = IntArray(1)
        val config = arrayOfNulls<EGLConfig>(1)
        EGL14.eglChooseConfig(
            eglDisplay,
            configAttribs,
            0,
            config,
            0,
            config.size,
            numConfigs,
            0
        )

        // Create EGL context
        val contextAttribs = intArrayOf(
            EGL14.EGL_CONTEXT_CLIENT_VERSION, 2,
            EGL14.EGL_NONE
        )
        eglContext = EGL14.eglCreateContext(
            eglDisplay,
            config[0],
            EGL14.EGL_NO_CONTEXT,
            contextAttribs,
            0
        )

        // Create EGL Surface
        val surfaceAttribs = intArrayOf(
            EGL14.EGL_WIDTH, 1,
            EGL14.EGL_HEIGHT, 1,
            EGL14.EGL_NONE
        )
        eglSurface = EGL14.eglCreatePbufferSurface(
            eglDisplay,
            config[0],
            surfaceAttribs,
            0
        )
    }

    fun onRelease() {
        if (eglContext == null) {
            return
        }
        // The cleanup only runs if the context can be made current. If `eglMakeCurrent` fails, the
        // fields stay set and nothing is destroyed.
        if (EGL14.eglMakeCurrent(
                eglDisplay,
                    eglSurface,
                eglSurface,
                eglContext
            )
        ) {
            // `glDeleteTextures` needs the context bound above to be current.
            if (textureID > 0) {
                GLES20.glDeleteTextures(1, intArrayOf(textureID), 0)
            }
            // The surface and context are unbound before they are destroyed.
            EGL14.eglMakeCurrent(
                eglDisplay,
                EGL14.EGL_NO_SURFACE,
                EGL14.EGL_NO_SURFACE,
                EGL14.EGL_NO_CONTEXT
            )
            EGL14.eglDestroySurface(eglDisplay, eglSurface)
            EGL14.eglDestroyContext(eglDisplay, eglContext)
            // Nulling the fields makes any later `onRelease` call return at the first check.
            eglSurface = null
            eglContext = null
        }
    }




    override fun getLayoutRes(): Int {
        return R.layout.dialog_receive_map_red_item
    }

    override fun bindView(v: View) {
        tvTitle = v.findViewById(R.id.tv_title)
        tvTitle2 = v.findViewById(R.id.tvTitle)
        tv_title3 = v.findViewById(R.id.tv_title2)
        tvName = v.findViewById(R.id.tvName)

        flLayout = v.findViewById(R.id.flLayout)

        // The animation view is created in code and placed inside `flLayout`, filling it.
        val pagView = PAGView(mContext)
        pagView.layoutParams = RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.MATCH_PARENT,
            RelativeLayout.LayoutParams.MATCH_PARENT
        )
        flLayout?.addView(pagView)

        pagView.composition = PAGFile.Load(mContext?.assets, "appMapDialog.pag" )
        // A repeat count of 0 makes PAG loop the animation until it is stopped.
        pagView.repeatCount = 0
        pagView.play()

        // Stops playback when the dialog goes away, so the looping animation does not keep
        // running.
        this.setOnDialogDismissListener(object : AlphaDialog.DismissListener {
            override fun onDismiss() {
                pagView.stop()
            }
        })

        v.findViewById<View>(R.id.tv_btn_go).setOnClickListener {
            // Records the order source before navigating.
            AppOrderFromUtils.setOrderFromSourceData(AppOrderFromUtils.pushMessageDialog)
            // `skipPlate` may arrive as a JSON string or as an already parsed object. The object
            // case is serialized back to JSON with Gson and then parsed into the same
            // `ToActivityEntity` type.
            val toParam: ToActivityEntity? = when (val toParams = entity?.skipPlate) {
                is String -> GsonUtils.parseJSON(
                    toParams,
                    ToActivityEntity::class.java
                )
                else -> GsonUtils.parseJSON(
                    Gson().toJson(toParams),
                    ToActivityEntity::class.java
                )
            }
            // Navigation only happens when parsing yields an entity; the dialog is dismissed in
            // either case.
            toParam?.let {
                // The most recent activity from `ActivityModel` serves as the starting point for
                // navigation.
                val recentActivity = ActivityModel.getInstance().recentActivity
                ToActivityUtils.toActivity(recentActivity, toParam, false)
            }
            dismiss()
        }

        //关闭弹窗
        v.findViewById<View>(R.id.iv_close).setOnClickListener {
            dismiss()
        }

    }

    override fun getDialogAlpha(): Boolean {
        return true
    }

    override fun dismiss() {
        try {
            // An exception while removing views is caught, so the EGL release and the real
            // dismissal still run.
            flLayout?.removeAllViews()
        }catch (e: Exception){
          e.printStackTrace()
        }
        // Release runs before `super.dismiss()`, while the fields still hold the EGL objects.
        onRelease()
        super.dismiss()

        // Clears the app-wide reference to this dialog once it has closed.
        CommonApp.instance.mapRedDialog = null

    }

}
