// Stand-in for roboguice.fragment.RoboFragment (androidx variant) under its shrunk name j3.g.b: injects its members in onCreate.
package j3.g;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import roboguice.RoboGuice;

/**
 * Has no onViewCreated, so unlike RoboFragment it never injects view members.
 */
public class b extends Fragment {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        RoboGuice.getInjector(requireActivity()).injectMembersWithoutViews(this);
    }
}
