/*
 * When an accepted autocomplete proposal ends in "()", moves the caret back one character so it
 * sits between the brackets, e.g. a caret at 10 after inserting "max()" moves to 9.
 */
package com.velretec.om.utils.widgets;

import org.eclipse.jface.fieldassist.IContentProposal;
import org.eclipse.jface.fieldassist.IContentProposalListener;
import org.eclipse.swt.graphics.Point;

class ProposalAcceptedListener implements IContentProposalListener {
	final ProposalAutocompleteInput input;

	ProposalAcceptedListener(ProposalAutocompleteInput input) {
		this.input = input;
	}

	public void proposalAccepted(IContentProposal proposal) {
		if (proposal.getContent().endsWith("()")) {
			Point point = input.text.getSelection();
			input.text.setSelection(point.x - 1);
		}
	}
}
