/*
 * Tracks one command id and whether it has run; setting a new id clears the executed flag, and
 * markExecuted sets it until the next id.
 */
package com.velretec.om.commands;

/**
 * Stan komendy.
 */
public class CommandState {
    private boolean executed = false;
    private String commandId;

    public boolean isExecuted() {
        return executed;
    }

    public void markExecuted() {
        this.executed = true;
    }

    public String getCommandId() {
        return commandId;
    }

    public void setCommandId(String commandId) {
        this.executed = false;
        this.commandId = commandId;
    }
}
