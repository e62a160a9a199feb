/*
 * First screen of the app. It decides whether a Bible text is already on disk and, if so, goes
 * straight to MainActivity at the last place read. Otherwise it shows a single download slide with
 * no skip or done button. The KJV check runs before the existence check, so an unconfirmed KJV
 * file never counts as present.
 */
package activities

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import com.github.paolorotolo.appintro.AppIntro
import com.only5c.bible.R
import fragments.DownloadBibleFragment
import java.io.File
import misc.Settings

class IntroActivity : AppIntro() {

    val context: Context
        get() = this

    override fun init(savedInstanceState: Bundle?) {
        // With no saved choice, the version name defaults to "WEB".
        val localVersion = getSharedPreferences("VERSION", Context.MODE_PRIVATE).getString("VERSION", "WEB")
        // For example, "WEB" resolves to WEB.json in the app's private files directory.
        val version = File(filesDir, String.format("%s.json", localVersion))
        val kjv = File(filesDir, String.format("%s.json", "KJV"))
        val settings = Settings(context)
        // A KJV file without the downloaded flag in Settings is deleted; if KJV is the chosen
        // version, the check below then sees no file.
        if (kjv.exists() && !settings.isKJVDownloaded()) {
            kjv.delete()
        }
        if (version.exists()) {
            // startReadActivity finishes this activity, but init still goes on to configure and
            // add the slide.
            startReadActivity()
        }
        showSkipButton(false)

        showDoneButton(false)

        addSlide(DownloadBibleFragment())
    }

    private fun startReadActivity() {
        val intent = Intent(this, MainActivity::class.java)
        // Book and chapter come from the last-read preferences, defaulting to Genesis 1, while the
        // verse is always "1".
        intent.putExtra("BOOK", getSharedPreferences("LAST_READ", Context.MODE_PRIVATE).getString("BOOK", "Genesis"))
        intent.putExtra("CHAPTER", getSharedPreferences("LAST_READ", Context.MODE_PRIVATE).getString("CHAPTER", "1"))
        intent.putExtra("VERSE", "1")
        startActivity(intent)
        finish()
    }

    override fun onSkipPressed() {

    }

    override fun onNextPressed() {
    }

    override fun onDonePressed() {

    }

    override fun onSlideChanged() {

    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_main, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Every item falls through to the superclass.
        return when (item.itemId) {
            else -> super.onOptionsItemSelected(item)
        }
    }
}
