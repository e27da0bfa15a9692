/*
 * Wraps a RecyclerView item view with chainable setters that find a child by id, change its text,
 * image, visibility or click listener, and return this holder. Every id lookup goes through
 * getView, which caches found views so findViewById normally runs once per id per holder.
 */
package com.template.common.adapter

import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.annotation.IdRes
import androidx.collection.SparseArrayCompat
import androidx.recyclerview.widget.RecyclerView

open class BaseRecyclerHolder(itemView: View): RecyclerView.ViewHolder(itemView) {
    /**
     * Cache of looked-up child views, keyed by view id.
     */
    private val mViews: SparseArrayCompat<View> = SparseArrayCompat()

    /**
     * A view that is not found is looked up again on every call, because a stored null reads back
     * like a missing entry. The cast is unchecked, so a wrong T only fails where the caller uses
     * the view.
     */
    fun <T : View> getView(viewId: Int): T {
        var view = mViews.get(viewId)
        if (view == null) {
            view = itemView.findViewById(viewId)
            mViews.put(viewId, view)
        }
        return view as T
    }

    fun setText(@IdRes viewId: Int, text: CharSequence): BaseRecyclerHolder {
        val view = getView<TextView>(viewId)
        view.text = text
        return this
    }

    fun setImageDrawable(@IdRes viewId: Int, drawable: Drawable): BaseRecyclerHolder {
        getView<ImageView>(viewId).setImageDrawable(drawable)
        return this
    }

    fun setImageResource(@IdRes viewId: Int, @DrawableRes imageResId: Int): BaseRecyclerHolder {
        getView<ImageView>(viewId).setImageResource(imageResId)
        return this
    }

    /**
     * INVISIBLE keeps the view's space in the layout, while setGone below frees it.
     */
    fun setVisible(@IdRes viewId: Int, visible: Boolean): BaseRecyclerHolder {
        getView<View>(viewId).visibility = if (visible) View.VISIBLE else View.INVISIBLE
        return this
    }

    fun setGone(@IdRes viewId: Int, visible: Boolean): BaseRecyclerHolder {
        getView<View>(viewId).visibility = if (visible) View.VISIBLE else View.GONE
        return this
    }

    fun setOnClickListener(@IdRes viewId: Int, listener: View.OnClickListener): BaseRecyclerHolder {
        getView<View>(viewId).setOnClickListener(listener)
        return this
    }

    fun setOnClickListener(view: View, listener: View.OnClickListener): BaseRecyclerHolder {
        view.setOnClickListener(listener)
        return this
    }
}
