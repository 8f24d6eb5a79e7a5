/*
 * Defines the gap, in dp, used to size the adapter's grid cells.
 */
package cn.bellevio.account.mall.view.myitem

const val my_item_space = 10
