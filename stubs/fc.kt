// Stand-in for Kotlin reflection's type projections (fc).
package fc

object g_2 {
    /** Makes a projection of [type]. */
    fun e(type: ei.e_2.Type): Projection = Projection(type)

    data class Projection(val type: ei.e_2.Type)
}
