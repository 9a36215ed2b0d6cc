/*
 * Adds no fields, so a request carries only what RequestParams defines.
 */
package com.app.mall.entity

import com.frame.core.entity.RequestParams

class LocalLifeElmParam : RequestParams()
