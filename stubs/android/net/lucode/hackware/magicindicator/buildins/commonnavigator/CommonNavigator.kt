// Stand-in for MagicIndicator's CommonNavigator (com.github.hackware1993:MagicIndicator), which no
// registry here serves: only the members this app calls, written from its callers.
package net.lucode.hackware.magicindicator.buildins.commonnavigator

import android.content.Context
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView

/**
 * One title view per index in a row, and the indicator, if the adapter gives one, over them. The
 * selected page's title gets onSelected, the others onDeselected.
 */
class CommonNavigator(context: Context) : FrameLayout(context) {

    /** Tabs share the width equally instead of taking their own. */
    var isAdjustMode = false

    var adapter: CommonNavigatorAdapter? = null

    private val titles = ArrayList<IPagerTitleView>()

    internal fun build() {
        removeAllViews()
        titles.clear()
        val row = LinearLayout(context)
        addView(row, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        val adapter = adapter ?: return
        for (index in 0 until adapter.getCount()) {
            val title = adapter.getTitleView(context, index)
            titles.add(title)
            row.addView(title as View, if (isAdjustMode) {
                LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1f)
            } else {
                LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT)
            })
        }
        (adapter.getIndicator(context) as? View)?.let { addView(it) }
        onPageSelected(0)
    }

    fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
    }

    fun onPageSelected(position: Int) {
        titles.forEachIndexed { index, title ->
            if (index == position) title.onSelected(index, titles.size) else title.onDeselected(index, titles.size)
        }
    }

    fun onPageScrollStateChanged(state: Int) {
    }
}
