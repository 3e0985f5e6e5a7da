package com.velretec.om.editors;

import org.eclipse.jface.action.ICoolBarManager;
import org.eclipse.jface.action.IMenuManager;
import org.eclipse.ui.part.EditorActionBarContributor;

/**
 * No content for contributor.
 */
public class ScriptEditorActionBarContributor extends EditorActionBarContributor {

    /*
     * (non-Javadoc)
     * 
     * @see org.eclipse.ui.part.EditorActionBarContributor
     * #contributeToMenu(org.eclipse.jface.action.IMenuManager)
     */
    public void contributeToMenu(IMenuManager menuManager) {
        // nothing to do.
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * org.eclipse.ui.part.EditorActionBarContributor#contributeToCoolBar(org
     * .eclipse.jface.action .ICoolBarManager)
     */
    public void contributeToCoolBar(ICoolBarManager coolBarMgr) {
        // nothing to do.
    }

}
