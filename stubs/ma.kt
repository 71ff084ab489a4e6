// Stand-in for Play services tasks (ma): a continuation and a finished task.
package ma

/** A continuation from a result of type T to a task giving R. */
interface h_2<T, R> {
    fun d(t: T): i_2<R>
}

/** A finished task holding its result. */
class i_2<T>(val result: T)

object l_2 {
    /** Makes a task finished with [result]. */
    fun <T> d(result: T): i_2<T> = i_2(result)
}
