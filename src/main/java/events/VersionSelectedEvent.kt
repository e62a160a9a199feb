/*
 * Declares a class with no fields or methods, so instances carry no data.
 */
package events

class VersionSelectedEvent
