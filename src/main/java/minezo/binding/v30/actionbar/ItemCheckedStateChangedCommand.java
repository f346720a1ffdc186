/*
 * Base for commands that run when a list item's checked state changes during an action mode:
 * subclasses implement onItemCheckedStateChanged, and the generic invoke entry point only logs an
 * error.
 */
package minezo.binding.v30.actionbar;

import android.view.ActionMode;
import android.view.View;
import android.widget.AbsListView;

import minezo.binding.BindingLog;
import minezo.binding.Command;

public abstract class ItemCheckedStateChangedCommand extends Command {
    /**
     * Final, so subclasses cannot override this entry point; it does no work beyond logging.
     */
    @Override
    public final void invoke(View view, Object... args) {
        BindingLog.error("ItemCheckedStateChangedCommand.invoke", "This method should not be called. Use onItemCheckedStateChanged");
    }

    public abstract void onItemCheckedStateChanged(AbsListView listView, ActionMode mode, int position, long id, boolean checked);

}
