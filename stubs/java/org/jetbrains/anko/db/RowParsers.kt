// Stand-in for Anko sqlite's rowParser (org.jetbrains.anko.db): turns a function of the column
// values (INTEGER as Long, REAL as Double, TEXT as String, NULL as null) into a RowParser.
package org.jetbrains.anko.db

interface RowParser<out T> {
    fun parseRow(columns: Array<Any?>): T
}

/**
 * A column count that does not match throws IllegalArgumentException in this stub, unlike Anko,
 * which throws SQLiteException.
 */
private fun checkColumns(columns: Array<Any?>, expected: Int) {
    if (columns.size != expected) {
        throw IllegalArgumentException("Expected $expected columns, got ${columns.size}")
    }
}

@Suppress("UNCHECKED_CAST")
fun <T1, T2, R> rowParser(parser: (T1, T2) -> R): RowParser<R> = object : RowParser<R> {
    override fun parseRow(columns: Array<Any?>): R {
        checkColumns(columns, 2)
        return parser(columns[0] as T1, columns[1] as T2)
    }
}

@Suppress("UNCHECKED_CAST")
fun <T1, T2, T3, R> rowParser(parser: (T1, T2, T3) -> R): RowParser<R> = object : RowParser<R> {
    override fun parseRow(columns: Array<Any?>): R {
        checkColumns(columns, 3)
        return parser(columns[0] as T1, columns[1] as T2, columns[2] as T3)
    }
}

@Suppress("UNCHECKED_CAST")
fun <T1, T2, T3, T4, T5, T6, T7, T8, T9, T10, T11, T12, R> rowParser(
    parser: (T1, T2, T3, T4, T5, T6, T7, T8, T9, T10, T11, T12) -> R
): RowParser<R> = object : RowParser<R> {
    override fun parseRow(columns: Array<Any?>): R {
        checkColumns(columns, 12)
        return parser(columns[0] as T1, columns[1] as T2, columns[2] as T3, columns[3] as T4,
            columns[4] as T5, columns[5] as T6, columns[6] as T7, columns[7] as T8,
            columns[8] as T9, columns[9] as T10, columns[10] as T11, columns[11] as T12)
    }
}
