/*
 * Builds the controls for one DefaultLabel: a text label in the center and, when the label's icon
 * is visible, a tinted 32×32 icon on the left. Every read and write goes through the
 * DefaultLabel's getter and setter callbacks, and each committed change calls
 * dataFacade.dataChanged(). In editable mode the label is a Hyperlink stacked over a hidden
 * TextField. Clicking swaps the two; Enter or losing focus commits the beautified text, and Escape
 * restores the shown text. An editable icon opens an ImageBrowser whose OK action stores the
 * chosen image and rebuilds the icon. A theme property bound to the interface theme retints the
 * current icon whenever the theme changes.
 */
package com.velretec.om.mobile.gui.panel.widget;

import com.velretec.om.mobile.gui.GuiUtil;
import com.velretec.om.mobile.gui.NameUtils;
import com.velretec.om.mobile.gui.icon.Theme;
import com.velretec.om.mobile.gui.imagebrowser.ImageBrowser;
import com.velretec.om.mobile.service.IDataFacade;

import javafx.beans.property.Property;
import javafx.beans.property.SimpleObjectProperty;
import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;
import javafx.geometry.Pos;
import javafx.scene.Node;
import javafx.scene.control.ButtonType;
import javafx.scene.control.Hyperlink;
import javafx.scene.control.Label;
import javafx.scene.control.Labeled;
import javafx.scene.control.TextField;
import javafx.scene.image.ImageView;
import javafx.scene.input.ContextMenuEvent;
import javafx.scene.input.KeyCode;
import javafx.scene.layout.BorderPane;
import javafx.scene.layout.HBox;
import javafx.scene.layout.Pane;
import javafx.scene.layout.StackPane;

/**
 * Class provides panel with a label and probably icon.
 * The icon is shown only if the default label has it set visible.
 */
public class DefaultLabelPanel extends BorderPane
{
    /**
     * Size passed to getTintImage both for the first icon and for each icon rebuilt after a new
     * image is chosen.
     */
    private static final int ICON_WIDTH = 32;
    private static final int ICON_HEIGHT = 32;
    protected IDataFacade dataFacade;
    protected DefaultLabel defaultLabel;
    /**
     * Bound in the constructor to the interface theme. createIconPanel listens to it to retint the
     * icon.
     */
    private Property<Theme> themeProperty = new SimpleObjectProperty<>();

    /**
     * Constructs a new panel that contains icon and label based on defaultLabel.
     *
     * @param defaultLabel contains icon and label getters and setter.
     * @param p_dataFacade the data facade.
     */
    public DefaultLabelPanel(DefaultLabel defaultLabel, IDataFacade p_dataFacade)
    {
        this.defaultLabel = defaultLabel;
        dataFacade = p_dataFacade;
        // Must be bound before initGui, because the icon panel built there attaches its listener
        // to this property.
        themeProperty.bind(dataFacade.getMobileInterfaceEntity().getThemeProperty());
        initGui();
    }

    /**
     * Initializes internal gui structures.
     */
    protected void initGui()
    {
        setId("iconAndLabelPanel");
        setCenter(createCenterPanel());
        // Without a visible icon, no icon panel and no theme listener are created.
        if(defaultLabel.isIconVisible())
        {
            setLeft(createIconPanel());
        }
    }

    /**
     * Creates center panel with label.
     *
     * @return the center panel.
     */
    protected Pane createCenterPanel()
    {
        DefaultLabel.LabelSetter labelSetter = defaultLabel.getLabelSetter();
        DefaultLabel.LabelGetter labelGetter = defaultLabel.getLabelGetter();

        // Both control types are Labeled, so the code below treats them alike. Only the Hyperlink
        // is given a click handler.
        Labeled node; // label,  hyperlink
        if(defaultLabel.isEditable())
        {
            node = new Hyperlink();
        }
        else
        {
            node = new Label();
        }
        node.setId("label");
        node.setWrapText(false);
        node.setAlignment(Pos.CENTER);
        // The getter is read here and again for the text field. After that, the shown text is
        // updated only by commits.
        node.setText(labelGetter.get());
        TextField editTextField = new TextField(); //text edit
        editTextField.setId("label-edited");
        editTextField.textProperty().addListener(new ChangeListener<String>()
        {

            @Override
            public void changed(ObservableValue<? extends String> ov, String oldValue, String newValue)
            {
                // A value of -1 means no limit. Setting the shortened text fires this listener
                // again, and the second pass finds the text within the limit. Example: with a
                // maximum of 10, pasting 15 characters leaves the first 10.
                if(defaultLabel.getMaxLength() > -1 && editTextField.getText().length() > defaultLabel.getMaxLength())
                {
                    String s = editTextField.getText().substring(0, defaultLabel.getMaxLength());
                    editTextField.setText(s);
                }
            }
        });
        editTextField.addEventFilter(ContextMenuEvent.CONTEXT_MENU_REQUESTED, (event) ->
        {
            // Consuming the request stops the text field's own context menu from opening.
            event.consume(); //disable cut copy paste context menu
        });
        editTextField.setText(labelGetter.get());
        // The field shares the StackPane with the label and stays hidden until the label is
        // clicked.
        editTextField.setVisible(false);

        editTextField.focusedProperty().addListener((prop, oldValue, newValue) ->
        {
            // Losing focus commits the edit the same way Enter does: the beautified text is shown,
            // stored through the setter, and the facade is notified.
            if(!newValue)
            {
                String labelTextLocal = editTextField.getText();
                labelTextLocal = NameUtils.beautify(labelTextLocal);
                node.setText(labelTextLocal);
                labelSetter.set(labelTextLocal);
                dataFacade.dataChanged();
                node.setVisible(true);
                editTextField.setVisible(false);
            }
        });

        // Enter commits the edit. Escape copies the label's current text back into the field and
        // swaps the views without calling the setter.
        editTextField.setOnKeyPressed(e -> //accept name or esc
        {
            if(e.getCode().equals(KeyCode.ENTER))
            {
                String labelTextLocal = editTextField.getText();
                labelTextLocal = NameUtils.beautify(labelTextLocal);
                node.setText(labelTextLocal);
                labelSetter.set(labelTextLocal);
                dataFacade.dataChanged();
                node.setVisible(true);
                editTextField.setVisible(false);
            }
            else if(e.getCode().equals(KeyCode.ESCAPE))
            {
                editTextField.setText(node.getText());
                node.setVisible(true);
                editTextField.setVisible(false);
            }
        });

        if(defaultLabel.isEditable())
        {
            // The click copies the shown text into the field and requests focus, so that a later
            // loss of focus triggers the commit listener.
            node.setOnMouseClicked(e ->
            {
                editTextField.setText(node.getText());
                node.setVisible(false);
                editTextField.setVisible(true);
                editTextField.requestFocus();
            });
        }
        StackPane labelPanel = new StackPane();
        labelPanel.getChildren().add(node);
        labelPanel.getChildren().add(editTextField);
        // Only the label is pinned to the left; the text field keeps the StackPane's default
        // centering.
        StackPane.setAlignment(node, Pos.CENTER_LEFT);
        BorderPane centerPane = new BorderPane();
        centerPane.setCenter(labelPanel);
        return centerPane;
    }

    /**
     * Creates left panel with icon.
     *
     * @return the panel.
     */
    protected Node createIconPanel()
    {
        DefaultLabel.ImageGetter imageGetter = defaultLabel.getImageGetter();
        DefaultLabel.ImageSetter imageSetter = defaultLabel.getImageSetter();

        // The first icon comes from the getter's image name, tinted at 32×32.
        ImageView iconImage = dataFacade.getMyVelretecImages().getTintImage(imageGetter.get(), ICON_WIDTH, ICON_HEIGHT);
        
        // Retints the currently shown icon with the new theme colour whenever the theme changes.
        ImageView[] currentIcon = {iconImage};
        // Fires only on a theme change and tints whichever view is in currentIcon at that moment;
        // the first tint comes from getTintImage.
        themeProperty.addListener((ObservableValue<? extends Theme> ov, Theme oldValue, Theme newTheme)->{
           dataFacade.getMyVelretecImages().applyTint(currentIcon[0], newTheme.getColor());
        });

        HBox iconPanel = new HBox();
        iconPanel.setId("icon");
        iconPanel.setAlignment(Pos.CENTER);

        if(defaultLabel.isEditable())
        {
            Hyperlink iconButton = new Hyperlink();
            iconButton.setId("icon");
            iconButton.setGraphic(iconImage);

            // One browser per icon panel, created once and reused on every click, using the
            // DefaultLabel's editor type.
            ImageBrowser imageBrowser = new ImageBrowser(dataFacade, defaultLabel.getImageEditorType());
            imageBrowser.setImageGetter(() -> imageGetter.get());
            imageBrowser.setOkAction((resultButton, image, color) ->
                                 {
                                     // Any result other than OK leaves the stored image and the
                                     // shown icon unchanged.
                                     if(resultButton == ButtonType.OK)
                                     {
                                         imageSetter.set(image);
                                         dataFacade.dataChanged();
                                         // The image is read back through the getter, so the icon
                                         // shows what the setter stored. The new view becomes
                                         // the one the theme listener tints.
                                         ImageView imageView = dataFacade.getMyVelretecImages().getTintImage(imageGetter.get(), ICON_WIDTH, ICON_HEIGHT);
                                         currentIcon[0] = imageView;
                                         iconButton.setGraphic(imageView);
                                     }
                                 });
            iconButton.setOnAction(event ->
                             {
                                 // The owner window is taken from each click's event before the
                                 // browser is shown.
                                 imageBrowser.setOwnerWindow(GuiUtil.getParent(event));
                                 imageBrowser.show();
                             });
            iconPanel.getChildren().add(iconButton);
            return iconPanel;
        }
        else
        {
            // A read-only icon is the plain image, with no browser attached.
            iconPanel.getChildren().add(iconImage);
            return iconPanel;
        }
    }
}
