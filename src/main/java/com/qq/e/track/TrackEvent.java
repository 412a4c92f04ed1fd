/*
 * An immutable value object: the constructor sets the fields once, getters read them, and toString
 * prints all three for logging.
 */
package com.qq.e.track;

/**
 * One event to report. For SessionEventNames.ACTIVE_EVENT the value is the app type, for other
 * events it is the event value. The time is in whole epoch seconds, as a string.
 */
public class TrackEvent {
    private final String name;
    private final int value;
    private final String time;

    /**
     * The time is kept as given; nothing here checks that it is a number.
     */
    public TrackEvent(String name, int value, String time) {
        this.name = name;
        this.value = value;
        this.time = time;
    }

    public String getName() {
        return name;
    }

    public int getValue() {
        return value;
    }

    public String getTime() {
        return time;
    }

    @Override
    public String toString() {
        return "TrackEvent{name=" + name + ", value=" + value + ", time=" + time + "}";
    }
}
