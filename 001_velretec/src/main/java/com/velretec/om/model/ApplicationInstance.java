/*
 * An application descriptor placed in the model tree under a CLU. It keeps its own instance name
 * apart from the descriptor's name, and tracks removed and visible flags for the tree. getName and
 * setName read and write the local name, while getOryginalName and setOryginalName reach the
 * descriptor's name.
 */
package com.velretec.om.model;

import com.velretec.om.application.AppInterface;
import com.velretec.om.model.interfaces.ISpecificTreeObject;
import com.velretec.om.param.descriptor.ApplicationDescriptor;

public class ApplicationInstance extends ApplicationDescriptor implements ISpecificTreeObject {
	
	private CLU clu;
	private String name;
	private boolean isRemoved;
	private boolean isVisible;
	
	public ApplicationInstance() {
		super();
	}
	
	public ApplicationInstance(AppInterface appInterface) {
		super();
		super.setAppInterface(appInterface);
	}
	
	/**
	 * Copies the descriptor fields, with the name going into the descriptor's name. The local name
	 * stays null until setName is called, so getName returns null right after this constructor.
	 */
	public ApplicationInstance(ApplicationDescriptor ap) {
		super();
		super.setAppInterface(ap.getAppInterface());
		super.setAuthor(ap.getAuthor());
		super.setDescription(ap.getDescription());
		super.setId(ap.getId());
		super.setMinCluVersion(ap.getMinCluVersion());
		super.setName(ap.getName());
		super.setSource(ap.getSource());
		super.setSupportedCluTypes(ap.getSupportedCluTypes());
		super.setVersion(ap.getVersion());
		
		
	}

	public CLU getClu() {
		return clu;
	}

	public void setClu(CLU clu) {
		this.clu = clu;
	}
	
	@Override
	public void setName(String name) {
		this.name = name;
	}
	
	@Override
	public String getName() {
		return this.name;
	}

	public String getOryginalName() {
		return super.getName();
	}

	public void setOryginalName(String name) {
		super.setName(name);
	}

	@Override
	public boolean isRemoved() {
		return isRemoved;
	}

	@Override
	public void setRemoved(boolean isRemoved) {
		this.isRemoved = isRemoved;
	}

	/**
	 * Requires setClu first, since a null CLU throws here. A CLU named "A" with instance name "B"
	 * gives "A->B".
	 */
	@Override
	public String getAccessPath() {
		return getClu().getName()+"->"+getName();
	}
	
	@Override
	public boolean isVisible() {
		return isVisible;
	}

	@Override
	public void setVisible(boolean isVisible) {
		this.isVisible = isVisible;
	}
	
}
