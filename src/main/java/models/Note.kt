/*
 * Note record whose snake_case JSON keys map through Gson SerializedName; both timestamps are kept
 * as strings.
 */
package models

import com.google.gson.annotations.SerializedName

class Note {
    @SerializedName("id")
    var id: String? = null
    @SerializedName("title")
    var title: String? = null
    @SerializedName("content")
    var content: String? = null
    @SerializedName("created_at")
    var createdAt: String? = null
    @SerializedName("last_saved")
    var lastSaved: String? = null
}
