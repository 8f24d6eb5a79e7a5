/*
 * Builds the URLs handed to the in-app web view. fixH5Url turns a bare path into a full address by
 * putting the shared SERVER_H5_URL in front of it. appendParam and appendLang each add a query
 * string to a URL: appendParam adds platform, version, user and channel data, and appendLang adds
 * the language and a timestamp. Both pick "?" or "&" depending on whether the input already has a
 * "?". The user token is sent only to URLs that isServerH5Url matches against SERVER_H5_URL's
 * host.
 */
package cn.bellevio.common.component.webview

import android.net.Uri
import android.text.TextUtils
import cn.bellevio.common.component.sys.AppManager
import cn.bellevio.common.component.user.UserManager
import cn.bellevio.common.utils.language.LanguageUtil

var SERVER_H5_URL = ""

/**
 * Anything containing "://" is treated as absolute and returned unchanged, so a path such as
 * activity/index.html becomes SERVER_H5_URL followed by that path.
 */
fun fixH5Url(path: String): String {
    return StringBuilder(path).apply {
        if (!this.contains("://")) {
            this.insert(0, SERVER_H5_URL)
        }
    }.toString()
}

fun appendParam(originalURLString: String): StringBuilder {
    val builder = StringBuilder(originalURLString)
    // "page?a=1" becomes "page?a=1&p=android…" while "page" becomes "page?p=android…".
    if (originalURLString.contains("?")) {
        builder.append("&")
    } else {
        builder.append("?")
    }
    // 平台
    builder.append("p=android").append("&v=")
        .append(AppManager.getInstance().appVersionCode)
    // 个人信息
    if (UserManager.getInstance().userBase != null) {
        builder.append("&uid=")
            .append(UserManager.getInstance().userBase!!.uid)
            .append("&sex=")
            .append(UserManager.getInstance().userBase!!.sex.value)
        val token = UserManager.getInstance().token ?: ""
        // The token goes only to relative URLs or to URLs on the same host as SERVER_H5_URL.
        if (!TextUtils.isEmpty(token) && isServerH5Url(originalURLString)) {
            builder.append("&token=")
                .append(token)
        }
    }
    // packagename and channel are appended whether or not a user is present.
    val packageName: String = AppManager.getInstance().packageName
    builder.append("&packagename=").append(packageName)
    builder.append("&channel=").append(AppManager.getInstance().channel)
    return builder
}

/**
 * Relative URLs count as server URLs. The host comparison ignores case, and if either URL has no
 * parsable host the result is false.
 */
private fun isServerH5Url(url: String): Boolean {
    if (!url.contains("://")) {
        return true
    }
    val host = Uri.parse(url).host ?: return false
    val serverHost = Uri.parse(SERVER_H5_URL).host ?: return false
    return host.equals(serverHost, ignoreCase = true)
}

fun appendLang(originalURLString: String): StringBuilder {
    val builder = StringBuilder(originalURLString)
    if (originalURLString.contains("?")) {
        builder.append("&")
    } else {
        builder.append("?")
    }
    // lang
    builder.append("lang=").append(LanguageUtil.getLanguageTag()).append("&t=")
        .append(System.currentTimeMillis())
    return builder
}
