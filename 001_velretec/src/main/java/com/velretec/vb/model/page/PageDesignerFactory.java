/*
 * Maps each VBComponentType constant to a new designer of that kind, all sharing the same
 * controls, skin and page size.
 */
package com.velretec.vb.model.page;

import com.velretec.vb.skins.AppSkin;
import com.velretec.vb.model.ContainerComponent;

import java.util.List;

public class PageDesignerFactory {
	public static PageDesigner createPageDesigner(VBComponentType vbComponentType, List<ContainerComponent> controls, AppSkin appSkin, int pageWidth, int pageHeight){
		// A null type throws NullPointerException here, and a constant with no branch below gets
		// null.
		if(vbComponentType.equals(VBComponentType.SINGLE_OBJECT)){
			return new SingleObjectDesigner(controls, appSkin, pageWidth, pageHeight);
		}
		if(vbComponentType.equals(VBComponentType.LED_RGB_GROUP)){
			return new LedRgbDesigner(controls, appSkin, pageWidth, pageHeight);
		}
		if(vbComponentType.equals(VBComponentType.DIMM_GROUP)){
			return new DimmDesigner(controls, appSkin, pageWidth, pageHeight);
		}
		return null;
	}
}
