package com.velretec.om.editors;

import com.velretec.om.exceptions.MessageOnlyException;

import org.eclipse.jface.preference.PreferenceStore;
import org.eclipse.swt.widgets.Composite;

/**
 * Abstract composite holding its own preference store.
 * 
 * 
 */
public abstract class PreferencesComposite
	extends BaseComposite
{

	/**
	 * Each composite owns a separate store, not shared with other composites.
	 */
	private final PreferenceStore preferenceStore = new PreferenceStore();

	public PreferencesComposite(Composite parent, int style)
	{
		super(parent, style);
	}
	
	/**
	 * Returns the same store instance for the composite's whole life.
	 */
	public PreferenceStore getPreferenceStore()
	{
		return preferenceStore;
	}
	
	/**
	 * Method returns content built from edited data.
	 * 
	 * @return content as {@link String}.
	 * @throws MessageOnlyException
	 */
	public abstract String getContent()
		throws MessageOnlyException;

}
