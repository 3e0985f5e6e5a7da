/*
 * Action bar contributor that builds no actions and declares no global action keys.
 */
package com.velretec.vb.editors;

import org.eclipse.gef.ui.actions.ActionBarContributor;

public class PageActionBarContributor extends ActionBarContributor {

	@Override
	protected void buildActions() {
		// nothing
	}

	@Override
	protected void declareGlobalActionKeys() {
		// nothing
	}

}
