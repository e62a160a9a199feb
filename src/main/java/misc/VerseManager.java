/*
 * Stores a per-verse underline flag in the UNDERLINED_VERSES preferences file. The key joins book,
 * chapter and verse with single spaces, for example "John 3 16". Exceptions are printed and
 * swallowed, so a failed read reports not underlined and a failed write is lost.
 */
package misc;

import activities.MainActivity;

import android.content.Context;

public class VerseManager {
    private MainActivity activity;

    public VerseManager(MainActivity activity) {
        this.activity = activity;
    }

    public boolean isVerseUnderlined(String book, String chapter, String verse) {
        boolean result = false;
        try {
            String lookUp = String.format("%s %s %s", book, chapter, verse);
            return activity.getSharedPreferences("UNDERLINED_VERSES", Context.MODE_PRIVATE).getBoolean(lookUp, false);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public void setVerseUnderlined(String book, String chapter, String verse, boolean underlined) {
        try {
            String lookUp = String.format("%s %s %s", book, chapter, verse);
            activity.getSharedPreferences("UNDERLINED_VERSES", Context.MODE_PRIVATE).edit().putBoolean(lookUp, underlined).apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
