// Stand-in for androidx.fragment.app.FragmentStatePagerAdapter under its shrunk name w2.o.b.p.
package w2.o.b;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

public abstract class p extends FragmentStatePagerAdapter {
    public p(FragmentManager fm) {
        super(fm);
    }
}
