/*
 * Looks up string resources by id, either through the application instance or a given context, or
 * formats one with String.format and arguments.
 */
package cn.bellevio.common.utils;

import android.content.Context;

import cn.bellevio.base.BaseApplication;

public class StringUtil {

    public static String getString(int id){
        return BaseApplication.instance.getString(id);
    }

    public static String getString(int id, Context context) {
        return context.getString(id);
    }

    public static String getString(int id, Object... formatArgs) {
        return String.format(getString(id), formatArgs);
    }
}
