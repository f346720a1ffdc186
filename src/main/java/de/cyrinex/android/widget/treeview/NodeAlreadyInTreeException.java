/*
 * Unchecked exception whose message joins the given text and the old node's text after a fixed
 * prefix.
 */
package de.cyrinex.android.widget.treeview;

public class NodeAlreadyInTreeException extends RuntimeException {
	public static final long serialVersionUID = 1L;

	public NodeAlreadyInTreeException(String message, String oldValue) {
		super("The node has already been added to the tree: " + message + ". Old node is:"  + oldValue);
	}

}
