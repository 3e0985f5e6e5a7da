package com.velretec.om.mobile.gui.panel.widget;

import com.velretec.om.mobile.entity.widget.AbstractWidget;
import com.velretec.om.mobile.entity.widget.WidgetValueDouble;
import com.velretec.om.mobile.entity.widget.objects.WidgetDoubleComponent;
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

/**
 * Panel for storing double value widget drag and dropped at list cell.
 * 
 */
public class CustomDoubleValueWidgetPanel extends BorderPane {

  /**
   * {@link IDataFacade}
   */
  protected IDataFacade dataFacade;

  /**
   * Set by a cast in the constructor; the cell item must be a WidgetValueDouble or construction
   * throws ClassCastException.
   */
  protected WidgetValueDouble widget;
  protected MygrentonListCell<AbstractWidget> listCell;

  /**
   * Caps each half, so the two halves together are at most 400 wide.
   */
  private static final int DOUBLE_WIDGET_MAX_WIDTH = 200;

  /**
   * Property to subscribe on device model change.
   */
  private Property<Long> modelChangeProperty = new SimpleObjectProperty<Long>();

  /**
   * Constructor
   * 
   * @param listCell
   *          {@link MygrentonListCell}
   * 
   * @param p_iconVisible
   *          if true - allows selecting icons for widget.
   * @param p_panelEditable
   *          if true - panel will be editable.
   * @param p_dataFacade
   *          DataFacade
   */
  public CustomDoubleValueWidgetPanel(final MygrentonListCell<AbstractWidget> listCell, final boolean p_panelEditable, final boolean p_iconVisible,
      final IDataFacade p_dataFacade) {
    dataFacade = p_dataFacade;

    this.listCell = listCell;
    // The item is read once; a cell that later shows another widget needs a new panel.
    widget = (WidgetValueDouble) listCell.getItem();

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

    setCenter(createDoublePanel(p_widgetEditable, p_iconVisible));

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
   * Creates panel, which contains two {@link WidgetDoubleComponent}.
   * 
   * @param p_editable
   *          if true - the widget will be able to edit by clicking on it.
   * @param p_iconVisible
   *          if true - icon will be visible.
   * @return widget panel.
   */
  protected Pane createDoublePanel(final boolean p_editable, final boolean p_iconVisible) {
    HBox mainPanel = new HBox();

    Pane leftWidgetPanel = createLabelPanel(widget.getComponentLeft(), p_editable, p_iconVisible);
    // A 1-pixel right border on the left half draws the divider between the two halves.
    setBorder(leftWidgetPanel, 0, 1, 0, 0);
    mainPanel.getChildren().add(leftWidgetPanel);
    leftWidgetPanel.setMaxWidth(DOUBLE_WIDGET_MAX_WIDTH);

    Pane rightWidgetPanel = createLabelPanel(widget.getComponentRight(), p_editable, p_iconVisible);
    rightWidgetPanel.setMaxWidth(DOUBLE_WIDGET_MAX_WIDTH);
    mainPanel.getChildren().add(rightWidgetPanel);

    return mainPanel;
  }

  /**
   * Creates label panel from {@link WidgetDoubleComponent}.
   * 
   * @param p_component
   *          {@link WidgetDoubleComponent}
   * @param p_editable
   *          if true - label will be editable.
   * @param p_iconVisible
   *          if true - icon in label will be visible.
   * @return {@link DefaultLabel} panel with data from {@link WidgetDoubleComponent}.
   */
  private Pane createLabelPanel(final WidgetDoubleComponent p_component, final boolean p_editable, final boolean p_iconVisible) {

    DefaultLabel defaultLabel = new DefaultLabel(dataFacade);
    defaultLabel.setImageEditorType(Editor.IMAGE_WIDGET);
    defaultLabel.setEditable(p_editable);
    defaultLabel.setIconVisible(p_iconVisible);

    // Label and icon are read and written by attribute name through FieldsTool. A null component
    // gives a null label and image, and its writes are ignored.
    defaultLabel.setLabelGetter(() -> {
      String labelText = null;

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
        image = FieldsTool.getInstance().getAttributeValue(p_component, "icon", String.class);
      }

      return image;
    });

    defaultLabel.setImageSetter(image -> {
      if (p_component != null) {
        FieldsTool.getInstance().setAttributeValue(p_component, "icon", image);
      }
    });

    // Needs a non-null component, because getClass() is called on it directly.
    defaultLabel.setMaxLength(FieldsTool.getMaxPropertyLength(p_component.getClass(), "label"));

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
    // Validates once before subscribing, so the icon shows the right state as soon as it is
    // created.
    updateErrorIcon(errorImage, tooltip);

    // The local property follows the repository's model change value.
    modelChangeProperty.bind(dataFacade.getDeviceRepository().getModelChangeProperty());
    // A ChangeListener fires only when the Long value actually changes; setting the same value
    // again does not revalidate.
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
      // A valid result hides the icon and removes its tooltip. Any other result shows the icon
      // with the result's description as the tooltip text.
      if (validationResult != null && validationResult.isValid()) {
        p_tooltip.setText(null);
        p_errorImage.setVisible(false);

        Tooltip.uninstall(p_errorImage, p_tooltip);
      } else {
        p_tooltip.setText(validationResult.getDescription());
        p_errorImage.setVisible(true);

        Tooltip.install(p_errorImage, p_tooltip);
      }

    }
  }

  /**
   * Set new border for a panel. Change a border width for a panel.
   * 
   * @param top
   *          border top width size.
   * @param right
   *          border right width size.
   * @param bottom
   *          border bottom width size.
   * @param left
   *          border left width size.
   * @param panel
   *          a node panel.
   */
  private void setBorder(final Pane panel, final double top, final double right, final double bottom, final double left) {
    // 50% grey at 0.8 opacity. Only sides with a non-zero width are drawn, e.g. (0, 1, 0, 0) draws
    // just a 1-pixel right edge. The widths follow the panel in top, right, bottom, left order.
    panel.setBorder(new Border(
        new BorderStroke(new Color(0.5, 0.5, 0.5, 0.8), BorderStrokeStyle.SOLID, CornerRadii.EMPTY, new BorderWidths(top, right, bottom, left))));
  }
}
