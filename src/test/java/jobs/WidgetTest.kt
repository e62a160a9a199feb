/*
 * Places two verse-of-the-day widgets through Robolectric's AppWidgetManager shadow. For each one
 * it checks the reference, the verse text, and the PendingIntent that a tap on the verse sends to
 * the reader at Genesis 1.
 */
package jobs

import activities.MainActivity
import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.widget.TextView
import com.only5c.bible.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import widgets.VOTDWidget

@RunWith(RobolectricTestRunner::class)
class WidgetTest {

    @Test
    fun showsTheVerseAndOpensGenesis1() {
        val manager = shadowOf(AppWidgetManager.getInstance(context))
        // Creating two widgets checks that adding the second leaves the first one's view and tap
        // intact.
        val ids = manager.createWidgets(VOTDWidget::class.java, R.layout.widget_votd, 2)
        for (id in ids) {
            val view = manager.getViewFor(id)
            assertEquals("Genesis 1:1", view.findViewById<TextView>(R.id.tv_reference).text.toString())
            assertEquals("In the beginning God created the Heavens and the earth.", view.findViewById<TextView>(R.id.tv_verse).text.toString())
            // A click PendingIntent set on a remote view is read back from that view's tag, under
            // the framework id named pending_intent_tag.
            val tag = android.content.res.Resources.getSystem().getIdentifier("pending_intent_tag", "id", "android")
            val pendingIntent = shadowOf(view.findViewById<TextView>(R.id.tv_verse).getTag(tag) as PendingIntent)
            // Placing the second widget leaves the first one's tap working.
            assertFalse(pendingIntent.isCanceled)
            // The saved intent is the Intent the PendingIntent was created from, so its target
            // class and extras can be compared directly.
            val intent = pendingIntent.savedIntent
            assertEquals(MainActivity::class.java.name, intent.component.className)
            assertEquals(listOf("Genesis", "1"), listOf(intent.getStringExtra("BOOK"), intent.getStringExtra("CHAPTER")))
        }
    }
}
