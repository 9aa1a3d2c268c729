/*
 * Binds a section header row: each bind writes the title fixed at construction into the header's
 * text view, and creation throws if parent is null.
 */
package com.raltarix.pea.ui.training.recycler

import android.view.ViewGroup
import com.raltarix.pea.common.AbstractDataBinder

class SectionHeaderBinder(private val headerTitle: String) : AbstractDataBinder<SectionHeaderViewHolder>() {

    override fun createViewHolder(parent: ViewGroup?): SectionHeaderViewHolder {
        return SectionHeaderViewHolder(getView(SectionHeaderViewHolder.layoutId, parent!!))
    }

    override fun bindViewHolder(holder: SectionHeaderViewHolder?) {
        holder?.titleText?.text = headerTitle
    }

}
