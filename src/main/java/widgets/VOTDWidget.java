/*
 * Home-screen widget that fills every widget id passed to onUpdate with a fixed reference and
 * verse. Tapping the verse text opens MainActivity with BOOK and CHAPTER extras for Genesis 1.
 * Each id gets its own PendingIntent and RemoteViews, which are pushed through updateAppWidget.
 */
package widgets;

import activities.MainActivity;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

import com.only5c.bible.R;

public class VOTDWidget extends AppWidgetProvider {

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        final int N = appWidgetIds.length;

        for (int i = 0; i < N; i++) {
            int appWidgetId = appWidgetIds[i];

            // FLAG_CANCEL_CURRENT cancels the earlier PendingIntent with the same request code and
            // replaces it, so each update leaves one live intent per widget.
            Intent intent = new Intent(context, MainActivity.class);
            // Both extras are Strings, including the chapter "1".
            intent.putExtra("BOOK", "Genesis");
            intent.putExtra("CHAPTER", "1");

            // Each widget's id is its request code, so a later widget's intent does not cancel this one.
            PendingIntent pendingIntent = PendingIntent.getActivity(context, appWidgetId, intent, PendingIntent.FLAG_CANCEL_CURRENT);

            RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widget_votd);
            views.setTextViewText(R.id.tv_reference, "Genesis 1:1");
            views.setTextViewText(R.id.tv_verse,  "In the beginning God created the Heavens and the earth.");
            // Only tv_verse is clickable; the reference text has no click action.
            views.setOnClickPendingIntent(R.id.tv_verse, pendingIntent); // Attach an on-click listener to the verse text

            // Without this call the views built above never reach the widget host.
            appWidgetManager.updateAppWidget(appWidgetId, views);

            System.out.println("FLIPPING WIDGET ADDED");

        }
    }
}
