/*
 * A layer whose children are placed by their own bounds constraints through a freeform layout.
 */
package com.velretec.visual.base.figures;

import org.eclipse.draw2d.FreeformLayout;
import org.eclipse.draw2d.Layer;

public class PrimaryLayer extends Layer {
	public PrimaryLayer() {		
		setLayoutManager(new FreeformLayout());	
	}
}
