/*
 * Lets the user pick a Bible version from the versions array resource and stores the choice in
 * Settings. The constructor first collects the base names of the .json files in the app's files
 * directory, then creates Settings. show reads the stored version and uses its index in
 * MyConstants.VERSIONS as the preselected row. Picking a row stores the version, updates the
 * versionStatus subtitle and, for three versions, sets the language to English; the positive
 * button stores the version again.
 */
package dialogs

import activities.SettingsActivity

import android.content.Context

import com.afollestad.materialdialogs.DialogAction
import com.afollestad.materialdialogs.MaterialDialog
import com.kenumir.materialsettings.items.TextItem
import com.only5c.bible.R

import java.io.File

import misc.MyConstants
import misc.Settings

class VersionDialog(private val context: Context,
                    private val materialSettings: SettingsActivity,
                    private val versionStatus: TextItem) {

    private var items: ArrayList<String>? = null
    private var versions: Array<String>? = null
    /**
     * Starts as the stored version in show and is replaced by the row picked, so the positive
     * button saves whichever came last.
     */
    private var currentVersion: String? = null
    private val settings: Settings

    init {
        loadDownloadedVersions()
        this.settings = Settings(this.context)
    }

    fun show() {
        currentVersion = settings.bibleVersion

        var selectedVersion = 0
        // Falls back to index 0 when the stored version is not in VERSIONS; a match at index 2
        // preselects the third row.
        for (i in 0..MyConstants.VERSIONS.size - 1) {
            if (MyConstants.VERSIONS[i] == settings.bibleVersion) {
                selectedVersion = i
                break
            }
        }

        val dialog = MaterialDialog.Builder(context)
                .title("Select Version")
                .items(R.array.versions)
                .itemsCallbackSingleChoice(selectedVersion, MaterialDialog.ListCallbackSingleChoice { materialDialog, view, i, charSequence ->
                    currentVersion = charSequence.toString()
                    settings.bibleVersion = currentVersion
                    versionStatus.updateSubTitle("Current Bible version is: " + currentVersion!!)

                    // The comparisons are case-sensitive, so "kjv" would not switch the language
                    // to English.
                    if (currentVersion.equals("WEB", ignoreCase = false)
                            || currentVersion.equals("ASV", ignoreCase = false)
                            || currentVersion.equals("KJV", ignoreCase = false)) {
                        Settings.setLanguage(context, MyConstants.Language.ENGLISH)
                    }

                    true
                })
                .positiveText("Set Version")
                .onPositive(object : MaterialDialog.SingleButtonCallback {
                    override fun onClick(materialDialog: MaterialDialog, dialogAction: DialogAction) {
                        settings.bibleVersion = currentVersion
                    }
                })
                .negativeText("Cancel")
                .onNegative { materialDialog, dialogAction -> materialDialog.dismiss() }
                .build()
        dialog.show()
    }

    /**
     * Checks the files directory for a file named after currentVersion, e.g. KJV looks for
     * KJV.json.
     */
    private fun versionDownloaded(): Boolean {
        val dir = context.filesDir
        val file = File(dir, String.format("%s.json", currentVersion))
        return file.exists()
    }

    fun loadDownloadedVersions() {
        items = ArrayList<String>()
        val files = context.filesDir.listFiles()
        for (version in files) {
            println(version.name)
            if (version.name.endsWith(".json")) {
                // Keeps the text before the first dot, so "KJV.json" gives "KJV" and "a.b.json"
                // gives "a".
                val versionName = version.name.split(Regex("\\."))
                        .dropLastWhile { it.isEmpty() }
                        .toTypedArray()[0]
                println(versionName)
                items!!.add(versionName)
            }
        }
        // Copies the collected names in the order listFiles returned them.
        versions = items!!.toTypedArray<String>()

    }
}
