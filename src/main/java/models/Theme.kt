/*
 * Pairs a theme name with a nullable Int icon, both null by default.
 */
package models

class Theme {
    var name: String? = null
    var icon: Int? = null
}
