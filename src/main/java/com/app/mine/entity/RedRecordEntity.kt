package com.app.mine.entity

import java.io.Serializable

/**
 * Named only by RedEnvlopeContract; no screen of the first commit reads its fields.
 */
class RedRecordEntity : Serializable {
    class ListEntity : Serializable
}
