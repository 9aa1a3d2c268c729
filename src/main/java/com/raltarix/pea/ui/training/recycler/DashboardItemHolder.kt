/*
 * Holds the views of one dashboard row, looked up once by id at construction, so binders can set
 * the texts, the icon and click handling on each bind without searching the view again.
 */
package com.raltarix.pea.ui.training.recycler

import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.raltarix.pea.R
import com.raltarix.pea.ui.widgets.FontTextView

class DashboardItemHolder(view: View) : RecyclerView.ViewHolder(view) {

    companion object {
        /**
         * Marked static so Java callers can read the row layout id straight from the class.
         */
        @JvmStatic
        val layoutId: Int
            get() = R.layout.item_level
    }

    var title: FontTextView = view.findViewById(R.id.levelTitle)
    var subtitle: FontTextView = view.findViewById(R.id.levelSubtitle)
    var container: ConstraintLayout = view.findViewById(R.id.levelItemContainer)
    var levelIcon: AppCompatImageView = view.findViewById(R.id.levelImage)
}
