/*
 * Registers the four custom annotation handlers with the AndroidAnnotations processor and names
 * the plugin. Each call to getHandlers builds new handler instances bound to the given
 * environment.
 */
package app.annotations.plugin;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.AndroidAnnotationsEnvironment;
import org.androidannotations.handler.AnnotationHandler;
import org.androidannotations.plugin.AndroidAnnotationsPlugin;

import app.annotations.handler.BindablePojoHandler;
import app.annotations.handler.CacheHandler;
import app.annotations.handler.DebounceRunHandler;
import app.annotations.handler.ERoboguiceBeanHandler;

public class FrameworkAnnotationsPlugin extends AndroidAnnotationsPlugin
{

	@Override
	public List<AnnotationHandler<?>> getHandlers(AndroidAnnotationsEnvironment environment) {
		List<AnnotationHandler<?>> handlers = new ArrayList<>();
		handlers.add(new ERoboguiceBeanHandler(environment));
		handlers.add(new BindablePojoHandler(environment));
		handlers.add(new CacheHandler(environment));
		handlers.add(new DebounceRunHandler(environment));
		// Add additional handlers here
		return handlers;
	}

	@Override
	public String getName() {
		// Identifier the processor reports for this plugin.
		return "sample-androidannotations";
	}
}
