/*
 * Exercises the intro screen in three cases: a first start that downloads the chosen version and
 * opens Genesis 1, a download that fails or is abandoned, and a later start that jumps to the last
 * chapter read. Downloads go to the URL held in the bible.server.url system property and are
 * served from the stubs/bibles folder. The tests check the saved file, the VERSION preference, the
 * progress dialog and the intent that gets started.
 */
package jobs

import activities.IntroActivity
import activities.MainActivity
import android.view.View
import bibleserver.BibleServer
import com.only5c.bible.R
import java.io.File
import misc.Settings
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowPowerManager
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class IntroTest {

    @Test
    fun firstStartDownloadsTheBibleAndOpensGenesis1() {
        val next = pressBegin()

        // pressBegin returns the intent the intro started. The saved file must match the served
        // file's text, and the dialog must be closed.
        assertEquals(MainActivity::class.java.name, next.component!!.className)
        assertEquals("Genesis", next.getStringExtra("BOOK"))
        assertEquals("1", next.getStringExtra("CHAPTER"))
        assertEquals(File("stubs/bibles/WEB.json").readText(), File(context.filesDir, "WEB.json").readText())
        assertEquals("WEB", Settings(context).bibleVersion)
        assertFalse(ShadowDialog.getLatestDialog().isShowing)
    }

    @Test
    fun aFailedDownloadStaysOnTheWelcomeSlideAndLeavingMidDownloadKeepsTheFile() {
        val server = BibleServer.start(File("stubs/bibles"), 0)
        // This server is started and stopped at once, so nothing listens at its URL and the
        // request fails to connect.
        val down = BibleServer.start(File("stubs/bibles"), 0).apply { stop() }
        try {
            // A reply other than 200, then no server at all.
            for ((url, error) in listOf(server.url("KJV.json") to "HTTP 404", down.url("WEB.json") to "ConnectException")) {
                System.setProperty("bible.server.url", url)
                val intro = Robolectric.buildActivity(IntroActivity::class.java).setup().get()
                intro.findViewById<View>(R.id.btn_begin).performClick()
                waitFor("the error") { ShadowToast.getTextOfLatestToast()?.takeIf { error in it } }
                // After each failure nothing is started, no file is written and VERSION stays
                // unset.
                assertNull(shadowOf(intro).nextStartedActivity)
                assertFalse(ShadowDialog.getLatestDialog().isShowing)
                assertFalse(File(context.filesDir, "WEB.json").exists())
                assertFalse(context.getSharedPreferences("VERSION", 0).contains("VERSION"))
            }

            System.setProperty("bible.server.url", server.url("WEB.json"))
            val controller = Robolectric.buildActivity(IntroActivity::class.java).setup()
            controller.get().findViewById<View>(R.id.btn_begin).performClick()
            // The screen is destroyed right after Begin is pressed. The download still runs to the
            // end, which the test detects when the latest wake lock is released.
            controller.pause().stop().destroy()
            waitFor("the download to end") { ShadowPowerManager.getLatestWakeLock().takeIf { !it.isHeld } }
            assertEquals(File("stubs/bibles/WEB.json").readText(), File(context.filesDir, "WEB.json").readText())
        } finally {
            server.stop()
        }
    }

    @Test
    fun laterStartOpensTheLastChapterReadAndDropsAnUnflaggedKjv() {
        installSampleBible()
        // A KJV.json holding an empty object, which the intro must delete while it keeps WEB.json.
        File(context.filesDir, "KJV.json").writeText("{}")
        context.getSharedPreferences("LAST_READ", 0).edit().putString("BOOK", "Exodus").putString("CHAPTER", "3").commit()

        val intro = Robolectric.buildActivity(IntroActivity::class.java).setup().get()

        val next = shadowOf(intro).nextStartedActivity
        assertEquals(MainActivity::class.java.name, next.component!!.className)
        assertEquals("Exodus", next.getStringExtra("BOOK"))
        assertEquals("3", next.getStringExtra("CHAPTER"))
        // Exactly one activity is started, and the intro finishes itself.
        assertNull(shadowOf(intro).nextStartedActivity)
        assertTrue(intro.isFinishing)
        assertFalse(File(context.filesDir, "KJV.json").exists())
        assertTrue(File(context.filesDir, "WEB.json").exists())

        // With KJV chosen, deleting its unflagged file leaves nothing to read: the welcome slide stays.
        context.getSharedPreferences("VERSION", 0).edit().putString("VERSION", "KJV").commit()
        File(context.filesDir, "KJV.json").writeText("{}")
        assertNull(shadowOf(Robolectric.buildActivity(IntroActivity::class.java).setup().get()).nextStartedActivity)
    }
}
