// Stand-in for freemarker.template.Configuration under its shrunk name a3.f.c: hands on to the real class.
package a3.f;

import freemarker.cache.TemplateLoader;
import freemarker.template.Configuration;
import freemarker.template.Template;
import freemarker.template.Version;

import java.io.IOException;

public class c extends Configuration {

    /** A Configuration.VERSION_2_3_x constant (which x is not known): the one of the served FreeMarker. */
    public static final Version gt = Configuration.VERSION_2_3_32;

    public c(Version incompatibleImprovements) {
        super(incompatibleImprovements);
    }

    /** Configuration.setDefaultEncoding(String). */
    public void D3(String encoding) {
        setDefaultEncoding(encoding);
    }

    /** Configuration.setTemplateLoader(TemplateLoader). */
    public void Y3(TemplateLoader loader) {
        setTemplateLoader(loader);
    }

    /** Configuration.getTemplate(String). */
    public Template I2(String name) throws IOException {
        return getTemplate(name);
    }

    /** Configurable.getOutputEncoding(). */
    public String Q() {
        return getOutputEncoding();
    }
}
