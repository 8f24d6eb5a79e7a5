/*
 * Integer indices for the main screen tabs: four tabs at 0 to 3, TAB_COUNT is 4, and TAB_NONE is
 * -1.
 */
package cn.bellevio.bibilive.component.main.constants

class MainTabConstants {

    companion object{
        const val TAB_NONE: Int = -1 //无
        const val TAB_FIRST: Int = 0//第一个
        const val TAB_SECOND: Int = 1//第二个
        const val TAB_THIRD: Int = 2//第三个
        const val TAB_FOUR: Int = 3//第四个
        const val TAB_COUNT: Int = 4//数量
    }
}
