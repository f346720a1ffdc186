// Stand-in for androidx.appcompat.app.ActionBarDrawerToggle under its shrunk name w2.c.b.a.
package w2.c.b;

import android.app.Activity;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.drawerlayout.widget.DrawerLayout;

public class a extends ActionBarDrawerToggle {
    public a(Activity activity, DrawerLayout drawerLayout, int openDrawerContentDescRes, int closeDrawerContentDescRes) {
        super(activity, drawerLayout, openDrawerContentDescRes, closeDrawerContentDescRes);
    }
}
