// Stand-in for CommonTitleBar (com.wuhenzhizao:titlebar), which no registry here serves: only the
// members this app calls, written from its callers.
package com.wuhenzhizao.titlebar.widget

import android.content.Context
import android.graphics.Color
import android.graphics.Path
import android.graphics.Typeface
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.shapes.PathShape
import android.util.AttributeSet
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.TextView

/**
 * The bar at the top of a screen: a back button on the left and the title in the middle. The
 * back button's image is a plain placeholder, a dark arrow head.
 */
class CommonTitleBar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    val leftImageButton = ImageButton(context)

    val centerTextView = TextView(context)

    init {
        val density = resources.displayMetrics.density
        minimumHeight = (48 * density).toInt()
        setBackgroundColor(Color.WHITE)
        val arrow = Path().apply { moveTo(0f, 8f); lineTo(10f, 0f); lineTo(10f, 16f); close() }
        leftImageButton.setImageDrawable(ShapeDrawable(PathShape(arrow, 10f, 16f)).apply {
            paint.color = Color.DKGRAY
            intrinsicWidth = (10 * density).toInt()
            intrinsicHeight = (16 * density).toInt()
        })
        leftImageButton.setBackgroundColor(Color.TRANSPARENT)
        leftImageButton.contentDescription = "返回"
        addView(leftImageButton, LayoutParams(minimumHeight, minimumHeight, Gravity.START or Gravity.CENTER_VERTICAL))
        centerTextView.setTextColor(Color.BLACK)
        centerTextView.textSize = 17f
        centerTextView.typeface = Typeface.DEFAULT_BOLD
        centerTextView.maxLines = 1
        addView(centerTextView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER))
    }
}
