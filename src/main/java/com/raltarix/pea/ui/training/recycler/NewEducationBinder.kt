/*
 * Binds one education entry into a dashboard row. The constructor wraps the name and subtitle in a
 * view model tagged as an education item, and each bind copies that model's title and subtitle
 * into the holder.
 */
package com.raltarix.pea.ui.training.recycler

import android.view.ViewGroup
import com.raltarix.pea.common.AbstractDataBinder
import com.raltarix.pea.enums.DashboardItemType
import com.raltarix.pea.listeners.DashboardListener
import com.raltarix.pea.models.DashboardItemViewModel

class NewEducationBinder(educationName: String,
                         educationSubtitle: String,
                         private val listener: DashboardListener) : AbstractDataBinder<DashboardItemHolder>() {

    private val model: DashboardItemViewModel = DashboardItemViewModel(educationName, educationSubtitle, DashboardItemType.EDUCATION)


    override fun createViewHolder(parent: ViewGroup?): DashboardItemHolder {
        // The non-null assertion throws if parent is null.
        return DashboardItemHolder(getView(DashboardItemHolder.layoutId, parent!!))
    }

    override fun bindViewHolder(holder: DashboardItemHolder?) {
        // Only the two texts are set here; the icon and the container's click listener are not
        // touched.
        holder?.title?.text = model.title
        holder?.subtitle?.text = model.subtitle
    }

}
