/*
 * A named event with a list of argument types, a list of command strings, a second list of custom
 * scheme commands, a hint, an index and visibility. setCommands and addCommand filter and log bad
 * commands before storing them. clone goes through the same setters, so that filtering also
 * applies to copies. Equality rests on name, index and argument types only.
 */
package com.velretec.om.model;

import com.velretec.om.exceptions.MessageOnlyException;
import com.velretec.om.model.interfaces.IIndexed;
import com.velretec.om.model.interfaces.ISpecificTreeObject;
import com.velretec.om.model.types.ParamTypes;

import java.util.LinkedList;
import java.util.List;

import org.apache.log4j.Logger;

public class Event implements IIndexed, ISpecificTreeObject, Cloneable{
	private String name = "";
	private List<ParamTypes> argList = new LinkedList<ParamTypes>();
	private List<String> commands = new LinkedList<String>();
	private List<String> customSchemeCommands = new LinkedList<String>();
	private String hint = "";
 
    private static final Logger log = Logger.getLogger(Event.class);
    
    private int index;
    
    private Boolean visible = Boolean.TRUE;
	
	/**
	 * A deprecated string form of the index; when it is non-null, it overrides index in getIndex.
	 */
	@Deprecated
    private String vector = null;

	public Event() {		
		super();
		this.visible = Boolean.TRUE;
	}
	
	public Event(String name) {		
		this.setName(name);
	}
	
	public Event(String name, List<String> commands) {	
		this(name);		
		this.setCommands(commands);
	}

	@Override
	public String getName() {
		return this.name;
	}
	
	@Override
	public void setName(String name) {
		this.name = name;
	}
	
	public List<ParamTypes> getArgList() {
		return this.argList;
	}
	
	/**
	 * A null argument clears the current list in place. Any other list is adopted without copying,
	 * so later changes made by the caller show up here.
	 */
	public void setArgList(List<ParamTypes> argList) {
		if (argList == null)
			this.argList.clear();
		else
			this.argList = argList;
			
	}	
	
	public List<String> getCommands() {
		return this.commands;
	}
	
	/**
	 * Removes every null and empty entry from the caller's list in place, logs one error per kind
	 * found, and then adopts that same list. For example, ["a", null, "", null] becomes ["a"] and
	 * logs two errors. A null list throws NullPointerException on the first contains call.
	 */
	public void setCommands(List<String> commands) {
		boolean containsNull = false;
		boolean containsEmpty = false;
		while(commands.contains(null)) {
			commands.remove(null);
			containsNull = true;
		}
		while(commands.contains("")) {
			commands.remove("");
			containsEmpty = true;
		}
		if (containsNull)
			log.error("Trying add null as the CLU command.", new MessageOnlyException(null));	
		if (containsEmpty)
			log.error("Trying add an empty command.", new MessageOnlyException(""));
		
		this.commands = commands;
	}
	
	public void addCommand(String command) {
		if (command == null) {
			log.error("Trying add null as the CLU command.", new MessageOnlyException(command));
			return;
		}
		
		// An empty command is logged but still appended, whereas setCommands drops it.
		if (command.isEmpty())
			log.error("Trying add an empty command.", new MessageOnlyException(command));
		
		this.commands.add(command);
	}
	
	public void clearCommands() {
		this.commands.clear();
	}
	
	
	@Override
	public int getIndex() {
		// Throws NumberFormatException when the deprecated string is not a number.
		if (this.vector != null)
			return Integer.parseInt(vector);
		return index;
	}
	
	public void setIndex(int index) {
		this.index = index;
	}
	
	/**
	 * @return the customSchemeCommands
	 */
	public List<String> getCustomSchemeCommands() {
		return customSchemeCommands;
	}

	/**
	 * @param customSchemeCommands the customSchemeCommands to set
	 */
	public void setCustomSchemeCommands(List<String> customSchemeCommands) {
		this.customSchemeCommands = customSchemeCommands;
	}
	
	public void clearCustomSchemeCommands() {
		this.customSchemeCommands.clear();
	}
	
	@Override
	public String toString() {	
		// Each command is followed by '|'. For example, name "click", commands ["a","b"] and index
		// 3 give "click (a|b|) [3]".
		StringBuilder sb = new StringBuilder();
		for (String s : commands) {
			sb.append(s).append('|');			
		}
		return getName() + " (" + sb + ") [" + getIndex() + "]"; 
	}
	
	@Override
	public boolean isRemoved() {
		return false;
	}
	
	@Override
	public void setRemoved(boolean isRemoved) {
	}
	
	/**
	 * Argument types are compared position by position. Commands, custom commands, hint and
	 * visibility do not affect equality.
	 */
	@Override
	public boolean equals(Object obj) {
		if (!(obj instanceof Event))
			return false;
		Event otherEvent = (Event) obj;
		if (!otherEvent.getName().equals(getName()))
			return false;
		
		if (otherEvent.getIndex() != getIndex())
			return false;
		
		if (otherEvent.getArgList().size() != getArgList().size())
			return false;
		
		for (int i = 0; i < getArgList().size(); i++) {			
			if (!otherEvent.getArgList().get(i).equals(getArgList().get(i))) 
				return false;
		}
		
		return true;
	}

	/**
	 * Hashes only name and the argument list, both of which equals compares, so leaving the index
	 * out still gives equal events equal hashes.
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((argList == null) ? 0 : argList.hashCode());
		result = prime * result + ((name == null) ? 0 : name.hashCode());
		return result;
	}

	@Override
	public Event clone() {
		Event result = new Event();
		result.setArgList(new LinkedList<ParamTypes>(this.getArgList()));
		result.setCommands(new LinkedList<String>(this.getCommands()));
		result.setCustomSchemeCommands(new LinkedList<String>(this.getCustomSchemeCommands()));
		result.setName(this.getName());
		result.setHint(this.getHint());
		result.setRemoved(this.isRemoved());
		result.setIndex(this.getIndex());
		result.setVisible(this.isVisible());
		return result;
		
	}

	@Override
	public String getAccessPath() {
		return getName();
	}

	@Override
	public String getHint() {
		// A null hint is replaced by "" and stored on the first read.
		if (hint == null)
			hint = "";
		return hint;
	}
	
	public void setHint(String hint) {
		this.hint = hint;
	}
	
	@Override
	public boolean isVisible() {
		// A null flag counts as visible.
		if (this.visible == null)
			return true;
		return this.visible;
	}
	
	@Override
	public void setVisible(boolean isVisible) {
		this.visible = isVisible;		
	}
}
