// Stand-in for a reported status and its time source (b4).
package b4

import android.os.SystemClock

/** A time source whose now is SystemClock.elapsedRealtime(). */
class l0_2 {
    fun now(): Long = SystemClock.elapsedRealtime()
}

/** A status with its code [c] and message [d], made at [createdAt] on the time source's clock. */
sealed class c3_2(val c: Int, val d: String?, private val createdAt: Long) {
    /** The status's age. */
    fun a(timeSource: l0_2): Long = timeSource.now() - createdAt

    class a_2(c: Int, d: String?, createdAt: Long) : c3_2(c, d, createdAt)

    class b_2(c: Int, d: String?, createdAt: Long) : c3_2(c, d, createdAt)
}
