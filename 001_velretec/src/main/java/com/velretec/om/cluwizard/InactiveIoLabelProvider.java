/*
 * Gives the inactive-module cell of a relationship row its text; an empty side shows as an empty
 * string through describe.
 */
package com.velretec.om.cluwizard;

import org.eclipse.jface.viewers.ColumnLabelProvider;

class InactiveIoLabelProvider extends ColumnLabelProvider {
		final IoAssignPage page;

		InactiveIoLabelProvider(IoAssignPage page) {
			this.page = page;
		}

		@Override
		public String getText(Object element) {
			return page.describe(((IoConnection) element).getInactiveIo());
		}
	}
