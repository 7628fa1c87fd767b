// Stand-in for Anko sqlite's column types (org.jetbrains.anko.db): a type name plus modifiers,
// rendered into a CREATE TABLE column definition.
package org.jetbrains.anko.db

interface SqlType {
    operator fun plus(m: SqlTypeModifier): SqlType
    fun render(): String
}

interface SqlTypeModifier {
    val modifier: String
}

private class SqlTypeImpl(private val name: String, private val modifiers: String = "") : SqlType {
    override fun plus(m: SqlTypeModifier): SqlType = SqlTypeImpl(name, "$modifiers ${m.modifier}")
    override fun render() = name + modifiers
}

private class SqlTypeModifierImpl(override val modifier: String) : SqlTypeModifier

/**
 * This stub has only these types and modifiers; Anko also defines BLOB, PRIMARY_KEY, AUTOINCREMENT
 * and DEFAULT, among others.
 */
val INTEGER: SqlType = SqlTypeImpl("INTEGER")
val REAL: SqlType = SqlTypeImpl("REAL")
val TEXT: SqlType = SqlTypeImpl("TEXT")

val NOT_NULL: SqlTypeModifier = SqlTypeModifierImpl("NOT NULL")
val UNIQUE: SqlTypeModifier = SqlTypeModifierImpl("UNIQUE")
