/*
 * Supplies the icon and label text shown for each component in the component tree. getImage takes
 * the component's own icon, while getText checks the element's type in a fixed order and builds
 * the label from that type's fields. The provider keeps no listeners or resources, so its listener
 * and dispose methods do nothing.
 */
package com.velretec.vb.editors.tree;

import com.velretec.Messages;
import com.velretec.vb.model.BeaconComponent;
import com.velretec.vb.model.Button;
import com.velretec.vb.model.CameraButton;
import com.velretec.vb.model.Container;
import com.velretec.vb.model.ContainerComponent;
import com.velretec.vb.model.GPSComponent;
import com.velretec.vb.model.Gauge;
import com.velretec.vb.model.ImageLabel;
import com.velretec.vb.model.IntercomButton;
import com.velretec.vb.model.LinkButton;
import com.velretec.vb.model.RadioButton;
import com.velretec.vb.model.Slider;
import com.velretec.vb.model.StatisticButton;
import com.velretec.vb.model.TextLabel;
import com.velretec.vb.model.ThermostatButton;
import com.velretec.vb.model.VideoStreamComponent;
import com.velretec.vb.model.panel.VBPanel;

import java.text.MessageFormat;

import org.eclipse.jface.viewers.ILabelProvider;
import org.eclipse.jface.viewers.ILabelProviderListener;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Widget;

public class DiagramLabelProvider implements ILabelProvider {

    /**
     * The widget argument is not used.
     */
    protected DiagramLabelProvider(final Widget treeViewer) {
	}

	@Override
    public void addListener(final ILabelProviderListener listener) {
		// nothing

	}

	@Override
    public void dispose() {
		// nothing

	}

	/**
	 * Returning false means a viewer update limited to named properties never re-fetches a label;
	 * labels change only on a full refresh, as ComponentTree performs.
	 */
	@Override
    public boolean isLabelProperty(final Object element, final String property) {
		// nothing
		return false;
	}

	@Override
    public void removeListener(final ILabelProviderListener listener) {
		// nothing

	}

	@Override
    public Image getImage(final Object inputElement) {
		// Every tree element is expected to be a ContainerComponent; any other element makes the
		// cast fail.
		return ((ContainerComponent) inputElement).getIcon();
	}

	@Override
    public String getText(final Object element) {
		// Branches are tested top to bottom and the first match returns, so an element whose type
		// derives from an earlier-listed type gets that earlier label.
		if (element instanceof Button) {
			String text = ((Button) element).getText();
			// An empty text falls back to the id: a button with text "" and id "btn1" is labelled
			// "btn1".
			if (text.isEmpty()) {
				text = ((Button) element).getId();
			}
			return text;
		}
		else if (element instanceof ImageLabel) {
            return Messages.window_visualpageeditor_lblImage;
		}
		else if (element instanceof TextLabel) {
			String text = ((TextLabel) element).getText();
			if (text.isEmpty()) {
				text = ((TextLabel) element).getId();
			}
			return text;
		}
		else if (element instanceof Slider) {
			String text = ((Slider) element).getText();
			if (text.isEmpty()) {
				text = ((Slider) element).getId();
			}
			return text;
		}
		else if (element instanceof Gauge) {
			String text = ((Gauge) element).getText();
			if (text.isEmpty()) {
				text = ((Gauge) element).getId();
			}
			return text;
		}
		else if (element instanceof RadioButton) {
			String text = ((RadioButton) element).getText();
			if (text.isEmpty()) {
				text = ((RadioButton) element).getId();
			}
			return text;
		}
		else if (element instanceof Container) {
            // Container labels join the localized container word and the container type with a
            // space.
            return Messages.window_visualpageeditor_lblContainer + " " + //$NON-NLS-1$
					((Container) element).getContainerType().toString();
		}
		else if (element instanceof LinkButton) {
            // Link buttons have no id fallback, so an empty text leaves just the prefix and a
            // space.
            return Messages.window_visualpageeditor_lblLinkTo + " " + ((LinkButton) element).getText(); //$NON-NLS-1$
		}
		if (element instanceof CameraButton) {
			String text = ((CameraButton) element).getText();
			if (text.isEmpty()) {
				text = ((CameraButton) element).getId();
			}
			return text;
		}
		if (element instanceof VideoStreamComponent) {
			String text = ((VideoStreamComponent) element).getText();
			if (text.isEmpty()) {
				text = ((VideoStreamComponent) element).getId();
			}
			return text;
		}
		if (element instanceof IntercomButton) {
			String text = ((IntercomButton) element).getText();
			if (text.isEmpty()) {
				text = ((IntercomButton) element).getId();
			}
			return text;
		}
		else if (element instanceof GPSComponent) {
			GPSComponent gps = (GPSComponent) element;
            return MessageFormat.format("GPS [{0}, {1}]",
                    gps.getLatitude(), gps.getLongitude());
        } else if (element instanceof ThermostatButton) {
            ThermostatButton thermostat = (ThermostatButton) element;
            return MessageFormat.format("Termostat {0}", thermostat.getId());
		} else if (element instanceof BeaconComponent) {
			BeaconComponent beacon = (BeaconComponent) element;
			return beacon.getId();
		} else if (element instanceof VBPanel) {
			VBPanel panel = (VBPanel) element;
			return panel.getId();
		} else if (element instanceof StatisticButton) {
			String text = ((StatisticButton) element).getText();
			if (text.isEmpty()) {
				text = ((StatisticButton) element).getId();
			}
			return text;
		}
		
		// Any element matching none of the branches gets an empty label.
		return "";
	}

}
