// Stand-in for WorkManager's database (androidx.work.impl): its Preference table and DAO only.
package androidx.work.impl

import android.database.sqlite.SQLiteDatabase

class WorkDatabase(database: SQLiteDatabase) : e4.w_2(database) {
    init {
        database.execSQL("CREATE TABLE IF NOT EXISTS Preference(key TEXT PRIMARY KEY, long_value INTEGER)")
    }

    fun q(): PreferenceDao = PreferenceDao(database)

    class PreferenceDao(private val database: SQLiteDatabase) {
        /** The value stored under [key], or null. */
        fun b(key: String?): Long? =
            database.rawQuery("SELECT long_value FROM Preference WHERE key = ?", arrayOf(key ?: return null)).use {
                if (it.moveToFirst() && !it.isNull(0)) it.getLong(0) else null
            }

        /** Inserts or replaces [preference]. */
        fun a(preference: e5.d_2) {
            database.execSQL(
                "INSERT OR REPLACE INTO Preference(key, long_value) VALUES (?, ?)",
                arrayOf<Any?>(preference.key, preference.value)
            )
        }
    }
}
