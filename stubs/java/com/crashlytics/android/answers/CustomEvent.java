// Stand-in for Crashlytics Answers' CustomEvent, not served here: a named analytics event.
package com.crashlytics.android.answers;

public class CustomEvent {
    private final String name;

    public CustomEvent(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
