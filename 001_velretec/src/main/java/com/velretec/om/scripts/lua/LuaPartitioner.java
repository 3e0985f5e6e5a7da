package com.velretec.om.scripts.lua;

import org.eclipse.jface.text.rules.FastPartitioner;
import org.eclipse.jface.text.rules.IPartitionTokenScanner;

/**
 * Splits the document into partitions.
 */
public class LuaPartitioner extends FastPartitioner {

	/**
	 * Creates a new partitioner that uses the described partition scanner and legal content type names.
	 * 
	 * @param scanner the scanner used for partitioning a document into its partitions
	 * @param legalContentTypes the document's legal content type identifiers
	 */
	protected LuaPartitioner(final IPartitionTokenScanner scanner, final String[] legalContentTypes) {
		// Adds no behaviour to FastPartitioner. The legal content type names must match the token
		// data the scanner returns.
		super(scanner, legalContentTypes);
	}

}
