package com.velretec.vb.model.page;

import com.velretec.vb.skins.AppSkin;
import com.velretec.vb.skin.SkinControl;
import com.velretec.vb.repository.SkinManager;
import com.velretec.vb.model.ContainerComponent;

import java.util.LinkedList;
import java.util.List;

import org.eclipse.swt.graphics.Image;

/**
 * Shared inputs for the page designers. Subclasses lower a copy of pageHeight while counting.
 */
public abstract class ObjectDesigner implements PageDesigner {
	
	protected List<ContainerComponent> controls;
	protected AppSkin appSkin;
	protected int pageWidth;
	protected int pageHeight;
	/** Blank images getImage made for the current count; disposeBlankImages releases them. */
	private final List<Image> blankImages = new LinkedList<Image>();
	
	protected ObjectDesigner(List<ContainerComponent> controls, AppSkin appSkin, int pageWidth, int pageHeight) {
		this.controls = controls;
		this.appSkin = appSkin;
		this.pageWidth = pageWidth;
		this.pageHeight = pageHeight;
	}
	
	/**
	 * Falls back to a blank image sized to the control when the skin has no match, so bounds are
	 * always available. Such an image is kept until disposeBlankImages.
	 */
	protected Image getImage(AppSkin appSkin, ContainerComponent control){
		SkinControl skinControl = appSkin.getSkinForType(control.getDefaultSkinName(), control.getSkinTypeName());
		Image image;
		if(skinControl != null){
			image = SkinManager.loadSkinImage(appSkin.getSkinName(), skinControl.getName(), skinControl.getImagePath());
		}else{
			image = new Image(null, control.getWidth(), control.getHeight());
			blankImages.add(image);
		}
		return image;
	}
	
	/**
	 * Disposes the blank images getImage made; a count calls it once it has read their bounds.
	 */
	protected void disposeBlankImages(){
		for(Image image : blankImages){
			image.dispose();
		}
		blankImages.clear();
	}

}
