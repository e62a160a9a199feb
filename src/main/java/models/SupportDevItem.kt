/*
 * Gson-mapped record for one developer-support product, with all fields nullable.
 */
package models

import com.google.gson.annotations.SerializedName

class SupportDevItem {
    @SerializedName("productId")
    var productId: String? = null
    @SerializedName("title")
    var title: String? = null
    /**
     * The Kotlin name desc maps to the JSON key description.
     */
    @SerializedName("description")
    var desc: String? = null
    @SerializedName("price")
    var price: String? = null

}
