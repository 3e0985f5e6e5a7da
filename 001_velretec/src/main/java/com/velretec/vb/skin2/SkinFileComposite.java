/*
 * Shows one skin image entry as a row with a name field, a file path field and a browse button,
 * and holds a preview Image loaded from that file. setFile stores the path and reloads the
 * preview. A path that does not exist on disk is resolved inside this skin's folder under the home
 * manager path. The composite owns the preview and disposes the old image when a new one loads or
 * the path is cleared.
 */
package com.velretec.vb.skin2;

import com.velretec.Messages;
import com.velretec.om.AppSettings;
import com.velretec.om.dialogs.customs.CustomMessageDialog;
import com.velretec.om.utils.widgets.WidgetFactory;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

import org.apache.log4j.Logger;
import org.eclipse.core.runtime.IPath;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.RowLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.PlatformUI;

public class SkinFileComposite extends Composite {

  private Text nameText;
  private Text fileText;
  /**
   * Replaced only after a new image has loaded, so a file that cannot be opened keeps the previous
   * preview.
   */
  private Image previewImage;

  private final String skinName;

  private static Logger logger = Logger.getLogger(SkinFileComposite.class);

  public SkinFileComposite(Composite parent, String skinName, String name, String file) {
    super(parent, SWT.NONE);

    this.skinName = skinName;
    final RowLayout rowLayout = new RowLayout();
    rowLayout.spacing = 7;
    setLayout(rowLayout);
    final GridData gridData = new GridData();
    // Takes two cells when the parent uses a GridLayout.
    gridData.horizontalSpan = 2;
    setLayoutData(gridData);
    createControls();
    setValues(name, file);
  }

  private void createControls() {
    nameText = WidgetFactory.createText(this, "", false);
    nameText.setLayoutData(WidgetFactory.createRowData(100));

    fileText = WidgetFactory.createText(this, "", true);
    fileText.setLayoutData(WidgetFactory.createRowData(280));

    WidgetFactory.createFlatButton(this, Messages.window_skincreator_btnLblSelectFile,
            new BrowseFileListener(this));
  }

  public String getName() {
    // After disposal the getters return an empty string instead of reading the disposed widget.
    if (nameText.isDisposed()) {
      return "";
    }
    return nameText.getText();
  }

  public String getFile() {
    if (fileText.isDisposed()) {
      return "";
    }
    return fileText.getText();
  }

  public void setName(String name) {
    nameText.setText(name);
  }

  public void setFile(String file) {
    // A null path is treated like an empty one: the field is cleared and the preview is disposed
    // and dropped.
    if (file == null) {
      file = "";
    }
    fileText.setText(file);
    if (file.isEmpty()) {
      if (previewImage != null) {
        previewImage.dispose();
      }
      previewImage = null;
      return;
    }
    try {
      String newFile = file;
      File test = new File(newFile);
      // not an existing path: resolve it inside the skin directory
      if (!test.exists()) {
        IPath path = AppSettings.getHomeManagerPath();
        path = path.append("skins").append(skinName).append(newFile);
        newFile = path.toOSString();
      }
      FileInputStream in = new FileInputStream(newFile);
      try {
        Image loaded = new Image(PlatformUI.getWorkbench().getDisplay(), in);
        if (previewImage != null) {
          previewImage.dispose();
        }
        previewImage = loaded;
      } finally {
        try {
          in.close();
        } catch (IOException ex) {
          logger.warn("Could not close " + newFile, ex);
        }
      }
    } catch (FileNotFoundException e) {
      logger.error("Not found the following images:\n" + file, e);
      CustomMessageDialog.showMessageOnActiveShell(Messages.message_notfoundimages_lblTitle,
              Messages.message_notfoundimages_lblMessages + file);
    }
  }

  private void setValues(String name, String file) {
    setName(name);
    setFile(file);
  }

  public Image getImage() {
    return previewImage;
  }
}
