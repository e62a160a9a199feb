package jobs

import activities.IntroActivity
import activities.MainActivity
import java.io.File
import misc.Settings
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class IntroTest {

    @Test
    fun firstStartDownloadsTheBibleAndOpensGenesis1() {
        val next = pressBegin()

        assertEquals(MainActivity::class.java.name, next.component!!.className)
        assertEquals("Genesis", next.getStringExtra("BOOK"))
        assertEquals("1", next.getStringExtra("CHAPTER"))
        assertEquals(File("stubs/bibles/WEB.json").readText(), File(context.filesDir, "WEB.json").readText())
        assertEquals("WEB", Settings(context).bibleVersion)
    }

    @Test
    fun laterStartOpensTheLastChapterReadAndDropsAnUnflaggedKjv() {
        installSampleBible()
        File(context.filesDir, "KJV.json").writeText("{}")
        context.getSharedPreferences("LAST_READ", 0).edit().putString("BOOK", "Exodus").putString("CHAPTER", "3").commit()

        val intro = Robolectric.buildActivity(IntroActivity::class.java).setup().get()

        val next = shadowOf(intro).nextStartedActivity
        assertEquals(MainActivity::class.java.name, next.component!!.className)
        assertEquals("Exodus", next.getStringExtra("BOOK"))
        assertEquals("3", next.getStringExtra("CHAPTER"))
        assertFalse(File(context.filesDir, "KJV.json").exists())
        assertTrue(File(context.filesDir, "WEB.json").exists())
    }
}
