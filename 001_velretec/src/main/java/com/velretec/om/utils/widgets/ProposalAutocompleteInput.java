/*
 * Autocomplete input over a Text with a fixed proposal list, which also adds
 * ProposalAcceptedListener to the inherited adapter to place the caret.
 */
package com.velretec.om.utils.widgets;

import net.sf.swtaddons.autocomplete.text.AutocompleteTextInput;

import org.eclipse.swt.widgets.Text;

public class ProposalAutocompleteInput extends AutocompleteTextInput {

	public ProposalAutocompleteInput(Text text, String[] proposalsL) {
		super(text, proposalsL);
		adapter.addContentProposalListener(new ProposalAcceptedListener(this));
	}
}
