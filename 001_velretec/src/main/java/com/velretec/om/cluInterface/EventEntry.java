/*
 * Holds an event's name, index, hint and visibility, and converts them to and from the model Event
 * field by field, so either side can be rebuilt from the other.
 */
package com.velretec.om.cluInterface;

import com.velretec.om.model.Event;

public class EventEntry {
    /**
     * Fields start as empty strings, index 0 and visible, so a fresh entry has no null name or
     * hint.
     */
    private String name = "";
    private int index = 0;
    private String hint = "";
    private boolean visible = true;
    public String getName() {
        return name;
    }
    public void setName(String name) {
        this.name = name;
    }
    public int getIndex() {
        return index;
    }
    public void setIndex(int index) {
        this.index = index;
    }

    /**
     * For name Alarm and index 3 this gives Alarm [3].
     */
    public String toString() {
        return getName() + " [" + getIndex() + "]";
    }

    public Event toEvent(){
        Event evt = new Event();

        evt.setIndex(getIndex());
        evt.setName(getName());
        evt.setHint(getHint());
        evt.setVisible(isVisible());
        return evt;
    }
    
    public static EventEntry fromEvent(Event event) {
    	EventEntry eventEntry = new EventEntry();

    	eventEntry.setIndex(event.getIndex());
    	eventEntry.setName(event.getName());
    	eventEntry.setHint(event.getHint());
    	eventEntry.setVisible(event.isVisible());
    	
    	return eventEntry;
    }
    
	public String getHint() {
		return hint;
	}
	public void setHint(String hint) {
		this.hint = hint;
	}
	public boolean isVisible() {
		return visible;
	}
	public void setVisible(boolean visible) {
		this.visible = visible;
	}
}
