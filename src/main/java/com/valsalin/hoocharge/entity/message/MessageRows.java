/*
 * Wraps a list of Message entries in its rows field.
 */
package com.valsalin.hoocharge.entity.message;

import java.util.List;

public class MessageRows {
    private List<Message> rows;

    public List<Message> getRows() {
        return rows;
    }
}
