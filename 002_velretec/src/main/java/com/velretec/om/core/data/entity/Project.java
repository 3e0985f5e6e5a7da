/*
 * JPA entity of a project. Its id comes from an identity column on insert, and it holds the
 * top-level devices that refer to it.
 */
package com.velretec.om.core.data.entity;

import java.util.Set;

import javax.persistence.CascadeType;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.OneToMany;

/**
 * A project with its CLUs (top-level devices).
 */
@Entity
public class Project {

	/**
	 * Null until the row is inserted, and there is no setter for it.
	 */
	@Id @GeneratedValue(strategy = GenerationType.IDENTITY)
	private Long id;

	private String name;

	private String description;

	/**
	 * Device.project owns this relation, so each Device's project must be set. Cascade ALL carries
	 * saves and deletes to those devices.
	 */
	@OneToMany(mappedBy = "project", cascade = CascadeType.ALL)
	private Set<Device> cluDevices;

	public Project() {
	}

	public Project(String name, String description) {
		this.name = name;
		this.description = description;
	}

	public Long getId() {
		return id;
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

	public Set<Device> getCluDevices() {
		return cluDevices;
	}

	public void setCluDevices(Set<Device> cluDevices) {
		this.cluDevices = cluDevices;
	}
}
