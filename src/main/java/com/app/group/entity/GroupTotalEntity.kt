package com.app.group.entity

import java.io.Serializable

/**
 * Named by the group contracts; no screen reads its fields.
 */
class GroupTotalEntity : Serializable
