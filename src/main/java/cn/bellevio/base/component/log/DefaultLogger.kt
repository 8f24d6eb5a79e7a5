/*
 * Supplies the platform line separator, or an empty string if that system property is missing.
 */
package cn.bellevio.base.component.log

val LINE_SEPARATOR = System.getProperty("line.separator") ?: ""
