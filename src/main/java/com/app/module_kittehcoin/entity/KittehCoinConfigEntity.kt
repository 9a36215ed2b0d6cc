package com.app.module_kittehcoin.entity

import java.io.Serializable

/**
 * Named by the kitteh-coin contracts; no screen reads its fields.
 */
class KittehCoinConfigEntity : Serializable
