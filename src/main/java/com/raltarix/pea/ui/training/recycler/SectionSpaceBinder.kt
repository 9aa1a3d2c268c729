/*
 * Supplies an empty spacer row between sections; there is no data to show, so binding does nothing
 * and only creation matters.
 */
package com.raltarix.pea.ui.training.recycler

import android.view.ViewGroup
import com.raltarix.pea.common.AbstractDataBinder

class SectionSpaceBinder : AbstractDataBinder<SectionSpaceViewHolder>() {

    override fun createViewHolder(parent: ViewGroup?): SectionSpaceViewHolder {
        return SectionSpaceViewHolder(getView(SectionSpaceViewHolder.layoutId, parent!!))
    }

    override fun bindViewHolder(holder: SectionSpaceViewHolder?) {}

}
