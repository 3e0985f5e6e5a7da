/*
 * Supplies drag data for one side table of the IO assignment page as text that
 * IoAssignPage.parseDragData can read back.
 */
package com.velretec.om.cluwizard;

import com.velretec.om.model.iomodules.ModuleObject;
import com.velretec.om.utils.save.TreeHelper;

import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.swt.dnd.DragSourceEvent;
import org.eclipse.swt.dnd.DragSourceListener;
import org.eclipse.swt.dnd.TextTransfer;

class IoDragListener implements DragSourceListener {
		final IoAssignPage page;
		private final TableViewer viewer;
        private final Integer sourceTypeTag;

		IoDragListener(IoAssignPage page, TableViewer viewer, Integer sourceTypeTag) {
            this.page = page;
            this.viewer = viewer;
            this.sourceTypeTag = sourceTypeTag;
        }

		public void dragStart(DragSourceEvent event) {
		}

		/**
		 * Leaves event.data unset unless the first selected element is a module and the requested
		 * type is text.
		 */
		public void dragSetData(DragSourceEvent event) {
			Object selectedElement = TreeHelper
					.getFirstSelectedElement(viewer.getSelection());

			if (selectedElement != null
					&& selectedElement instanceof ModuleObject) {
				if (TextTransfer.getInstance().isSupportedType(
						event.dataType)) {
					// The text is "tag;name", for example "1;X1" for a module named X1 in the
					// inactive table; a ';' in the name would make the parser reject it.
					event.data = sourceTypeTag + ";"
							+ (((ModuleObject) selectedElement).getName());
				}
			}
		}

		public void dragFinished(DragSourceEvent event) {
		}
	}
