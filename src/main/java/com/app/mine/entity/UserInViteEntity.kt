package com.app.mine.entity

import java.io.Serializable

/**
 * Named only by the contracts; no screen reads its fields.
 */
class UserInViteEntity : Serializable
