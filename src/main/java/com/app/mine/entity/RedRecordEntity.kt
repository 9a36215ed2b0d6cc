package com.app.mine.entity

import java.io.Serializable

/**
 * Named only by RedEnvlopeContract; no screen reads its fields.
 */
class RedRecordEntity : Serializable {
    class ListEntity : Serializable
}
