/*
 * Callback contract for passing a chosen Note to whatever implements openNote.
 */
package interfaces

import models.Note

interface NotesInterface {
    fun openNote(note: Note)

}
