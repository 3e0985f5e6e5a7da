package com.velretec.vb.properties.descriptors;

import org.eclipse.jface.viewers.ICellEditorValidator;

/**
 * Interface for accessing cell validator
 * 
 * 
 */
public interface ValidatorProvider {
    /**
     * In this package, implementations return the descriptor's own validator, which may be null.
     */
    ICellEditorValidator provideValidator();
}
