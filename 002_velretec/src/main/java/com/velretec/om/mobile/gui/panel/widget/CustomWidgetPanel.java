package com.velretec.om.mobile.gui.panel.widget;

import com.velretec.om.mobile.entity.widget.AbstractWidget;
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
import javafx.scene.layout.BorderPane;
import javafx.scene.layout.HBox;
import javafx.scene.layout.Pane;

/**
 * Panel for storing any default widget drag and dropped at list cell.
 * 
 */
public class CustomWidgetPanel extends BorderPane {

  /**
   * {@link IDataFacade}
   */
  protected IDataFacade dataFacade;

  /**
   * Taken from the cell item once in the constructor.
   */
  protected AbstractWidget widget;
  protected MygrentonListCell<AbstractWidget> listCell;

  /**
   * Property to subscribe on device model change.
   */
  private Property<Long> modelChangeProperty = new SimpleObjectProperty<Long>();

  /**
   * Constructor.
   * 
   * @param listCell
   *          {@link MygrentonListCell}
   * @param p_iconVisible
   *          if true - allows selecting icons for widget.
   * @param p_panelEditable
   *          if true - panel will be editable.
   * @param p_dataFacade
   *          DataFacade
   */
  public CustomWidgetPanel(final MygrentonListCell<AbstractWidget> listCell, final boolean p_panelEditable, final boolean p_iconVisible,
      final IDataFacade p_dataFacade) {
    dataFacade = p_dataFacade;

    this.listCell = listCell;
    // The item is read once; a cell that later shows another widget needs a new panel.
    widget = listCell.getItem();

    initGui(p_panelEditable, p_iconVisible);
  }

  /**
   * Inits panel graphical user interface.
   * 
   * @param p_iconVisible
   *          if true - icon buttons panel will be visible.
   * @param p_widgetEditable
   *          if true - widget will be editable - it is set in panel list cell.
   */
  protected void initGui(final boolean p_widgetEditable, final boolean p_iconVisible) {
    setId("DefaultWidgetPanel"); // set CSS style id.

    setCenter(createLabelPanel(p_widgetEditable, p_iconVisible));

    Pane bottomPanel = createTypePanel(p_widgetEditable);

    // Only editable panels get the error icon and the subscription to device model changes.
    if (p_widgetEditable) {
      final ImageView errorImage = createErrorIcon();
      if (errorImage != null) {
        bottomPanel.getChildren().add(errorImage);
      }
    }

    setBottom(bottomPanel);
  }

  /**
   * Creates label panel from widget.
   * 
   * @param p_editable
   *          if true - label will be editable.
   * @param p_iconVisible
   *          if true - icon in label will be visible.
   * @return {@link DefaultLabel} panel with widget data.
   */
  private Pane createLabelPanel(final boolean p_editable, final boolean p_iconVisible) {

    DefaultLabel defaultLabel = new DefaultLabel(dataFacade);
    defaultLabel.setImageEditorType(Editor.IMAGE_WIDGET);
    defaultLabel.setEditable(p_editable);
    defaultLabel.setIconVisible(p_iconVisible);

    // Label and icon go through FieldsTool by attribute name. A null widget gives a null label and
    // image, and its writes are ignored.
    defaultLabel.setLabelGetter(() -> {
      String labelText = null;

      if (widget != null) {
        labelText = FieldsTool.getInstance().getAttributeValue(widget, "label", String.class);
      }

      return labelText;
    });

    defaultLabel.setLabelSetter(label -> {
      if (widget != null) {
        FieldsTool.getInstance().setAttributeValue(widget, "label", label);
      }
    });

    defaultLabel.setImageGetter(() -> {
      String image = null;

      if (widget != null) {
        image = FieldsTool.getInstance().getAttributeValue(widget, "icon", String.class);
      }

      return image;
    });

    defaultLabel.setImageSetter(image -> {
      if (widget != null) {
        FieldsTool.getInstance().setAttributeValue(widget, "icon", image);
      }
    });

    // Needs a non-null widget, because getClass() is called on it directly.
    defaultLabel.setMaxLength(FieldsTool.getMaxPropertyLength(widget.getClass(), "label"));

    return defaultLabel.getPanel();

  }

  /**
   * Creates panel for storing widget type information.
   * 
   * @param p_widgetEditable
   *          if true - widget is editable.
   * @return {@link HBox} panel with widget type info.
   */
  private Pane createTypePanel(final boolean p_widgetEditable) {
    /*
     * Panel for widget type will be placed at the bottom of widget panel.
     */
    Label typeLabel = new Label(widget.getType());
    typeLabel.setId("type");
    ImageView errorImage = new ImageView(Icons.ERROR);
    errorImage.setVisible(false);

    HBox bottomPanel = new HBox();
    bottomPanel.setAlignment(Pos.CENTER_LEFT);
    bottomPanel.getChildren().add(typeLabel);

    return bottomPanel;
  }

  /**
   * Creates error icon. Panel will show red cross if widget is in invalid state.
   * 
   * @return error icon.
   */
  private ImageView createErrorIcon() {

    final ImageView errorImage = new ImageView(Icons.ERROR);
    errorImage.setVisible(false);

    final Tooltip tooltip = new Tooltip();
    // Validates once before subscribing, so the icon is correct right away.
    updateErrorIcon(errorImage, tooltip);

    modelChangeProperty.bind(dataFacade.getDeviceRepository().getModelChangeProperty());
    // Fires only when the bound Long value changes; setting the same value again does not
    // revalidate.
    modelChangeProperty.addListener((observable, oldValue, newValue) -> {
      updateErrorIcon(errorImage, tooltip);
    });

    return errorImage;

  }

  /**
   * Update error icon according to result of widget validation.
   * 
   * @param p_errorImage
   *          icon to update
   * @param p_tooltip
   *          tooltip to update
   */
  private void updateErrorIcon(final ImageView p_errorImage, final Tooltip p_tooltip) {
    ValidationResult validationResult = FillValidator.getInstance(dataFacade).isValid(widget);

    if (p_tooltip != null && p_errorImage != null) {
      // A valid result hides the icon and removes its tooltip. Otherwise the icon shows with the
      // result's description as its tooltip.
      if (validationResult != null && validationResult.isValid()) {
        p_tooltip.setText(null);
        p_errorImage.setVisible(false);

        Tooltip.uninstall(p_errorImage, p_tooltip);
      } else {
        p_tooltip.setText(validationResult != null ? validationResult.getDescription() : null);
        p_errorImage.setVisible(true);

        Tooltip.install(p_errorImage, p_tooltip);
      }

    }
  }

}
