/*
 * Callbacks from LevelGoalFragment that pass on a chosen goal time or ask to go back.
 */
package com.raltarix.pea.listeners

import com.raltarix.pea.ui.levels.LevelGoalFragment

interface ILevelGoalDelegate {

    fun userDidSetGoal(goalTime: Int)
    fun userShouldGoBack(frag: LevelGoalFragment)
}
