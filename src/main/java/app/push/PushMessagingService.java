/*
 * Receives push messages and forwards them to the notification helper. Structured data is parsed
 * from the JSON in the "data" entry. When that entry is missing or not JSON, the message's plain
 * notification part is forwarded instead. The injected fields are set in onCreate, which Android
 * calls before any message is delivered.
 */
package app.push;

import androidx.annotation.NonNull;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.google.inject.Inject;

import de.cyrinex.tam.push.PushMessageNotificationHelper_;
import de.cyrinex.tam.server.model.mobile.push.PushableData;

import org.apache.commons.lang3.StringUtils;

import org.androidannotations.annotations.EService;

import roboguice.util.Ln;
import roboguice.RoboGuice;

@EService
public class PushMessagingService extends FirebaseMessagingService {

    @Inject
    public ObjectMapper objectMapper;
    @Inject
    public PushMessageNotificationHelper_ pushMessageNotificationHelper;

    @Override
    public void onCreate() {
        super.onCreate();
        // Sets objectMapper and pushMessageNotificationHelper, which onMessageReceived uses
        // without null checks.
        RoboGuice.getInjector(getApplicationContext()).injectMembersWithoutViews(this);
    }

    @Override
    public void onMessageReceived(@NonNull RemoteMessage message) {
        try {
            String data = message.getData().get("data");
            Ln.d("Message %s", data);
            // The payload is parsed only if StringUtils.isNotBlank accepts it and it starts with "{".
            if (StringUtils.isNotBlank(data) && data.startsWith("{")) {
                PushableData pushdata = objectMapper.readValue(data, PushableData.class);
                pushMessageNotificationHelper.handleMessage(pushdata);
            } else if (message.getNotification() != null) {
                Ln.i("Eine allgemeine Nachricht bekommen");
                pushMessageNotificationHelper.handleMessage(message.getNotification());
            } else {
                // Neither JSON data nor a notification part: the message is logged as an error,
                // not thrown.
                Ln.e(new RuntimeException("Unbekannte Pushnachricht:\n " + data));
            }
        } catch (Exception e) {
            // Parse and handler failures are only logged, so one malformed message does not escape
            // to the service.
            Ln.e(e);
        }
    }


}
