/*
 * Sets up the application process: when the app starts, onCreate first builds the
 * dependency-injection graph and injects this object, and only then creates the alarm notification
 * channel with the injected NotificationManager. Injection must come first because
 * notificationManager stays null until injectMembers runs. The constant channel IDs and the
 * vibration pattern are public so other code can post notifications on the same channels. There is
 * also a static helper that logs an OutOfMemoryError and writes a heap dump, and one that blanks
 * the DSN of a SentryOptions object.
 */
package de.cyrinex.tam.app;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.Color;
import android.media.AudioAttributes;
import android.media.RingtoneManager;
import android.os.Build;
import android.os.Debug;

import androidx.multidex.MultiDexApplication;

import com.google.inject.Inject;
import com.google.inject.Module;
import com.google.inject.util.Modules;

import de.cyrinex.tam.R;

import app.device.ImageSizeEstimator;

import org.apache.commons.io.FilenameUtils;

import minezo.binding.BindingConfigurationModule;

import io.sentry.core.SentryOptions;


import java.io.IOException;
import java.util.Collections;

import roboguice.util.Ln;

import app.preferences.LoggingModule;
import app.preferences.RetrofitModule;
import app.preferences.TamModule;
import org.slf4j.MDC;
import roboguice.RoboGuice;

public class TamApplication extends MultiDexApplication {
    public static final String ALARM_NOTIFICATION_CHANNEL = "de.cyrinex.tam.alarm";
    public static final String PUSH_NOTIFICATION_CHANNEL = "de.cyrinex.tam.push";
    public static final String TAG = "DE.CYRINEX.TAM";
    /**
     * Android reads this array as alternating off and on times starting with a pause, so 9 entries
     * of 500 ms give a 500 ms pause, then four on/off rounds, about 4.5 s in all.
     */
    public static final long[] VIBRATION_PATTERN = new long[]{500, 500, 500, 500, 500, 500, 500, 500, 500};
    @Inject
    public NotificationManager notificationManager;


    private void createAlarmChannel() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The channel is built only when none exists under this ID, so later starts leave the
            // existing channel's settings as they are.
            if (notificationManager.getNotificationChannel(ALARM_NOTIFICATION_CHANNEL) == null) {
                NotificationChannel channel = new NotificationChannel(ALARM_NOTIFICATION_CHANNEL,
                        getString(R.string.app_name), NotificationManager.IMPORTANCE_HIGH);
                channel.enableVibration(true);
                channel.setVibrationPattern(VIBRATION_PATTERN);
                channel.enableLights(true);
                channel.setLightColor(Color.RED);
                AudioAttributes audioAttributes = new AudioAttributes.Builder()
                        .setFlags(4).build();
                channel.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION), audioAttributes);
                notificationManager.createNotificationChannels(Collections.singletonList(channel));
            }
        }
    }


    public static void clearSentryDsn(SentryOptions options) {
        // Overwrites whatever DSN the given options carried; the caller keeps using the same
        // options object.
        options.setDsn("");
    }

    public static void reportOutOfMemory(Context context, OutOfMemoryError e) {
        try {
            // The free-memory figure goes into the logging context before Ln.e, so the error log
            // line can carry it.
            MDC.put("_freeMem", String.valueOf(ImageSizeEstimator.availableMemory()));
            Ln.e(e);
            // Collection is requested before the dump so the written heap holds less garbage.
            System.gc();
            // Each dump gets its own file named after the current millisecond, for example
            // 1700000000000.dump, under the app's memory_dumps folder.
            String memTrace = FilenameUtils.concat(context.getExternalFilesDir("memory_dumps").getAbsolutePath(),
                    String.format("%s.dump", System.currentTimeMillis()));
            Debug.dumpHprofData(memTrace);
        } catch (IOException e1) {
            Ln.e(e1);
        }
    }

    public void configureInjection() {
        Module default_binding_module = RoboGuice.newDefaultRoboModule(this);
        Module config_module = Modules.combine(default_binding_module, new BindingConfigurationModule());
        // TamModule and RetrofitModule are combined, and any binding that LoggingModule also
        // declares replaces theirs.
        Module config_tam = Modules.override(new TamModule(), new RetrofitModule()).with(new LoggingModule());
        // The app modules override the RoboGuice defaults plus BindingConfigurationModule, so for
        // a key bound in both places the app binding is the one used.
        Module overridden_config = Modules.override(config_module).with(config_tam);
        // Installing the base injector and then injecting this object is what fills
        // notificationManager.
        RoboGuice.setBaseApplicationInjector(this, RoboGuice.DEFAULT_STAGE, overridden_config).injectMembers(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        configureInjection();
        createAlarmChannel();
    }
}
