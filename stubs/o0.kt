// Stand-in for Compose's persistent hash map (o0): a read-only Map over a Kotlin Map.
package o0

class d_2<K, V>(map: Map<K, V>) : Map<K, V> by map {
    companion object {
        /** The one shared empty map. */
        val y = d_2<Any?, Any?>(emptyMap())
    }
}
