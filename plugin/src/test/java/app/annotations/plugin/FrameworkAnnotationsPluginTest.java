/*
 * Runs javac in process over three small sources with the annotation processors on the processor
 * path, then checks the error diagnostics and the text of two generated files. The sources are
 * written into a temporary folder and compiled with generated sources and class files directed
 * into subfolders of it. The generated files are then read back as plain strings, so the
 * assertions match exact formatting, spaces and line breaks included.
 */
package app.annotations.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import javax.tools.Diagnostic;
import javax.tools.DiagnosticCollector;
import javax.tools.JavaCompiler;
import javax.tools.JavaFileObject;
import javax.tools.StandardJavaFileManager;
import javax.tools.ToolProvider;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Does the host's part: javac with AndroidAnnotations 4.8.0 and this plugin on the processor path
 * (AA finds the plugin through META-INF/services) over small annotated classes.
 */
public class FrameworkAnnotationsPluginTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private File write(String path, String text) throws Exception {
		File file = new File(tmp.getRoot(), path);
		file.getParentFile().mkdirs();
		Files.writeString(file.toPath(), text);
		return file;
	}

	private String read(String path) throws Exception {
		return Files.readString(new File(tmp.getRoot(), path).toPath());
	}

	@Test
	public void generatesBeanFactoryDebounceGuardAndBinding() throws Exception {
		List<File> sources = Arrays.asList(
				write("src/t/R.java", "package t; public final class R {}"),
				write("src/t/Bean.java", "package t;\n"
						+ "@org.androidannotations.annotations.EBean\n"
						+ "@de.cyrinex.framework.androidannotations.roboguice.annotations.ERoboguiceBean\n"
						+ "public class Bean {\n"
						+ "  @de.cyrinex.framework.androidannotations.annotations.DebounceRun(cooldownMillis = 300)\n"
						+ "  void refresh() {}\n}\n"),
				write("src/t/Pojo.java", "package t;\n"
						+ "@de.cyrinex.framework.androidannotations.binding.BindablePojo\n"
						+ "public class Pojo {\n"
						+ "  public String getName() { return null; }\n"
						+ "  public void setName(String name) {}\n"
						+ "  public Long getId() { return 1L; }\n"
						+ "  @de.cyrinex.framework.androidannotations.binding.BindableIgnore\n"
						+ "  public String getHidden() { return null; }\n}\n"));
		// Under Maven Surefire the test class path is held in its own property; the plain java
		// class path is the fallback. The same path serves as both class path and processor path,
		// so the annotations, the processors and this plugin are all found.
		String cp = System.getProperty("surefire.test.class.path", System.getProperty("java.class.path"));
		tmp.newFolder("gen");
		tmp.newFolder("out");
		// The manifest option goes to the processors; its package t matches the empty R class
		// written above.
		List<String> options = Arrays.asList("-classpath", cp, "-processorpath", cp,
				"-s", tmp.getRoot() + "/gen", "-d", tmp.getRoot() + "/out",
				"-AandroidManifestFile=" + write("AndroidManifest.xml", "<manifest package=\"t\"/>"));

		JavaCompiler javac = ToolProvider.getSystemJavaCompiler();
		DiagnosticCollector<JavaFileObject> diagnostics = new DiagnosticCollector<>();
		StandardJavaFileManager files = javac.getStandardFileManager(null, null, null);
		// The result of call is ignored because one compile error is expected; success is judged
		// from the collected diagnostics instead.
		javac.getTask(null, files, diagnostics, options, null, files.getJavaFileObjectsFromFiles(sources)).call();

		// The binding needs the minezo.binding library, which is not on this class path: its
		// errors are the only ones (javac attributes every file, so Bean_ is checked too).
		List<String> errors = diagnostics.getDiagnostics().stream()
				.filter(d -> d.getKind() == Diagnostic.Kind.ERROR)
				.map(d -> d.getSource() == null ? d.getMessage(null) : d.getSource().getName())
				.distinct().collect(Collectors.toList());
		// Errors are reduced to distinct source file names, so any number of errors inside the
		// binding file gives exactly this one entry, while an error in any other file fails the
		// comparison.
		assertEquals(Arrays.asList(tmp.getRoot() + "/gen/t/binding/PojoBinding.java"), errors);

		String bean = read("gen/t/Bean_.java");
		assertTrue(bean.contains("@Inject\n    private Bean_(Context context)"));
		assertTrue(bean.contains("injector = RoboGuice.getInjector(context);\n        return injector.getInstance(Bean_.class);"));
		assertTrue(bean.contains("injector.injectMembersWithoutViews(instance);"));
		// cooldownMillis = 300 becomes the constant 300L; with the check below, a call 250 ms or
		// exactly 300 ms after the last accepted one returns early, and one 301 ms later goes
		// through.
		assertTrue(bean.contains("private final Long MIN_CLICK_INTERVAL_MILLISECONDS = 300L;"));
		assertTrue(bean.contains("if (elapsedMilliseconds<= MIN_CLICK_INTERVAL_MILLISECONDS) {\n            return;"));
		// Skipped calls return before this assignment, so the cooldown counts from the last call
		// that went through.
		assertTrue(bean.contains("lastClickMilliseconds = currentClickMilliseconds;\n        Bean_.super.refresh();"));

		String binding = read("gen/t/binding/PojoBinding.java");
		assertTrue(binding.contains("public class PojoBinding implements PropertyContainer {"));
		assertTrue(binding.contains("public static PojoBinding create(Context ctx, t.Pojo pojo) {"));
		assertTrue(binding.contains("this.injector.injectMembersWithoutViews(this);"));
		assertTrue(binding.contains("observables.put(\"name\", observable);"));
		assertTrue(binding.contains("observables.put(\"id\", observable);"));
		assertTrue(binding.contains("PojoBinding.this.pojo.setName(newName);"));
		// id has a getter but no setter, so its observable gets an empty set body, and the last
		// assertion confirms no setId call is emitted.
		assertTrue(binding.contains("public void set(java.lang.Long newId) { }"));
		assertTrue(binding.contains("public void setName(java.lang.String name){"));
		assertFalse(binding.contains("Hidden"));
		assertFalse(binding.contains("setId"));
	}
}
