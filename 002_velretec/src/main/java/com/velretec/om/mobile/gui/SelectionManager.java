/*
 * Keeps a single selected panel among those it has seen, deselecting the rest whenever a new panel
 * is selected.
 */
package com.velretec.om.mobile.gui;

import com.velretec.om.mobile.gui.panel.ISelectableNode;

import java.util.HashSet;
import java.util.Set;

public class SelectionManager {

	// Selecting a panel deselects all other observed panels and keeps only the selected one observed.
	private Set<ISelectableNode> observedPanels = new HashSet<>();


	/**
	 * Only calls with p_selected true have any effect. The new panel is marked selected first,
	 * then observed panels whose node id differs are deselected and dropped; access is serialized
	 * on the set.
	 */
	public void setObjectSelected(SelectedObject p_selectedObject, ISelectableNode p_selectedPanel, boolean p_selected) {
		synchronized (observedPanels) {
			if (p_selected) {
				Set<ISelectableNode> panelsToDelete = new HashSet<>();
				p_selectedPanel.setSelected(true);

				for (ISelectableNode observedPanel : observedPanels) {
					if (p_selectedPanel != null) {
						if (p_selectedPanel.getNodeId() != observedPanel.getNodeId()) {
							observedPanel.setSelected(false);
							panelsToDelete.add(observedPanel);
						}
					}
				}

				this.observedPanels.removeAll(panelsToDelete);
				this.observedPanels.add(p_selectedPanel);
			}
		}
	}
}
