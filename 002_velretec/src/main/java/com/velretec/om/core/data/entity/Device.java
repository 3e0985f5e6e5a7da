/*
 * JPA entity of one device row. Its id is assigned by the caller, with no generated value. Devices
 * form a tree through parentDevice, and each device belongs to a project. Child devices and
 * configurations are cascaded with every operation, and currentConfig points at one Config of its
 * own.
 */
package com.velretec.om.core.data.entity;

import java.util.HashSet;
import java.util.Set;

import javax.persistence.CascadeType;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.OneToOne;

/**
 * A device (a CLU or a module attached to it), identified by its serial number, with its hardware
 * identity, the configurations read from it and the one in use.
 */
@Entity
public class Device {

	/**
	 * Never generated, so an id must be set before the entity is persisted.
	 */
	@Id
	private Long id;

	private Long hwType;

	private Long hwVersion;

	@ManyToOne
	private Project project;

	@ManyToOne
	private Device parentDevice;

	/**
	 * The child's parentDevice column owns this relation (mappedBy). A child only counts as a
	 * child once its parentDevice is set.
	 */
	@OneToMany(mappedBy = "parentDevice", cascade = CascadeType.ALL)
	private Set<Device> childDevices = new HashSet<>();

	@OneToOne(cascade = CascadeType.ALL)
	private Config currentConfig;

	/**
	 * Owned by the Config side through its device field. Unlike childDevices, this set starts as
	 * null.
	 */
	@OneToMany(mappedBy = "device", cascade = CascadeType.ALL)
	private Set<Config> configs;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public Long getHwType() {
		return hwType;
	}

	public void setHwType(Long hwType) {
		this.hwType = hwType;
	}

	public Long getHwVersion() {
		return hwVersion;
	}

	public void setHwVersion(Long hwVersion) {
		this.hwVersion = hwVersion;
	}

	public Project getProject() {
		return project;
	}

	public void setProject(Project project) {
		this.project = project;
	}

	public Device getParentDevice() {
		return parentDevice;
	}

	public void setParentDevice(Device parentDevice) {
		this.parentDevice = parentDevice;
	}

	public Set<Device> getChildDevices() {
		return childDevices;
	}

	public void setChildDevices(Set<Device> childDevices) {
		this.childDevices = childDevices;
		if (childDevices != null) {
			// Sets the owning side on each child, so the tree is written as given when the parent
			// is saved.
			childDevices.forEach(child -> child.setParentDevice(this));
		}
	}

	public Config getCurrentConfig() {
		return currentConfig;
	}

	public void setCurrentConfig(Config currentConfig) {
		this.currentConfig = currentConfig;
	}

	public Set<Config> getConfigs() {
		return configs;
	}

	public void setConfigs(Set<Config> configs) {
		this.configs = configs;
	}
}
