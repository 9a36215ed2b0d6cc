/*
 * Request parameters that add a client field, set by default to "Android".
 */
package com.frame.common.entity

import com.frame.core.entity.RequestParams

class TaskAdParams : RequestParams() {
    var client = "Android"
}
