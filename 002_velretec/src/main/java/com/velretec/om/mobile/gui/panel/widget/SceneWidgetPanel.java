/*
 * Builds the JavaFX view of one scene widget shown in a list cell. The center holds one or two
 * label/image editors bound by attribute name to the widget's button components, and the bottom
 * row shows the widget type and an error icon that revalidates whenever the device repository's
 * model changes. In editable mode an edit link opens an image browser that writes the background
 * color and image back into the widget's "background" attribute, commits the cell and flags the
 * data as changed. The list cell must already hold its item when the constructor runs, because
 * every builder method reads the widget.
 */
package com.velretec.om.mobile.gui.panel.widget;

import com.velretec.om.mobile.entity.BackgroundEntity;
import com.velretec.om.mobile.entity.component.Component;
import com.velretec.om.mobile.entity.widget.AbstractWidget;
import com.velretec.om.mobile.entity.widget.WidgetScene;
import com.velretec.om.mobile.entity.widget.WidgetSceneDouble;
import com.velretec.om.mobile.gui.FieldsTool;
import com.velretec.om.mobile.gui.GuiUtil;
import com.velretec.om.mobile.gui.icon.Icons;
import com.velretec.om.mobile.gui.imagebrowser.ImageBrowser;
import com.velretec.om.mobile.gui.list.MygrentonListCell;
import com.velretec.om.mobile.gui.properties.Editor;
import com.velretec.om.mobile.gui.validation.FillValidator;
import com.velretec.om.mobile.gui.validation.ValidationResult;
import com.velretec.om.mobile.service.IDataFacade;

import javafx.beans.property.Property;
import javafx.beans.property.SimpleObjectProperty;
import javafx.geometry.Pos;
import javafx.scene.control.ButtonType;
import javafx.scene.control.Hyperlink;
import javafx.scene.control.Label;
import javafx.scene.control.ListView;
import javafx.scene.control.Tooltip;
import javafx.scene.image.ImageView;
import javafx.scene.layout.Background;
import javafx.scene.layout.BackgroundImage;
import javafx.scene.layout.BackgroundPosition;
import javafx.scene.layout.BackgroundRepeat;
import javafx.scene.layout.BackgroundSize;
import javafx.scene.layout.Border;
import javafx.scene.layout.BorderPane;
import javafx.scene.layout.BorderStroke;
import javafx.scene.layout.BorderStrokeStyle;
import javafx.scene.layout.BorderWidths;
import javafx.scene.layout.CornerRadii;
import javafx.scene.layout.HBox;
import javafx.scene.layout.Pane;
import javafx.scene.paint.Color;

public class SceneWidgetPanel extends BorderPane {
	protected IDataFacade dataFacade;
	protected AbstractWidget widget;
	protected MygrentonListCell<AbstractWidget> listCell;
	/**
	 * Caps each half of a double widget, so the two halves together are at most 400 pixels wide.
	 */
	private static final int DOUBLE_WIDGET_MAX_WIDTH = 200;
	/**
	 * Only bound in editable mode; its listener reruns validation each time the repository's model
	 * change value moves.
	 */
	private Property<Long> modelChangeProperty = new SimpleObjectProperty<>();

	public SceneWidgetPanel(MygrentonListCell<AbstractWidget> listCell, boolean editable, IDataFacade p_dataFacade) {
		this.dataFacade = p_dataFacade;
		this.listCell = listCell;
		// The widget is read once, so all builders and lambdas below work on this item; a null
		// item would fail in createTypePanel at getType.
		this.widget = listCell.getItem();
		initGui(editable);
	}

	protected void initGui(boolean editable) {
		setId("SceneWidgetPanel");

		setCenter(createCenterPanel(editable));

		Pane bottomPanel = createTypePanel(editable);

		if (editable) {
			Hyperlink editImage = new Hyperlink();
			editImage.setGraphic(new ImageView(Icons.EDIT));

			// Captured once for both the browser getters and the OK action; it is null for widgets
			// that are neither scene type, and then the browser opens empty and OK writes nothing.
			BackgroundEntity backgroundEntity = getBackgroundEntity();

			ImageBrowser imageBrowser = new ImageBrowser(dataFacade, Editor.IMAGE_BACKGROUND);
			imageBrowser.setColorGetter(() -> {
				return backgroundEntity == null ? null : backgroundEntity.getColor();
			});
			imageBrowser.setImageGetter(() -> {
				return backgroundEntity == null ? null : backgroundEntity.getImage();
			});
			// Only OK writes the chosen color and image. commitEdit on the cell's current item
			// redraws the widget, and dataChanged marks the interface changed.
			imageBrowser.setOkAction((resultButton, image, color) -> {
				if (resultButton == ButtonType.OK && backgroundEntity != null) {
					backgroundEntity.setColor(color);
					backgroundEntity.setImage(image);
					listCell.commitEdit(listCell.getItem());
					dataFacade.dataChanged();
				}
			});
			editImage.setOnAction((event) -> {
				// Selects the widget's row before the dialog opens; the list view can be null when
				// the cell is not attached to one.
				ListView<AbstractWidget> listView = listCell.getListView();
				if (listView != null) {
					listView.getSelectionModel().select(listCell.getItem());
				}

				imageBrowser.setOwnerWindow(GuiUtil.getParent(event));
				imageBrowser.show();
			});

			// Index 1 puts the link between the type label and the error icon, which
			// createTypePanel has already added as the first two children.
			bottomPanel.getChildren().add(1, editImage);
		}

		setBottom(bottomPanel);

		// Done after the child panels are built; when there is no background entity the panel
		// keeps its default background.
		setBackground(this, getBackgroundEntity());
	}

	protected Pane createCenterPanel(boolean p_widgetEditable) {
		// Tested before WidgetScene, so a widget matching both types gets the two-panel layout.
		if (widget instanceof WidgetSceneDouble) {
			HBox mainPanel = new HBox();

			WidgetSceneDouble widgetSceneDouble = (WidgetSceneDouble) widget;

			// left panel
			Pane leftWidgetPanel = createLabelPanel(widgetSceneDouble.getButtonMonostableFirst(), p_widgetEditable);
			// setting border only for the left panel
			setBorder(leftWidgetPanel, Color.WHITE, 0, 1, 0, 0);
			leftWidgetPanel.setMaxWidth(DOUBLE_WIDGET_MAX_WIDTH);
			mainPanel.getChildren().add(leftWidgetPanel);

			// right panel
			Pane rightWidgetPanel = createLabelPanel(widgetSceneDouble.getButtonMonostableSecond(), p_widgetEditable);
			rightWidgetPanel.setMaxWidth(DOUBLE_WIDGET_MAX_WIDTH);
			mainPanel.getChildren().add(rightWidgetPanel);

			return mainPanel;
		} else if (widget instanceof WidgetScene) {
			WidgetScene widgetScene = (WidgetScene) widget;
			return createLabelPanel(widgetScene.getButtonMonostable(), p_widgetEditable);
		}

		// Any other widget type leaves the BorderPane center empty.
		return null;
	}

	private Pane createLabelPanel(Component p_component, boolean p_editable) {
		DefaultLabel defaultLabel = new DefaultLabel(dataFacade);
		defaultLabel.setImageEditorType(Editor.IMAGE_WIDGET);
		defaultLabel.setEditable(p_editable);
		defaultLabel.setIconVisible(false);

		// Label and image go through FieldsTool by attribute name; with a null component the
		// getters return null and the setters do nothing.
		defaultLabel.setLabelGetter(() -> {
			String labelText = null;
			if (p_component != null) {
				labelText = FieldsTool.getInstance().getAttributeValue(p_component, "label", String.class);
			}

			return labelText;
		});

		defaultLabel.setLabelSetter((label) -> {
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

		defaultLabel.setImageSetter((image) -> {
			if (p_component != null) {
				FieldsTool.getInstance().setAttributeValue(p_component, "image", image);
			}
		});

		if (p_component != null) {
			// Without a component no maximum length is set on the label.
			defaultLabel.setMaxLength(FieldsTool.getMaxPropertyLength(p_component.getClass(), "label"));
		}

		return defaultLabel.getPanel();
	}

	private Pane createTypePanel(boolean p_widgetEditable) {
		Label typeLabel = new Label(widget.getType());
		typeLabel.setId("type");

		ImageView errorImage = new ImageView(Icons.ERROR);
		errorImage.setVisible(false);
		
		Tooltip tooltip = new Tooltip();
		
		HBox bottomPanel = new HBox();
		bottomPanel.setAlignment(Pos.CENTER_LEFT);
		if (bottomPanel.getChildren() != null) {
			bottomPanel.getChildren().add(typeLabel);
			bottomPanel.getChildren().add(errorImage);
		}

		if (p_widgetEditable) {
			// Validates once right away so the icon is correct before the first model change
			// arrives.
			updateErrorIcon(errorImage, tooltip);
			modelChangeProperty.bind(dataFacade.getDeviceRepository().getModelChangeProperty());
			modelChangeProperty.addListener((observable, oldValue, newValue) -> {
				updateErrorIcon(errorImage, tooltip);
			});
		}
		
		return bottomPanel;
	}
	
	private void updateErrorIcon (ImageView errorImage, Tooltip tooltip) {
		ValidationResult validationResult = FillValidator.getInstance(dataFacade).isValid(widget);
		// A null validation result counts as invalid: the icon is shown with a tooltip that has no
		// text.
		if (tooltip != null && errorImage != null) {
			if (validationResult != null && validationResult.isValid()) {
				tooltip.setText("");
				errorImage.setVisible(false);
				Tooltip.uninstall(errorImage, tooltip);
			} else {
				tooltip.setText(validationResult == null ? null : validationResult.getDescription());
				errorImage.setVisible(true);
				Tooltip.install(errorImage, tooltip);
			}
		}
	}

	/**
	 * Widths are given as top, right, bottom, left; for example, 0, 1, 0, 0 draws only a one-pixel
	 * right edge, which separates the two halves.
	 */
	private void setBorder(Pane panel, Color p_color, double top,
			double right, double bottom, double left) {
		panel.setBorder(new Border(new BorderStroke(p_color, BorderStrokeStyle.SOLID,
				CornerRadii.EMPTY, new BorderWidths(top, right, bottom, left))));
	}

	private void setBackground(Pane panel, BackgroundEntity p_background) {
		if (p_background != null) {
			// Asks for a scene image rendered at 256 by 64 pixels, using the background's color.
			ImageView imageView = dataFacade.getMyVelretecImages()
					.getSceneImage(p_background.getImage(), 256, 64, p_background.getColor());
			if (imageView != null) {
				javafx.scene.image.Image image = imageView.getImage();
				if (image != null) {
					// Both sizes are -1 (AUTO) and contain is true, so the image is scaled to fit
					// entirely inside the panel, keeping its aspect ratio, and is drawn once at
					// the center.
					BackgroundSize bSize = new BackgroundSize(-1, -1, false, false, false, true);
					Background background = new Background(new BackgroundImage(
							image, BackgroundRepeat.NO_REPEAT, BackgroundRepeat.NO_REPEAT, BackgroundPosition.CENTER,
							bSize));
					panel.setBackground(background);
				}
			}
		}
	}

	private BackgroundEntity getBackgroundEntity() {
		// Only scene widgets carry a "background" attribute; for every other widget type, null
		// disables background editing and drawing.
		if (!(widget instanceof WidgetScene) && !(widget instanceof WidgetSceneDouble)) {
			return null;
		}

		return FieldsTool.getInstance().getAttributeValue(widget, "background", BackgroundEntity.class);
	}

}
