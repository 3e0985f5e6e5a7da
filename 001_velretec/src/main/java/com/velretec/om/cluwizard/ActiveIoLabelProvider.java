/*
 * Gives the active-module cell of a relationship row the page's text for that connection's active
 * module.
 */
package com.velretec.om.cluwizard;

import org.eclipse.jface.viewers.ColumnLabelProvider;

class ActiveIoLabelProvider extends ColumnLabelProvider {
		final IoAssignPage page;

		ActiveIoLabelProvider(IoAssignPage page) {
			this.page = page;
		}

		@Override
		public String getText(Object element) {
			return page.describe(((IoConnection) element).getActiveIo());
		}
	}
