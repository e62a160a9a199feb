/*
 * Reads and writes app preferences through SharedPreferences. Most getters read the stored value
 * fresh on each call instead of using a field. The fontSize field is loaded once in the
 * constructor and is updated afterwards only by this instance's setFontSize. Gradient lookups
 * index MyConstants arrays by the stored theme number, which setNextGradTheme cycles through 0 to
 * 7. The static getters take a Context, so callers need no Settings instance.
 */
package misc;

import android.content.Context;
import android.graphics.Typeface;

/**
 * Wraps several separate SharedPreferences files, each opened with MODE_PRIVATE, so every key must
 * be read from the same file it was written to.
 */
public class Settings {
    private Context activity;
    /**
     * Cached copy of FONT_SIZE taken at construction; getFontSize reads the stored value instead,
     * so the two differ if another instance writes a new size.
     */
    public int fontSize;
    private String fontStyle;
    public Settings(Context context) {
        activity = context;
        // Falls back to 15 when FONT_SIZE has never been saved.
        fontSize = activity.getSharedPreferences("SETTINGS", Context.MODE_PRIVATE).getInt("FONT_SIZE", 15);
    }

    /**
     * Returns true while the key is missing, so it reads as first time until setFirstTime(false)
     * is stored.
     */
    public boolean getFirstTime() {
        return activity.getSharedPreferences("FIRST_TIME", Context.MODE_PRIVATE).getBoolean("FIRST_TIME", true);
    }

    public void setFirstTime(boolean firstTime) {
        activity.getSharedPreferences("FIRST_TIME", Context.MODE_PRIVATE).edit().putBoolean("FIRST_TIME", firstTime).apply();
    }

    public void setFontSize(int fontSizeN) {
        // Updates the cached field as well as the stored value, so code reading fontSize sees the
        // change without building a new Settings.
        fontSize = fontSizeN;
        // apply() changes the in-memory preferences at once and writes to disk in the background,
        // so an immediate getFontSize already returns the new size.
        activity.getSharedPreferences("SETTINGS", Context.MODE_PRIVATE).edit().putInt("FONT_SIZE", fontSizeN).apply();
    }

    public int getFontSize() {
        return activity.getSharedPreferences("SETTINGS", Context.MODE_PRIVATE).getInt("FONT_SIZE", 15);
    }

    public void setFontStyle(String fontStyleN) {
        fontStyle = fontStyleN;
        activity.getSharedPreferences("SETTINGS", Context.MODE_PRIVATE).edit().putString("FONT_STYLE", fontStyleN).apply();
    }

    /**
     * gradThemeNum is used directly as an array index, so a value outside the array throws
     * ArrayIndexOutOfBoundsException.
     */
    public int getGradientColor1(int gradThemeNum) {
        return MyConstants.gradientColors1[gradThemeNum];
    }

    public int getGradientColor2(int gradThemeNum) {
        return MyConstants.gradientColors2[gradThemeNum];
    }

    public String getCurrentGradientName() {
        // Uses the stored theme number, which is 0 if none has been saved.
        int num = getGradThemeNum();
        return MyConstants.THEME_NAMES[num];
    }

    public String getGradientName(int gradThemeNum) {
        return MyConstants.THEME_NAMES[gradThemeNum];
    }

    public void setNextGradTheme() {
        int pos = getGradThemeNum();
        pos++;
        // Wraps after the eighth theme: a stored 7 becomes 8 and then 0, matching the eight
        // circles drawn by ThemeSelectorItem.
        pos %= 8;
        setGradThemeNum(pos);
    }

    public int getGradThemeNum() {
        return activity.getSharedPreferences("SETTINGS", Context.MODE_PRIVATE).getInt("GRAD_THEME_NUM", 0);
    }

    public void setGradThemeNum(int num) {
        activity.getSharedPreferences("SETTINGS", Context.MODE_PRIVATE).edit().putInt("GRAD_THEME_NUM", num).apply();
    }


    /**
     * Same as setFontStyle, but commit() writes synchronously and blocks until the value is on
     * disk.
     */
    public void setFontStyleHARD(String fontStyleN) {
        fontStyle = fontStyleN;
        activity.getSharedPreferences("SETTINGS", Context.MODE_PRIVATE).edit().putString("FONT_STYLE", fontStyleN).commit();
    }

    public Typeface getFontStyle() {
        // A missing key defaults to QUATT, which loads QuattRegular.ttf.
        String style = activity.getSharedPreferences("SETTINGS", Context.MODE_PRIVATE).getString("FONT_STYLE", "QUATT");
        Typeface type;
        switch (style) {
            case "RALEWAY":
                // createFromAsset builds a new Typeface from the asset on every call to this
                // method.
                type = Typeface.createFromAsset(activity.getAssets(), "RalewayLight.ttf");
                break;
            case "QUATT":
                type = Typeface.createFromAsset(activity.getAssets(), "QuattRegular.ttf");
                break;
            case "COUR":
                type = Typeface.createFromAsset(activity.getAssets(), "courier.ttf");
                break;
            case "SANS_SERIF":
                type = Typeface.create("sans-serif-light", Typeface.NORMAL);
                break;
            // Any stored name not matched above falls back to the system sans-serif typeface.
            default:
                type = Typeface.SANS_SERIF;
        }
        return type;
    }

    public boolean getTrueBlack() {
        return activity.getSharedPreferences("SETTINGS", Context.MODE_PRIVATE).getBoolean("TRUE_BLACK", false);
    }

    public void setTrueBlack(boolean trueBlack) {
        activity.getSharedPreferences("SETTINGS", Context.MODE_PRIVATE).edit().putBoolean("TRUE_BLACK", trueBlack).apply();
    }

    public void setBibleVersion(String version) {
        activity.getSharedPreferences("VERSION", Context.MODE_PRIVATE).edit().putString("VERSION", version).apply();
    }

    public String getBibleVersion() {
        return activity.getSharedPreferences("VERSION", Context.MODE_PRIVATE).getString("VERSION", "WEB");
    }

    public String getTheTheme() {
        return activity.getSharedPreferences("THEME", Context.MODE_PRIVATE).getString("THEME", "LIGHT");
    }

    public Boolean isNightMode() {
        // Only the exact string "DARK" counts as night mode; the default "LIGHT" and any other
        // value give false.
        return  getTheTheme().equals("DARK");
    }

    public void setIsKJVDownloaded(boolean isDownloaded) {
        // The file name and the key are the same string, so this flag lives alone in its own
        // preferences file.
        activity.getSharedPreferences("NEW_KJV_LORD_v002", Context.MODE_PRIVATE).edit().putBoolean("NEW_KJV_LORD_v002", isDownloaded).apply();
    }

    public boolean isKJVDownloaded () {
        return activity.getSharedPreferences("NEW_KJV_LORD_v002", Context.MODE_PRIVATE).getBoolean("NEW_KJV_LORD_v002", false);
    }

    public String getReadViewOptions() {
        return activity.getSharedPreferences("READ_VIEW_OPTIONS", Context.MODE_PRIVATE).getString("READ_VIEW_OPTIONS", "GRID");
    }

    public void setReadViewOptions(String setting) {
        activity.getSharedPreferences("READ_VIEW_OPTIONS", Context.MODE_PRIVATE).edit().putString("READ_VIEW_OPTIONS", setting).apply();
    }

    public void setShowCreateNoteButton(boolean show) {
        activity.getSharedPreferences("show_create_note", Context.MODE_PRIVATE).edit().putBoolean("show_create_note", show).apply();
    }

    public boolean getShowCreateNoteButton () {
        return activity.getSharedPreferences("show_create_note", Context.MODE_PRIVATE).getBoolean("show_create_note", false);
    }

    public void setShowColoredBooks (boolean show) {
        activity.getSharedPreferences("color_coded_books", Context.MODE_PRIVATE).edit().putBoolean("color_coded_books", show).apply();
    }

    /**
     * Static, so a caller holding only a Context can read the flag that the instance setter
     * setShowColoredBooks writes to the same file and key.
     */
    public static boolean getShowColoredBooks (Context act) {
        return act.getSharedPreferences("color_coded_books", Context.MODE_PRIVATE).getBoolean("color_coded_books", false);
    }

    public void setHideGradient (boolean hide) {
        // true means the gradient is hidden, and getHideGradient reads it back under the same key.
        activity.getSharedPreferences("display_gradient", Context.MODE_PRIVATE).edit().putBoolean("display_gradient", hide).apply();
    }

    public static boolean getHideGradient (Context act) {
        return act.getSharedPreferences("display_gradient", Context.MODE_PRIVATE).getBoolean("display_gradient", false);
    }

    public static void setLanguage(Context act, String language) {
        act.getSharedPreferences("lang", Context.MODE_PRIVATE).edit().putString("lang", language).apply();
    }

    public static String getLanguage(Context act) {
        // Defaults to MyConstants.Language.ENGLISH when no language has been saved.
        return act.getSharedPreferences("lang", Context.MODE_PRIVATE).getString("lang", MyConstants.Language.ENGLISH);
    }

    public static String getBookIndex(Context act) {
        // Stored and returned as a String with default "0"; nothing in this class writes
        // BOOK_INDEX.
        return act.getSharedPreferences("BOOK_INDEX", Context.MODE_PRIVATE).getString("BOOK_INDEX","0");
    }

}
