package com.app.mine.entity

import java.io.Serializable

/**
 * Named by MineContract.View.doShowExtraData; no code reads its fields.
 */
class UserCommiExtraentity : Serializable
