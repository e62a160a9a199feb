/*
 * Shared helpers for the Robolectric tests in this package: the application context, idling the
 * main looper, and polling for work that background threads finish. They also start the reader
 * through the intro screen against a local BibleServer, copy the sample Bible into app storage,
 * open the reader on a chapter, and read back what a chapter page shows. Work posted to the main
 * looper runs only when idle is called, so each helper that builds an activity idles before
 * returning.
 */
package jobs

import activities.IntroActivity
import activities.MainActivity
import adapters.ChapterFragmentAdapter
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.support.v4.view.ViewPager
import android.view.View
import bibleserver.BibleServer
import com.only5c.bible.R
import fragments.ChapterFragment
import java.io.File
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * A getter, evaluated on every access, so each test gets the application Robolectric built for it.
 */
val context: Context get() = RuntimeEnvironment.getApplication()

/**
 * Runs every task queued on the main looper that is due now.
 */
fun idle() = shadowOf(Looper.getMainLooper()).idle()

/** Idles the main looper until the condition holds, for work that background threads finish. */
fun <T> waitFor(what: String, value: () -> T?): T {
    // The wait allows 20 seconds with a pause of 20 ms per round, so roughly 1000 rounds at most.
    val deadline = System.currentTimeMillis() + 20000
    while (System.currentTimeMillis() < deadline) {
        idle()
        // A null result means "not yet", so callers return null rather than false while waiting;
        // the first non-null value is returned.
        value()?.let { return it }
        Thread.sleep(20)
    }
    throw AssertionError("timed out waiting for $what")
}

/** IntroActivity as the launcher starts it, with the Bible server stand-in running: Begin pressed, the reader's intent returned. */
fun pressBegin(): Intent {
    // Port 0 lets the system choose a free port, and url reads the chosen port back.
    val server = BibleServer.start(File("stubs/bibles"), 0)
    System.setProperty("bible.server.url", server.url("WEB.json"))
    try {
        val intro = Robolectric.buildActivity(IntroActivity::class.java).setup().get()
        idle()
        // The !! makes a missing Begin button fail right here.
        intro.findViewById<View>(R.id.btn_begin)!!.performClick()
        // nextStartedActivity is null until the intro screen has started the reader, so it is
        // polled rather than read once.
        return waitFor("the reader to start") { shadowOf(intro).nextStartedActivity }
    } finally {
        // The server is stopped whether the wait succeeds or times out.
        server.stop()
    }
}

fun installSampleBible() {
    // Overwriting is on, so calling this again replaces any copy already there.
    File("stubs/bibles/WEB.json").copyTo(File(context.filesDir, "WEB.json"), true)
}

fun openReader(book: String, chapter: String): MainActivity {
    val intent = Intent(context, MainActivity::class.java).putExtra("BOOK", book).putExtra("CHAPTER", chapter)
    // The book and chapter extras reach the reader before setup, so the first page can use them.
    val activity = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
    idle()
    return activity
}

val MainActivity.pager: ViewPager get() = findViewById(R.id.pager) as ViewPager

/**
 * The casts fail if the pager's adapter is not a ChapterFragmentAdapter or if its current fragment
 * is missing.
 */
val MainActivity.page: ChapterFragment get() = (pager.adapter as ChapterFragmentAdapter).currentFragment as ChapterFragment

/** The header (book, chapter) and the verse rows that the page shows. */
fun ChapterFragment.shown(): List<String> {
    // The header is the first child actually laid out in the list.
    val header = listView.getChildAt(0)
    // Rows from position 1 to count minus 1 are built anew with no view to reuse, so rows off
    // screen are included too; a list of count 32 gives 31 row texts.
    val rows = (1 until listView.count).map { listView.adapter.getView(it, null, listView).findViewById<android.widget.TextView>(R.id.verse_text).text.toString() }
    return listOf(header.findViewById<android.widget.TextView>(R.id.book).text.toString(),
            header.findViewById<android.widget.TextView>(R.id.tv_chapter).text.toString()) + rows
}
