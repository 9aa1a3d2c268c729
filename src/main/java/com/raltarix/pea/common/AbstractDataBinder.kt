/*
 * Base for one RecyclerView row, which creates its own holder and fills it.
 */
package com.raltarix.pea.common

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

abstract class AbstractDataBinder<VH : RecyclerView.ViewHolder> {

    abstract fun createViewHolder(parent: ViewGroup?): VH

    abstract fun bindViewHolder(holder: VH?)

    /**
     * Inflates the row unattached, because RecyclerView attaches it itself.
     */
    fun getView(layoutId: Int, parent: ViewGroup): View {
        return LayoutInflater.from(parent.context).inflate(layoutId, parent, false)
    }
}
