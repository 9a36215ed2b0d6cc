/*
 * One video entry: the video link string and its goods signature.
 */
package com.frame.common.entity

class PddVideoListDataEntity {

   var data:String?=null/**视频链接*/
   var goods_sign:String?=null/**商品验签*/
}
