package com.velretec.om.mobile.gui.panel.widget;

import com.velretec.om.mobile.gui.properties.Editor;
import com.velretec.om.mobile.service.IDataFacade;

import javafx.scene.layout.Pane;

/**
 * Represents the default label
 */
public class DefaultLabel
{
    /**
     * Holds the callbacks and flags for one label; getPanel builds the visible panel from them.
     */
    private LabelGetter labelGetter;
    private LabelSetter labelSetter;
    private ImageGetter imageGetter;
    private ImageSetter imageSetter;
    /**
     * Defaults are widget image editor, icon shown and editable; each can be changed before
     * getPanel.
     */
    private Editor imageEditorType = Editor.IMAGE_WIDGET;
    private boolean iconVisible = true;
    private boolean editable = true;
    /**
     * -1 means no limit, since DefaultLabelPanel truncates only when this is above -1. A value of
     * 0 keeps the edit field empty.
     */
    private int maxLength = -1;
    protected IDataFacade dataFacade;

    /**
     * Creates new default label.
     *
     * @param p_dataFacade the facade data.
     */
    public DefaultLabel(IDataFacade p_dataFacade)
    {
        dataFacade = p_dataFacade;
    }

    /**
     * Sets label getter
     *
     * @param labelGetter the label getter to set.
     */
    public void setLabelGetter(LabelGetter labelGetter)
    {
        this.labelGetter = labelGetter;
    }

    /**
     * Returns the label getter
     *
     * @return the label getter.
     */
    public LabelGetter getLabelGetter()
    {
        return labelGetter;
    }

    /**
     * Sets label setter.
     *
     * @param labelSetter the label setter to set.
     */
    public void setLabelSetter(LabelSetter labelSetter)
    {
        this.labelSetter = labelSetter;
    }

    /**
     * Returns the label setter.
     *
     * @return the label setter.
     */
    public LabelSetter getLabelSetter()
    {
        return labelSetter;
    }

    /**
     * Sets image getter.
     *
     * @param imageGetter the image getter to set.
     */
    public void setImageGetter(ImageGetter imageGetter)
    {
        this.imageGetter = imageGetter;
    }

    /**
     * Gets image getter.
     *
     * @return the image getter.
     */
    public ImageGetter getImageGetter()
    {
        return imageGetter;
    }

    /**
     * Sets image setter.
     *
     * @param imageSetter the image setter to set.
     */
    public void setImageSetter(ImageSetter imageSetter)
    {
        this.imageSetter = imageSetter;
    }

    /**
     * Gets image setter.
     *
     * @return the image setter.
     */
    public ImageSetter getImageSetter()
    {
        return imageSetter;
    }

    /**
     * Sets image editor type.
     *
     * @param imageEditorType image editor type to set.
     */
    public void setImageEditorType(Editor imageEditorType)
    {
        this.imageEditorType = imageEditorType;
    }

    /**
     * Gets image editor type.
     *
     * @return image editor type
     */
    public Editor getImageEditorType()
    {
        return imageEditorType;
    }

    /**
     * Sets icon visible.
     *
     * @param iconVisible value to set iconVisible.
     */
    public void setIconVisible(boolean iconVisible)
    {
        this.iconVisible = iconVisible;
    }

    /**
     * Is icon visible.
     *
     * @return iconVisible
     */
    public boolean isIconVisible()
    {
        return iconVisible;
    }

    /**
     * Sets is editable.
     *
     * @param editable is or not editable.
     */
    public void setEditable(boolean editable)
    {
        this.editable = editable;
    }

    /**
     * Gets is editable.
     *
     * @return editable.
     */
    public boolean isEditable()
    {
        return editable;
    }
    
    /**
     * Sets the max length
     * @param maxLength the max length
     */
    public void setMaxLength(int maxLength)
    {
        // Read on every edit of the text, so it also applies to panels that already exist.
        this.maxLength = maxLength;
    }
    
    /**
     * Gets the max length
     * @return the max length.
     */
    public int getMaxLength()
    {
        return maxLength;
    }
    
/**
     * Gets Panel with icon and label.
     *
     * @return the Panel with icon and label.
     */
    public Pane getPanel()
    {
        // Each call builds a new panel. Visibility, editability and the callbacks are read while
        // it is built, so set them first.
        return new DefaultLabelPanel(this, dataFacade);
    }

    /**
     * Represent interface that gets label.
     */
    public interface LabelGetter
    {
        /**
         * Gets label.
         *
         * @return label text.
         */
        String get();
    }

    /**
     * Represents method to set label, label text.
     */
    public interface LabelSetter
    {
        /**
         * Sets label.
         *
         * @param labelText The label text.
         */
        void set(String labelText);
    }

    /**
     * Represents interface that get image.
     */
    public interface ImageGetter
    {
        /**
         * Returns image.
         *
         * @return string of image.
         */
        String get();
    }

    /**
     * Represents method to set icon, image text.
     */
    public interface ImageSetter
    {
        /**
         * Sets image.
         *
         * @param imageText the image text.
         */
        void set(String imageText);
    }
}
