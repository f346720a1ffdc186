/*
 * A single test uses AppDriver as a start-up harness, following each screen the app opens until
 * none appears for three seconds. The driver is stopped in finally, so a timeout or a failed
 * drawing still shuts the server down and the looper work ends.
 */
package de.cyrinex.tam;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

/**
 * The start command (mvn -B test -Dtest=AppLauncher): starts the stand-in back end, launches the app
 * through its manifest's launcher, lets it run until it settles (naming each screen it passes) and
 * prints what the last screen shows;
 * target/screen.png is a drawing of it.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLauncher {

    @Test
    public void launch() throws Exception {
        AppDriver driver = new AppDriver();
        try {
            System.out.println("-> " + driver.launch().getClass().getName());
            // settled: no new activity for three seconds
            long[] settled = {System.currentTimeMillis() + 3000};
            // If the app has not settled after 30 s, idleUntil throws AssertionError naming the
            // current screen.
            driver.idleUntil(() -> {
                if (driver.follow() != null) {
                    System.out.println("-> " + driver.current.getClass().getName());
                    settled[0] = System.currentTimeMillis() + 3000;
                }
                return System.currentTimeMillis() > settled[0];
            }, 30000);
            System.out.println("== " + driver.current.getClass().getName());
            System.out.print(driver.visibleTexts());
            // Drawn only after settling, so the picture matches the texts printed just before.
            driver.screenshot(new File("target/screen.png"));
        } finally {
            driver.stop();
        }
    }
}
