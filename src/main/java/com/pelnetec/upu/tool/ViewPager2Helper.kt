/*
 * Forwards every scroll, selection and scroll-state event from a ViewPager2 to the navigator set
 * on a MagicIndicator, so the indicator follows paging. The callback is not kept, so it cannot be
 * unregistered, and binding the same pair twice delivers each event twice.
 */
package com.pelnetec.upu.tool

import androidx.viewpager2.widget.ViewPager2
import net.lucode.hackware.magicindicator.MagicIndicator

object ViewPager2Helper {
    fun bind(magicIndicator: MagicIndicator, viewPager: ViewPager2) {
        viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                // Read on every event rather than once, so a later navigator is used; null drops
                // the event.
                magicIndicator.navigator?.onPageScrolled(position, positionOffset, positionOffsetPixels)
            }

            override fun onPageSelected(position: Int) {
                magicIndicator.navigator?.onPageSelected(position)
            }

            override fun onPageScrollStateChanged(state: Int) {
                magicIndicator.navigator?.onPageScrollStateChanged(state)
            }
        })
    }
}
