/*
 * Supplies a function that builds a new, empty MtyxResponseBean on each call.
 */
package com.frame.common.ui

import com.frame.common.entity.MtyxResponseBean

val mtyxResponseBeanProvider: () -> MtyxResponseBean = { MtyxResponseBean() }
