/*
 * Unchecked exception whose message appends the given node id to a fixed prefix.
 */
package de.cyrinex.android.widget.treeview;

public class NodeNotInTreeException extends RuntimeException {
	public static final long serialVersionUID = 1L;

	public NodeNotInTreeException(String nodeId) {
		super("The tree does not contain the node specified: " + nodeId);
	}

}
