/*
 * Contract for designers that report how many controls each page holds.
 */
package com.velretec.vb.model.page;

import java.util.List;

public interface PageDesigner {
	public List<Integer> getControlsCountOnPages();
	public VBComponentType getComponentType();
}
