/*
 * Declares JSON lookups by book, chapter and verse, plus an AsyncTask accessor.
 */
package telnezo;

import android.os.AsyncTask;

import org.json.JSONObject;

public interface TelnezoInterface {
    JSONObject getTelnezo();
    JSONObject getBook(String book);
    JSONObject getChapter(String book, String chapter);
    String getVerse(String verse);
    AsyncTask getAsyncTask();
}
