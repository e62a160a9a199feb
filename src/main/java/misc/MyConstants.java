/*
 * Static tables shared across the app: language codes, the 66 book names in English, Russian and
 * Spanish, the testament slices of each, the gradient themes, the drawer rows and the version
 * names. The three book arrays list the same books in the same order, so an index means the same
 * book in every language; Leviticus is index 2 in each. Drawer position p shows TITLES[p - 1],
 * because position 0 is the header.
 */
package misc;

import com.only5c.bible.R;

import java.util.Arrays;

public class MyConstants {

    public static final class Language {
        public static final String ENGLISH = "en";
        public static final String RUSSIAN = "ru";
        public static final String SPANISH = "es";
    }

    /**
     * Index 0 is Genesis and index 65 is Revelation; indices 0 to 38 are the Old Testament books.
     */
    public static final String[] BOOKS = {
            "Genesis", "Exodus", "Leviticus", "Numbers", "Deuteronomy", "Joshua", "Judges", "Ruth",
            "1 Samuel", "2 Samuel", "1 Kings", "2 Kings", "1 Chronicles", "2 Chronicles", "Ezra",
            "Nehemiah", "Esther", "Job", "Psalms", "Proverbs", "Ecclesiastes", "Song of Solomon",
            "Isaiah", "Jeremiah", "Lamentations", "Ezekiel", "Daniel", "Hosea", "Joel", "Amos",
            "Obadiah", "Jonah", "Micah", "Nahum", "Habakkuk", "Zephaniah", "Haggai", "Zechariah",
            "Malachi",
            "Matthew", "Mark", "Luke", "John", "Acts", "Romans", "1 Corinthians", "2 Corinthians",
            "Galatians", "Ephesians", "Philippians", "Colossians", "1 Thessalonians",
            "2 Thessalonians", "1 Timothy", "2 Timothy", "Titus", "Philemon", "Hebrews", "James",
            "1 Peter", "2 Peter", "1 John", "2 John", "3 John", "Jude", "Revelation"};

    public static final String[] BOOKS_RUSSIAN = {
            "Бытие", "Исход", "Левит", "Числа", "Второзаконие", "Иисус Навин", "Судьи", "Руфь",
            "1 Царств", "2 Царств", "3 Царств", "4 Царств", "1 Паралипоменон", "2 Паралипоменон",
            "Ездра", "Неемия", "Есфирь", "Иов", "Псалтирь", "Притчи", "Екклесиаст", "Песнь Песней",
            "Исаия", "Иеремия", "Плач Иеремии", "Иезекииль", "Даниил", "Осия", "Иоиль", "Амос",
            "Авдий", "Иона", "Михей", "Наум", "Аввакум", "Софония", "Аггей", "Захария", "Малахия",
            "Матфея", "Марка", "Луки", "Иоанна", "Деяния", "Римлянам", "1 Коринфянам",
            "2 Коринфянам", "Галатам", "Ефесянам", "Филиппийцам", "Колоссянам",
            "1 Фессалоникийцам", "2 Фессалоникийцам", "1 Тимофею", "2 Тимофею", "Титу", "Филимону",
            "Евреям", "Иакова", "1 Петра", "2 Петра", "1 Иоанна", "2 Иоанна", "3 Иоанна", "Иуды",
            "Откровение"};

    public static final String[] BOOKS_SPANISH = {
            "Génesis", "Éxodo", "Levítico", "Números", "Deuteronomio", "Josué", "Jueces", "Rut",
            "1 Samuel", "2 Samuel", "1 Reyes", "2 Reyes", "1 Crónicas", "2 Crónicas", "Esdras",
            "Nehemías", "Ester", "Job", "Salmos", "Proverbios", "Eclesiastés", "Cantares", "Isaías",
            "Jeremías", "Lamentaciones", "Ezequiel", "Daniel", "Oseas", "Joel", "Amós", "Abdías",
            "Jonás", "Miqueas", "Nahúm", "Habacuc", "Sofonías", "Hageo", "Zacarías", "Malaquías",
            "Mateo", "Marcos", "Lucas", "Juan", "Hechos", "Romanos", "1 Corintios", "2 Corintios",
            "Gálatas", "Efesios", "Filipenses", "Colosenses", "1 Tesalonicenses",
            "2 Tesalonicenses", "1 Timoteo", "2 Timoteo", "Tito", "Filemón", "Hebreos", "Santiago",
            "1 Pedro", "2 Pedro", "1 Juan", "2 Juan", "3 Juan", "Judas", "Apocalipsis"};

    // The first 39 books are the Old Testament, the last 27 the New Testament.
    public static final String[] OLD_TESTAMENT = Arrays.copyOfRange(BOOKS, 0, 39);
    /**
     * The end of copyOfRange is exclusive, so 39 to 66 takes indices 39 through 65, the 27 New
     * Testament books. Java runs static initialisers in the order they appear, so each slice must
     * come after its full array; a copy taken before it would see null.
     */
    public static final String[] NEW_TESTAMENT = Arrays.copyOfRange(BOOKS, 39, 66);
    public static final String[] OLD_TESTAMENT_RUSSIAN = Arrays.copyOfRange(BOOKS_RUSSIAN, 0, 39);
    public static final String[] NEW_TESTAMENT_RUSSIAN = Arrays.copyOfRange(BOOKS_RUSSIAN, 39, 66);
    public static final String[] OLD_TESTAMENT_SPANISH = Arrays.copyOfRange(BOOKS_SPANISH, 0, 39);
    public static final String[] NEW_TESTAMENT_SPANISH = Arrays.copyOfRange(BOOKS_SPANISH, 39, 66);

    // Top and bottom colours of the eight gradient themes, named in THEME_NAMES.
    public static final int[] gradientColors1 = {
            0xff2196f3, 0xff4caf50, 0xffff9800, 0xffe91e63, 0xff9c27b0, 0xff009688, 0xfff44336, 0xff607d8b};
    /**
     * Hex literals above 0x7fffffff are still valid Java ints (negative ones), so these ARGB
     * values with alpha ff need no cast.
     */
    public static final int[] gradientColors2 = {
            0xff0d47a1, 0xff1b5e20, 0xffe65100, 0xff880e4f, 0xff4a148c, 0xff004d40, 0xffb71c1c, 0xff263238};
    /**
     * gradientColors1, gradientColors2 and THEME_NAMES are parallel arrays of eight, and theme i
     * uses entry i of each.
     */
    public static final String[] THEME_NAMES = {
            "Ocean", "Forest", "Sunset", "Rose", "Royal", "Teal", "Fire", "Slate"};

    // Drawer rows after the header; ICONS and ICONS_DARK cover the first five.
    public static final int[] TITLES = {
            R.string.drawer_books, R.string.drawer_night_mode, R.string.drawer_notes,
            R.string.drawer_highlights, R.string.drawer_versions, R.string.drawer_settings};
    /**
     * ICONS[i] goes with TITLES[i], so the night-mode row at drawer position 2 uses index 1.
     */
    public static final int[] ICONS = {
            R.drawable.ic_books, R.drawable.ic_night_mode, R.drawable.ic_notes,
            R.drawable.ic_highlights, R.drawable.ic_versions};
    public static final int[] ICONS_DARK = {
            R.drawable.ic_books_dark, R.drawable.ic_night_mode_dark, R.drawable.ic_notes_dark,
            R.drawable.ic_highlights_dark, R.drawable.ic_versions_dark};

    // Same order as R.array.versions.
    public static final String[] VERSIONS = {"WEB", "KJV", "ASV", "RVR1960-Spanish"};
}
