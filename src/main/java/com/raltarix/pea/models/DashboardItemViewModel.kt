/*
 * Holds one dashboard row, with a fixed title, subtitle and type, plus mutable lock, level number
 * and play fields.
 */
package com.raltarix.pea.models

import com.raltarix.pea.enums.DashboardItemType

class DashboardItemViewModel {
    val title: String
    val subtitle: String
    val type: DashboardItemType
    var isLocked = false
    var levelNumber = 0
    var isPlay = false

    /**
     * This form leaves isLocked and isPlay false and levelNumber 0; the six-argument constructor
     * sets all three.
     */
    constructor(title: String, subtitle: String, type: DashboardItemType) {
        this.title = title
        this.subtitle = subtitle
        this.type = type
    }

    constructor(title: String, subtitle: String, type: DashboardItemType, isLocked: Boolean, levelNumber: Int, isPlay: Boolean) {
        this.title = title
        this.subtitle = subtitle
        this.type = type
        this.isLocked = isLocked
        this.levelNumber = levelNumber
        this.isPlay = isPlay
    }
}
