/*
 * Devices exposing embedded features and methods; Clu.findDevice returns one so that
 * CommandResolver can resolve a command's member on it.
 */
package com.velretec.om.h.model;

import java.util.List;

public interface FeatureHolder {

	public Feature findFeature(String name);
	public Method findMethod(String name);
	
	public List<EmbeddedFeature2> getEmbeddedFeatures();
	public void setEmbeddedFeatures(List<EmbeddedFeature2> features);
	public List<Method> getMethods();
	public void setMethods(List<Method> methods);
}
