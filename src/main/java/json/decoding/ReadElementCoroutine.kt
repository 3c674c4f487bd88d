/*
 * Builds a DeepRecursiveFunction, so deeply nested input does not overflow the call stack. It
 * peeks the lexer's next token code and hands off to w, a or t on the reader, and raises a lexer
 * error for any other token.
 */
package json.decoding

import kotlinx.serialization.json.JsonElement

internal fun readElementCoroutine(
    reader: e5.j
) = DeepRecursiveFunction<Unit, JsonElement> {
    val lexer = reader.c as A3.m_2
    when (lexer.B()) {
        1.toByte() -> reader.w(true)
        0.toByte() -> reader.w(false)
        6.toByte() -> with(reader) { a() }
        8.toByte() -> reader.t()
        else -> lexer.t("Can't begin reading element, unexpected token")
    }
}
