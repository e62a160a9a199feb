/*
 * A themable activity whose two-argument onCreate passes only the saved state to the superclass,
 * plus a method that builds and returns a new list of string maps.
 */
package activities

import android.os.Bundle
import android.os.PersistableBundle

class BookmarksActivity: ThemableActivity() {

    override fun onCreate(savedInstanceState: Bundle?, persistentState: PersistableBundle?) {
        super.onCreate(savedInstanceState)
    }

    fun loadBookmarks(): ArrayList<HashMap<String, String>> {
        val list = ArrayList<HashMap<String, String>>()

        return list
    }
}
