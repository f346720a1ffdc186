// Stand-in for androidx.fragment.app.FragmentPagerAdapter under its shrunk name w2.o.b.n.
package w2.o.b;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

public abstract class n extends FragmentPagerAdapter {
    public n(FragmentManager fm) {
        super(fm);
    }
}
