package de.cyrinex.android.binding.activity;

import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;

import app.viewmodel.BaseViewModel;

import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Configuration of a bindable view.
 */
@Inherited
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface BindableViewConfig {
    /**
     * The <emphasis>optional</emphasis> <emphasis>embedded</emphasis> layout
     * resource ID.
     *
     * @return the embedded layout resource ID.
     */
    @LayoutRes
    int embeddedLayout() default -1;

    /**
     * The <emphasis>optional</emphasis> ID of the {@link ViewGroup} where the
     * <emphasis>embedded</emphasis> {@link #embeddedLayout()} shall be added.
     *
     * @return the ID of the {@link ViewGroup} where the layout shall be added.
     */
    @IdRes
    int embeddedLayoutContainerId() default -1;

    /**
     * The layout resource ID of the view to be shown by the activity or a
     * {@link ViewGroup} where other views shall be added.
     *
     * @return the layout resource ID of the view or of the {@link ViewGroup}
     * where other views shall be added.
     */
    @LayoutRes
    int layout();

    /**
     * The view model type.
     *
     * @return the view model type
     */
    Class<? extends BaseViewModel> viewModel();
}
