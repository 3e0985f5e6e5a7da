/*
 * Counts how many LED RGB controls fit on each page by replaying a row-by-row layout of their skin
 * images, giving one count per page in order. A page is also closed where an ungrouped control
 * follows a grouped one. It is closed as well where a new group would not fit below the groups
 * already placed, judged by a group height measured from the first control's group.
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

public class LedRgbDesigner extends ObjectDesigner {
	
	private static final int MARGIN = 5;
	private static final VBComponentType vbComponentType = VBComponentType.LED_RGB_GROUP;
	
	protected LedRgbDesigner(List<ContainerComponent> controls, AppSkin appSkin, int pageWidth, int pageHeight) {
		super(controls, appSkin, pageWidth, pageHeight);
	}

	@Override
	public List<Integer> getControlsCountOnPages() {
		List<Integer> controlsCountOnPages = new LinkedList<Integer>();
		int maxHeight = 0;
		int maxWidth = 0;
		int groupHeight = 0;
		int currentColumn = 0;
		int currentX = 0;
		int currentY = 0;
		int itemsCountOnPage = 0;
		int heightOnPage = 0;
		int pageSplit = 0;
		int pageHeight = this.pageHeight;
		// Reads the first control, so an empty list throws IndexOutOfBoundsException.
		// thisGroupName then tracks the group of the previous non-menu control.
		String thisGroupName = controls.get(0).getLedRgbGroupName();
		// group height is only accumulated for controls of the first control's group
		String firstGroupName = controls.get(0).getLedRgbGroupName();
		
		for(ContainerComponent currentControl: controls){
			if(currentControl instanceof Menu)
			{
				// Menus are skipped without being counted, and they lower the page height used for
				// this count by 96.
				pageHeight -= 96;
				continue;
			}
			else if(""
					.equals(currentControl
					.getLedRgbGroupName()) && !""
					.equals(thisGroupName))
			{ 
				pageSplit = 1;
			}
			// True only for the first non-menu control, since every later assignment leaves
			// currentY at least MARGIN.
			if(currentY == 0){
				currentY = maxHeight + MARGIN;
			}
			
			Image image = getImage(appSkin, currentControl);
			// Entering a different named group closes the page when (itemsCountOnPage/3) times
			// (groupHeight + MARGIN), plus one more groupHeight, exceeds pageHeight. For example,
			// 9 items, groupHeight 150 and pageHeight 480 give 3*155+150 = 615, a split, while 7
			// items give 460.
			if(!""
					.equals(currentControl.getLedRgbGroupName()) && !"".equals(thisGroupName) 
					&& !thisGroupName.equals(currentControl.getLedRgbGroupName()) && 
					((itemsCountOnPage/3)*(groupHeight + MARGIN) + groupHeight > pageHeight))
			{
				pageSplit = 1;
			}
			
			if(!"".equals(currentControl.getLedRgbGroupName()) && 
					firstGroupName.equals(currentControl.getLedRgbGroupName()))
			{
				// A Pokretlo_Kolor slider restarts groupHeight and each LedRGB_Toggle button adds
				// its height. If neither appears, groupHeight stays 0.
				if(currentControl instanceof Slider && "Pokretlo_Kolor".equals(currentControl.getDefaultSkinName()))
				{
					groupHeight = image.getBounds().height;
				}
				else if(currentControl instanceof DiStateButton && "LedRGB_Toggle".equals(currentControl.getDefaultSkinName()))
				{
					groupHeight += image.getBounds().height;
				}
			}
			
			thisGroupName = currentControl.getLedRgbGroupName();
			maxWidth = image.getBounds().width > maxWidth? image.getBounds().width : maxWidth;
			maxHeight = image.getBounds().height > maxHeight? image.getBounds().height : maxHeight;
			
			if(currentX + image.getBounds().width >= pageWidth)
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
			// Strip length a page holds: pageWidth times the whole rows of maxHeight + MARGIN that
			// fit.
			heightOnPage = pageWidth * (pageHeight / (maxHeight + MARGIN));
			if (currentColumn + currentX >= heightOnPage ||
					currentY >= pageHeight || pageSplit != 0) {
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
