/*
 * Replays a row-by-row layout of dimmer-group skin images to count how many controls fit on each
 * page, giving one count per page in order. Each wrapped row adds pageWidth to currentColumn, so
 * currentColumn plus currentX is a position on one strip that is measured against a page's
 * capacity.
 */
package com.velretec.vb.model.page;

import com.velretec.vb.skins.AppSkin;
import com.velretec.vb.model.ContainerComponent;
import com.velretec.vb.model.DiStateButton;
import com.velretec.vb.model.Menu;
import com.velretec.vb.model.Slider;

import java.util.LinkedList;
import java.util.List;

import org.eclipse.swt.graphics.Image;

public class DimmDesigner extends ObjectDesigner {
	
	private static final int MARGIN = 5;
	private static final VBComponentType vbComponentType = VBComponentType.DIMM_GROUP;
	
	
	protected DimmDesigner(List<ContainerComponent> controls, AppSkin appSkin, int pageWidth, int pageHeight) {
		super(controls, appSkin, pageWidth, pageHeight);
	}

	@Override
	public List<Integer> getControlsCountOnPages() {
		List<Integer> controlsCountOnPages = new LinkedList<Integer>();
		int maxHeight = 0;
		int maxWidth = 0;
		int groupWidth = 0;
		int maxGroupWidth = 0;
		int currentColumn = 0;
		int currentX = 0;
		int currentY = 0;
		int itemsCountOnPage = 0;
		// Integer.MAX_VALUE keeps the group check below from splitting before any page capacity is
		// known.
		int widthOnPage = Integer.MAX_VALUE;
		int pageSplit = 0;
		int pageHeight = this.pageHeight;
		
		for(ContainerComponent currentControl: controls){
			if(currentControl instanceof Menu){
				// Menus are not counted. Each one lowers the page height used by this call by 96.
				pageHeight -= 96;
				continue;
			}
			Image image = getImage(appSkin, currentControl);
			
			// If the widest group would overrun the page, the page closes at this control and
			// group width starts again.
			if(maxGroupWidth + currentColumn + MARGIN + currentX > widthOnPage)
			{
				
				pageSplit = 1;
				groupWidth = 0;
			}
			// A Lampa_Toggle button restarts group width, and each Suwak_Jasnosc slider adds its
			// width to it.
			if(currentControl instanceof DiStateButton && "Lampa_Toggle".equals(currentControl.getDefaultSkinName()))
			{
				groupWidth = image.getBounds().width;
			}
			else if(currentControl instanceof Slider && "Suwak_Jasnosc".equals(currentControl.getDefaultSkinName()))
			{
				groupWidth += image.getBounds().width;
			}
			maxWidth = image.getBounds().width > maxWidth? image.getBounds().width : maxWidth;
			maxHeight = image.getBounds().height > maxHeight? image.getBounds().height : maxHeight;
			
			maxGroupWidth = groupWidth > maxGroupWidth? groupWidth : maxGroupWidth;
			
			// Also wraps when the widest group would not fit after currentX, unless this control
			// starts a group.
			if(currentX + image.getBounds().width >= pageWidth || (currentX + maxGroupWidth > pageWidth && groupWidth != image.getBounds().width))
			{
				maxWidth = image.getBounds().width;
				maxHeight = image.getBounds().height;
				currentColumn += pageWidth;
				currentX = maxWidth + MARGIN;
				currentY += maxHeight + MARGIN;
			}else{
				currentX += image.getBounds().width;
				currentX += MARGIN;
			}
			
			
			// Example: pageWidth 800, pageHeight 480 and maxHeight 75 give 480/80 = 6 rows, so
			// 4800. If menus shrink pageHeight below one row, this is 0 or less and every control
			// opens a page.
			widthOnPage = pageWidth * (pageHeight / (maxHeight + MARGIN));
			
			if (currentColumn + currentX >=  widthOnPage ||
					currentY >= pageHeight || pageSplit != 0) {
				// The recorded count excludes this control, which starts the new page.
				controlsCountOnPages.add(itemsCountOnPage);
				itemsCountOnPage = 0;


				currentColumn = 0;
				currentX = image.getBounds().width;

				maxWidth = image.getBounds().width;
				maxHeight = image.getBounds().height;
				currentY = maxHeight + MARGIN;
				
				pageSplit = 0;
			}
			itemsCountOnPage++;
		}
		
		controlsCountOnPages.add(itemsCountOnPage);
		disposeBlankImages();
		return controlsCountOnPages;
	}

	@Override
	public VBComponentType getComponentType() {
		return vbComponentType;
	}

}
