/*
 * Declares a ModuleObject subtype that adds no members of its own.
 */
package com.velretec.om.model.iomodules;

public class Output extends ModuleObject {}
