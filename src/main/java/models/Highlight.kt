/*
 * Plain holder for one highlighted verse, with its reference and date as text.
 */
package models

class Highlight {
    var id: String? = null
    var reference: String? = null
    var verse: String? = null
    var date: String? = null
}
