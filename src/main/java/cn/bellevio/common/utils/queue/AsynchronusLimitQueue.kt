/*
 * Caps a LinkedList by count: offer evicts the oldest element once the size reaches limit, then
 * appends, and getAll returns that same list rather than a copy.
 */
package cn.bellevio.common.utils.queue

import java.util.LinkedList

class AsynchronusLimitQueue<T>(val limit: Int) {

    val data = LinkedList<T>()

    fun offer(e: T?): Boolean {
        if (data.size >= limit) poll()
        return data.offer(e)
    }

    fun poll(): T? {
        return data.poll()
    }

    fun getAll(): LinkedList<T> {
        return data
    }

    fun clear(){
        data.clear()
    }

}
