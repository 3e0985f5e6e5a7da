/*
 * Text for a row in either side table, using the page's "name [type]" form for modules.
 */
package com.velretec.om.cluwizard;

import org.eclipse.jface.viewers.ColumnLabelProvider;

class IoLabelProvider extends ColumnLabelProvider {
		final IoAssignPage page;

		IoLabelProvider(IoAssignPage page) {
			this.page = page;
		}

		@Override
		public String getText(Object element) {
			return page.describe(element);
		}
	}
