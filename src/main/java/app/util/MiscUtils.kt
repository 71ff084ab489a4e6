/*
 * Holds a value source that returns a chained measurement value, plus companion helpers that
 * depend only on their arguments: argument and radix checks, character comparisons, a layout-child
 * mapping that reuses a vector's slots, a type substitution built from two parallel lists, and
 * typed reads and writes on a Bundle.
 */
package app.util

import android.os.Bundle
import androidx.compose.ui.node.LayoutNode
import com.google.android.gms.internal.measurement.ua_2

open class MiscUtils : ValueSource {
    override fun obtainValue(): Any? {
        FlagRegistry.flags
        return ua_2.x.w.a().b()
    }

    companion object {
        val INSTANCE = MiscUtils()

        fun <T> mapChildrenInPlace(
            root: LayoutNode,
            mutableVector: l0.f_2<T>,
            transform: (LayoutNode) -> T
        ) {
            // Slot index of w is overwritten while index is below y; beyond that the value goes
            // through d. The final p call receives the range from root.w().size to y. For example,
            // with 3 children and y of 5, slots 0 to 2 are overwritten, then p(root.w().size, 5)
            // runs.
            val children = root.J()
            for (index in 0 until children.y) {
                val node = children.w[index] as LayoutNode
                if (mutableVector.y <= index) {
                    mutableVector.d(transform(node))
                } else {
                    mutableVector.w[index] = transform(node)
                }
            }
            val removeFrom = root.w().size
            mutableVector.p(removeFrom, mutableVector.y)
        }

        fun checkArgument(errorMessage: String, expression: Boolean) {
            if (!expression) {
                throw IllegalArgumentException(errorMessage)
            }
        }

        fun checkNotNull(obj: Any?) {
            if (obj == null) {
                throw NullPointerException("Argument must not be null")
            }
        }

        fun checkRadix(radix: Int) {
            // The valid range is 2..36, so a radix of 1 throws with the message "radix 1 was not
            // in valid range 2..36".
            if (radix !in Character.MIN_RADIX..Character.MAX_RADIX) {
                throw IllegalArgumentException(
                    "radix $radix was not in valid range ${Character.MIN_RADIX..Character.MAX_RADIX}"
                )
            }
        }

        fun createTypeSubstitution(from: ei.e_2, to: hi.b_2): tj.y0_2 {
            val fromConstructors = from.u().map { it.k() }
            val toProjections = to.u().map { fc.g_2.e(it.r()) }
            // zip stops at the shorter list, and if two keys are equal, toMap keeps the last pair.
            return tj.y0_2(fromConstructors.zip(toProjections).toMap(), false)
        }

        fun equalsIgnoreCaseChar(char1: Char, char2: Char, ignoreCase: Boolean): Boolean {
            if (char1 == char2) return true
            if (!ignoreCase) return false

            // equals ignore case
            val u1 = char1.uppercaseChar()
            val u2 = char2.uppercaseChar()
            // Lowercasing both uppercase forms also catches characters whose uppercase forms
            // differ but whose lowercase forms match.
            return u1 == u2 || u1.lowercaseChar() == u2.lowercaseChar()
        }

        fun isBlankChar(c: Char): Boolean {
            // isWhitespace rejects the no-break space U+00A0, but isSpaceChar accepts it, so the
            // character still counts as blank.
            return Character.isWhitespace(c) || Character.isSpaceChar(c)
        }

        @Suppress("UNCHECKED_CAST")
        fun <K, V> emptyPersistentMap(): o0.d_2<K, V> {
            return o0.d_2.y as o0.d_2<K, V>
        }

        fun getTypedOrDefault(
            bundle: Bundle,
            fieldName: String,
            fieldClass: Class<*>,
            defaultValue: Any?
        ): Any? {
            // Both a missing key and a stored null return the default.
            val fieldValue = bundle[fieldName] ?: return defaultValue

            // isAssignableFrom accepts subclasses. An Integer stored where Long is expected
            // throws.
            if (!fieldClass.isAssignableFrom(fieldValue.javaClass)) {
                throw IllegalStateException(
                    String.format(
                        "Invalid conditional user property field type. '%s' expected [%s] but was [%s]",
                        fieldName,
                        fieldClass.canonicalName,
                        fieldValue.javaClass.canonicalName
                    )
                )
            }

            return fieldValue
        }

        /**
         * Only Double and Long keep their type; everything else is stored under "value" as
         * toString. For example, the Integer 5 becomes the string "5".
         */
        fun putBundleValue(bundle: Bundle, defaultValue: Any) {
            if (defaultValue is Double) {
                bundle.putDouble("value", defaultValue)
            } else if (defaultValue is Long) {
                bundle.putLong("value", defaultValue)
            } else {
                bundle.putString("value", defaultValue.toString())
            }
        }
    }
}
