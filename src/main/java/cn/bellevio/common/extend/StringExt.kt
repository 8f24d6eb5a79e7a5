/*
 * Strips every whitespace character, tabs and line breaks included, from a string.
 */
package cn.bellevio.common.extend

import java.util.regex.Pattern

fun String.replaceBlank(): String {
    return Pattern.compile("\\s*|\t|\r|\n").matcher(this).replaceAll("")
}
