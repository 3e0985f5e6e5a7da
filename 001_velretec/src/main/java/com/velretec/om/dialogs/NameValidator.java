package com.velretec.om.dialogs;

/**
 * Interface for validating names of various object
 */
public interface NameValidator {

    /**
     * Implementations return true when the given name passes their rules.
     */
    public boolean validate(String name);
}
