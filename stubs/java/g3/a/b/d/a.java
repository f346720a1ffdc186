// Stand-in for org.androidannotations.api.bean.BeanHolder under its shrunk name g3.a.b.d.a: the real interface.
package g3.a.b.d;

import org.androidannotations.api.bean.BeanHolder;

public interface a extends BeanHolder {
}
