// Stand-in for the Room database (e4): a database over Android's SQLiteDatabase, and a query.
package e4

import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.os.CancellationSignal

/** A query: its SQL and its bind arguments. */
class y_2(val sql: String, val bindArgs: Array<String?> = emptyArray())

open class w_2(val database: SQLiteDatabase) {
    /** Runs [query] with its bind arguments. */
    fun l(query: y_2, signal: CancellationSignal?): Cursor =
        database.rawQuery(query.sql, query.bindArgs, signal)
}
