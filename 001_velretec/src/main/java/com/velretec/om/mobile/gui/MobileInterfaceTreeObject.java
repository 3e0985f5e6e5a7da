/*
 * Adapts a mobile interface entity to the tree's specific-object contract, reading and writing the
 * tree name through the entity's label. Without an entity, the name reads as empty and renames are
 * dropped. It is never removed and always visible, and the matching setters ignore their
 * arguments.
 */
package com.velretec.om.mobile.gui;

import com.velretec.om.mobile.entity.MobileInterfaceEntity;
import com.velretec.om.model.interfaces.ISpecificTreeObject;

import java.util.Optional;

public class MobileInterfaceTreeObject implements ISpecificTreeObject {
	
	private MobileInterfaceEntity mobileInterfaceEntity = null;
	
	@Override
	public boolean isRemoved() {
		return false;
	}
	
	@Override
	public void setRemoved(boolean removed) {
	}
	
	@Override
	public void setName(String label) {
		Optional.ofNullable(mobileInterfaceEntity).ifPresent(e -> e.setLabel(label));
	}
	
	@Override
	public String getName() {
		return Optional.ofNullable(mobileInterfaceEntity).map(e -> e.getLabel()).orElse("");
	}
	
	@Override
	public String getAccessPath() {
		return null;
	}
	
	public MobileInterfaceEntity getMobileInterfaceEntity() {
		return mobileInterfaceEntity;
	}
	
	public void setMobileInterfaceEntity(MobileInterfaceEntity mobileInterfaceEntity) {
		this.mobileInterfaceEntity = mobileInterfaceEntity;
	}

	@Override
	public boolean isVisible() {
		return true;
	}

	@Override
	public void setVisible(boolean visible) {
	}
	
}
