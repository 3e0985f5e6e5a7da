/*
 * Stand-in for the page diagram class of the program's former package root (pl.peldelia), whose
 * serialized diagrams DiagramMigrator reads: it carries the current page model's fields under the
 * old class name, so that a diagram stored under the old name is read, written as XML, renamed to
 * com.velretec and loaded. Components of other old classes are not stood in for.
 */
package pl.peldelia.vb.model;

public class VisualPageDiagram extends com.velretec.vb.model.VisualPageDiagram {

	private static final long serialVersionUID = 1L;
}
