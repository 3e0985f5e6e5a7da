/*
 * Edit part that, while creating its figure, pins the beacon zone model to a 20-pixel strip across
 * the bottom of its parent and draws it with a plain border.
 */
package com.velretec.vb.editors.editparts;

import com.velretec.vb.model.BeaconZone;

import com.velretec.vb.figure.PlainBorderFigure;
import org.eclipse.draw2d.IFigure;
import org.eclipse.draw2d.geometry.Dimension;
import org.eclipse.draw2d.geometry.Point;

public class BeaconZoneEditPart extends ComponentEditPart{


	// Stretches the zone over the full width at the bottom of its parent
	private void placeAtBottomOfParent() {

		BeaconZone beaconZone = (BeaconZone) this.getModel();
		Dimension parentSize = beaconZone.getParent().getSize();
		// A 320x480 parent gives location (1, 460) and size 318x20, which leaves a one-pixel gap
		// on each side.
		beaconZone.setLocation(new Point(1, (parentSize.height) - 20));
		beaconZone.setSize(new Dimension(parentSize.width - 2, 20));
		this.setModel(beaconZone);
	}

	@Override
	protected IFigure createComponentFigure() {
		placeAtBottomOfParent();
		return new PlainBorderFigure();
	}
	
}
