/*
 * Stacks a grid layer below a freeform primary layer, since layers added later paint on top. The
 * grid starts hidden until something makes it visible.
 */
package com.velretec.visual.base.figures;

import org.eclipse.draw2d.Layer;
import org.eclipse.draw2d.LayeredPane;
import org.eclipse.gef.editparts.GridLayer;

public class GridLayeredPane extends LayeredPane {

	private final Layer gridLayer;
	
	public GridLayeredPane() {
		gridLayer = new GridLayer();			
        add(gridLayer, "Grid Layer");				
        add(new PrimaryLayer(), "Primary Layer");	
        
        this.gridLayer.setVisible(false);
	}

	 protected boolean useLocalCoordinates() {		
			return true;		
	}
	
}
