/*
 * Maps each model object of a page to the edit part that shows it in the editor. It tests the
 * model's class against a fixed list of types in order and falls back to the inherited factory for
 * anything not listed.
 */
package com.velretec.vb.editors.editparts;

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
import com.velretec.vb.model.Menu;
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

/**
 * Create edit parts to edit diagram model.
 */
public class PageEditPartFactory extends VisualEditPartFactory {

    public PageEditPartFactory() {
        super();

    }

    /**
     * The first matching instanceof branch wins, so order matters. DiStateButton is tested before
     * Button, and any subtype of a listed type must be placed above it to get its own part. A
     * model that matches none of the branches, null included, goes to super.createPart.
     */
    @Override
    protected EditPart createPart(Object model) {
        if (model instanceof VisualPageDiagram) {
            return new PageEditPart();
        } else if (model instanceof TextLabel) {
            return new TextLabelEditPart();
        } else if (model instanceof DiStateButton) {
            return new DiStateButtonEditPart();
        } else if (model instanceof Button) {
            return new ButtonEditPart();
        } else if (model instanceof RadioButton) {
            return new RadioButtonEditPart();
        } else if (model instanceof Slider) {
            return new SliderEditPart();
        } else if (model instanceof Gauge) {
            return new GaugeEditPart();
        } else if (model instanceof ImageLabel) {
            return new ImageLabelEditPart();
        } else if (model instanceof Container) {
            // Container and video stream parts come from the separate editors.parts package, named
            // in full here rather than imported.
            return new com.velretec.vb.editors.parts.ContainerEditPart();
        } else if (model instanceof LinkButton) {
            return new LinkButtonEditPart();
        } else if (model instanceof CameraButton) {
            return new CameraButtonEditPart();
        } else if (model instanceof VideoStreamComponent) {
            return new com.velretec.vb.editors.parts.VideoStreamEditPart();
        } else if (model instanceof GPSComponent) {
            return new GPSComponentEditPart();
        } else if (model instanceof Menu) {
            return new MenuEditPart();
        } else if (model instanceof ThermostatButton) {
            return new ThermostatButtonEditPart();
        } else if (model instanceof OneButton) {
            return new OneButtonEditPart();
        } else if (model instanceof BeaconZone) {
            return new BeaconZoneEditPart();
        } else if (model instanceof VBPanel) {
            return new VBPanelEditPart();
        } else if (model instanceof StatisticButton) {
            return new StatisticButtonEditPart();
        } else if (model instanceof IntercomButton) {
            return new IntercomButtonEditPart();
        } else if (model instanceof Selection) {
            // Selection is tested last and gets a NonSelectableEditPart, so a model that is also
            // an earlier listed type gets that earlier part instead.
            return new NonSelectableEditPart();
        }

        return super.createPart(model);
    }

}
