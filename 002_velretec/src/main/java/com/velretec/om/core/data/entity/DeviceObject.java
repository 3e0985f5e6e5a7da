/*
 * JPA entity for one object of a configuration, stored as a table row. Plain fields map to
 * columns, the device type is stored by its enum name, and each list is packed into a single
 * column by a converter. Objects form a tree through a parent link on each child. The database
 * link is written only from the child's parent field, and saving or deleting a parent carries on
 * to its children.
 */
package com.velretec.om.core.data.entity;

import com.velretec.om.core.data.entity.attribute.Attribute;
import com.velretec.om.core.data.entity.converter.AttributeListConverter;
import com.velretec.om.core.data.entity.converter.StringListConverter;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Convert;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;

import org.hibernate.annotations.GenericGenerator;
/**
 * An object of a device configuration (an IO, a virtual object) with its attributes, labels and
 * location path; objects nest.
 */
@Entity
public class DeviceObject {

	/** What kind of device an object stands for; NONE when it is not a device. */
	public enum DeviceType {
		NONE
	}

	/** Generated (a UUID) when the object is saved without one. */
	@Id @GeneratedValue(generator = "uuid2") @GenericGenerator(name = "uuid2", strategy = "uuid2")
	private String id;

	private String type;

	private String name;

	private String description;

	/**
	 * Stored as the constant's name, so renaming a constant breaks existing rows but reordering
	 * does not; new instances start as NONE.
	 */
	@Enumerated(EnumType.STRING)
	private DeviceType deviceType = DeviceType.NONE;

	@ManyToOne
	private Config config;

	/**
	 * The whole attribute list is converted into one column, sized at 65535 rather than the
	 * default 255 so the converted text has room.
	 */
	@Column(length = 65535)
	@Convert(converter = AttributeListConverter.class)
	private List<Attribute> attributes;

	/**
	 * No length is given, so the converted label text gets the default column size.
	 */
	@Convert(converter = StringListConverter.class)
	private List<String> labels;

	@Convert(converter = StringListConverter.class)
	private List<String> location;

	/**
	 * This is the owning side of the tree link; null makes the object a top-level one.
	 */
	@ManyToOne
	private DeviceObject parentDeviceObject;

	/**
	 * Adding a child here alone does not store the link; the child's parent must also be set.
	 * Save, merge and delete pass from parent to children.
	 */
	@OneToMany(mappedBy = "parentDeviceObject", cascade = CascadeType.ALL)
	private Set<DeviceObject> childDeviceObjects = new HashSet<>();

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public DeviceType getDeviceType() {
		return deviceType;
	}

	public void setDeviceType(DeviceType deviceType) {
		this.deviceType = deviceType;
	}

	public Config getConfig() {
		return config;
	}

	public void setConfig(Config config) {
		this.config = config;
	}

	public List<Attribute> getAttributes() {
		return attributes;
	}

	public void setAttributes(List<Attribute> attributes) {
		this.attributes = attributes;
	}

	public List<String> getLabels() {
		return labels;
	}

	public void setLabels(List<String> labels) {
		this.labels = labels;
	}

	public List<String> getLocation() {
		return location;
	}

	public void setLocation(List<String> location) {
		this.location = location;
	}

	public DeviceObject getParentDeviceObject() {
		return parentDeviceObject;
	}

	public void setParentDeviceObject(DeviceObject parentDeviceObject) {
		this.parentDeviceObject = parentDeviceObject;
	}

	/**
	 * Returns the live set, so changes to it change this entity.
	 */
	public Set<DeviceObject> getChildDeviceObjects() {
		return childDeviceObjects;
	}

	public void setChildDeviceObjects(Set<DeviceObject> childDeviceObjects) {
		this.childDeviceObjects = childDeviceObjects;
	}
}
