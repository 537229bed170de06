/*
 * Event object that carries an int type; UPDATE_STATUS, 1, is its default.
 */
package com.pribebex.officialapp.view.event;

public class GameRecordEvent {
    public static final int UPDATE_STATUS = 1;

    public int type = UPDATE_STATUS;

    public GameRecordEvent(int type) {
        this.type = type;
    }
}
