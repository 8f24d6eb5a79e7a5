/*
 * Builds image URLs by appending a resize query whose height and width both equal the given size;
 * a null or empty URL yields an empty string.
 */
package cn.bellevio.common.utils;

import android.text.TextUtils;

public class LoadImageUtil {
    public static String getSquareImageUrl(String url, int size) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        // Size 100 appends ?x-oss-process=image/resize,m_lfit,h_100,w_100 to the URL.
        return new StringBuffer(url).append("?x-oss-process=image/resize,m_lfit,h_").append(size).append(",w_").append(size).toString();
    }

    public static String getFitImageUrl(String url, int size) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        return new StringBuffer(url).append("?x-oss-process=image/resize,m_lfit,h_").append(size).append(",w_").append(size).toString();
    }
}
