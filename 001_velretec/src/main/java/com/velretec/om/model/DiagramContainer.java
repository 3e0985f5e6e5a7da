/*
 * Stores display settings for a set of pages: target resolution (480 by 640 unless set),
 * orientation, application skin name, menu image, archive name and path, menu flag, an optional
 * beacon zone, and removal and visibility flags. As a tree object it has no name: getName always
 * returns an empty string, setName does nothing, and getAccessPath returns that same empty string.
 * clone builds a fresh instance field by field instead of calling Object.clone.
 */
package com.velretec.om.model;

import com.velretec.om.model.interfaces.ISpecificTreeObject;
import com.velretec.vb.model.BeaconZone;

import org.eclipse.draw2d.geometry.Dimension;

public class DiagramContainer implements  ISpecificTreeObject, Cloneable{

	/**
	 * String keys whose values equal their own names; nothing in this class reads them.
	 */
	public static final String VERTICAL_ORIENTATION = "VERTICAL_ORIENTATION";
	public static final String RESOLUTION_NAME = "RESOLUTION_NAME";

	private Dimension resolution = new Dimension(480, 640);
	private String resolutionName;
	private String appSkinName = "";
	/**
	 * Kept as a Boolean wrapper, so the setter can store null and the getter returns it as stored.
	 */
	private Boolean verticalOrientation = true;
	private String menuImageName = "";
	private String zipFileName = "main";
	/**
	 * Transient, so Java serialization drops it, yet clone still copies it.
	 */
	private transient String zipFilePath;
	private boolean isRemoved;
	private boolean menuExists; // czy ma menu ?
	private BeaconZone beaconZone;
	private boolean createdByAutogeneator;
	private boolean visible = true;

	public Dimension getResolution() {
		return this.resolution;
	}

	public void setResolution(Dimension resolution) {
		this.resolution = resolution;
	}

	public String getResolutionName() {
		return this.resolutionName;
	}

	public void setResolutionName(String resolutionName) {
		this.resolutionName = resolutionName;
	}

	public String getAppSkinName() {
		return this.appSkinName;
	}

	public void setAppSkinName(String appSkinName) {
		this.appSkinName = appSkinName;
	}

	public Boolean getVerticalOrientation() {
		return this.verticalOrientation;
	}

	public void setVerticalOrientation(Boolean verticalOrientation) {
		this.verticalOrientation = verticalOrientation;
	}

	public String getMenuImageName() {
		return menuImageName;
	}

	public void setMenuImageName(String menuImageName) {
		this.menuImageName = menuImageName;
	}

	public String getZipFilePath() {
		return this.zipFilePath;
	}

	public void setZipFilePath(String zipFilePath) {
		this.zipFilePath = zipFilePath;
	}

	public String getZipFileName() {
		return this.zipFileName;
	}

	public void setZipFileName(String zipFileName) {
		this.zipFileName = zipFileName;
	}

	public boolean isMenuExists() {
		return this.menuExists;
	}

	public void setMenuExists(boolean menuExists) {
		this.menuExists = menuExists;
	}

	@Override
	public String getName() {
		return "";
	}

	@Override
	public void setName(String name) {
	}

	@Override
	public boolean isRemoved() {
		return isRemoved;
	}

	@Override
	public void setRemoved(boolean isRemoved) {
		this.isRemoved = isRemoved;
	}

	@Override
	public String getAccessPath() {
		return getName();
	}

	/**
	 * @return the beaconZone
	 */
	public BeaconZone getBeaconZone() {
		return beaconZone;
	}
	
	/**
	 * @param beaconZone the beaconZone to set
	 */
	public void setBeaconZone(BeaconZone beaconZone) {
		this.beaconZone = beaconZone;
	}

	/**
	 * @return the createdByAutogeneator
	 */
	public boolean isCreatedByAutogeneator() {
		return createdByAutogeneator;
	}

	/**
	 * @param createdByAutogeneator the createdByAutogeneator to set
	 */
	public void setCreatedByAutogeneator(boolean createdByAutogeneator) {
		this.createdByAutogeneator = createdByAutogeneator;
	}

	@Override
	public DiagramContainer clone(){
		DiagramContainer clone = new DiagramContainer();
		clone.appSkinName = this.appSkinName;
		clone.createdByAutogeneator = false;
		clone.isRemoved = false;
		clone.menuExists = this.menuExists;
		clone.menuImageName = this.menuImageName;
		clone.resolution = this.resolution;
		clone.resolutionName = this.resolutionName;
		clone.verticalOrientation = this.verticalOrientation;
		clone.visible = this.visible;
		clone.zipFileName = this.zipFileName;
		clone.zipFilePath = this.zipFilePath;
		if (beaconZone != null)
			clone.beaconZone = (BeaconZone)beaconZone.clone();
		return clone;
	}

	@Override
	public boolean isVisible() {
		return visible;
	}

	@Override
	public void setVisible(boolean isVisible) {
		this.visible = isVisible;
	}
}
