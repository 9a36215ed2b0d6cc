/*
 * Wraps a nullable list of PddVideoListDataEntity video entries.
 */
package com.frame.common.entity

class PddVideoListEntity {

    var list:ArrayList<PddVideoListDataEntity>?=null/**视频列表*/
}
