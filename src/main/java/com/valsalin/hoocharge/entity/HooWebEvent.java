/*
 * Carries an event name and its parameters as two Strings. The only constructor takes both, the
 * setters can replace either later, and eventParams stays an unparsed String.
 */
package com.valsalin.hoocharge.entity;

public class HooWebEvent {
    private String eventName;
    private String eventParams;

    public HooWebEvent(String eventName, String eventParams) {
        this.eventName = eventName;
        this.eventParams = eventParams;
    }

    public String getEventName() {
        return eventName;
    }

    public String getEventParams() {
        return eventParams;
    }

    public void setEventName(String eventName) {
        this.eventName = eventName;
    }

    public void setEventParams(String eventParams) {
        this.eventParams = eventParams;
    }
}
