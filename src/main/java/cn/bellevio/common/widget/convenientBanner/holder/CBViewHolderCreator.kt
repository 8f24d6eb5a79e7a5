package cn.bellevio.common.widget.convenientBanner.holder

/**
 * Makes a new page Holder each time it is asked; a lambda can stand for it.
 */
fun interface CBViewHolderCreator<H> {

    fun createHolder(): H
}
