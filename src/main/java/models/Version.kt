/*
 * Describes one Bible version. Background image and title colour default to resource ids, and the
 * other fields start null.
 */
package models

import com.only5c.bible.R

class Version {
    var language: String? = null
    var name: String? = null
    var size: String? = null

    var fileName: String? = null
    var price: String? = null

    var backgroundImage: Int? = R.drawable.road
    var titleColor: Int? = R.color.drawer_layout
}
