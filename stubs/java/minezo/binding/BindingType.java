// Stand-in for the minezo.binding view-model binding library: whether view changes flow back into the model.
package minezo.binding;

public enum BindingType {
    TwoWay,
    OneWay
}
