/*
 * Receives the dashboard item the user picks; the model may be null.
 */
package com.raltarix.pea.listeners

import com.raltarix.pea.models.DashboardItemViewModel

interface DashboardListener {

    fun onItemSelected(model: DashboardItemViewModel?)
}
