/*
 * Describes one interface of an application: author, version, visibility, priority and config
 * path, plus a list of accepted type requirements and a list of bound I/O objects. Requirements
 * must be added through addType before objects are bound. addObject accepts an object only when
 * isCompatible finds a matching requirement; otherwise it logs an error and returns false.
 */
package com.velretec.om.application;

import com.velretec.om.model.iomodules.ModuleObject;

import java.text.MessageFormat;
import java.util.LinkedList;
import java.util.List;

import org.apache.log4j.Logger;

public class ApplicationInterface {

	private String author;
	private String version;
	private boolean visible;
	private int priority;
	private String configPath;

	/**
	 * Both lists are final and returned directly by their getters, so callers can change their
	 * contents but never replace them.
	 */
	private final List<TypeRequirement> types = new LinkedList<TypeRequirement>();
	private final List<ModuleObject> objects = new LinkedList<ModuleObject>();

	private static Logger logger = Logger.getLogger(ApplicationInterface.class);

	public String getAuthor() {
		return this.author;
	}

	public void setAuthor(String author) {
		this.author = author;
	}

	public String getVersion() {
		return this.version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public boolean isVisible() {
		return this.visible;
	}

	public void setVisible(boolean visible) {
		this.visible = visible;
	}

	public int getPriority() {
		return this.priority;
	}

	public void setPriority(int priority) {
		this.priority = priority;
	}

	public String getConfigPath() {
		return this.configPath;
	}

	public void setConfigPath(String configPath) {
		this.configPath = configPath;
	}

	public List<TypeRequirement> getTypes() {
		return this.types;
	}

	public void addType(TypeRequirement type) {
		this.types.add(type);
	}

	public List<ModuleObject> getObjects() {
		return this.objects;
	}

	public boolean addObject(ModuleObject object) {
		if (!this.isCompatible(object)) {
			logger.error(MessageFormat.format(
					"Trying to add I/O type incompatible with the declared type of the application interface: {0} ({1})",
					object.getName(), object.getTypeName()));
			return false;
		}
		this.objects.add(object);
		return true;
	}

	public void clearObjects() {
		this.objects.clear();
	}

	/**
	 * Returns null, rather than throwing, when nothing is bound.
	 */
	public ModuleObject getFirstObject() {
		return this.objects.isEmpty() ? null : this.objects.get(0);
	}

	/**
	 * Returns true at the first requirement whose type name equals the object's and whose minimum
	 * version is at most the module's firmware API version read as hexadecimal. For example, "1A"
	 * parses to 26, which meets a minimum of 20 but not 30. With no requirements the result is
	 * false.
	 */
	public boolean isCompatible(ModuleObject object) {
		for (TypeRequirement type : this.types) {
			// A firmware version string that is not valid hexadecimal makes Long.valueOf throw
			// NumberFormatException, which passes out through isCompatible and addObject.
			if (type.getTypeName().equals(object.getTypeName())
					&& Long.valueOf(object.getModule().getFwApiVersionHex(), 16).longValue() >= type.getMinVersion())
				return true;
		}
		return false;
	}

	/**
	 * Treats null and the empty string the same, as no config path.
	 */
	public boolean hasConfigPath() {
		return (this.configPath != null) && (!this.configPath.isEmpty());
	}

	@Override
	public String toString() {
		// The name is taken from the first bound object, and is left empty when there is none.
		ModuleObject first = this.getFirstObject();
		return (first != null ? first.getName() : "") + " " + this.getVersion() + " (" + this.getAuthor() + ")";
	}
}
