/*
 * Supplies a recycler list with five fixed treatment rows, each a TreatmentOptionBinder holding an
 * id from 0 to 4, a localized name, an icon and the presenter's treatmentListener. The rows are
 * built once in init and rebuilt by reloadData, which then calls notifyDataSetChanged so the list
 * redraws. getItems hands out a read-only view over the same backing list.
 */
package com.raltarix.pea.ui.treatment.recycler

import android.content.Context
import androidx.fragment.app.FragmentManager
import com.raltarix.pea.R
import com.raltarix.pea.common.AbstractDataBindAdapter
import com.raltarix.pea.common.AbstractDataBinder
import com.raltarix.pea.ui.treatment.TreatmentOptionPresenter
import java.util.Collections

class TreatmentOptionAdapter(private val context: Context, private val fragmentManager: FragmentManager, private val presenter: TreatmentOptionPresenter) : AbstractDataBindAdapter() {

  private val listItems = ArrayList<AbstractDataBinder<*>>()

  init {
    buildRows()
  }

  private fun buildRows() {
    // Clearing first keeps the count at five when reloadData rebuilds, instead of appending a
    // second set of rows.
    listItems.clear()

    listItems.apply {
      add(TreatmentOptionBinder(0, context.getString(R.string.options_kegels), R.drawable.ic_kegels, presenter.treatmentListener))
      add(TreatmentOptionBinder(1, context.getString(R.string.options_delay_sprays), R.drawable.ic_spray, presenter.treatmentListener))
      add(TreatmentOptionBinder(2, context.getString(R.string.options_start_stop), R.drawable.ic_startstop, presenter.treatmentListener))
      add(TreatmentOptionBinder(3, context.getString(R.string.options_meditation), R.drawable.ic_meditation, presenter.treatmentListener))
      add(TreatmentOptionBinder(4, context.getString(R.string.options_anti_depressants), R.drawable.ic_pills, presenter.treatmentListener))
    }
  }

  fun reloadData() {
    buildRows()
    notifyDataSetChanged()
  }

  override fun getItems(): List<AbstractDataBinder<*>> {
    // The wrapper tracks listItems, so callers see rebuilt rows but cannot change them.
    return Collections.unmodifiableList(listItems)
  }

}
