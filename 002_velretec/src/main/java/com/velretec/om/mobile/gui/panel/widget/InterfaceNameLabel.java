/*
 * DefaultLabel variant whose panel validates edited names against the existing interface names
 * before storing them.
 */
package com.velretec.om.mobile.gui.panel.widget;

import com.velretec.om.mobile.service.IDataFacade;

import javafx.scene.layout.Pane;

public class InterfaceNameLabel extends DefaultLabel {

	public InterfaceNameLabel(IDataFacade p_dataFacade) {

		super(p_dataFacade);
	}

	@Override
	public Pane getPanel() {

		return new InterfaceNameLabelPanel(this, dataFacade);
	}
}
