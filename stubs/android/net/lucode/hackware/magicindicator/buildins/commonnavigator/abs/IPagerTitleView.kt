// Stand-in for MagicIndicator (com.github.hackware1993:MagicIndicator), which no registry here
// serves: only the members this app calls, written from its callers.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs

/**
 * A tab's title, told when its page becomes the selected one and when it stops being so.
 */
interface IPagerTitleView {
    fun onSelected(index: Int, totalCount: Int)

    fun onDeselected(index: Int, totalCount: Int)
}
