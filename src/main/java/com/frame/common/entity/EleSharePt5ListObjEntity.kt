/*
 * A single nullable wrapper, so callers reach link fields through obj?.link, checking both steps
 * for null.
 */
package com.frame.common.entity

class EleSharePt5ListObjEntity {
    var link:EleSharePt5ListObjLinkEntity?=null
}
