/*
 * Build variants. AppManager.isDebugMode treats every value except RELEASE as debug.
 */
package cn.bellevio.common.component.sys

enum class BuildType {
    DEBUG,

    RELEASE_BETA,

    RELEASE;
}
