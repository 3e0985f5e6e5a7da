/*
 * JPA entity that ties one Device to the DeviceObject rows belonging to it, kept in two sets:
 * device objects linked back through DeviceObject.config, and virtual objects held separately.
 * Every persistence operation on a Config cascades to both sets.
 */
package com.velretec.om.core.data.entity;

import java.util.Set;

import javax.persistence.CascadeType;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.OneToMany;
import javax.persistence.OneToOne;

@Entity
public class Config {

	/**
	 * IDENTITY lets the database assign the key on insert, so id stays null until the entity is
	 * persisted.
	 */
	@Id @GeneratedValue(strategy = GenerationType.IDENTITY)
	private Long id;

	/**
	 * Every new instance starts at -1 until setFwApiVersion runs or a loaded row overwrites it.
	 */
	private Long fwApiVersion = -1L;

	@OneToOne
	private Device device;

	/**
	 * DeviceObject.config owns this link, so adding an object to this set alone sets no foreign
	 * key; the object's config must point to this Config too.
	 */
	@OneToMany(mappedBy = "config", cascade = CascadeType.ALL)
	private Set<DeviceObject> deviceObjects;

	/**
	 * Kept in a join table of their own, not through DeviceObject.config, which ties an object to
	 * deviceObjects: a virtual object leaves that field null.
	 */
	@OneToMany(cascade = CascadeType.ALL)
	private Set<DeviceObject> virtualObjects;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public Long getFwApiVersion() {
		return fwApiVersion;
	}

	public void setFwApiVersion(Long fwApiVersion) {
		this.fwApiVersion = fwApiVersion;
	}

	public Device getDevice() {

		return device;
	}

	public void setDevice(Device device) {
		this.device = device;
	}

	public Set<DeviceObject> getDeviceObjects() {
		return deviceObjects;
	}

	public void setDeviceObjects(Set<DeviceObject> deviceObjects) {
		this.deviceObjects = deviceObjects;
	}

	public Set<DeviceObject> getVirtualObjects() {
		return virtualObjects;
	}

	public void setVirtualObjects(Set<DeviceObject> virtualObjects) {
		this.virtualObjects = virtualObjects;
	}
}
