/*
 * Builds the panel for a two-part contact-sensor widget taken from the list cell. It places two
 * label-and-icon halves side by side, one for each component of the widget, above a bottom row
 * that shows the widget's type text. Each half reads and writes its component's "label" and "icon"
 * attributes through FieldsTool callbacks handed to a DefaultLabel, which builds the actual
 * controls. When the panel is editable, an error icon is added to the bottom row. It is validated
 * once at creation and again on every change of the device repository's model-change value,
 * through a bound property.
 */
package com.velretec.om.mobile.gui.panel.widget;

import com.velretec.om.mobile.entity.widget.AbstractWidget;
import com.velretec.om.mobile.entity.widget.WidgetContactSensorDouble;
import com.velretec.om.mobile.entity.widget.objects.WidgetComponentContactSensor;
import com.velretec.om.mobile.gui.FieldsTool;
import com.velretec.om.mobile.gui.icon.Icons;
import com.velretec.om.mobile.gui.list.MygrentonListCell;
import com.velretec.om.mobile.gui.properties.Editor;
import com.velretec.om.mobile.gui.validation.FillValidator;
import com.velretec.om.mobile.gui.validation.ValidationResult;
import com.velretec.om.mobile.service.IDataFacade;

import javafx.beans.property.Property;
import javafx.beans.property.SimpleObjectProperty;
import javafx.beans.value.ObservableValue;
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
 * Represents default panel with widget. Property processing is done automatically.
 */
public class CustomContactSensorDoubleWidgetPanel extends BorderPane
{
    /**
     * Width cap applied to both halves, so neither half of the HBox grows past 200.
     */
    private final static int DOUBLE_WIDGET_MAX_WIDTH = 200;
    protected IDataFacade dataFacade;
    protected WidgetContactSensorDouble widget;
    protected MygrentonListCell<AbstractWidget> listCell;
    /**
     * Bound to the device repository's model-change value in createErrorIcon. Its listener
     * revalidates the widget on every change. As a field, the binding stays reachable as long as
     * the panel is.
     */
    private Property<Long> modelChangeProperty = new SimpleObjectProperty<>();

    /**
     * Creates default panel with widget.
     *
     * @param listCell     cell which should be represented by this panel.
     * @param p_dataFacade manager providing all necessary functionality.
     */
    public CustomContactSensorDoubleWidgetPanel(
        MygrentonListCell<AbstractWidget> listCell,
        boolean p_panelEditable,
        boolean p_iconVisible,
        IDataFacade p_dataFacade)
    {
        dataFacade = p_dataFacade;
        this.listCell = listCell;
        // The cast requires the cell item to be a WidgetContactSensorDouble, or it throws
        // ClassCastException. Both fields must be set before initGui, because every builder reads
        // widget and dataFacade.
        widget = (WidgetContactSensorDouble)listCell.getItem();
        initGui(p_panelEditable, p_iconVisible);
    }

    /**
     * Initializes widget panel.
     *
     * @param p_editable  flag indication if fields should be editable
     * @param p_iconVisible flag indication if icons should be visible
     */
    protected void initGui(boolean p_editable, boolean p_iconVisible)
    {
        setId("DefaultWidgetPanel");
        setCenter(createDoublePanel(p_editable, p_iconVisible));
        Pane bottomPanel = createTypePanel(p_editable);

        // Only editable panels get the validation icon. Read-only panels never bind to the
        // repository's model-change property.
        if(p_editable)
        {
            ImageView errorImage = createErrorIcon();
            if(errorImage != null)
            {
                bottomPanel.getChildren().add(errorImage);
            }
        }
        setBottom(bottomPanel);
    }

    protected Pane createDoublePanel(boolean p_editable, boolean p_iconVisible)
    {
        HBox mainPanel = new HBox();
        Pane leftWidgetPanel = createLabelPanel(widget.getComponentLeft(), p_editable, p_iconVisible);
        // Widths are top, right, bottom, left, so (0, 1, 0, 0) draws only a right edge on the left
        // half. That edge is the single divider between the halves; the right half has no border.
        setBorder(leftWidgetPanel, 0, 1.0, 0, 0);

        mainPanel.getChildren().add(leftWidgetPanel);
        leftWidgetPanel.setMaxWidth(DOUBLE_WIDGET_MAX_WIDTH);

        Pane rightWidgetPanel = createLabelPanel(widget.getComponentRight(), p_editable, p_iconVisible);
        rightWidgetPanel.setMaxWidth(DOUBLE_WIDGET_MAX_WIDTH);
        
        mainPanel.getChildren().add(rightWidgetPanel);
        return mainPanel;
    }

    /**
     * Creates label panel.
     *
     * @return the label panel.
     */
    private Pane createLabelPanel(WidgetComponentContactSensor p_component, boolean p_editable, boolean p_iconVisible)
    {
        // A fresh DefaultLabel per half. All flags and callbacks must be set before getPanel,
        // because DefaultLabelPanel reads them only while it is being constructed.
        DefaultLabel defaultLabel = new DefaultLabel(dataFacade);

        defaultLabel.setImageEditorType(Editor.IMAGE_WIDGET);

        defaultLabel.setEditable(p_editable);

        defaultLabel.setIconVisible(p_iconVisible);
        
        // Returns null when there is no component; otherwise it returns the component's "label"
        // attribute read through FieldsTool.
        defaultLabel.setLabelGetter(() ->
        {
            String labelText = null;

            if (p_component != null)
            {
                labelText = FieldsTool.getInstance().getAttributeValue(p_component, "label", String.class);
            }
            return labelText;
        });
        
        // Stores the edited text back into the component's "label" attribute. It does nothing when
        // there is no component.
        defaultLabel.setLabelSetter((String label) ->
        {
            if (p_component != null)
            {
                FieldsTool.getInstance().setAttributeValue(p_component, "label", label);
            }
        });

        // Same pattern as the label getter, but it reads the "icon" attribute. The result is the
        // image name that DefaultLabelPanel tints and shows.
        defaultLabel.setImageGetter(() ->
        {
            String image = null;

            if (p_component != null)
            {
                image = FieldsTool.getInstance().getAttributeValue(p_component, "icon", String.class);
            }
            return image;
        });

        defaultLabel.setImageSetter((String image) ->
        {
            if (p_component != null)
            {
                FieldsTool.getInstance().setAttributeValue(p_component, "icon", image);
            }
        });

        // The limit comes from the component class's "label" property. DefaultLabelPanel truncates
        // typed text to this length whenever it is above -1.
        defaultLabel.setMaxLength(FieldsTool.getMaxPropertyLength(p_component.getClass(), "label"));
        return defaultLabel.getPanel();
    }

    /**
     * Creates type panel.
     *
     * @param p_widgetEditable flag indication if widget should be editable.
     *
     * @return the type panel.
     */
    private Pane createTypePanel(boolean p_widgetEditable)
    {
        Label typeLabel = new Label(widget.getType());

        typeLabel.setId("type");
        ImageView errorImage = new ImageView(Icons.ERROR);
        errorImage.setVisible(false);

        HBox bottomPanel = new HBox();

        // Left alignment keeps the type text first, so an error icon appended later sits right
        // after it.
        bottomPanel.setAlignment(Pos.CENTER_LEFT);
        bottomPanel.getChildren().add(typeLabel);
        return bottomPanel;
    }

    /**
     * Creates error icon which is updated on every model change.
     *
     * @return the error icon.
     */
    private ImageView createErrorIcon()
    {
        ImageView errorImage = new ImageView(Icons.ERROR);
        errorImage.setVisible(false); //default
        Tooltip tooltip = new Tooltip();

        updateErrorIcon(errorImage, tooltip); //for default devices, if not - will be updated by model change property
        // The listener fires only on changes, which is why the explicit update above covers the
        // state at creation.
        modelChangeProperty.bind(dataFacade.getDeviceRepository().getModelChangeProperty());
        
        modelChangeProperty.addListener((ObservableValue<? extends Long> observable, Long oldValue, Long newValue) ->
                                        {
                                            updateErrorIcon(errorImage, tooltip);
                                        });
        return errorImage;
    }

    /**
     * Updates error icon and tooltip based on widget and model state.
     *
     * @param errorImage error icon view.
     * @param tooltip    tooltip associated with error icon.
     */
    private void updateErrorIcon(ImageView errorImage, Tooltip tooltip)
    {
        // Revalidates the whole widget on every call, so the icon always reflects the current
        // model rather than a cached result.
        ValidationResult validationResult = FillValidator.getInstance(dataFacade).isValid(widget);
        if (tooltip != null && errorImage != null)
        {
            // A valid result hides the icon and uninstalls the tooltip, so no empty tooltip
            // appears on hover. Otherwise the result's description becomes the tooltip text and
            // the icon is shown.
            if (validationResult != null && validationResult.isValid())
            {
                tooltip.setText(null);
                errorImage.setVisible(false);
                Tooltip.uninstall(errorImage, tooltip);

            }
            else
            {
                tooltip.setText(validationResult.getDescription());
                errorImage.setVisible(true);
                Tooltip.install(errorImage, tooltip);
            }
        }
    }

    private void setBorder(Pane panel, double top, double right, double bottom, double left)
    {
        // A solid grey stroke at 80% opacity with square corners; only the given sides get width.
        panel.setBorder(new Border(new BorderStroke(
            new Color(0.5, 0.5, 0.5, 0.8), BorderStrokeStyle.SOLID, CornerRadii.EMPTY, new BorderWidths(top, right, bottom, left))));
    }
}
