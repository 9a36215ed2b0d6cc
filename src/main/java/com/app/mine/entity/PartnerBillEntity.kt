package com.app.mine.entity

import java.io.Serializable

/**
 * Named only by the contracts; no screen of the first commit reads its fields.
 */
class PartnerBillEntity : Serializable
