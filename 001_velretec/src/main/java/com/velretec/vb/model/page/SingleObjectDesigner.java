/*
 * Counts how many single controls fit on each page by replaying a row-by-row layout of their skin
 * images, giving one count per page in order. Any VBPanel closes the page it is met on, and a
 * ThermostatPanel is laid out but never counted.
 */
package com.velretec.vb.model.page;

import com.velretec.vb.skins.AppSkin;
import com.velretec.vb.model.ContainerComponent;
import com.velretec.vb.model.Menu;
import com.velretec.vb.model.panel.ThermostatPanel;
import com.velretec.vb.model.panel.VBPanel;

import java.util.LinkedList;
import java.util.List;

import org.eclipse.swt.graphics.Image;

public class SingleObjectDesigner extends ObjectDesigner {
	
	private static final int MARGIN = 5;
	private static final VBComponentType vbComponentType = VBComponentType.SINGLE_OBJECT;


	protected SingleObjectDesigner(List<ContainerComponent> controls, AppSkin appSkin, int pageWidth, int pageHeight) {
		super(controls, appSkin, pageWidth, pageHeight);
	}

	@Override
	public List<Integer> getControlsCountOnPages() {
		List<Integer> controlsCountOnPages = new LinkedList<Integer>();
		int maxHeight = 0;
		int maxWidth = 0;
		int currentColumn = 0;
		int currentX = 0;
		int currentY = 0;
		int itemsCountOnPage = 0;
		int heightOnPage = 0;
		int pageSplit = 0;
		int pageHeight = this.pageHeight;
		
		for(ContainerComponent currentControl: controls){
			if(currentControl instanceof Menu)
			{
				// Menus are skipped without being counted, and they lower the page height used for
				// this count by 96.
				pageHeight -= 96;
				continue;
			}
			else if(currentControl instanceof VBPanel)
			{
				// With no earlier control on the page, the count becomes 1, so the closed page is
				// recorded as 1, not 0. A leading StatisticPanel followed by one button that fits
				// gives [1, 2].
				pageSplit = 1;
				if(itemsCountOnPage==0)
				{
					itemsCountOnPage=1;
				}
			}
			Image image = getImage(appSkin, currentControl);
			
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
			
			
			// Page capacity as a strip length: pageWidth times the whole rows that fit, e.g. 800 *
			// (480 / 80) = 4800.
			heightOnPage = pageWidth * (pageHeight / (maxHeight + MARGIN));
			
			if (currentColumn + currentX >= heightOnPage ||
					currentY >= pageHeight || pageSplit != 0) {
				// The control that triggered the break is not in this count; it becomes the first
				// item of the next page.
				controlsCountOnPages.add(itemsCountOnPage);
				itemsCountOnPage = 0;

				currentColumn = 0;
				currentX = image.getBounds().width;

				maxWidth = image.getBounds().width;
				maxHeight = image.getBounds().height;
				currentY = maxHeight + MARGIN;
				
				pageSplit = 0;
			}
			// A ThermostatPanel still breaks pages and takes up space but adds nothing to the
			// count.
			if (!(currentControl instanceof ThermostatPanel)) {
				itemsCountOnPage++;
			}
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
