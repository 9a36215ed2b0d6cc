/*
 * Describes one ad entry: icon, images, text styling and a ToActivityEntity target, with the icon
 * size kept as strings and parsed on read.
 */
package com.frame.core.entity

class HomeGoodsAdListDataBean {
     var icon: String? = null
     var url: ToActivityEntity? =null
     var text: String? = null
     var type: String? = null
     var showType: String? = null
     var img: String? = null
     var img1: String? = null
     var iconWidth: String? = null
     var iconHeight: String? = null
     var fontSize: String? = null
     var color: String? = null
     var background: String? = null
     fun getItemIconHeight():Int{
         // Falls back to 150 when the height is null or not an integer, for example "abc" or
         // "12.5".
         return  iconHeight?.toIntOrNull() ?:150
     }
     fun getItemIconWidth():Int{
         return  iconWidth?.toIntOrNull() ?:150
     }
}
