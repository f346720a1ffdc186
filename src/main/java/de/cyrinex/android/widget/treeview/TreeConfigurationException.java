/*
 * Unchecked exception that passes its message through unchanged.
 */
package de.cyrinex.android.widget.treeview;

public class TreeConfigurationException extends RuntimeException {
	public static final long serialVersionUID = 1L;

	public TreeConfigurationException(String message) {
		super(message);
	}

}
