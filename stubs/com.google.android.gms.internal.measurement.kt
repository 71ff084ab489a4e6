// Stand-in for the measurement flags (com.google.android.gms.internal.measurement). A holder serves
// the value that a caller set on it, 0 until then; no flag server is reached.
package com.google.android.gms.internal.measurement

/** A flag's value. */
class va_2(private val value: Long) {
    fun b(): Long = value
}

/** Holds a flag's current value. */
class FlagHolder {
    @Volatile
    var current: va_2 = va_2(0)

    fun a(): va_2 = current
}

object oa_2 {
    val x = FlagHolder()
}

object ua_2 {
    object x {
        val w = FlagHolder()
    }
}
