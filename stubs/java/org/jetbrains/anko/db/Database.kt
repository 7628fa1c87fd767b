// Stand-in for Anko sqlite's database helpers (org.jetbrains.anko.db): an open helper with use { },
// and createTable / select / insert / delete on SQLiteDatabase. Values from the caller are always
// bound as SQL parameters: a "{name}" placeholder in a where clause becomes "?" bound to the value
// paired with that name.
package org.jetbrains.anko.db

import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteCursor
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import android.database.sqlite.SQLiteProgram
import android.database.sqlite.SQLiteQueryBuilder
import java.util.concurrent.atomic.AtomicInteger

abstract class ManagedSQLiteOpenHelper(
    ctx: Context,
    name: String?,
    factory: SQLiteDatabase.CursorFactory?,
    version: Int
) : SQLiteOpenHelper(ctx, name, factory, version) {

    private val openCount = AtomicInteger()
    private var database: SQLiteDatabase? = null

    @Synchronized
    private fun openDatabase(): SQLiteDatabase {
        if (openCount.incrementAndGet() == 1) {
            database = writableDatabase
        }
        return database!!
    }

    @Synchronized
    private fun closeDatabase() {
        if (openCount.decrementAndGet() == 0) {
            database?.close()
            database = null
        }
    }

    /** Runs f on the open database; the database closes when the last running use ends. */
    fun <T> use(f: SQLiteDatabase.() -> T): T {
        try {
            return openDatabase().f()
        } finally {
            closeDatabase()
        }
    }
}

class SelectQueryBuilder(
    private val db: SQLiteDatabase,
    private val tableName: String,
    private val columns: Array<out String>
) {
    private var selection: String? = null
    private var selectionValues: List<Any?> = emptyList()

    /**
     * Values are bound as SQL parameters in this stub, whereas Anko's whereArgs writes them into
     * the SQL text itself, with strings quoted.
     */
    fun whereArgs(select: String, vararg args: Pair<String, Any?>): SelectQueryBuilder {
        val (sql, values) = bindPlaceholders(select, args)
        selection = sql
        selectionValues = values
        return this
    }

    fun <T> exec(f: Cursor.() -> T): T {
        val sql = SQLiteQueryBuilder.buildQueryString(false, tableName, columns, selection,
            null, null, null, null)
        val values = selectionValues
        val factory = SQLiteDatabase.CursorFactory { _, driver, editTable, query ->
            bindValues(query, values)
            SQLiteCursor(driver, editTable, query)
        }
        return db.rawQueryWithFactory(factory, sql, null, tableName).use { it.f() }
    }
}

private val placeholder = Regex("\\{([^}]+)}")

/** Replaces each {name} with ? and returns the values to bind, in the order of the placeholders. */
private fun bindPlaceholders(where: String, args: Array<out Pair<String, Any?>>): Pair<String, List<Any?>> {
    val named = args.toMap()
    val values = ArrayList<Any?>()
    val sql = placeholder.replace(where) { match ->
        val name = match.groupValues[1]
        if (!named.containsKey(name)) {
            throw IllegalStateException("No value given for {$name}")
        }
        values.add(named[name])
        "?"
    }
    return sql to values
}

private fun bindValues(program: SQLiteProgram, values: List<Any?>) {
    values.forEachIndexed { index, value ->
        val i = index + 1
        when (value) {
            null -> program.bindNull(i)
            is Boolean -> program.bindLong(i, if (value) 1L else 0L)
            is Float, is Double -> program.bindDouble(i, (value as Number).toDouble())
            is Number -> program.bindLong(i, value.toLong())
            is ByteArray -> program.bindBlob(i, value)
            else -> program.bindString(i, value.toString())
        }
    }
}

fun SQLiteDatabase.createTable(tableName: String, ifNotExists: Boolean = false,
                               vararg columns: Pair<String, SqlType>) {
    val definitions = columns.joinToString(", ") { (name, type) -> "`$name` ${type.render()}" }
    val condition = if (ifNotExists) "IF NOT EXISTS " else ""
    execSQL("CREATE TABLE $condition`$tableName`($definitions)")
}

fun SQLiteDatabase.select(tableName: String, vararg columns: String): SelectQueryBuilder =
    SelectQueryBuilder(this, tableName, columns)

fun SQLiteDatabase.insert(tableName: String, vararg values: Pair<String, Any?>): Long {
    val row = ContentValues()
    for ((name, value) in values) {
        // Only null, Int and Long keep their type in this stub, and every other value is stored as
        // its toString text; Anko puts Boolean, Byte, Short, Float, Double, String and ByteArray
        // by type and throws for any other type.
        when (value) {
            null -> row.putNull(name)
            is Int -> row.put(name, value)
            is Long -> row.put(name, value)
            else -> row.put(name, value.toString())
        }
    }

    return insert(tableName, null, row)
}

/** Deletes the rows matching whereClause (all rows when it is empty) and returns their count. */
fun SQLiteDatabase.delete(tableName: String, whereClause: String = "",
                          vararg args: Pair<String, Any?>): Int {
    val (where, values) = bindPlaceholders(whereClause, args)
    val sql = "DELETE FROM `$tableName`" + if (where.isEmpty()) "" else " WHERE $where"
    return compileStatement(sql).use { statement ->
        bindValues(statement, values)
        statement.executeUpdateDelete()
    }
}
