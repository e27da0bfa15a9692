/*
 * A plain holder with no view cache or setters, only the item view.
 */
package com.template.common.adapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView

open class EmptyRecyclerHolder(itemView: View): RecyclerView.ViewHolder(itemView)
