/*
 * Wraps a nullable list of Highlight records, null until assigned.
 */
package models

import java.util.ArrayList

class Highlights {
    var highlights: ArrayList<Highlight>? = null
}
