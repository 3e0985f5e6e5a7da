/*
 * Maps each component class to one prototype instance, created by its no-argument constructor on
 * first request, and returns that prototype's descriptor list as an array. Every instance of a
 * class thus shares the descriptors built once by the prototype.
 */
package com.velretec.visual.base.properties;

import com.velretec.om.smartdiagram.model.SmartDiagramNodeModel;
import com.velretec.visual.base.model.VisualBaseComponent;

import java.util.HashMap;
import java.util.Map;

import org.apache.log4j.Logger;
import org.eclipse.ui.views.properties.IPropertyDescriptor;

/**
 * Class to manage component's property descriptors (IPropertyDescriptor[]).
 * One prototype instance per component class is cached and its descriptor
 * list is returned.
 */
public class PropertyDescriptorCache {
	private static Map<Class, VisualBaseComponent> cache = new HashMap<Class, VisualBaseComponent>();
	private static Logger logger = Logger.getLogger(PropertyDescriptorCache.class);
	
	public static IPropertyDescriptor[] getComponentDescriptors(VisualBaseComponent component) {
		// Smart-diagram nodes get an empty array and never enter the cache.
		if (component instanceof SmartDiagramNodeModel) {
			return new IPropertyDescriptor[] {};
		}
		
		try {
			if(!cache.containsKey(component.getClass()))
				cache.put(component.getClass(), component.getClass().newInstance());
			
			// toArray allocates a new array on each call, so callers may change it without
			// touching the prototype's list.
			return (cache.get(component.getClass())).getDescriptorList().toArray(new IPropertyDescriptor[]{});
		} catch (Exception e) {
			logger.error("Error with visual component properties", e);
			// When the class cannot be instantiated, callers receive null rather than an empty
			// array, and nothing is cached.
			return null;
		}
	}
		
}
