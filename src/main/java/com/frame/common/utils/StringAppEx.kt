/*
 * Maps a dataType code string to an integer type id, returning 0 for any unknown value.
 */
package com.frame.common.utils

// dataType 判断
fun String.getJtkDataType() = when (this) {
    "CINEMA" -> 1
    "KFC" -> 2
    "MCDONALD" -> 3
    "HFCZ" -> 4
    "1" -> 5
    "2" -> 6
    "3" -> 7
    "GDDC" -> 8
    "ELCFEE" -> 9
    "4" -> 10

    else -> {
        0
    }
}
