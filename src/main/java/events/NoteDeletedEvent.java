/*
 * Empty class with no fields; an instance carries only its type.
 */
package events;

public class NoteDeletedEvent {
    public NoteDeletedEvent() {}
}
