/*
 * Keeps the user's notes as one Gson-encoded JSON array under key notes in the private preferences
 * file notes, and holds the first-time flag and intro dialog for notes. Every change rewrites the
 * whole list: callers load it with getNotes, change it, and store it back through saveNote or
 * updateNotes. deleteNote does its own load and store, then posts a NoteDeletedEvent. The string
 * helpers underneath write with apply, so a change is visible in memory at once and reaches disk
 * later.
 */
package helpers;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.only5c.bible.R;

import events.NoteDeletedEvent;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import models.Note;

import org.greenrobot.eventbus.EventBus;

public class NotesHelper {
    public static void setPreferenceString(Context context, String preferencesName, String key, String value) {
        SharedPreferences settings = context.getSharedPreferences(preferencesName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString(key, value);
        editor.apply();
    }

    /**
     * Returns null when the key is absent, which getPreferenceJsonList turns into an empty list.
     */
    public static String getPreferenceString(Context context, String preferencesName, String key) {
        return NotesHelper.getPreferenceString(context, preferencesName, key, null);
    }

    public static String getPreferenceString(Context context, String preferencesName, String key, String def) {
        SharedPreferences settings = context.getSharedPreferences(preferencesName, Context.MODE_PRIVATE);
        return settings.getString(key, def);
    }

    /**
     * Appends n to the given list in place and stores that list as the full set, so notes must
     * hold every saved note, normally the list from getNotes, or the missing ones are overwritten.
     */
    public static void saveNote(Context context, List<Note> notes, Note n) {
        notes.add(n);
        setPreferenceJson(context, "notes", "notes", notes);
    }

    public static void deleteNote(Context context, Note n) {
        ArrayList<Note> notes = getNotes(context);

        Note noteToBeDeleted = null;
        // The scan keeps going after a match, so with duplicate ids the last match is removed;
        // each stored note needs a non-null id, or equals is called on null and throws.
        for (Note note1 : notes) {
            if (note1.getId().equals(n.getId())) {
                noteToBeDeleted = note1;
            }
        }

        // If nothing matched, remove(null) leaves the list unchanged, yet the list is still
        // rewritten and the event still posted.
        notes.remove(noteToBeDeleted);

        updateNotes(context, notes);

        // Posted after the write, so subscribers that reload see the note gone.
        EventBus.getDefault().post(new NoteDeletedEvent());
    }

    public static ArrayList<Note> getNotes(Context context) {
        // The anonymous TypeToken subclass keeps the ArrayList<Note> element type, which Gson
        // needs in order to build Note objects rather than maps.
        return getPreferenceJsonList(context, "notes", "notes", new TypeToken<ArrayList<Note>>() {
        }.getType());
    }

    public static void updateNotes(Context context, ArrayList<Note> notes) {
        setPreferenceJson(context, "notes", "notes", notes);
    }


    public static void setPreferenceJson(Context context, String preferencesName, String key, Object src) {
        Gson gson = new Gson();

        String json = gson.toJson(src);
        NotesHelper.setPreferenceString(context, preferencesName, key, json);
    }

    public static <T> ArrayList<T> getPreferenceJsonList(Context context, String preferenceName, String key, Type typeOf) {
        String jsonString = NotesHelper.getPreferenceString(context, preferenceName, key);
        // An absent key yields a new empty list instead of null.
        return jsonString != null ? new Gson().fromJson(jsonString, typeOf) : new ArrayList<T>();

    }

    public static boolean firstTimeUsingNotes(Context context) {
        // Defaults to true until setFirstTimeUsingNotes stores false.
        return context.getSharedPreferences("notes_first_time", Context.MODE_PRIVATE).getBoolean("notes_first_time", true);
    }

    public static void setFirstTimeUsingNotes(Context context, boolean value) {
        context.getSharedPreferences("notes_first_time", Context.MODE_PRIVATE).edit().putBoolean("notes_first_time", value).apply();
    }

    public static void showFirstTimeUsingNotesDialog(Context context) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated without a parent because the dialog supplies its own container; Got It only
        // dismisses, and the dialog does not change the first-time flag.
        View view = inflater.inflate(R.layout.dialog_notes_first_time, null);
        builder.setView(view);
        builder.setPositiveButton("Got It", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        Dialog d = builder.create();
        d.show();
    }
}
