/*
 * Maps a language code to one of the per-language book-name arrays in MyConstants, and builds
 * lookup tables keyed by those names. Each function picks its array with the same if/else chain,
 * where English and any unrecognized code share the English array. getBookData and getBookChapters
 * both walk positions 0 to 65 of the chosen BOOKS array and attach a fixed number string to each
 * name, so the two tables agree for the same index. getBookData also attaches a color resource id.
 * Because the keys are the translated names, a lookup only finds a book when the caller uses the
 * same language the table was built with.
 */
package helpers

import com.google.common.collect.ArrayListMultimap
import com.google.common.collect.ListMultimap
import com.only5c.bible.R

import misc.MyConstants

/**
 * Any lang other than the three known codes, including an empty string, returns the English array,
 * the same as ENGLISH.
 */
fun getBooks(lang: String) : Array<String> {

    // Kotlin == compares string contents, so any equal string matches, not only the constant
    // instance itself.
    return if (lang == MyConstants.Language.ENGLISH) {
        MyConstants.BOOKS
    } else if (lang == MyConstants.Language.RUSSIAN) {
        MyConstants.BOOKS_RUSSIAN
    } else if (lang == MyConstants.Language.SPANISH) {
        MyConstants.BOOKS_SPANISH
    } else {
        MyConstants.BOOKS
    }

}

/**
 * Same fallback as getBooks: unknown codes get the English Old Testament array.
 */
fun getOldTestamentBooks(lang: String) : Array<String> {

    return if (lang == MyConstants.Language.ENGLISH) {
        MyConstants.OLD_TESTAMENT
    } else if (lang == MyConstants.Language.RUSSIAN) {
        MyConstants.OLD_TESTAMENT_RUSSIAN
    } else if (lang == MyConstants.Language.SPANISH) {
        MyConstants.OLD_TESTAMENT_SPANISH
    } else {
        MyConstants.OLD_TESTAMENT
    }

}

/**
 * Unrecognized codes fall back to the English New Testament array.
 */
fun getNewTestamentBooks(lang: String) : Array<String> {

    return if (lang == MyConstants.Language.ENGLISH) {
        MyConstants.NEW_TESTAMENT
    } else if (lang == MyConstants.Language.RUSSIAN) {
        MyConstants.NEW_TESTAMENT_RUSSIAN
    } else if (lang == MyConstants.Language.SPANISH) {
        MyConstants.NEW_TESTAMENT_SPANISH
    } else {
        MyConstants.NEW_TESTAMENT
    }

}

fun getBookData(lang: String) : ListMultimap<String, String> {

    // The array choice repeats getBooks. The array must hold at least 66 names, since indices 0
    // through 65 are read below, and a shorter array throws ArrayIndexOutOfBoundsException.
    val LANG = if (lang == MyConstants.Language.ENGLISH) {
        MyConstants.BOOKS
    } else if (lang == MyConstants.Language.RUSSIAN) {
        MyConstants.BOOKS_RUSSIAN
    } else if (lang == MyConstants.Language.SPANISH) {
        MyConstants.BOOKS_SPANISH
    } else {
        MyConstants.BOOKS
    }

    // Each name gets exactly two values in insertion order: index 0 is the number string and index
    // 1 is the color resource id written as a decimal string. Callers therefore read get(name)[0]
    // and get(name)[1] and parse them with toInt. If two names in the array were equal, that key
    // would collect four values instead of two.
    val books = ArrayListMultimap.create<String, String>()
    // Colors follow index ranges: 0–4 genre_laws, 5–16 genre_narrative, 17–21 genre_poetry, 22–38
    // genre_prophecy except 24, which is genre_poetry, 39–42 genre_gospels, 43
    // genre_church_history, 44–64 genre_letters, and 65 genre_prophecy.
    books.put(LANG[0], "50"); books.put(LANG[0], R.color.genre_laws.toString())
    books.put(LANG[1], "40"); books.put(LANG[1], R.color.genre_laws.toString())
    books.put(LANG[2], "27"); books.put(LANG[2], R.color.genre_laws.toString())
    books.put(LANG[3], "36"); books.put(LANG[3], R.color.genre_laws.toString())
    books.put(LANG[4], "34"); books.put(LANG[4], R.color.genre_laws.toString())
    books.put(LANG[5], "24"); books.put(LANG[5], R.color.genre_narrative.toString())
    books.put(LANG[6], "21"); books.put(LANG[6], R.color.genre_narrative.toString())
    books.put(LANG[7], "4"); books.put(LANG[7], R.color.genre_narrative.toString())
    books.put(LANG[8], "31"); books.put(LANG[8], R.color.genre_narrative.toString())
    books.put(LANG[9], "24"); books.put(LANG[9], R.color.genre_narrative.toString())
    books.put(LANG[10], "22"); books.put(LANG[10], R.color.genre_narrative.toString())
    books.put(LANG[11], "25"); books.put(LANG[11], R.color.genre_narrative.toString())
    books.put(LANG[12], "29"); books.put(LANG[12], R.color.genre_narrative.toString())
    books.put(LANG[13], "36"); books.put(LANG[13], R.color.genre_narrative.toString())
    books.put(LANG[14], "10"); books.put(LANG[14], R.color.genre_narrative.toString())
    books.put(LANG[15], "13"); books.put(LANG[15], R.color.genre_narrative.toString())
    books.put(LANG[16], "10"); books.put(LANG[16], R.color.genre_narrative.toString())
    books.put(LANG[17], "42"); books.put(LANG[17], R.color.genre_poetry.toString())
    // For example, LANG[18] ends up with the list ["150", genre_poetry id], so
    // get(LANG[18])[0].toInt() yields 150.
    books.put(LANG[18], "150"); books.put(LANG[18], R.color.genre_poetry.toString())
    books.put(LANG[19], "31"); books.put(LANG[19], R.color.genre_poetry.toString())
    books.put(LANG[20], "12"); books.put(LANG[20], R.color.genre_poetry.toString())
    books.put(LANG[21], "8"); books.put(LANG[21], R.color.genre_poetry.toString())
    books.put(LANG[22], "66"); books.put(LANG[22], R.color.genre_prophecy.toString())
    books.put(LANG[23], "52"); books.put(LANG[23], R.color.genre_prophecy.toString())
    books.put(LANG[24], "5"); books.put(LANG[24], R.color.genre_poetry.toString())
    books.put(LANG[25], "48"); books.put(LANG[25], R.color.genre_prophecy.toString())
    books.put(LANG[26], "12"); books.put(LANG[26], R.color.genre_prophecy.toString())
    books.put(LANG[27], "14"); books.put(LANG[27], R.color.genre_prophecy.toString())
    books.put(LANG[28], "3"); books.put(LANG[28], R.color.genre_prophecy.toString())
    books.put(LANG[29], "9"); books.put(LANG[29], R.color.genre_prophecy.toString())
    books.put(LANG[30], "1"); books.put(LANG[30], R.color.genre_prophecy.toString())
    books.put(LANG[31], "4"); books.put(LANG[31], R.color.genre_prophecy.toString())
    books.put(LANG[32], "7"); books.put(LANG[32], R.color.genre_prophecy.toString())
    books.put(LANG[33], "3"); books.put(LANG[33], R.color.genre_prophecy.toString())
    books.put(LANG[34], "3"); books.put(LANG[34], R.color.genre_prophecy.toString())
    books.put(LANG[35], "3"); books.put(LANG[35], R.color.genre_prophecy.toString())
    books.put(LANG[36], "2"); books.put(LANG[36], R.color.genre_prophecy.toString())
    books.put(LANG[37], "14"); books.put(LANG[37], R.color.genre_prophecy.toString())
    books.put(LANG[38], "4"); books.put(LANG[38], R.color.genre_prophecy.toString())
    books.put(LANG[39], "28"); books.put(LANG[39], R.color.genre_gospels.toString())
    books.put(LANG[40], "16"); books.put(LANG[40], R.color.genre_gospels.toString())
    books.put(LANG[41], "24"); books.put(LANG[41], R.color.genre_gospels.toString())
    books.put(LANG[42], "21"); books.put(LANG[42], R.color.genre_gospels.toString())
    books.put(LANG[43], "28"); books.put(LANG[43], R.color.genre_church_history.toString())
    books.put(LANG[44], "16"); books.put(LANG[44], R.color.genre_letters.toString())
    books.put(LANG[45], "16"); books.put(LANG[45], R.color.genre_letters.toString())
    books.put(LANG[46], "13"); books.put(LANG[46], R.color.genre_letters.toString())
    books.put(LANG[47], "6"); books.put(LANG[47], R.color.genre_letters.toString())
    books.put(LANG[48], "6"); books.put(LANG[48], R.color.genre_letters.toString())
    books.put(LANG[49], "4"); books.put(LANG[49], R.color.genre_letters.toString())
    books.put(LANG[50], "4"); books.put(LANG[50], R.color.genre_letters.toString())
    books.put(LANG[51], "5"); books.put(LANG[51], R.color.genre_letters.toString())
    books.put(LANG[52], "3"); books.put(LANG[52], R.color.genre_letters.toString())
    books.put(LANG[53], "6"); books.put(LANG[53], R.color.genre_letters.toString())
    books.put(LANG[54], "4"); books.put(LANG[54], R.color.genre_letters.toString())
    books.put(LANG[55], "3"); books.put(LANG[55], R.color.genre_letters.toString())
    books.put(LANG[56], "1"); books.put(LANG[56], R.color.genre_letters.toString())
    books.put(LANG[57], "13"); books.put(LANG[57], R.color.genre_letters.toString())
    books.put(LANG[58], "5"); books.put(LANG[58], R.color.genre_letters.toString())
    books.put(LANG[59], "5"); books.put(LANG[59], R.color.genre_letters.toString())
    books.put(LANG[60], "3"); books.put(LANG[60], R.color.genre_letters.toString())
    books.put(LANG[61], "5"); books.put(LANG[61], R.color.genre_letters.toString())
    books.put(LANG[62], "1"); books.put(LANG[62], R.color.genre_letters.toString())
    books.put(LANG[63], "1"); books.put(LANG[63], R.color.genre_letters.toString())
    books.put(LANG[64], "1"); books.put(LANG[64], R.color.genre_letters.toString())
    // This is the last entry, and index 65 is the highest index read, hence the 66-name minimum.
    books.put(LANG[65], "22"); books.put(LANG[65], R.color.genre_prophecy.toString())

    // A new multimap is built on every call, so a caller may change it without affecting later
    // calls.
    return books
}

fun getBookChapters(lang: String) : HashMap<String, String> {

    // Same language fallback as getBooks and the same 66-name requirement as getBookData.
    val LANG = if (lang == MyConstants.Language.ENGLISH) {
        MyConstants.BOOKS
    } else if (lang == MyConstants.Language.RUSSIAN) {
        MyConstants.BOOKS_RUSSIAN
    } else if (lang == MyConstants.Language.SPANISH) {
        MyConstants.BOOKS_SPANISH
    } else {
        MyConstants.BOOKS
    }

    // Holds the same number strings as the first value of each getBookData entry, one per name.
    // With duplicate names, the later index would overwrite the earlier one rather than append.
    // Values stay strings, so BOOK_CHAPTERS[LANG[18]] is "150" and needs toInt() before any
    // arithmetic.
    val BOOK_CHAPTERS = HashMap<String, String>()
    BOOK_CHAPTERS[LANG[0]] = "50"
    BOOK_CHAPTERS[LANG[1]] = "40"
    BOOK_CHAPTERS[LANG[2]] = "27"
    BOOK_CHAPTERS[LANG[3]] = "36"
    BOOK_CHAPTERS[LANG[4]] = "34"
    BOOK_CHAPTERS[LANG[5]] = "24"
    BOOK_CHAPTERS[LANG[6]] = "21"
    BOOK_CHAPTERS[LANG[7]] = "4"
    BOOK_CHAPTERS[LANG[8]] = "31"
    BOOK_CHAPTERS[LANG[9]] = "24"
    BOOK_CHAPTERS[LANG[10]] = "22"
    BOOK_CHAPTERS[LANG[11]] = "25"
    BOOK_CHAPTERS[LANG[12]] = "29"
    BOOK_CHAPTERS[LANG[13]] = "36"
    BOOK_CHAPTERS[LANG[14]] = "10"
    BOOK_CHAPTERS[LANG[15]] = "13"
    BOOK_CHAPTERS[LANG[16]] = "10"
    BOOK_CHAPTERS[LANG[17]] = "42"
    BOOK_CHAPTERS[LANG[18]] = "150"
    BOOK_CHAPTERS[LANG[19]] = "31"
    BOOK_CHAPTERS[LANG[20]] = "12"
    BOOK_CHAPTERS[LANG[21]] = "8"
    BOOK_CHAPTERS[LANG[22]] = "66"
    BOOK_CHAPTERS[LANG[23]] = "52"
    BOOK_CHAPTERS[LANG[24]] = "5"
    BOOK_CHAPTERS[LANG[25]] = "48"
    BOOK_CHAPTERS[LANG[26]] = "12"
    BOOK_CHAPTERS[LANG[27]] = "14"
    BOOK_CHAPTERS[LANG[28]] = "3"
    BOOK_CHAPTERS[LANG[29]] = "9"
    BOOK_CHAPTERS[LANG[30]] = "1"
    BOOK_CHAPTERS[LANG[31]] = "4"
    BOOK_CHAPTERS[LANG[32]] = "7"
    BOOK_CHAPTERS[LANG[33]] = "3"
    BOOK_CHAPTERS[LANG[34]] = "3"
    BOOK_CHAPTERS[LANG[35]] = "3"
    BOOK_CHAPTERS[LANG[36]] = "2"
    BOOK_CHAPTERS[LANG[37]] = "14"
    BOOK_CHAPTERS[LANG[38]] = "4"
    BOOK_CHAPTERS[LANG[39]] = "28"
    BOOK_CHAPTERS[LANG[40]] = "16"
    BOOK_CHAPTERS[LANG[41]] = "24"
    BOOK_CHAPTERS[LANG[42]] = "21"
    BOOK_CHAPTERS[LANG[43]] = "28"
    BOOK_CHAPTERS[LANG[44]] = "16"
    BOOK_CHAPTERS[LANG[45]] = "16"
    BOOK_CHAPTERS[LANG[46]] = "13"
    BOOK_CHAPTERS[LANG[47]] = "6"
    BOOK_CHAPTERS[LANG[48]] = "6"
    BOOK_CHAPTERS[LANG[49]] = "4"
    BOOK_CHAPTERS[LANG[50]] = "4"
    BOOK_CHAPTERS[LANG[51]] = "5"
    BOOK_CHAPTERS[LANG[52]] = "3"
    BOOK_CHAPTERS[LANG[53]] = "6"
    BOOK_CHAPTERS[LANG[54]] = "4"
    BOOK_CHAPTERS[LANG[55]] = "3"
    BOOK_CHAPTERS[LANG[56]] = "1"
    BOOK_CHAPTERS[LANG[57]] = "13"
    BOOK_CHAPTERS[LANG[58]] = "5"
    BOOK_CHAPTERS[LANG[59]] = "5"
    BOOK_CHAPTERS[LANG[60]] = "3"
    BOOK_CHAPTERS[LANG[61]] = "5"
    BOOK_CHAPTERS[LANG[62]] = "1"
    BOOK_CHAPTERS[LANG[63]] = "1"
    BOOK_CHAPTERS[LANG[64]] = "1"
    BOOK_CHAPTERS[LANG[65]] = "22"

    // Returns a fresh HashMap on each call; looking up a name that is not in the chosen array
    // gives null.
    return BOOK_CHAPTERS
}
