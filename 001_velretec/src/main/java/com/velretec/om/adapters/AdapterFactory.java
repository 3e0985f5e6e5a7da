/*
 * Gives tree objects two shared workbench adapters. One supplies labels and images, marks dirty
 * objects, and leaves out CLU names. The other supplies colours and fonts. Any other adapter type
 * yields null.
 */
package com.velretec.om.adapters;

import org.eclipse.core.runtime.IAdapterFactory;
import org.eclipse.ui.model.IWorkbenchAdapter;
import org.eclipse.ui.model.IWorkbenchAdapter2;

public class AdapterFactory implements IAdapterFactory {
	private final IWorkbenchAdapter labelAdapter = new TreeObjectLabelProvider(true, false);
	private final IWorkbenchAdapter2 styleAdapter = new TreeObjectStyleAdapter();

	/**
	 * {@inheritDoc}
	 */
	@Override
	public Object getAdapter(Object adaptableObject, @SuppressWarnings("rawtypes") Class adapterType) {
		if (adapterType == IWorkbenchAdapter.class) {
			return labelAdapter;
		}
		if (adapterType == IWorkbenchAdapter2.class) {
			return styleAdapter;
		}

		// Null tells the platform that this factory cannot supply the requested adapter type.
		return null;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public Class[] getAdapterList() {
		return new Class[] { IWorkbenchAdapter.class, IWorkbenchAdapter2.class };
	}

}
