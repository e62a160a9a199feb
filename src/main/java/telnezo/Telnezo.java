/*
 * Holds a Context and a JSONObject supplied at construction and exposes them through
 * TelnezoInterface. getTelnezo hands back that same JSON object, and the book, chapter, verse and
 * task lookups return null.
 */
package telnezo;

import android.content.Context;
import android.os.AsyncTask;

import org.json.JSONObject;

public class Telnezo implements TelnezoInterface {
    private Context context;
    /**
     * The object passed in the constructor, returned as is by getTelnezo.
     */
    private JSONObject telnezo;

    public Telnezo(Context context, JSONObject telnezo) {
        this.context = context;
        this.telnezo = telnezo;
    }

    private Context getContext() {
        return context;
    }

    @Override
    public JSONObject getTelnezo() {
        return telnezo;
    }

    @Override
    public JSONObject getBook(String book) {
        return null;
    }

    @Override
    public JSONObject getChapter(String book, String chapter) {
        return null;
    }

    @Override
    public String getVerse(String verse) {
        return null;
    }

    @Override
    public AsyncTask getAsyncTask() {
        return null;
    }

    private class LoadTelnezo extends AsyncTask {
        @Override
        protected Object doInBackground(Object[] params) {
            return null;
        }
    }
}
