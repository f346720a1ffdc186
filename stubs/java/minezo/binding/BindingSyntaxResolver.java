// Stand-in for the minezo.binding view-model binding library: resolves an attribute value (property path) against the view model.
package minezo.binding;

public interface BindingSyntaxResolver {
    /** The IObservable, Command or plain value the dotted path names; throws when a step is unknown. */
    Object resolve(Object model, String path) throws Exception;
}
