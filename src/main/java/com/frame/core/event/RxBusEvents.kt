package com.frame.core.event

/** An event with a code only (Kotlin callers write `RxBusEvent(code)`; its data type is then Any?). */
fun RxBusEvent(code: Int): RxBusEvent<Any?> = RxBusEvent<Any?>(code)
