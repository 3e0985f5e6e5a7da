/*
 * A skin image editor row that holds a name field, a path field and a browse button, plus an SWT
 * preview Image loaded from the path. setFile updates the path field and replaces the preview. A
 * path that doesn't exist as given is resolved against this skin's folder under the data path. The
 * chooser owns the preview and disposes the old one whenever a new path replaces it.
 */
package com.velretec.vb.skin2;

import com.velretec.Messages;
import com.velretec.om.AppPaths;
import com.velretec.om.dialogs.customs.MessageBox2;
import com.velretec.om.utils.ui.WidgetFactory;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

import org.apache.log4j.Logger;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.RowLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.PlatformUI;

public class SkinImageChooser extends Composite {
	private Text nameText;
	private Text fileText;
	private Image preview;
	private final String skinDir;
	private static Logger logger=Logger.getLogger(SkinImageChooser.class);

	public SkinImageChooser(Composite comp, String skinDir, String name, String file) {
		super(comp, SWT.NONE);
		this.skinDir=skinDir;
		RowLayout layout=new RowLayout();
		layout.spacing=7;
		setLayout(layout);
		
		GridData gid=new GridData();
		gid.horizontalSpan=2;
		// Spans two columns, so the parent must use a GridLayout.
		setLayoutData(gid);
		
		buildControls();
		setValues(name,file);
	}
	
	private void buildControls() {
		nameText=WidgetFactory.createTextField(SkinImageChooser.this, "", false);
		nameText.setLayoutData(WidgetFactory.createRowData(100));
		fileText=WidgetFactory.createTextField(SkinImageChooser.this, "", true);
		fileText.setLayoutData(WidgetFactory.createRowData(280));
		WidgetFactory.createPlainButton(SkinImageChooser.this,Messages.window_skincreator_btnLblSelectFile,new BrowseFileListener(this));
	}
	
	public String getName() {
		// Returns an empty string once the field is disposed, so callers can still read it after
		// the dialog closes.
		if (nameText.isDisposed()) return "";
		return nameText.getText();
	}

	public String getFile() {
		if (fileText.isDisposed()) return "";
		return fileText.getText();
	}
	
	public void setName(String name) {
		nameText.setText(name);
	}
	
	public void setFile(String file) {
		// Null is treated as an empty path, which clears the preview.
		if (file==null) {
			file="";
		}
		fileText.setText(file);
		if (file.isEmpty()) {
			if (preview!=null) {
				preview.dispose();
			}
			preview=null;
		} else {
			try {
				String path = file;
				// A path that doesn't exist as given is taken as relative, so a.png becomes <data
				// path>/skins/<skinDir>/a.png.
				if (!(new File(path)).exists()) {
					path = AppPaths.getDataPath().append("skins").append(skinDir).append(path).toOSString(); 
				}
				FileInputStream in = new FileInputStream(path);
				try {
					Image loaded = new Image(PlatformUI.getWorkbench().getDisplay(), in);
					// The old preview is disposed only after the new image has loaded, so a failed
					// load keeps it.
					if (preview!=null) {
						preview.dispose();
					}
					preview = loaded;
				} finally {
					try {
						in.close();
					} catch (IOException e) {
						logger.warn("Could not close image stream: " + path, e);
					}
				}
			} catch (FileNotFoundException e) {
				logger.error("Not found the following images:\n" + file, e);
				// The path field already shows the missing file by this point, since its text was
				// set before loading.
				MessageBox2.showErrorMessage(Messages.message_notfoundimages_lblTitle, Messages.message_notfoundimages_lblMessages + file);
			}
		}
	}
	
	private void setValues(String name, String file) {
		setName(name);
		setFile(file);
	}

	/**
	 * Returns null when no file is set. The next setFile disposes this image, so callers must not
	 * keep it past that call.
	 */
	public Image getImage() {
		return preview;
	}
}
