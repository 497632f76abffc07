/*
 * Capitalizes each space-separated word; runs of spaces are kept as they are.
 */
package com.seldavo.android.libs.utilities

object StringUtils {

    fun capitalizeWords(text: String): String {
        return text.split(" ")
            .joinToString(" ") { word -> word.capitalize() }
    }
}
