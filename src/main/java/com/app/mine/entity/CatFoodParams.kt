/*
 * A request body that adds no fields to RequestParams.
 */
package com.app.mine.entity

import com.frame.core.entity.RequestParams

class CatFoodParams : RequestParams()
