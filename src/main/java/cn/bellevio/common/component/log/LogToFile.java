/*
 * Formats a log line as the tag in brackets, two spaces, the current time as yyyy-MM-dd HH:mm:ss,
 * a colon and the payload, then passes the line to XLog at the matching level. Each of the twelve
 * methods repeats this routine for one of four levels (v, d, w, e) and one of three payload types
 * (String, Object, Throwable). All of them are gated by the shared static isDebug flag. The public
 * tag strings are only values for callers to pass as the tag; nothing here checks which tag is
 * used.
 */
package cn.bellevio.common.component.log;

import cn.bellevio.common.utils.TimeUtil;

import com.elvishew.xlog.XLog;

public class LogToFile {

    /**
     * Starts false and is read at the top of every method, so until some code sets it to true all
     * calls return at once without formatting anything or calling XLog.
     */
    public static boolean isDebug=false;

    // 缓存IM的消息日志
    public static String LOG_TO_FILE_TAG_IM = "log_to_file_tag_im";

    // 缓存通信过程中的消息日志
    public static String LOG_TO_FILE_TAG_MQTT = "log_to_file_tag_mqtt";

    // 缓存登录相关的消息日志
    public static String LOG_TO_FILE_TAG_LOGIN = "log_to_file_tag_login";

    // 缓存用户调用APP埋点日志
    public static String LOG_TO_FILE_TAG_TRACE = "log_to_file_tag_trace";

    // Lottie记录log
    public static String LOG_TO_FILE_TAG_LOTTIE = "log_to_file_tag_lottie";

    /**
     * Example: v("log_to_file_tag_im", "hi") logs "[log_to_file_tag_im]  ", then the formatted
     * time, then ": hi". The tag becomes part of the message text rather than an XLog tag, so XLog
     * applies whatever tag it is configured with. A null msg is appended as the text null.
     */
    public static void v(String tag, String msg) {
        if (!isDebug)
            return;
        // The time is read and formatted before the try block, so a failure inside
        // TimeUtil.timeFormat reaches the caller instead of being caught below.
        StringBuffer result = new StringBuffer()
                .append("[").append(tag).append("]")
                .append("  ")
                .append(TimeUtil.INSTANCE.timeFormat(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss"))
                .append(": ")
                .append(msg);
        // Any Exception thrown by XLog is printed to standard error and swallowed, so a logging
        // failure does not propagate; Errors are not caught.
        try {
            XLog.v(result.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public static void d(String tag, String msg) {
        if (!isDebug)
            return;
        StringBuffer result = new StringBuffer()
                .append("[").append(tag).append("]")
                .append("  ")
                .append(TimeUtil.INSTANCE.timeFormat(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss"))
                .append(": ")
                .append(msg);
        try {
            XLog.d(result.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public static void w(String tag, String msg) {
        if (!isDebug)
            return;
        StringBuffer result = new StringBuffer()
                .append("[").append(tag).append("]")
                .append("  ")
                .append(TimeUtil.INSTANCE.timeFormat(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss"))
                .append(": ")
                .append(msg);
        try {
            XLog.w(result.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Uses the same line layout as the other methods and differs only in the XLog level. A change
     * to the format must be repeated in all twelve methods to keep the output consistent.
     */
    public static void e(String tag, String msg) {
        if (!isDebug)
            return;
        StringBuffer result = new StringBuffer()
                .append("[").append(tag).append("]")
                .append("  ")
                .append(TimeUtil.INSTANCE.timeFormat(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss"))
                .append(": ")
                .append(msg);
        try {
            XLog.e(result.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * StringBuffer.append(Object) goes through String.valueOf, so the object's toString is logged
     * and a null object appears as the text null.
     */
    public static void v(String tag, Object object) {
        if (!isDebug)
            return;
        StringBuffer result = new StringBuffer()
                .append("[").append(tag).append("]")
                .append("  ")
                .append(TimeUtil.INSTANCE.timeFormat(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss"))
                .append(": ")
                .append(object);
        try {
            XLog.v(result.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public static void d(String tag, Object object) {
        if (!isDebug)
            return;
        StringBuffer result = new StringBuffer()
                .append("[").append(tag).append("]")
                .append("  ")
                .append(TimeUtil.INSTANCE.timeFormat(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss"))
                .append(": ")
                .append(object);
        try {
            XLog.d(result.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public static void w(String tag, Object object) {
        if (!isDebug)
            return;
        StringBuffer result = new StringBuffer()
                .append("[").append(tag).append("]")
                .append("  ")
                .append(TimeUtil.INSTANCE.timeFormat(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss"))
                .append(": ")
                .append(object);
        try {
            XLog.w(result.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public static void e(String tag, Object object) {
        if (!isDebug)
            return;
        StringBuffer result = new StringBuffer()
                .append("[").append(tag).append("]")
                .append("  ")
                .append(TimeUtil.INSTANCE.timeFormat(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss"))
                .append(": ")
                .append(object);
        try {
            XLog.e(result.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * The throwable is appended through its toString, which gives the class name and message only;
     * the stack trace is not logged.
     */
    public static void v(String tag, Throwable throwable) {
        if (!isDebug)
            return;
        StringBuffer result = new StringBuffer()
                .append("[").append(tag).append("]")
                .append("  ")
                .append(TimeUtil.INSTANCE.timeFormat(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss"))
                .append(": ")
                .append(throwable);
        try {
            XLog.v(result.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public static void d(String tag, Throwable throwable) {
        if (!isDebug)
            return;
        StringBuffer result = new StringBuffer()
                .append("[").append(tag).append("]")
                .append("  ")
                .append(TimeUtil.INSTANCE.timeFormat(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss"))
                .append(": ")
                .append(throwable);
        try {
            XLog.d(result.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public static void w(String tag, Throwable throwable) {
        if (!isDebug)
            return;
        StringBuffer result = new StringBuffer()
                .append("[").append(tag).append("]")
                .append("  ")
                .append(TimeUtil.INSTANCE.timeFormat(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss"))
                .append(": ")
                .append(throwable);
        try {
            XLog.w(result.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public static void e(String tag, Throwable throwable) {
        if (!isDebug)
            return;
        StringBuffer result = new StringBuffer()
                .append("[").append(tag).append("]")
                .append("  ")
                .append(TimeUtil.INSTANCE.timeFormat(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss"))
                .append(": ")
                .append(throwable);
        try {
            XLog.e(result.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

}
