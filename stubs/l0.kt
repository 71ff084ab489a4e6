// Stand-in for Compose's MutableVector (l0).
package l0

class f_2<T> {
    /** The content; slots from [y] on are null. */
    var w: Array<Any?> = arrayOfNulls(16)

    /** The size. */
    var y: Int = 0

    /** Appends [element]. */
    fun d(element: T) {
        if (y == w.size) {
            w = w.copyOf(y * 2)
        }
        w[y++] = element
    }

    /** Removes the elements from [start] until [end]. */
    fun p(start: Int, end: Int) {
        if (end > start) {
            System.arraycopy(w, end, w, start, y - end)
            w.fill(null, y - (end - start), y)
            y -= end - start
        }
    }
}
