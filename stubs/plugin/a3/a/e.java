// Stand-in for freemarker.cache.ClassTemplateLoader under its shrunk name a3.a.e: hands on to the real class.
package a3.a;

import freemarker.cache.ClassTemplateLoader;

public class e extends ClassTemplateLoader {

    public e(Class<?> resourceLoaderClass, String basePackagePath) {
        super(resourceLoaderClass, basePackagePath);
    }
}
