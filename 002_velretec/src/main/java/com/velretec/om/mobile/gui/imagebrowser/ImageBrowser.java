/*
 * Opens a modal image picker and reports the user's choice through a callback. show() takes the
 * title and column count from the current editor and fetches that editor's images from the data
 * facade. It then builds an ImageBrowserDialog, which reads the image and colour getters in its
 * constructor, so set those getters before calling show(). After the modal call returns, show()
 * passes the pressed button, the chosen image name and the chosen tint to the OK action.
 */
package com.velretec.om.mobile.gui.imagebrowser;

import com.velretec.om.mobile.gui.Messages;
import com.velretec.om.mobile.gui.icon.CustomImage;
import com.velretec.om.mobile.gui.icon.Theme;
import com.velretec.om.mobile.gui.properties.Editor;
import com.velretec.om.mobile.service.IDataFacade;

import java.util.List;

import javafx.scene.control.ButtonType;
import javafx.stage.Window;

public class ImageBrowser {
    private IDataFacade dataFacade;
    private Editor editor;
    private Window ownerWindow;
    private ImageGetter imageGetter;
    private ColorGetter colorGetter;
    private OkAction okAction;

    public ImageBrowser(IDataFacade dataFacade, Editor editor) {
        this.dataFacade = dataFacade;

        this.editor = editor;
    }

    public IDataFacade getDataFacade() {
        return dataFacade;
    }

    public void setEditor(Editor editor) {
        this.editor = editor;
    }

    public Editor getEditor() {
        return editor;
    }

    public void setOwnerWindow(Window ownerWindow) {
        this.ownerWindow = ownerWindow;
    }

    public Window getOwnerWindow() {
        return ownerWindow;
    }

    public void setImageGetter(ImageGetter imageGetter) {
        this.imageGetter = imageGetter;
    }

    public ImageGetter getImageGetter() {
        return imageGetter;
    }

    public void setColorGetter(ColorGetter colorGetter) {
        this.colorGetter = colorGetter;
    }

    public ColorGetter getColorGetter() {
        return colorGetter;
    }

    public void setOkAction(OkAction okAction) {
        this.okAction = okAction;
    }

    public OkAction getOkAction() {
        return okAction;
    }

    /**
     * The OK action runs whichever button closed the dialog, so the handler must check the result
     * itself. The name and tint it receives are whatever the dialog's context holds at close, and
     * that context starts from the getters' values.
     */
    public void show() {
        Editor editor = getEditor();

        String title = getTitle(editor);
        int columnCount = getColumnCount(editor);
        List<CustomImage> images = dataFacade.getMyVelretecImages().getImages(editor);

        ImageBrowserDialog dialog = new ImageBrowserDialog(title, columnCount, images, this);
        dialog.initOwner(getOwnerWindow());

        // The selection is read only after showModal has returned the button type.
        ButtonType result = dataFacade.getGui().showModal(dialog);
                
        ContextImage selectedImage = dialog.getSelectedImage();

        if (selectedImage != null && getOkAction() != null) {
            getOkAction().handle(result, selectedImage.getImage(), selectedImage.getColor());
        }
    }

    /**
     * Four editor kinds have their own message key. Any other editor, null included, gets the
     * generic choose_image title.
     */
    private String getTitle(Editor editor) {
        if (editor == Editor.IMAGE_INTERFACE) {
            return Messages.getString("choose_interface_icon"); //$NON-NLS-1$
        }
        else if (editor == Editor.IMAGE_PAGE) {
            return Messages.getString("choose_page_icon"); //$NON-NLS-1$
        }
        else if (editor == Editor.IMAGE_BACKGROUND) {
            return Messages.getString("choose_scene_background"); //$NON-NLS-1$
        }
        else if (editor == Editor.IMAGE_WIDGET) {
            return Messages.getString("choose_widget_icon"); //$NON-NLS-1$
        }
        return Messages.getString("choose_image"); //$NON-NLS-1$
    }

    private int getColumnCount(Editor editor) {
        // background images are shown in fewer, wider columns
        if (editor != null && editor == Editor.IMAGE_BACKGROUND) {
            return 2;
        }
        // Every editor except the background one, null included, gets five columns.
        return 5;
    }

    /**
     * name is the selected image name. colorScheme is the chosen tint and stays null if no tint
     * was set or picked.
     */
    public interface OkAction {            
        void handle(ButtonType result, String name, Theme colorScheme);
    }

    /**
     * Supplies the image name to preselect. The dialog moves this image to the front of the list
     * and matches it by name.
     */
    public interface ImageGetter {            
        String get();
    }

    /**
     * When no colour getter is set, the dialog shows no tint combo box and images keep their own
     * colours.
     */
    public interface ColorGetter {            
        Theme get();
    }
}
