// Stand-in for androidx.appcompat.widget.PopupMenu under its shrunk name w2.c.h.x: hands on to the real class.
package w2.c.h;

import android.content.Context;
import android.view.Menu;
import android.view.View;

import androidx.appcompat.widget.PopupMenu;

public class x extends PopupMenu {
    public x(Context context, View anchor) {
        super(context, anchor);
    }

    /** getMenu. */
    public Menu d() {
        return getMenu();
    }

    /** setOnMenuItemClickListener. */
    public void j(PopupMenu.OnMenuItemClickListener listener) {
        setOnMenuItemClickListener(listener);
    }

    /** show. */
    public void k() {
        show();
    }

    /** PopupMenu.OnMenuItemClickListener. */
    public interface e extends PopupMenu.OnMenuItemClickListener {
    }
}
