/*
 * Base list adapter for a RecyclerView that keeps its items in one list plus a single mode flag,
 * empty or has-data. setData and updateData clear the list, refill it and choose the mode.
 * getItemCount, getItemViewType and onCreateViewHolder all read that flag, so every row in a pass
 * has the same type. Subclasses give one layout id, used in both modes, and fill each data row in
 * onBindView, after a click listener is set on it. setData does not notify the RecyclerView;
 * updateData and addAll do.
 */
package com.pelnetec.upu.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.template.common.adapter.BaseRecyclerHolder
import com.template.common.adapter.EmptyRecyclerHolder

abstract class BaseRecyclerAdapter<T : Any?>(private var context: Context) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    companion object {
        const val TYPE_EMPTY: Int = 1
        const val TYPE_HAS_DATA: Int = 2
    }

    val mDatas = ArrayList<T>()
    private var listener: OnItemClickListener? = null
    /**
     * Shared by all positions and starting as has-data, so an adapter never given data reports
     * zero rows.
     */
    private var mType: Int = TYPE_HAS_DATA

    abstract fun getItemLayoutId(): Int

    /**
     * Same replacement as updateData but without notifyDataSetChanged, so the caller has to notify
     * if the adapter is already attached.
     */
    fun setData(datas: List<T>) {
        mDatas.clear()
        if (datas.isEmpty()) {
            mType = TYPE_EMPTY
        } else {
            mType = TYPE_HAS_DATA
            mDatas.addAll(datas)

        }
    }
    fun updateData(datas: List<T>) {
        mDatas.clear()
        if (datas.isEmpty()) {
            mType = TYPE_EMPTY
        } else {
            mType = TYPE_HAS_DATA
            mDatas.addAll(datas)

        }
        notifyDataSetChanged()
    }
    override fun getItemCount(): Int {
        // An empty list still reports one row while mDatas stays empty; that row is left unbound.
        return if (mType == TYPE_EMPTY) 1 else mDatas.size
    }

    abstract fun onBindView(holder: BaseRecyclerHolder, position: Int)

    override fun getItemViewType(position: Int): Int {
        return mType
    }

    /**
     * The Int passed in is the view type from getItemViewType, which is mType, so reading mType
     * here gives the same choice.
     */
    override fun onCreateViewHolder(parent: ViewGroup, position: Int): RecyclerView.ViewHolder {
        val holder: RecyclerView.ViewHolder
        if (mType == TYPE_HAS_DATA) {
            val view = LayoutInflater.from(context).inflate(getItemLayoutId(), parent, false)
            holder = BaseRecyclerHolder(view)
        }else{
            val view = LayoutInflater.from(context).inflate(getItemLayoutId(), parent, false)
            holder = EmptyRecyclerHolder(view)
        }

        return holder
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is BaseRecyclerHolder) {
            holder.itemView.setOnClickListener { v -> listener?.onItemClick(v, position) }
            onBindView(holder, position)
        }
    }

    fun setOnItemClickListener(listener: OnItemClickListener) {
        this.listener = listener
    }

    interface OnItemClickListener {
        fun onItemClick(view: View, position: Int)
    }

    val datas: List<T>
        get() = mDatas

    fun addAll(datas: List<T>) {
        val start = mDatas.size
        // New rows go after the old ones. With 5 items, adding 3 inserts positions 5 to 7. Nothing
        // is notified when no item was added. A list in empty mode takes the rows as updateData.
        if (mType == TYPE_EMPTY) updateData(datas) else if (mDatas.addAll(datas)) notifyItemRangeInserted(start, datas.size)
    }
}
