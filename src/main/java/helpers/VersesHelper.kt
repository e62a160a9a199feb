package helpers

import android.content.Context

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import java.lang.reflect.Type

import models.Highlight

/** Sets key value for given preference name **/
fun setPreferenceString(context: Context, preferencesName : String, key: String, value : String) {
    // apply() updates the in-memory values at once and writes to disk in the background, so a read
    // right after this sees the new value.
    val settings = context.getSharedPreferences(preferencesName, Context.MODE_PRIVATE)
    val editor = settings.edit()
    editor.putString(key, value)
    editor.apply()
}
fun getPreferenceString(context: Context, preferencesName: String, key: String, defaultValue: String) : String {

    val settings = context.getSharedPreferences(preferencesName, Context.MODE_PRIVATE)
    return settings.getString(key, defaultValue)
}
fun getPreferenceString(context: Context, preferencesName: String, key: String) : String {
    // The default is Gson's JSON for an empty list, "[]", so a missing key parses to an empty list
    // rather than null.
    val defaultValue = Gson().toJson(ArrayList<Highlight>())
    return getPreferenceString(context, preferencesName, key, defaultValue)
}

/** Returns list parsed from JSON stored in preference **/
fun <T> getPreferenceJsonList(context: Context, preferenceName: String, key: String, typeOf: Type): ArrayList<T> {
    // typeOf must describe ArrayList<T> itself. Gson cannot recover T at runtime, so a mismatched
    // type only shows up when elements are used.
    val jsonString = getPreferenceString(context, preferenceName, key)
    val list = Gson().fromJson<ArrayList<T>>(jsonString, typeOf)
    return list
}

fun getVerses(context: Context) : ArrayList<Highlight> {
    // The anonymous TypeToken subclass keeps the Highlight type argument that erasure would
    // otherwise drop.
    val type = object : TypeToken<ArrayList<Highlight>>() {}.type
    return getPreferenceJsonList(context, "verses", "verses", type)
}

fun updateVerses(context: Context, verses : ArrayList<Highlight>) {
    setPreferenceJson(context, "verses", "verses", verses)
}

/** Sets JSON for given preference name **/
fun setPreferenceJson(context: Context, preferencesName: String, key: String, src: Any) {
    val json = Gson().toJson(src)
    setPreferenceString(context, preferencesName, key, json)
}

/** Adds verse to list of verses **/
fun addVerse(context: Context, highlights: MutableList<Highlight>, highlight: Highlight) {
    // This changes the caller's list and stores the whole list, replacing whatever was saved
    // before.
    highlights.add(highlight)
    setPreferenceJson(context, "verses", "verses", highlights)
}

fun removeVerse(context: Context, verse: Highlight) {
    val verses = getVerses(context)
    // Reloads the list from storage and removes only the last entry whose id matches. If nothing
    // matches, the list is rewritten unchanged.
    verses.lastOrNull { it.id == verse.id }?.let { verses.remove(it) }
    updateVerses(context, verses)
}
