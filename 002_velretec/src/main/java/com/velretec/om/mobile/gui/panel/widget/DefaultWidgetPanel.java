/*
 * Shows one widget of a list cell as a panel, with an editable name in the centre and the widget
 * type along the bottom. The name and image come from the widget's first component: closures read
 * and write its "label" and "image" attributes. In editable mode an error icon is added to the
 * bottom row. The icon's visibility and tooltip follow the FillValidator result for the widget,
 * and they are recomputed whenever the device repository's model change property fires. The
 * constructor sets dataFacade and widget before initGui because every builder reads them.
 */
package com.velretec.om.mobile.gui.panel.widget;

import com.velretec.om.mobile.entity.component.Component;
import com.velretec.om.mobile.entity.widget.AbstractWidget;
import com.velretec.om.mobile.gui.FieldsTool;
import com.velretec.om.mobile.gui.icon.Icons;
import com.velretec.om.mobile.gui.list.MygrentonListCell;
import com.velretec.om.mobile.gui.properties.Editor;
import com.velretec.om.mobile.gui.validation.FillValidator;
import com.velretec.om.mobile.gui.validation.ValidationResult;
import com.velretec.om.mobile.service.IDataFacade;

import java.util.List;

import javafx.beans.property.Property;
import javafx.beans.property.SimpleObjectProperty;
import javafx.geometry.Pos;
import javafx.scene.control.Label;
import javafx.scene.control.Tooltip;
import javafx.scene.image.ImageView;
import javafx.scene.layout.BorderPane;
import javafx.scene.layout.HBox;
import javafx.scene.layout.Pane;

/**
 * Default panel widget that can be viewed in a panel of the GUI.
 *
 */
public class DefaultWidgetPanel extends BorderPane {

	protected IDataFacade dataFacade;
	protected AbstractWidget widget;
	protected MygrentonListCell<AbstractWidget> listCell;
	/**
	 * Bound to the repository's model change property in createErrorIcon, so it serves only as a
	 * change trigger for the error icon listener.
	 */
	private Property<Long> modelChangeProperty = new SimpleObjectProperty<>();

	public DefaultWidgetPanel(MygrentonListCell<AbstractWidget> listCell, boolean p_panelEditable, boolean p_iconVisible,
	    IDataFacade p_dataFacade) {

		this.dataFacade = p_dataFacade;
		this.listCell = listCell;
		// The widget is read once from the cell's current item, and every later step in this class
		// uses this captured value.
		widget = listCell.getItem();
		initGui(p_panelEditable, p_iconVisible);
	}

	protected void initGui(boolean p_widgetEditable, boolean p_iconVisible) {

		setId("DefaultWidgetPanel");

		// Do centre panel
		Component firstComponent = getFirstComponent(widget);
		setCenter(createLabelPanel(firstComponent, p_widgetEditable, p_iconVisible));

		// Do bottom panel
		Pane bottomPanel = createTypePanel(p_widgetEditable);
		// Only editable panels validate and listen to model changes; read-only panels show just
		// the type label.
		if (p_widgetEditable) {
			ImageView errorImage = createErrorIcon();
			if (errorImage != null) {
				bottomPanel.getChildren().add(errorImage);
			}
		}
		setBottom(bottomPanel);
	}

	private Component getFirstComponent(AbstractWidget widget) {

		// The components come from this.widget; with no components the result is null and the
		// label falls back to empty behaviour.
		List<Component> components = FieldsTool.getInstance().getComponents(this.widget);

		if (components.size() > 0) {
			return components.get(0);
		}
		return null;
	}

	private Pane createLabelPanel(Component p_component, boolean p_editable, boolean p_iconVisible) {

		DefaultLabel defaultLabel = new DefaultLabel(dataFacade);
		defaultLabel.setImageEditorType(Editor.IMAGE_WIDGET);
		defaultLabel.setEditable(p_editable);
		defaultLabel.setIconVisible(p_iconVisible);

		// Set data
		defaultLabel.setLabelGetter(() -> {

			String labelText = null;
			// Each closure checks for a null component, so a widget without components gets a
			// label that reads null and ignores edits.
			if (p_component != null) {
				labelText = FieldsTool.getInstance().getAttributeValue(p_component, "label", String.class);
			}
			return labelText;
		});

		defaultLabel.setLabelSetter(label -> {

			if (p_component != null) {
				FieldsTool.getInstance().setAttributeValue(p_component, "label", label);
			}
		});

		defaultLabel.setImageGetter(() -> {
			String image = null;
			if (p_component != null) {
				image = FieldsTool.getInstance().getAttributeValue(p_component, "image", String.class);
			}
			return image;
		});
		defaultLabel.setImageSetter(image -> {
			if (p_component != null) {
				FieldsTool.getInstance().setAttributeValue(p_component, "image", image);
			}
		});

		// The max length is taken from the component class's "label" property; without a component
		// the label keeps its own default.
		if (p_component != null) {
			defaultLabel.setMaxLength(FieldsTool.getMaxPropertyLength(p_component.getClass(), "label"));
		}

		return defaultLabel.getPanel();
	}

	private Pane createTypePanel(boolean p_widgetEditable) {

		// Do bottom panel
		Label typeLabel = new Label(widget.getType());
		typeLabel.setId("type");
		// This icon is never added to the returned row; the visible error icon is built by
		// createErrorIcon.
		ImageView errorImage = new ImageView(Icons.ERROR);
		errorImage.setVisible(false);
		HBox bottomPanel = new HBox();
		bottomPanel.setAlignment(Pos.CENTER_LEFT);
		bottomPanel.getChildren().add(typeLabel);
		return bottomPanel;
	}

	private ImageView createErrorIcon() {

		ImageView errorImage = new ImageView(Icons.ERROR);
		errorImage.setVisible(false);
		Tooltip errorDescription = new Tooltip();
		// The first call sets the icon state at construction, before any model change arrives.
		updateErrorIcon(errorImage, errorDescription);

		// The property must be bound before the listener is attached, so each later repository
		// change reaches the listener and re-runs validation.
		modelChangeProperty.bind(dataFacade.getDeviceRepository().getModelChangeProperty());
		modelChangeProperty.addListener((observable, oldValue, newValue) -> updateErrorIcon(errorImage, errorDescription));
		return errorImage;
	}

	private void updateErrorIcon(ImageView errorImage, Tooltip errorDescription) {

		// The whole widget is validated on every call, not just the first component.
		ValidationResult validationResult = FillValidator.getInstance(dataFacade).isValid(widget);
		if ((errorDescription != null) && (errorImage != null)) {
			// A null result counts as invalid: the icon is shown with a null tooltip text.
			if ((validationResult != null) && (validationResult.isValid())) {
				errorDescription.setText(null);
				errorImage.setVisible(false);
				Tooltip.uninstall(errorImage, errorDescription);
			} else {
				errorDescription.setText(validationResult != null ? validationResult.getDescription() : null);
				errorImage.setVisible(true);
				Tooltip.install(errorImage, errorDescription);
			}
		}
	}
}
