/*
 * Holds one schema: its name, its source and target type names, and the links read from a schema
 * file by SchemaLoader. targetsScript tells whether scripts count as targets.
 */
package com.velretec.om.schema;

import java.util.LinkedList;
import java.util.List;

public class Schema implements TreeFilter {
	private static final String SCRIPT_TYPE_NAME = "SCRIPT";
	
	private String		name;
	private String[]	sourceTypes;
	private String[]	targetTypes;
	private List<SchemaLink> links;

	/**
	 * The list is created on the first link, so a schema without links returns null from getLinks.
	 */
	protected void addLink(SchemaLink link) {
		if (links == null) {
			links = new LinkedList<SchemaLink>();
		}
		
		links.add(link);
	}
	
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String[] getSourceTypes() {
		return sourceTypes;
	}
	public void setSourceTypes(String[] sourceTypes) {
		this.sourceTypes = sourceTypes;
	}
	public String[] getTargetTypes() {
		return targetTypes;
	}
	public void setTargetTypes(String[] targetTypes) {
		this.targetTypes = targetTypes;
	}
	public List<SchemaLink> getLinks() {
		return links;
	}
	public void setLinks(List<SchemaLink> links) {
		this.links = links;
	}
	
	/**
	 * Matches the exact, case-sensitive type name SCRIPT; null target types give false.
	 */
	public boolean targetsScript() {
		if (targetTypes == null) {
			return false;
		}
		
		for (String target : targetTypes) {
			if (SCRIPT_TYPE_NAME.equals(target)) {
				return true;
			}
		}
		
		return false;
	}
	
	
}
