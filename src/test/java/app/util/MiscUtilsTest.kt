/*
 * Robolectric tests for MiscUtils: in-place mapping of a layout node's children into a vector,
 * argument and radix checks, character rules, building a type substitution from two parameter
 * lists, the shared empty persistent map, and typed Bundle reads and writes. Each test builds
 * small inputs and checks results or exception messages exactly, so the message texts are part of
 * the behaviour pinned here.
 */
package app.util

import android.os.Bundle
import androidx.compose.ui.node.LayoutNode
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MiscUtilsTest {
    @Test
    fun mapChildrenInPlaceCutsOrGrowsTheVector() {
        val root = LayoutNode()
        // Children are added through J().d, so the root holds them in the order made.
        val children = List(3) { LayoutNode().also { root.J().d(it) } }
        // A start size of 5 shows that surplus slots are cut off, and a start size of 1 shows that
        // missing slots are appended.
        for (startSize in listOf(5, 1)) {
            val vector = l0.f_2<Int>().apply { repeat(startSize) { d(-1) } }
            MiscUtils.mapChildrenInPlace(root, vector) { children.indexOf(it) * 10 }
            // Only the first y slots count as content, and each child maps to its index times 10.
            assertEquals(listOf(0, 10, 20), vector.w.take(vector.y))
        }
    }

    @Test
    fun argumentChecks() {
        MiscUtils.checkArgument("bad", true)
        // The exception message is exactly the text passed in.
        assertEquals("bad", assertThrows(IllegalArgumentException::class.java) { MiscUtils.checkArgument("bad", false) }.message)
        MiscUtils.checkNotNull(Any())
        assertThrows(NullPointerException::class.java) { MiscUtils.checkNotNull(null) }
        MiscUtils.checkRadix(2)
        MiscUtils.checkRadix(36)
        // 1 and 37 lie just outside the bounds 2 and 36, which both pass above.
        for (radix in listOf(1, 37)) {
            val error = assertThrows(IllegalArgumentException::class.java) { MiscUtils.checkRadix(radix) }
            assertEquals("radix $radix was not in valid range 2..36", error.message)
        }
    }

    @Test
    fun characterRules() {
        assertTrue(MiscUtils.equalsIgnoreCaseChar('a', 'A', true))
        assertFalse(MiscUtils.equalsIgnoreCaseChar('a', 'A', false))
        assertFalse(MiscUtils.equalsIgnoreCaseChar('a', 'b', true))
        // U+0130 upper-cases to itself but lower-cases to 'i', so this match shows that lower-case
        // forms are compared too.
        assertTrue(MiscUtils.equalsIgnoreCaseChar('\u0130', 'i', true))
        assertTrue(MiscUtils.isBlankChar(' '))
        // A no-break space counts as blank, not only the ASCII space.
        assertTrue(MiscUtils.isBlankChar('\u00A0'))
        assertFalse(MiscUtils.isBlankChar('a'))
    }

    @Test
    fun typeSubstitutionPairsByPositionUpToTheShorterList() {
        val (t, u, v) = listOf("T", "U", "V").map { ei.e_2.TypeParameter(it) }
        val (a, b) = listOf("A", "B").map { ei.e_2.TypeParameter(it) }
        // Three class parameters meet two arguments, so T pairs with A and U with B, and V, having
        // no partner, stays out of the map.
        val substitution = MiscUtils.createTypeSubstitution(ei.e_2(listOf(t, u, v)), hi.b_2(listOf(a, b)))
        assertEquals(mapOf(t.k() to fc.g_2.e(a.r()), u.k() to fc.g_2.e(b.r())), substitution.map)
    }

    @Test
    fun emptyPersistentMapIsShared() {
        val first = MiscUtils.emptyPersistentMap<String, Int>()
        // Other type arguments still give the identical instance.
        assertSame(first, MiscUtils.emptyPersistentMap<Int, String>())
        assertTrue(first.isEmpty())
    }

    @Test
    fun typedBundleValues() {
        val bundle = Bundle().apply { putString("none", null); putInt("int", 5); putString("text", "x") }
        // A missing key and a key stored as null both give the default.
        assertEquals("d", MiscUtils.getTypedOrDefault(bundle, "missing", String::class.java, "d"))
        assertEquals("d", MiscUtils.getTypedOrDefault(bundle, "none", String::class.java, "d"))
        // An Int passes for Number, because any subtype of the requested class is accepted.
        assertEquals(5, MiscUtils.getTypedOrDefault(bundle, "int", Number::class.java, 0))
        val error = assertThrows(IllegalStateException::class.java) {
            // A value of an unrelated class throws, and the message names the key, the expected
            // class and the actual class.
            MiscUtils.getTypedOrDefault(bundle, "text", Long::class.javaObjectType, 0L)
        }
        assertEquals(
            "Invalid conditional user property field type. 'text' expected [java.lang.Long] but was [java.lang.String]",
            error.message
        )
        val values = Bundle()
        // Doubles and Longs are stored under "value" with their own types.
        MiscUtils.putBundleValue(values, 1.5)
        assertEquals(1.5, values.getDouble("value"), 0.0)
        MiscUtils.putBundleValue(values, 4L)
        assertEquals(4L, values.getLong("value"))
        // An Int is stored as its string form instead.
        MiscUtils.putBundleValue(values, 3)
        assertEquals("3", values.getString("value"))
    }
}
