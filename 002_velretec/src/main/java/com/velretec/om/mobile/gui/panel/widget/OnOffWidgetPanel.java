/*
 * Builds the JavaFX list-cell panel for an on/off widget. The center holds one label-and-image
 * editor per bistable button component, placed side by side for the double variant, and the bottom
 * row shows the widget's type. Edits are read and written directly on each component's "label" and
 * "image" attributes through FieldsTool. When the panel is editable, an error icon in the bottom
 * row is revalidated each time the device repository's model-change value changes.
 */
package com.velretec.om.mobile.gui.panel.widget;

import com.velretec.om.mobile.entity.component.Component;
import com.velretec.om.mobile.entity.widget.AbstractWidget;
import com.velretec.om.mobile.entity.widget.WidgetOnOff;
import com.velretec.om.mobile.entity.widget.WidgetOnOffDouble;
import com.velretec.om.mobile.gui.FieldsTool;
import com.velretec.om.mobile.gui.icon.Icons;
import com.velretec.om.mobile.gui.list.MygrentonListCell;
import com.velretec.om.mobile.gui.properties.Editor;
import com.velretec.om.mobile.gui.validation.FillValidator;
import com.velretec.om.mobile.gui.validation.ValidationResult;
import com.velretec.om.mobile.service.IDataFacade;

import javafx.beans.property.Property;
import javafx.beans.property.SimpleObjectProperty;
import javafx.geometry.Pos;
import javafx.scene.control.Label;
import javafx.scene.control.Tooltip;
import javafx.scene.image.ImageView;
import javafx.scene.layout.Border;
import javafx.scene.layout.BorderPane;
import javafx.scene.layout.BorderStroke;
import javafx.scene.layout.BorderStrokeStyle;
import javafx.scene.layout.BorderWidths;
import javafx.scene.layout.CornerRadii;
import javafx.scene.layout.HBox;
import javafx.scene.layout.Pane;
import javafx.scene.paint.Color;

public class OnOffWidgetPanel extends BorderPane {

  protected IDataFacade dataFacade;

  protected AbstractWidget widget;

  protected MygrentonListCell<AbstractWidget> listCell;

  private static final int DOUBLE_WIDGET_MAX_WIDTH = 200;
  /**
   * Bound to the repository's model-change property in createErrorIcon. Holding it in a field
   * keeps the binding and its listener alive for as long as the panel exists.
   */
  private Property<Long> modelChangeProperty = new SimpleObjectProperty<>();

  public OnOffWidgetPanel(MygrentonListCell<AbstractWidget> listCell, boolean p_panelEditable, boolean p_iconVisible, IDataFacade p_dataFacade) {
    this.dataFacade = p_dataFacade;
    this.listCell = listCell;
    // The widget is captured once at construction, so a later change of the cell's item does not
    // rebuild this panel.
    this.widget = listCell.getItem();
    initGui(p_panelEditable, p_iconVisible);
  }

  protected void initGui(boolean p_widgetEditable, boolean p_iconVisible) {
    this.setId("OnOffWidgetPanel");
    this.setCenter(createCenterPanel(p_widgetEditable, p_iconVisible));
    Pane bottomPanel = createTypePanel(p_widgetEditable);
    if (p_widgetEditable) {
      ImageView errorImage = createErrorIcon();
      if (bottomPanel.getChildren() != null && errorImage != null) {
        bottomPanel.getChildren().add(errorImage);
      }
    }
    this.setBottom(bottomPanel);
  }

  protected Pane createCenterPanel(boolean p_editable, boolean p_iconVisible) {
    // The double type is tested first, so a widget matching both types gets the two-half layout.
    // Any other widget type returns null, and setCenter(null) leaves the center empty.
    if (widget instanceof WidgetOnOffDouble) {
      HBox mainPanel = new HBox();
      WidgetOnOffDouble widgetOnOffDouble = (WidgetOnOffDouble) widget;
      Pane leftWidgetPanel = createLabelPanel(widgetOnOffDouble.getButtonBistableFirst(), p_editable, p_iconVisible);
      // Only the right edge of the left half gets a 1-pixel stroke, which draws a single divider
      // between the two halves.
      setBorder(leftWidgetPanel, 0, 1, 0, 0);
      mainPanel.getChildren().add(leftWidgetPanel);
      // Each half is capped at 200, so a double widget's center is at most 400 wide.
      leftWidgetPanel.setMaxWidth(DOUBLE_WIDGET_MAX_WIDTH);
      Pane rightWidgetPanel = createLabelPanel(widgetOnOffDouble.getButtonBistableSecond(), p_editable, p_iconVisible);
      rightWidgetPanel.setMaxWidth(DOUBLE_WIDGET_MAX_WIDTH);
      mainPanel.getChildren().add(rightWidgetPanel);
      return mainPanel;
    } else if (widget instanceof WidgetOnOff) {
      WidgetOnOff widgetOnOff = (WidgetOnOff) widget;
      return createLabelPanel(widgetOnOff.getButtonBistable(), p_editable, p_iconVisible);
    }
    return null;
  }

  private Pane createLabelPanel(Component p_component, boolean p_editable, boolean p_iconVisible) {
    DefaultLabel defaultLabel = new DefaultLabel(dataFacade);
    defaultLabel.setImageEditorType(Editor.IMAGE_WIDGET);
    defaultLabel.setEditable(p_editable);
    defaultLabel.setIconVisible(p_iconVisible);
    // With a null component, the getters return null and the editor starts empty, while the
    // setters drop edits without error.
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
      // When the component is null, no limit is set and DefaultLabel keeps its own default.
      defaultLabel.setMaxLength(FieldsTool.getMaxPropertyLength(p_component.getClass(), "label"));
    }
    return defaultLabel.getPanel();
  }

  private Pane createTypePanel(boolean p_widgetEditable) {
    // The text comes from the widget's getType(), not from the concrete Java class checked in
    // createCenterPanel.
    Label typeLabel = new Label(widget.getType());
    typeLabel.setId("type");
    HBox bottomPanel = new HBox();
    bottomPanel.setAlignment(Pos.CENTER_LEFT);
    bottomPanel.getChildren().add(typeLabel);
    return bottomPanel;
  }

  private ImageView createErrorIcon() {
    ImageView errorImage = new ImageView(Icons.ERROR);
    errorImage.setVisible(false);
    Tooltip tooltip = new Tooltip();
    // Validating once before binding makes the icon correct as soon as it is shown. The listener
    // is added after the bind, so it reacts only to later model changes.
    updateErrorIcon(errorImage, tooltip);
    modelChangeProperty.bind(dataFacade.getDeviceRepository().getModelChangeProperty());
    modelChangeProperty.addListener((observable, oldValue, newValue) -> updateErrorIcon(errorImage, tooltip));
    return errorImage;
  }

  private void updateErrorIcon(ImageView errorImage, Tooltip tooltip) {
    ValidationResult validationResult = FillValidator.getInstance(dataFacade).isValid(widget);
    if (tooltip != null && errorImage != null) {
      // A null validation result counts as invalid: the icon is shown with a null tooltip text.
      if (validationResult != null && validationResult.isValid()) {
        tooltip.setText(null);
        errorImage.setVisible(false);
        Tooltip.uninstall(errorImage, tooltip);
      } else {
        tooltip.setText(validationResult != null ? validationResult.getDescription() : null);
        errorImage.setVisible(true);
        Tooltip.install(errorImage, tooltip);
      }
    }
  }

  private void setBorder(Pane panel, double top, double right, double bottom, double left) {
    // The stroke is 50% gray at 80% opacity. BorderWidths takes top, right, bottom, left, matching
    // this method's parameter order.
    panel.setBorder(new Border(new BorderStroke(new Color(0.5, 0.5, 0.5, 0.8), BorderStrokeStyle.SOLID, CornerRadii.EMPTY, new BorderWidths(top, right, bottom, left))));
  }

}
