/*
 * Runtime permission request built through Builder. show checks which listed permissions are not
 * granted yet. When none are missing, it calls onSuccess at once. Otherwise it adds a view-less
 * RequestFragment that asks for them and reports onSuccess or onError before removing itself. The
 * listener passes from the builder to the fragment through plain fields.
 */
package com.frame.core.widget

import android.app.Activity
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.frame.core.entity.PermissionRequestEntity
import io.reactivex.functions.Consumer

/**
 * Runtime permission request: asks for the permissions that are not granted yet and reports
 * onSuccess when all are granted, onError otherwise.
 */
class PermissionHelper private constructor(private val builder: Builder) {

    fun show() {
        // The activity wins over the fragment's host; with neither, show returns and no callback
        // runs.
        val activity = builder.activity ?: builder.fragment?.activity ?: return
        // Entries with a null permission are dropped before the grant check.
        val missing = builder.permissions.mapNotNull { it.permission }
            .filter { ContextCompat.checkSelfPermission(activity, it) != PackageManager.PERMISSION_GRANTED }
        if (missing.isEmpty()) {
            // Called synchronously, with no fragment added.
            builder.listener?.onSuccess()
            return
        }
        // Listener and permissions are plain fields, not arguments, so a fragment re-created by
        // the system starts with an empty array and removes itself in onCreate.
        val request = RequestFragment()
        request.listener = builder.listener
        request.permissions = missing.toTypedArray()
        // commitAllowingStateLoss lets show run even after the activity has saved its state.
        activity.supportFragmentManager.beginTransaction().add(request, RequestFragment.TAG).commitAllowingStateLoss()
    }

    class RequestFragment : Fragment() {
        var listener: PermissionResultListener? = null
        var permissions: Array<String> = arrayOf()

        override fun onCreate(savedInstanceState: android.os.Bundle?) {
            super.onCreate(savedInstanceState)
            // With nothing to ask for, the fragment removes itself without a request.
            if (permissions.isEmpty()) finish() else requestPermissions(permissions, REQUEST_CODE)
        }

        override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
            if (requestCode != REQUEST_CODE) return
            // An empty grantResults, as from an interrupted request, counts as a denial.
            if (grantResults.isNotEmpty() && grantResults.all { it == PackageManager.PERMISSION_GRANTED }) {
                listener?.onSuccess()
            } else {
                // Every denial reports the same fixed message, whichever permission was refused.
                listener?.onError("权限被拒绝，请在设置中开启")
            }
            // The fragment removes itself after every result that has its own request code.
            finish()
        }

        private fun finish() {
            parentFragmentManager.beginTransaction().remove(this).commitAllowingStateLoss()
        }

        companion object {
            const val TAG = "PermissionHelper"
            /**
             * Results carrying any other request code are ignored by onRequestPermissionsResult.
             */
            const val REQUEST_CODE = 0x5a1
        }
    }

    class Builder {
        internal var activity: FragmentActivity? = null
        internal var fragment: Fragment? = null
        internal var permissions: List<PermissionRequestEntity> = emptyList()
        internal var listener: PermissionResultListener? = null
        internal var needShowSetting = true

        /**
         * An activity that is not a FragmentActivity becomes null, so show falls back to the
         * fragment or returns.
         */
        fun activity(activity: Activity?) = apply { this.activity = activity as? FragmentActivity }
        fun fragment(fragment: Fragment?) = apply { this.fragment = fragment }
        fun permissions(permissions: List<PermissionRequestEntity>) = apply { this.permissions = permissions }
        fun listener(listener: PermissionResultListener?) = apply { this.listener = listener }
        fun neesShowSetting(needShowSetting: Boolean) = apply { this.needShowSetting = needShowSetting }
        /**
         * The helper keeps this builder and reads its fields only when show runs.
         */
        fun builder() = PermissionHelper(this)
    }

    interface PermissionResultListener {
        fun onSuccess()
        fun onError(msg: String)
    }

    companion object {
        /**
         * Asks for storage access (saving posters and videos), then hands true to the consumer.
         */
        @JvmStatic
        fun showFilePermission(activity: Activity?, consumer: Consumer<Boolean>) {
            // onError does nothing, so the consumer only ever gets true and hears nothing on
            // denial.
            Builder().activity(activity)
                .permissions(listOf(PermissionRequestEntity.creatPermissionItem(
                    "存储权限", "用来保存分享图片", android.Manifest.permission.WRITE_EXTERNAL_STORAGE)))
                .listener(object : PermissionResultListener {
                    override fun onSuccess() = consumer.accept(true)
                    override fun onError(msg: String) {}
                }).builder().show()
        }
    }
}
