/*
 * Marks push notifications as read in one call; the values come as a Set of Long, so duplicates
 * are already collapsed.
 */
package app.rpc.handler;

import de.cyrinex.tam.server.model.mobile.push.MarkAsReadResponseDTO;

import java.io.IOException;
import java.util.Set;

public interface PushApi {

    MarkAsReadResponseDTO markPushNotificationAsRead(final Set<Long> list) throws IOException;

}
