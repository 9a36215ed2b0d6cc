package com.app.mine.entity

import java.io.Serializable

/**
 * Named by MineContract.View.doShowExtraData; no first-commit code reads its fields.
 */
class UserCommiExtraentity : Serializable
