/*
 * Holds a section header row and its title view, found once by id, with the layout id kept on the
 * companion for binders.
 */
package com.raltarix.pea.ui.training.recycler

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.raltarix.pea.R

class SectionHeaderViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    companion object {
        val layoutId: Int
            get() = R.layout.section_header_list_item
    }

    var titleText: TextView = view.findViewById(R.id.section_title_text)
}
