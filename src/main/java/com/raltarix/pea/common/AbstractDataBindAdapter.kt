/*
 * Adapts a list of row binders to a RecyclerView, and each binder both builds and fills its own
 * row.
 */
package com.raltarix.pea.common

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/**
 * Each row has its own binder, and its position serves as its view type.
 */
abstract class AbstractDataBindAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    abstract fun getItems(): List<AbstractDataBinder<*>>

    override fun getItemCount(): Int = getItems().size

    override fun getItemViewType(position: Int): Int = position

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // viewType is the row's position, so the binder picked here is the one that later binds
        // this holder.
        return getItems()[viewType].createViewHolder(parent)
    }

    @Suppress("UNCHECKED_CAST")
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (getItems()[position] as AbstractDataBinder<RecyclerView.ViewHolder>).bindViewHolder(holder)
    }
}
