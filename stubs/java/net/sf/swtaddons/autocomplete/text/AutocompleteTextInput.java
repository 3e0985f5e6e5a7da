/*
 * Stand-in for net.sf.swtaddons.autocomplete (SWT Addons), which is not served by any Maven
 * repository. Only what the project uses: a Text field with proposals that pop up while typing,
 * handed on to JFace field assist (ContentProposalAdapter + SimpleContentProposalProvider).
 */
package net.sf.swtaddons.autocomplete.text;

import org.eclipse.jface.fieldassist.ContentProposalAdapter;
import org.eclipse.jface.fieldassist.SimpleContentProposalProvider;
import org.eclipse.jface.fieldassist.TextContentAdapter;
import org.eclipse.swt.widgets.Text;

public class AutocompleteTextInput {

	/** The field the proposals are offered for. */
	public final Text text;
	protected final SimpleContentProposalProvider provider;
	protected final ContentProposalAdapter adapter;

	public AutocompleteTextInput(Text text, String[] selectionItems) {
		this.text = text;
		this.provider = new SimpleContentProposalProvider(selectionItems == null ? new String[0] : selectionItems);
		// Proposals are filtered by the typed prefix and open on every typed character.
		this.provider.setFiltering(true);
		this.adapter = new ContentProposalAdapter(text, new TextContentAdapter(), provider, null, null);
		this.adapter.setProposalAcceptanceStyle(ContentProposalAdapter.PROPOSAL_REPLACE);
	}

	public void setSelectionItems(String[] items) {
		provider.setProposals(items == null ? new String[0] : items);
	}
}
