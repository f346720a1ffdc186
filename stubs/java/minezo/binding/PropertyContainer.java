// Stand-in for the minezo.binding view-model binding library: an object that hands out its observables and commands by name.
package minezo.binding;

import minezo.binding.validation.ValidatorBase;

import java.util.Collection;

public interface PropertyContainer {
    IObservable<?> getObservableByName(String name) throws Exception;

    Command getCommandByName(String name) throws Exception;

    Object getValueByName(String name) throws Exception;

    Collection<ValidatorBase<?>> getValidators();

    void destroy();
}
