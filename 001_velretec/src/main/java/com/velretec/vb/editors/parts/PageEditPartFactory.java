/*
 * Chooses the edit part for each model object of a page by testing its type in a fixed order and
 * creating a new part for the first match; a model matching none of the listed types goes to the
 * inherited factory.
 */
package com.velretec.vb.editors.parts;

import com.velretec.vb.model.BeaconZone;
import com.velretec.vb.model.Button;
import com.velretec.vb.model.CameraButton;
import com.velretec.vb.model.Container;
import com.velretec.vb.model.DiStateButton;
import com.velretec.vb.model.GPSComponent;
import com.velretec.vb.model.Gauge;
import com.velretec.vb.model.ImageLabel;
import com.velretec.vb.model.IntercomButton;
import com.velretec.vb.model.LinkButton;
import com.velretec.vb.model.OneButton;
import com.velretec.vb.model.RadioButton;
import com.velretec.vb.model.Selection;
import com.velretec.vb.model.Slider;
import com.velretec.vb.model.StatisticButton;
import com.velretec.vb.model.TextLabel;
import com.velretec.vb.model.ThermostatButton;
import com.velretec.vb.model.VideoStreamComponent;
import com.velretec.vb.model.VisualPageDiagram;
import com.velretec.vb.model.panel.VBPanel;
import com.velretec.visual.base.editor.part.VisualEditPartFactory;

import org.eclipse.gef.EditPart;

public class PageEditPartFactory extends VisualEditPartFactory {

    @Override
    protected EditPart createEditPart(final Object model) {
        EditPart part = null;

        // The first matching instanceof wins, so a model that is an instance of several listed
        // types gets the part of the earliest test; any new subtype must be tested above its
        // listed supertypes.
        if (model instanceof VisualPageDiagram) {
            // Each call builds a fresh part and the factory keeps no state, so the same model
            // asked for twice gets two distinct parts.
            part = new PageDiagramEditPart();
        } else if (model instanceof TextLabel) {
            part = new TextLabelEditPart();
        } else if (model instanceof DiStateButton) {
            part = new DiStateButtonEditPart();
        } else if (model instanceof Button) {
            part = new ButtonEditPart();
        } else if (model instanceof RadioButton) {
            part = new RadioButtonEditPart();
        } else if (model instanceof Slider) {
            part = new SliderEditPart();
        } else if (model instanceof Gauge) {
            part = new GaugeEditPart();
        } else if (model instanceof ImageLabel) {
            part = new ImageLabelEditPart();
        } else if (model instanceof Container) {
            part = new ContainerEditPart();
        } else if (model instanceof LinkButton) {
            part = new LinkButtonEditPart();
        } else if (model instanceof CameraButton) {
            part = new CameraButtonEditPart();
        } else if (model instanceof VideoStreamComponent) {
            part = new VideoStreamEditPart();
        } else if (model instanceof GPSComponent) {
            part = new GPSComponentEditPart();
        } else if (model instanceof ThermostatButton) {
            part = new ThermostatButtonEditPart();
        } else if (model instanceof OneButton) {
            part = new OneButtonEditPart();
        } else if (model instanceof BeaconZone) {
            part = new BeaconZoneEditPart();
        } else if (model instanceof VBPanel) {
            part = new VBPanelEditPart();
        } else if (model instanceof StatisticButton) {
            part = new StatisticButtonEditPart();
        } else if (model instanceof IntercomButton) {
            part = new IntercomButtonEditPart();
        } else if (model instanceof Selection) {
            part = new SelectionEditPart();
        } else {
            // Unlisted models, including null, fall through every test and are left to
            // VisualEditPartFactory.
            part = super.createEditPart(model);
        }

        return part;
    }
}
