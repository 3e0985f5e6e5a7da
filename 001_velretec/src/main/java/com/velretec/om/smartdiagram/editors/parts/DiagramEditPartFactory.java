/*
 * Picks the edit part for each diagram model object by testing its type in a fixed order. Anything
 * not matched is left to the inherited factory.
 */
package com.velretec.om.smartdiagram.editors.parts;

import com.velretec.om.smartdiagram.model.Cloud;
import com.velretec.om.smartdiagram.model.NavigationUp;
import com.velretec.om.smartdiagram.model.Refresh;
import com.velretec.om.smartdiagram.model.ShowAllInCloud;
import com.velretec.om.smartdiagram.model.SmartDiagramModel;
import com.velretec.om.smartdiagram.model.SmartDiagramNodeModel;
import com.velretec.om.smartdiagram.model.TextLabel;
import com.velretec.om.smartdiagram.model.Zoom;
import com.velretec.visual.base.editor.part.VisualEditPartFactory;
import com.velretec.visual.base.model.Connection;

import org.eclipse.gef.EditPart;

public class DiagramEditPartFactory extends VisualEditPartFactory {

	@Override
	protected EditPart createPart(Object model) {
		// The first matching instanceof wins, so if one listed model class extended another, its
		// place in this chain would decide which part it gets.
		if (model instanceof SmartDiagramModel) {
			return new DiagramEditPart();
		} else if (model instanceof Connection) {
			return new SmartDiagramConnectionEditPart();
		} else if (model instanceof SmartDiagramNodeModel) {
			return new SmartDiagramNodeEditPart();
		} else if (model instanceof TextLabel) {
			return new TextLabelEditPart();
		} else if (model instanceof Cloud) {
			return new CloudEditPart();
		} else if (model instanceof NavigationUp) {
			return new NavigationUpEditPart();
		} else if (model instanceof Zoom) {
			return new ZoomEditPart();
		} else if (model instanceof Refresh) {
			return new RefreshEditPart();
		} else if (model instanceof ShowAllInCloud) {
			return new ShowAllInCloudEditPart();
		}

		// Models of none of the listed types get whatever part the base factory creates.
		return super.createPart(model);
	}
}
