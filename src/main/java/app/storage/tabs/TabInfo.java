/*
 * Describes one tab as a fragment class, a title resource and a tag, all fixed at construction.
 */
package app.storage.tabs;

import androidx.fragment.app.Fragment;

/**
 * One tab of a tabbed pager: the fragment class it shows and the string resource of its title.
 * The tag names the tab; it is the fragment class name, which is also the tag of its fragment.
 */
public class TabInfo {

    public final Class<? extends Fragment> fragmentClass;
    public final int textRes;
    public final String tag;

    public TabInfo(Class<? extends Fragment> fragmentClass, int textRes) {
        this.fragmentClass = fragmentClass;
        this.textRes = textRes;
        // The tag is the class name, e.g. "app.x.FooFragment"; two tabs showing the same fragment
        // class therefore get the same tag.
        this.tag = fragmentClass.getName();
    }
}
