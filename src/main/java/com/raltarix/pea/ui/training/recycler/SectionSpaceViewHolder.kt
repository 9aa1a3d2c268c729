/*
 * Wraps a spacer row with no child views; passing a null view throws at construction.
 */
package com.raltarix.pea.ui.training.recycler

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.raltarix.pea.R

class SectionSpaceViewHolder(view: View?) : RecyclerView.ViewHolder(view!!) {

    companion object {
        val layoutId: Int
            get() = R.layout.section_space
    }
}
