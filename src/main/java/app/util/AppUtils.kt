/*
 * Gathers unrelated helpers in one class that also acts as a value source, a profiler whose hooks
 * do nothing and a bundle handler. Most of the companion writes fields into a Parcel. Every field
 * begins with an int holding the id ORed with a constant in the upper bits. Fields holding objects
 * add a length int: beginObjectHeader reserves it and finishObjectHeader fills it in after the
 * payload is written, so these two calls must always be paired around the payload. The other
 * helpers map between primitive and wrapper classes, decide whether one status should replace
 * another, advance a counter stored through WorkDatabase and clear out file trees.
 */
package app.util

import android.database.Cursor
import android.os.Bundle
import android.os.IBinder
import android.os.Parcel
import android.os.Parcelable
import android.text.Spanned
import androidx.work.impl.WorkDatabase
import com.google.android.gms.internal.measurement.oa_2
import io.sentry.ITransaction
import io.sentry.ITransactionProfiler
import io.sentry.PerformanceCollectionData
import io.sentry.ProfilingTraceData
import java.io.FileNotFoundException
import java.io.IOException
import java.lang.annotation.Annotation
import java.util.concurrent.Executor
import kotlin.reflect.KClass

class AppUtils : ValueSource, ITransactionProfiler, ma.h_2<Bundle?, Bundle?>, zc.g_2 {
    /**
     * Start, finish and close ignore the transaction, and finishing always yields no trace data.
     */
    override fun onTransactionFinish(
        transaction: ITransaction,
        performanceCollectionData: List<PerformanceCollectionData>?
    ): ProfilingTraceData? {
        return null
    }

    override fun onTransactionStart(transaction: ITransaction) {}

    override fun close() {}

    /**
     * Passes the bundle through unchanged unless it contains the "google.messenger" key; in that
     * case the result wraps null instead.
     */
    override fun d(bundle: Bundle?): ma.i_2<Bundle?> {
        // Replies coming from the messenger carry no result of their own.
        return if (bundle != null && bundle.containsKey("google.messenger")) {
            ma.l_2.d(null)
        } else {
            ma.l_2.d(bundle)
        }
    }

    /**
     * The value read from FlagRegistry.flags is discarded; only the chained value, narrowed to
     * Int, is returned.
     */
    override fun obtainValue(): Any? {
        FlagRegistry.flags
        return oa_2.x.a().b().toInt()
    }

    companion object {
        /**
         * These are three separate instances, but the class holds no fields, so they behave
         * identically.
         */
        val INSTANCE_ONE = AppUtils()
        val INSTANCE_TWO = AppUtils()
        val INSTANCE_THREE = AppUtils()

        /**
         * Returns the stored value and saves the next one. A missing key or a null value counts as
         * 0, and the counter wraps from Int.MAX_VALUE back to 0. For example, a stored 5 returns 5
         * and saves 6.
         */
        fun getAndIncrementCounter(workDatabase: WorkDatabase, key: String?): Int {
            val current = workDatabase.q().b(key)?.toInt() ?: 0
            val next = if (current == Int.MAX_VALUE) 0 else current + 1
            workDatabase.q().a(e5.d_2(key, next.toLong()))
            return current
        }

        /**
         * Handles only the entries of dir: a missing dir returns quietly, and dir itself is never
         * passed to d.
         */
        @kotlin.jvm.Throws(IOException::class)
        fun deleteRecursively(fileSystem: a6.c_2, dir: vk.z_2) {
            val content: List<vk.z_2> =
                try {
                    fileSystem.g(dir)
                } catch (e: FileNotFoundException) {
                    return
                }

            // Every entry is tried; only the first failure is rethrown at the end.
            var firstException: IOException? = null
            // When h(path).b is set, the entry's own contents are handled first, so children reach
            // d before their parent. A failure on one entry does not stop the loop.
            for (path in content) {
                try {
                    if (fileSystem.h(path).b) {
                        deleteRecursively(fileSystem, path)
                    }
                    fileSystem.d(path)
                } catch (e: IOException) {
                    if (firstException == null) {
                        firstException = e
                    }
                }
            }
            if (firstException != null) {
                throw firstException
            }
        }

        fun asCoroutineDispatcher(executor: Executor): ek.d1_2 {
            return ek.d1_2(executor)
        }

        fun annotationClass(annotation: Annotation): KClass<*> {
            return annotation.annotationType().kotlin
        }

        fun javaClass(kClass: KClass<*>): Class<*> {
            return kClass.java
        }

        /**
         * Boxes primitive classes and returns every other class unchanged. For example, int maps
         * to java.lang.Integer and void maps to java.lang.Void.
         */
        fun getWrapperClass(primitiveClass: KClass<*>): Class<*> {
            val clazz: Class<*> = primitiveClass.java
            if (!clazz.isPrimitive) {
                return clazz
            }
            return when (clazz.name) {
                "int" -> Int::class.javaObjectType
                "float" -> Float::class.javaObjectType
                "long" -> Long::class.javaObjectType
                "short" -> Short::class.javaObjectType
                "char" -> Char::class.javaObjectType
                "boolean" -> Boolean::class.javaObjectType
                "byte" -> Byte::class.javaObjectType
                "void" -> Void::class.javaObjectType
                "double" -> Double::class.javaObjectType
                else -> clazz
            }
        }

        /**
         * This is the reverse of getWrapperClass, matched by wrapper class name. Primitives come
         * back as they are, and any non-wrapper class such as String yields null.
         */
        fun getPrimitiveClass(wrapperClass: KClass<*>): Class<*>? {
            val clazz: Class<*> = wrapperClass.java
            if (clazz.isPrimitive) {
                return clazz
            }
            return when (clazz.name) {
                java.lang.Integer::class.java.name -> Int::class.javaPrimitiveType
                java.lang.Float::class.java.name -> Float::class.javaPrimitiveType
                java.lang.Long::class.java.name -> Long::class.javaPrimitiveType
                java.lang.Short::class.java.name -> Short::class.javaPrimitiveType
                java.lang.Character::class.java.name -> Char::class.javaPrimitiveType
                java.lang.Boolean::class.java.name -> Boolean::class.javaPrimitiveType
                java.lang.Byte::class.java.name -> Byte::class.javaPrimitiveType
                java.lang.Void::class.java.name -> Void.TYPE
                java.lang.Double::class.java.name -> Double::class.javaPrimitiveType
                else -> null
            }
        }

        /**
         * nextSpanTransition returns the limit when no span of kind begins or ends in range.
         * Starting at -1 lets a span that begins at offset 0 count. For "ab" with no such span the
         * call returns 2, so the result is false.
         */
        fun hasSpan(spanned: Spanned, kind: Class<*>): Boolean {
            return spanned.nextSpanTransition(-1, spanned.length, kind) != spanned.length
        }

        fun queryCursor(db: e4.w_2, query: e4.y_2): Cursor {
            return db.l(query, null)
        }

        fun shouldReplace(
            newStatus: b4.c3_2,
            storedStatus: b4.c3_2?,
            timeSource: b4.l0_2
        ): Boolean {
            // A null stored status is always replaced. Between the two subtypes, b_2 always gives
            // way to a_2 and never the reverse. In every other pairing, replacement happens when c
            // or d differ, or when the stored status's a(timeSource) is greater than the new
            // one's.
            return when {
                storedStatus == null -> true
                storedStatus is b4.c3_2.b_2 && newStatus is b4.c3_2.a_2 -> true
                newStatus is b4.c3_2.b_2 && storedStatus is b4.c3_2.a_2 -> false
                else -> newStatus.c != storedStatus.c ||
                    newStatus.d != storedStatus.d ||
                    storedStatus.a(timeSource) > newStatus.a(timeSource)
            }
        }

        /**
         * Passing false to forName loads the class without running its static initializers.
         */
        fun loadClassOrNull(classLoader: ClassLoader, fqName: String): Class<*>? {
            return try {
                Class.forName(fqName, false, classLoader)
            } catch (e: ClassNotFoundException) {
                null
            }
        }

        // Writes a presence marker and a length prefix before the parcelable's own data.
        fun writeLengthPrefixedParcelable(dest: Parcel, p: Parcelable?, parcelableFlags: Int) {
            // The 1 is a placeholder that is later overwritten by the payload's byte length. A
            // null p throws NullPointerException after that int has already been written.
            val begin = dest.dataPosition()
            dest.writeInt(1)
            val start = dest.dataPosition()
            p!!.writeToParcel(dest, parcelableFlags)
            val end = dest.dataPosition()
            // Jumping back to begin and then to end leaves the length in front of the data and the
            // cursor after it.
            dest.setDataPosition(begin)
            dest.writeInt(end - start)
            dest.setDataPosition(end)
        }

        /**
         * The value is stored as a plain int, 1 or 0, behind a header with the same constant as
         * writeIntField.
         */
        fun writeBooleanField(parcel: Parcel, id: Int, value: Boolean) {
            parcel.writeInt(id or 262144)
            parcel.writeInt(if (value) 1 else 0)
        }

        /**
         * A null bundle writes nothing at all, not even a header, so the field is simply absent.
         */
        fun writeBundleField(parcel: Parcel, id: Int, bundle: Bundle?) {
            if (bundle == null) {
                return
            }
            val begin = beginObjectHeader(parcel, id)
            parcel.writeBundle(bundle)
            finishObjectHeader(parcel, begin)
        }

        fun writeBinderField(parcel: Parcel, id: Int, binder: IBinder?) {
            if (binder == null) {
                return
            }
            val begin = beginObjectHeader(parcel, id)
            parcel.writeStrongBinder(binder)
            finishObjectHeader(parcel, begin)
        }

        fun writeIntField(parcel: Parcel, id: Int, value: Int) {
            parcel.writeInt(id or 262144)
            parcel.writeInt(value)
        }

        /**
         * A long uses a different header constant from the int writers.
         */
        fun writeLongField(parcel: Parcel, id: Int, value: Long) {
            parcel.writeInt(id or 524288)
            parcel.writeLong(value)
        }

        fun writeParcelableField(parcel: Parcel, id: Int, parcelable: Parcelable?, flags: Int) {
            if (parcelable == null) {
                return
            }
            val begin = beginObjectHeader(parcel, id)
            parcelable.writeToParcel(parcel, flags)
            finishObjectHeader(parcel, begin)
        }

        fun writeStringField(parcel: Parcel, id: Int, string: String?) {
            if (string == null) {
                return
            }
            val begin = beginObjectHeader(parcel, id)
            parcel.writeString(string)
            finishObjectHeader(parcel, begin)
        }

        /**
         * The payload is the element count, then for each slot either 0 for null or a
         * length-prefixed parcelable.
         */
        fun writeParcelableArrayField(parcel: Parcel, id: Int, array: Array<Parcelable?>?, flags: Int) {
            if (array == null) {
                return
            }
            val begin = beginObjectHeader(parcel, id)
            val length = array.size
            parcel.writeInt(length)
            for (index in 0 until length) {
                val p = array[index]
                if (p == null) {
                    parcel.writeInt(0)
                } else {
                    writeLengthPrefixedParcelable(parcel, p, flags)
                }
            }
            finishObjectHeader(parcel, begin)
        }

        /**
         * This matches the array form, except that every element is written with flags 0.
         */
        fun writeParcelableListField(parcel: Parcel, id: Int, list: List<Parcelable?>?) {
            if (list == null) {
                return
            }
            val begin = beginObjectHeader(parcel, id)
            val size = list.size
            parcel.writeInt(size)
            for (index in 0 until size) {
                val p = list[index]
                if (p == null) {
                    parcel.writeInt(0)
                } else {
                    writeLengthPrefixedParcelable(parcel, p, 0)
                }
            }
            finishObjectHeader(parcel, begin)
        }

        // Writes the field id with the 0xffff marker and a length placeholder, returning the data start.
        fun beginObjectHeader(parcel: Parcel, id: Int): Int {
            // The length int is written as 0 here and must be fixed by finishObjectHeader before
            // the Parcel is used.
            parcel.writeInt(id or 0xffff0000.toInt())
            parcel.writeInt(0)
            return parcel.dataPosition()
        }

        // Fills in the length placeholder written by beginObjectHeader.
        fun finishObjectHeader(parcel: Parcel, begin: Int) {
            val end = parcel.dataPosition()
            // The placeholder sits 4 bytes before begin. For example, with begin at 8 and end at
            // 20, the value 12 is written at 4 and the cursor returns to 20.
            parcel.setDataPosition(begin - 4)
            parcel.writeInt(end - begin)
            parcel.setDataPosition(end)
        }
    }
}
