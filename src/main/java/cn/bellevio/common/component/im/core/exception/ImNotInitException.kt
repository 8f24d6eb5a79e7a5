/*
 * Exception type that always carries a caller-supplied message string.
 */
package cn.bellevio.common.component.im.core.exception

class ImNotInitException(msg: String): Exception(msg)
