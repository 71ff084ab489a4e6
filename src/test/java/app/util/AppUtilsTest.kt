/*
 * Robolectric tests that pin down AppUtils behaviour: flag sources reading holder values, a
 * messenger-reply continuation, a profiler that does nothing, a per-key counter and raw queries on
 * a WorkDatabase, recursive deletion through a6.c_2, an executor-backed dispatcher, class
 * look-ups, span detection, status replacement rules and the Parcel field writers. Each test sets
 * up its own input and then reads back the effect. The Parcel tests rewind to position 0 and read
 * words in the order they were written, so the assertions and readObjectField spell out the
 * expected header layout word by word.
 */
package app.util

import android.database.sqlite.SQLiteDatabase
import android.os.Binder
import android.os.Bundle
import android.os.Parcel
import android.os.SystemClock
import android.text.SpannableString
import android.text.style.StyleSpan
import android.text.style.URLSpan
import androidx.work.impl.WorkDatabase
import com.google.android.gms.internal.measurement.oa_2
import com.google.android.gms.internal.measurement.ua_2
import com.google.android.gms.internal.measurement.va_2
import io.sentry.ITransactionProfiler
import io.sentry.NoOpTransaction
import java.io.File
import java.io.IOException
import java.util.concurrent.Executors
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AppUtilsTest {
    @get:Rule
    val temp = TemporaryFolder()

    /**
     * JUnit makes a fresh test instance for each test, so each test gets its own in-memory
     * database with an empty Preference table, and every counter starts with no row.
     */
    private val database = WorkDatabase(SQLiteDatabase.create(null))

    /**
     * Runs after every test so that the in-memory database made for that instance is released.
     */
    @After
    fun closeDatabase() = database.database.close()

    @Test
    fun flagSourcesGiveTheirHoldersValues() {
        oa_2.x.current = va_2(7)
        ua_2.x.w.current = va_2(9)
        // Int 7 and Long 9 differ in type on purpose: the first source gives the oa_2 holder's
        // value as an Int, and the second gives the ua_2 holder's value as a Long, in registry
        // order.
        assertEquals(listOf<Any>(7, 9L), FlagRegistry.flags.map { it.obtainValue() })
    }

    @Test
    fun messengerReplyGivesNullElseTheBundle() {
        // A bundle with a google.messenger entry counts as a messenger reply, and the continuation
        // finishes with a null result.
        val reply = Bundle().apply { putString("google.messenger", "x") }
        val other = Bundle().apply { putString("k", "v") }
        assertNull(AppUtils.INSTANCE_ONE.d(reply).result)
        // assertSame shows that any other bundle is handed on as the very same object.
        assertSame(other, AppUtils.INSTANCE_ONE.d(other).result)
    }

    @Test
    fun profilerDoesNothing() {
        // The object is used only through ITransactionProfiler: start and close must not throw,
        // and finish gives null data.
        val profiler: ITransactionProfiler = AppUtils.INSTANCE_TWO
        profiler.onTransactionStart(NoOpTransaction.getInstance())
        profiler.close()
        assertNull(profiler.onTransactionFinish(NoOpTransaction.getInstance(), emptyList()))
    }

    @Test
    fun counterCountsPerKeyAndWraps() {
        // Each call returns the stored value and stores the next one, and keys a and b keep
        // separate rows.
        assertEquals(0, AppUtils.getAndIncrementCounter(database, "a"))
        assertEquals(1, AppUtils.getAndIncrementCounter(database, "a"))
        assertEquals(0, AppUtils.getAndIncrementCounter(database, "b"))
        // Seeding c at Int.MAX_VALUE shows the wrap: that value comes back once, and the next call
        // gives 0 rather than a negative number.
        database.q().a(e5.d_2("c", Int.MAX_VALUE.toLong()))
        assertEquals(Int.MAX_VALUE, AppUtils.getAndIncrementCounter(database, "c"))
        assertEquals(0, AppUtils.getAndIncrementCounter(database, "c"))
    }

    @Test
    fun queryCursorGivesTheRows() {
        // The rows are x=1, y=2 and z=3, and only long_value > 1 keeps y and z, while ORDER BY key
        // fixes their order.
        for ((key, value) in listOf("x" to 1L, "y" to 2L, "z" to 3L)) database.q().a(e5.d_2(key, value))
        val query = e4.y_2("SELECT key FROM Preference WHERE long_value > ? ORDER BY key", arrayOf("1"))
        // use closes the cursor, and each row is visited by position to read column 0.
        val keys = AppUtils.queryCursor(database, query).use { c -> List(c.count) { c.moveToPosition(it); c.getString(0) } }
        assertEquals(listOf("y", "z"), keys)
    }

    @Test
    fun deleteRecursivelyEmptiesTheFolder() {
        val dir = temp.newFolder("dir")
        File(dir, "sub/nested").mkdirs()
        File(dir, "sub/nested/f").writeText("f")
        File(dir, "a").writeText("a")
        // The folder itself stays, and only its contents are removed, nested folders included.
        AppUtils.deleteRecursively(a6.c_2(), vk.z_2(dir.toPath()))
        assertEquals(0, dir.list()!!.size)
        // A path that does not exist is accepted without an exception.
        AppUtils.deleteRecursively(a6.c_2(), vk.z_2(File(dir, "missing").toPath()))
    }

    @Test
    fun deleteRecursivelyTriesEveryEntryAndThrowsTheFirstFailure() {
        val dir = temp.newFolder("dir")
        for (name in listOf("a", "b", "c", "d")) File(dir, name).writeText(name)
        val failures = mutableListOf<IOException>()
        // Deleting fails for the entries named a and c, and each failure is recorded so its
        // identity can be compared with what is thrown.
        val fileSystem = object : a6.c_2() {
            override fun d(path: vk.z_2) {
                if (path.path.fileName.toString() in setOf("a", "c")) throw IOException("$path").also { failures += it }
                super.d(path)
            }
        }
        val thrown = runCatching { AppUtils.deleteRecursively(fileSystem, vk.z_2(dir.toPath())) }.exceptionOrNull()
        // The thrown exception must be the first recorded failure, so later failures do not
        // replace it, and b and d being gone shows that deletion carried on past a failure.
        assertSame(failures.first(), thrown)
        assertEquals(setOf("a", "c"), dir.list()!!.toSet())
    }

    @Test
    fun dispatcherRunsOnTheExecutor() {
        // The factory names the executor's only thread, so the name seen inside withContext proves
        // that the block ran there.
        val executor = Executors.newSingleThreadExecutor { Thread(it, "executor-thread") }
        val name = runBlocking { withContext(AppUtils.asCoroutineDispatcher(executor)) { Thread.currentThread().name } }
        // Shutting down lets the executor's thread end once the test is done.
        executor.shutdown()
        assertEquals("executor-thread", name)
    }

    @Test
    fun classLookUps() {
        // Thread.stop carries java.lang.Deprecated at run time, which gives a real annotation
        // instance to look up.
        val deprecated = Thread::class.java.getMethod("stop").getAnnotation(java.lang.Deprecated::class.java)
        assertEquals(java.lang.Deprecated::class, AppUtils.annotationClass(deprecated as java.lang.annotation.Annotation))
        assertEquals(String::class.java, AppUtils.javaClass(String::class))
        // Wrapper look-up maps a primitive to its box and leaves a non-primitive class such as
        // String unchanged.
        assertEquals(Integer::class.java, AppUtils.getWrapperClass(Int::class))
        assertEquals(Void::class.java, AppUtils.getWrapperClass(Void.TYPE.kotlin))
        assertEquals(String::class.java, AppUtils.getWrapperClass(String::class))
        // Primitive look-up goes the other way and gives null for a class with no primitive form.
        assertEquals(Int::class.javaPrimitiveType, AppUtils.getPrimitiveClass(Integer::class))
        assertEquals(Void.TYPE, AppUtils.getPrimitiveClass(Void::class))
        assertNull(AppUtils.getPrimitiveClass(String::class))
        assertEquals(String::class.java, AppUtils.loadClassOrNull(javaClass.classLoader!!, "java.lang.String"))
        // A class that cannot be found gives null instead of an exception.
        assertNull(AppUtils.loadClassOrNull(javaClass.classLoader!!, "app.util.Missing"))
    }

    @Test
    fun hasSpanCountsASpanAtZero() {
        // The span starts at offset 0, the edge case named by the test.
        val text = SpannableString("abc").apply { setSpan(StyleSpan(1), 0, 3, 0) }
        assertTrue(AppUtils.hasSpan(text, StyleSpan::class.java))
        assertFalse(AppUtils.hasSpan(text, URLSpan::class.java))
    }

    @Test
    fun shouldReplaceRules() {
        val clock = b4.l0_2()
        val now = SystemClock.elapsedRealtime()
        val a = b4.c3_2.a_2(1, "m", now)
        // An existing null status is always replaced.
        assertTrue(AppUtils.shouldReplace(a, null, clock))
        // An a_2 status replaces a b_2 status with the same code, message and time.
        assertTrue(AppUtils.shouldReplace(a, b4.c3_2.b_2(1, "m", now), clock))
        // The reverse does not hold: a b_2 status does not replace an a_2 status.
        assertFalse(AppUtils.shouldReplace(b4.c3_2.b_2(1, "m", now), a, clock))
        // Two a_2 statuses with equal code, message and creation time cause no replacement.
        assertFalse(AppUtils.shouldReplace(a, b4.c3_2.a_2(1, "m", now), clock))
        // A different code, 2 against 1, is enough to replace.
        assertTrue(AppUtils.shouldReplace(a, b4.c3_2.a_2(2, "m", now), clock))
        // The existing status was made 100 ms earlier, so it is older by the l0_2 clock and gets
        // replaced.
        assertTrue(AppUtils.shouldReplace(a, b4.c3_2.a_2(1, "m", now - 100), clock))
    }

    @Test
    fun fixedSizeFieldsCarryTheirSizeInTheHeader() {
        val parcel = Parcel.obtain()
        AppUtils.writeIntField(parcel, 1, 42)
        AppUtils.writeLongField(parcel, 2, 7L)
        AppUtils.writeBooleanField(parcel, 3, true)
        parcel.setDataPosition(0)
        // A fixed-size field is a header word, with the id in the low 16 bits and the payload size
        // in the high 16 bits, followed by the payload. For example, id 1 with an Int gives 1 or
        // 0x40000 = 262145, then 42.
        assertEquals(listOf(1 or (4 shl 16), 42), listOf(parcel.readInt(), parcel.readInt()))
        // A Long payload gives size 8 in the header.
        assertEquals(2 or (8 shl 16), parcel.readInt())
        assertEquals(7L, parcel.readLong())
        // A Boolean is written as an Int word holding 1, with size 4.
        assertEquals(listOf(3 or (4 shl 16), 1), listOf(parcel.readInt(), parcel.readInt()))
        parcel.recycle()
    }

    @Test
    fun objectFieldsCarryALengthWordAndNullWritesNothing() {
        val parcel = Parcel.obtain()
        val binder = Binder()
        AppUtils.writeStringField(parcel, 1, null)
        AppUtils.writeBundleField(parcel, 2, null)
        AppUtils.writeBinderField(parcel, 3, null)
        AppUtils.writeParcelableField(parcel, 4, null, 0)
        // A null value writes not even a header, so the parcel stays empty.
        assertEquals(0, parcel.dataSize())
        AppUtils.writeStringField(parcel, 5, "hi")
        AppUtils.writeBundleField(parcel, 6, Bundle().apply { putInt("k", 1) })
        AppUtils.writeBinderField(parcel, 7, binder)
        AppUtils.writeParcelableField(parcel, 8, Bundle().apply { putInt("k", 2) }, 0)
        parcel.setDataPosition(0)
        assertEquals("hi", readObjectField(parcel, 5) { parcel.readString() })
        assertEquals(1, readObjectField(parcel, 6) { parcel.readBundle()!!.getInt("k") })
        assertSame(binder, readObjectField(parcel, 7) { parcel.readStrongBinder() })
        // The payload is read with Bundle.CREATOR directly, which shows that no class name comes
        // before it.
        assertEquals(2, readObjectField(parcel, 8) { Bundle.CREATOR.createFromParcel(parcel).getInt("k") })
        parcel.recycle()
    }

    @Test
    fun parcelableArrayAndListWriteCountThenSlots() {
        val parcel = Parcel.obtain()
        val items = arrayOf<android.os.Parcelable?>(null, Bundle().apply { putInt("k", 3) })
        AppUtils.writeParcelableArrayField(parcel, 1, items, 0)
        // The list is written in the same layout as the array, so the loop below reads both.
        AppUtils.writeParcelableListField(parcel, 2, items.toList())
        AppUtils.writeParcelableListField(parcel, 3, null)
        parcel.setDataPosition(0)
        for (id in 1..2) {
            val value = readObjectField(parcel, id) {
                // First comes the element count, 2, then the null slot, which is written as a
                // length word of 0.
                assertEquals(listOf(2, 0), listOf(parcel.readInt(), parcel.readInt()))
                // A present slot starts with a length word giving its payload's byte count.
                val length = parcel.readInt()
                val start = parcel.dataPosition()
                Bundle.CREATOR.createFromParcel(parcel).getInt("k").also { assertEquals(length, parcel.dataPosition() - start) }
            }
            assertEquals(3, value)
        }
        // The data ends right after field 2, so the null list for id 3 wrote nothing.
        assertEquals(parcel.dataSize(), parcel.dataPosition())
        parcel.recycle()
    }

    /** Reads an object field's header and length word, then its payload, checking that the length fits. */
    private fun <T> readObjectField(parcel: Parcel, id: Int, payload: () -> T): T {
        // Object headers set the whole high half in place of a size, so the byte length follows as
        // a word of its own.
        assertEquals(id or 0xffff0000.toInt(), parcel.readInt())
        val length = parcel.readInt()
        val start = parcel.dataPosition()
        return payload().also { assertEquals(length, parcel.dataPosition() - start) }
    }
}
