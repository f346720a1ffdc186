/*
 * ListFragment that has RoboGuice inject its members right after the framework's onCreate.
 */
package inject.fragment;

import android.os.Bundle;

import androidx.fragment.app.ListFragment;

import roboguice.RoboGuice;

/**
 * List fragment whose members RoboGuice injects when it is created, in its activity's scope.
 */
public class InjectableListFragment extends ListFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requireActivity throws when the fragment is not attached; injected fields are still null
        // before this line.
        RoboGuice.getInjector(requireActivity()).injectMembersWithoutViews(this);
    }
}
