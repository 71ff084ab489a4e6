package app.util

/** Lists this package's flag value sources, so that a caller reaches every flag through it. */
object FlagRegistry {
    /**
     * Order matters: the test expects AppUtils' value before MiscUtils' value.
     */
    val flags: List<ValueSource> = listOf(AppUtils.INSTANCE_ONE, MiscUtils.INSTANCE)
}
