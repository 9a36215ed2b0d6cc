package com.app.mine.entity

import java.io.Serializable

/**
 * Handed to MyOrderExamineListContract.View, which no screen implements.
 */
class ExamineOrderListResEntity : Serializable
