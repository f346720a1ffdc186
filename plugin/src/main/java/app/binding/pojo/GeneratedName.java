/*
 * Package and simple name of a class to generate, joined with a dot by toQualifiedName.
 */
package app.binding.pojo;

public class GeneratedName {
	public String packageName;
	public String className;

	public String toQualifiedName() {
		return String.format("%s.%s", packageName, className);
	}
}
