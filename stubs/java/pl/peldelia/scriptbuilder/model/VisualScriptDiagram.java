/*
 * Stand-in for the script diagram class of the program's former package root (pl.peldelia), whose
 * serialized diagrams DiagramMigrator reads: it carries the current script model's fields under the
 * old class name, so that a diagram stored under the old name is read, written as XML, renamed to
 * com.velretec and loaded. Blocks of other old classes are not stood in for.
 */
package pl.peldelia.scriptbuilder.model;

public class VisualScriptDiagram extends com.velretec.scriptbuilder.model.VisualScriptDiagram {

	private static final long serialVersionUID = 1L;
}
