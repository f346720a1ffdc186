// Stand-in for the minezo.binding view-model binding library: wraps a plain object as a PropertyContainer.
package minezo.binding.pojo;

import minezo.binding.PropertyContainer;

public interface PropertyContainerFactory {
    PropertyContainer create(Object pojo);
}
