package com.app.mine

import android.view.View
import com.frame.core.entity.PermissionRequestEntity
import com.frame.core.widget.PermissionHelper

/**
 * The scan icon of the mine tab: asks for the camera, then opens the scanner.
 */
class MineFragmentScanClickListener(val fragment: MineFragment) : View.OnClickListener {

    override fun onClick(v: View?) {
        PermissionHelper.Builder()
            .fragment(fragment)
            .permissions(listOf(PermissionRequestEntity.creatPermissionItem(
                "相机权限", "用来扫描二维码", android.Manifest.permission.CAMERA)))
            .listener(MineFragmentScanPermissionListener(this))
            .builder()
            .show()
    }
}
