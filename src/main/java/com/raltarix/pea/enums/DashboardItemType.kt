/*
 * Tags a dashboard item as either a level or an education entry.
 */
package com.raltarix.pea.enums

enum class DashboardItemType {
    LEVEL,
    EDUCATION
}
