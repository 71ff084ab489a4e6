// Stand-in for the error-reporting SDK's transaction profiler types (io.sentry): the members that app.util calls.
package io.sentry

/** A transaction profiler. */
interface s0_2 {
    fun b(transaction: r0_2?, list: List<*>?): x1_2?

    fun c(transaction: y3_2?)

    fun close()
}

/** A transaction. */
interface r0_2

/** A transaction. */
interface y3_2

/** Trace data of a profiled transaction. */
class x1_2
