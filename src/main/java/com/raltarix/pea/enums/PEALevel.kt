/*
 * The three levels, each paired with a text name such as "Level 1".
 */
package com.raltarix.pea.enums

enum class PEALevel(val levelName: String) {
    LEVEL_1("Level 1"),
    LEVEL_2("Level 2"),
    LEVEL_3("Level 3")
}
