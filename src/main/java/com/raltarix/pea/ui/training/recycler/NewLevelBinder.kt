/*
 * Binds one training level into a dashboard row. Either constructor builds the view model, which
 * then supplies the texts, the choice of lock, play or checked icon, and the item handed to the
 * listener when the row is tapped.
 */
package com.raltarix.pea.ui.training.recycler

import android.view.ViewGroup
import com.raltarix.pea.R
import com.raltarix.pea.common.AbstractDataBinder
import com.raltarix.pea.enums.DashboardItemType
import com.raltarix.pea.listeners.DashboardListener
import com.raltarix.pea.models.DashboardItemViewModel

class NewLevelBinder : AbstractDataBinder<DashboardItemHolder>{

    private var model: DashboardItemViewModel;
    private var listener: DashboardListener;

    constructor(levelName: String, levelSubtitle: String,  listener: DashboardListener, isLocked:Boolean, levelNumber: Int, isPlay:Boolean ) {

        this.model = DashboardItemViewModel(levelName, levelSubtitle,DashboardItemType.LEVEL, isLocked, levelNumber, isPlay)

         this.listener = listener;
    }

    /**
     * This shorter form passes no lock, level number or play values and leaves them to the view
     * model's three-argument constructor.
     */
    constructor(levelName: String, levelSubtitle: String,  listener: DashboardListener) {

        this.model = DashboardItemViewModel(levelName, levelSubtitle,DashboardItemType.LEVEL)

        this.listener = listener;
    }

    override fun createViewHolder(parent: ViewGroup?): DashboardItemHolder {
        return DashboardItemHolder(getView(DashboardItemHolder.layoutId, parent!!))
    }

    override fun bindViewHolder(holder: DashboardItemHolder?) {

        holder?.title?.text = model.title
        holder?.subtitle?.text = model.subtitle


        // Locked is checked first, so a level that is both locked and playable shows the lock
        // icon; the checked icon appears only when neither flag is set.
        if(model.isLocked){
            holder?.levelIcon?.setImageResource(R.drawable.ic_locked)
        }
        else if(model.isPlay){
            holder?.levelIcon?.setImageResource(R.drawable.ic_play)
        }
        else{
            holder?.levelIcon?.setImageResource(R.drawable.ic_checked)
        }

        // Set again on every bind, replacing any listener left on this holder by an earlier
        // binding.
        holder?.container?.setOnClickListener {

            listener.onItemSelected(model)

        }


    }



}
