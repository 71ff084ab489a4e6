// Stand-in for the messaging RPC (n9): only the static int that app.util reads.
package n9

object c_2 {
    @JvmField
    val h: Int = 0
}
