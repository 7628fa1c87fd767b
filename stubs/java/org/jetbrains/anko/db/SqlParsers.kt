// Stand-in for Anko sqlite's cursor parsers (org.jetbrains.anko.db): read each row's columns by
// their stored type and hand them to a RowParser.
package org.jetbrains.anko.db

import android.database.Cursor

private fun Cursor.readRow(): Array<Any?> = Array(columnCount) { i ->
    when (getType(i)) {
        Cursor.FIELD_TYPE_INTEGER -> getLong(i)
        Cursor.FIELD_TYPE_FLOAT -> getDouble(i)
        Cursor.FIELD_TYPE_STRING -> getString(i)
        Cursor.FIELD_TYPE_BLOB -> getBlob(i)
        else -> null
    }
}

/**
 * This stub leaves the cursor open, whereas Anko's parseList and parseOpt close it when they
 * finish.
 */
fun <T : Any> Cursor.parseList(parser: RowParser<T>): List<T> {
    val rows = ArrayList<T>(count)
    moveToPosition(-1)
    while (moveToNext()) {
        rows.add(parser.parseRow(readRow()))
    }
    return rows
}

/** The single row's value, or null when there is no row. More than one row is an error. */
fun <T : Any> Cursor.parseOpt(parser: RowParser<T>): T? {
    if (count > 1) {
        throw IllegalStateException("parseOpt expects at most one row, got $count")
    }
    return if (moveToFirst()) parser.parseRow(readRow()) else null
}
