// Stand-in for the minezo.binding view-model binding library: a view attribute that fires the bound Command on a view event.
package minezo.binding.viewAttributes;

import android.view.View;

import minezo.binding.BindingType;
import minezo.binding.Command;
import minezo.binding.ViewAttribute;

/**
 * The view listener is installed by registerToListener when the first command is bound.
 */
public abstract class ViewEventAttribute<T extends View> extends ViewAttribute<T, Command> {
    private Command command;
    private boolean registered;

    public ViewEventAttribute(T view, String attributeName) {
        super(Command.class, view, attributeName);
    }

    public abstract void registerToListener(T view);

    @Override
    public Command get() {
        return command;
    }

    @Override
    public void doSetAttributeValue(Object newValue) {
        command = newValue instanceof Command ? (Command) newValue : null;
        if (!registered && getView() != null) {
            registered = true;
            registerToListener(getView());
        }
    }

    @Override
    public BindingType acceptThisTypeAs(Class<?> type) {
        return BindingType.OneWay;
    }

    public void invokeCommand(View view, Object... args) {
        if (command != null)
            command.invoke(view, args);
    }
}
