package cn.bellevio.common.utils.viewOptimiz

import android.util.SparseArray
import android.view.View

import cn.bellevio.common.R

/**
 * Looks up children of a view that is updated often, keeping each found child in a table tagged
 * on the parent, so later lookups skip findViewById.
 */
object ViewHolderOptimiz {

    /**
     * The child of parent with this id, or null when parent is null or has no such child.
     */
    @Suppress("UNCHECKED_CAST")
    fun <T : View> get(parent: View?, id: Int): T? {
        parent ?: return null
        var children = parent.getTag(R.id.view_holder_optimiz_children) as? SparseArray<View>
        if (children == null) {
            children = SparseArray()
            parent.setTag(R.id.view_holder_optimiz_children, children)
        }
        var child = children.get(id)
        if (child == null) {
            child = parent.findViewById<View>(id) ?: return null
            children.put(id, child)
        }
        return child as T
    }
}
