/*
 * newInstance packs the coordinates and the place name as string arguments and shows the dialog.
 * onViewCreated reuses the shared super-shop layout, titles it with the place name and relabels
 * the confirm button, and a tap on that button builds a geo: URI from the arguments. Any app that
 * handles ACTION_VIEW for that URI may answer, and when none starts, a toast says so. Both buttons
 * close the dialog.
 */
package com.app.mall.ui.dialog

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.app.mall.R

/**
 * Offers to navigate to a shop: the button hands its place (lat, lng, name) to the map app.
 */
class GotoMapDialogFragment : DialogFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.mall_dialog_super_shop, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val lat = arguments?.getString("lat")
        val lng = arguments?.getString("lng")
        val location = arguments?.getString("location")
        view.findViewById<TextView>(R.id.tv_title).text = location
        view.findViewById<TextView>(R.id.tv_sure).text = "导航"
        view.findViewById<View>(R.id.tv_cancel).setOnClickListener { dismiss() }
        view.findViewById<View>(R.id.tv_sure).setOnClickListener {
            try {
                // Example: lat "30.1", lng "120.2" and location "A B" give geo:30.1,120.2?q=A%20B;
                // a null location is sent as an empty query.
                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("geo:$lat,$lng?q=" + Uri.encode(location ?: ""))))
            } catch (e: Exception) {
                e.printStackTrace()
                Toast.makeText(view.context, "未找到可用的地图应用", Toast.LENGTH_SHORT).show()
            }
            // Runs after both outcomes, so the dialog closes even when no map app was found.
            dismiss()
        }
    }

    companion object {
        fun newInstance(manager: FragmentManager, lat: String?, lng: String?, location: String?): GotoMapDialogFragment {
            val dialog = GotoMapDialogFragment()
            dialog.arguments = Bundle().apply {
                putString("lat", lat)
                putString("lng", lng)
                putString("location", location)
            }
            dialog.show(manager, "GotoMapDialogFragment")
            return dialog
        }
    }
}
