package app.util

/** Something that gives the current value of one flag. */
interface ValueSource {
    /**
     * Any? lets a source hand back a number of any type, or null.
     */
    fun obtainValue(): Any?
}
