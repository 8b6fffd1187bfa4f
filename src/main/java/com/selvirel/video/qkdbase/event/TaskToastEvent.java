/*
 * Immutable holder for one toast text, fixed at construction.
 */
package com.selvirel.video.qkdbase.event;

/**
 * A task's text to show as a toast.
 */
public class TaskToastEvent {
    private final String text;

    public TaskToastEvent(String text) {
        this.text = text;
    }
}
