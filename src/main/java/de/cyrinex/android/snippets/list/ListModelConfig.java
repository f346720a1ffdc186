/*
 * Runtime-retained, inherited class annotation that configures list editing: an edit model type,
 * which defaults to BaseViewModel itself, and integer IDs for layout, dialog title, icon, dialog
 * size and context menus.
 */
package de.cyrinex.android.snippets.list;

import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import app.viewmodel.BaseViewModel;

@Target({ElementType.TYPE})
@Inherited
@Retention(RetentionPolicy.RUNTIME)
public @interface ListModelConfig {

    Class<? extends BaseViewModel> editModel() default BaseViewModel.class;

    // The integer members default to -1, except the two dialog dimension members, which default to
    // -2.
    int editItemLayout() default -1;

    int editDialogTitle() default -1;

    int editDialogIcon() default -1;

    int editDialogWidthDimen() default -2;

    int editDialogHeightDimen() default -2;

    int listItemContextMenu() default -1;

    int listItemContextMenu2() default -1;

}
