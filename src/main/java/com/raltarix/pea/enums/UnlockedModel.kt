package com.raltarix.pea.enums

/**
 * The remote "unlockedLevels" node; "0" marks a level as unlocked.
 */
class UnlockedModel {
    var level_1: String? = null
    var level_2: String? = null
    var level_3: String? = null
    var level_4: String? = null
}
