package cn.bellevio.common.widget.convenientBanner.listener

/**
 * Told the index, in the list given to setPages, of the banner page that was tapped.
 */
fun interface OnItemClickListener {

    fun onItemClick(position: Int)
}
