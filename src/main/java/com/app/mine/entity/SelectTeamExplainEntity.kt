/*
 * Declares no properties; its nested param adds none to RequestParams.
 */
package com.app.mine.entity

import com.frame.core.entity.RequestParams
import java.io.Serializable

class SelectTeamExplainEntity : Serializable {
    class param : RequestParams()
}
