package cn.bellevio.base.kotlinExt

import android.os.Looper

/**
 * 是否为主线程
 * Thread.isMainThread()
 */
fun Thread.isMainThread(): Boolean = Looper.getMainLooper() == Looper.myLooper()
