/*
 * Maps each (OrderEvent, OrderRole) pair to its handler class and uses the key's hashCode as the
 * integer id for menu items. idOf finds the key that matches a Transition's event and type,
 * findClassById searches the keys for a given hash, and instantiate or getHandler obtain a handler
 * from the context's RoboGuice injector. The map is static and filled once in TransitionTypeMap's
 * instance initializer, where each key's role comes from the event's toRolle.
 */
package app.transition;

import android.content.Context;

import androidx.annotation.Nullable;

import de.cyrinex.tam.domain.Transition;
import de.cyrinex.tam.server.model.mobile.BasicResponseDTO;

import org.apache.commons.collections4.IterableUtils;
import org.apache.commons.collections4.KeyValue;
import org.apache.commons.lang3.ObjectUtils;

import java.util.HashMap;
import java.util.Map;

import roboguice.util.Ln;

import agent.bearbeitetauftrag.PrepareEditTransition;
import app.agent.finish.CompletionPresenter;
import app.auftrag.transition.problem.ProblemReportTransition;
import app.quaralia.edit.AnTeamAnbietenAgent;
import app.quaralia.transition.AgentBeginntArbeitTransition;
import app.quaralia.transition.ConfirmAppointmentTransition;
import app.quaralia.transition.RejectTeamTransition;
import app.quaralia.transition.RejectTransition;
import app.quaralia.transition.RejectWithReasonTransition;
import app.quaralia.transition.ReservierenTransition;
import app.quaralia.transition.RetrieveProblemTransition;
import app.quaralia.transition.RetrieveTransition;
import app.quaralia.transition.ReturnToEmployeeTransition;
import app.quaralia.transition.TeamAngenommenTransition;
import app.workflow.transfer.TransferOrderAction;
import z2.b.d.f.b0.systemchange.SystemWechselAgent;
import app.order.list.OrderEvent;
import app.roles.OrderRole;
import org.apache.commons.collections4.keyvalue.DefaultKeyValue;
import roboguice.RoboGuice;

public class TransitionRegistry {
  /**
   * Keys are built with keyOf, so a key's role is always event.toRolle(); a Transition whose type
   * differs from that role gets no id.
   */
  public static final Map<KeyValue<OrderEvent, OrderRole>, Class<? extends TransitionDialog>> transitionClassMap = new TransitionTypeMap();

  private static class TransitionTypeMap extends HashMap<KeyValue<OrderEvent, OrderRole>, Class<? extends TransitionDialog>> {
    {
      put(keyOf(OrderEvent.AGENT_BEARBEITET_AUFTRAG), PrepareEditTransition.class);
      put(keyOf(OrderEvent.AGENT_BEENDET_ARBEIT), CompletionPresenter.class);
      put(keyOf(OrderEvent.AGENT_BEGINNT_ARBEIT), AgentBeginntArbeitTransition.class);
      put(keyOf(OrderEvent.AGENT_WECHSELT_SYSTEM), SystemWechselAgent.class);
      put(keyOf(OrderEvent.VOM_MITARBEITER_ABGEWUNKEN), RejectTransition.class);
      put(keyOf(OrderEvent.VOM_MITARBEITER_ABGELEHNT), RejectWithReasonTransition.class);
      // Two events share ReservierenTransition, so both get menu items handled by the same class.
      put(keyOf(OrderEvent.VOM_MITARBEITER_RESERVIERT), ReservierenTransition.class);
      put(keyOf(OrderEvent.VOM_MITARBEITER_ANGENOMMEN), ReservierenTransition.class);
      put(keyOf(OrderEvent.VON_MITARBEITER_TERMIN_BESTAETIGT), ConfirmAppointmentTransition.class);
      put(keyOf(OrderEvent.VOM_MITARBEITER_GEMELDET), ProblemReportTransition.class);
      put(keyOf(OrderEvent.VOM_MITARBEITER_ZURUECKGEHOLT), RetrieveTransition.class);
      put(keyOf(OrderEvent.VOM_MITARBEITER_PROBLEM_ZURUECKGEZOGEN), RetrieveProblemTransition.class);
      put(keyOf(OrderEvent.VOM_MITARBEITER_WEITERGEGEBEN), TransferOrderAction.class);
      put(keyOf(OrderEvent.VOM_MITARBEITER_WIEDER_ABGEGEBEN), ReturnToEmployeeTransition.class);
      put(keyOf(OrderEvent.AN_TEAM_ANGEBOTEN), AnTeamAnbietenAgent.class);
      put(keyOf(OrderEvent.VON_TEAM_ABGELEHNT), RejectTeamTransition.class);
      put(keyOf(OrderEvent.VON_TEAM_ANGENOMMEN), TeamAngenommenTransition.class);
    }
  }

  public static KeyValue<OrderEvent, OrderRole> keyOf(OrderEvent event) {
    return createKey(event);
  }

  /**
   * Creates the handler registered under the given transition id, or null if there is none.
   */
  @Nullable
  public static TransitionDialog<? extends BasicResponseDTO> instantiate(Context context, int transitionId) {
    Class<? extends TransitionDialog> handlerClass = findClassById(transitionId);
    if (handlerClass != null) {
      try {
        // The injector builds the handler with its injected fields; any failure is logged and null
        // is returned.
        return RoboGuice.getInjector(context)
                .getInstance(handlerClass);
      } catch (Exception e) {
        Ln.e(e);
      }
    } else {
      Ln.e("Transition mit ID %s unbekannt", transitionId);
    }
    return null;
  }

  @Nullable
  public static Class<? extends TransitionDialog> findClassById(int transitionId) {
    // Linear search over the keys comparing hashes; ids are only as distinct as the key hashes
    // are.
    KeyValue<OrderEvent, OrderRole> key = IterableUtils.find(transitionClassMap.keySet(), candidate -> candidate.hashCode() == transitionId);
    if (key != null) {
      return transitionClassMap.get(key);
    }
    return null;
  }

  @Nullable
  public static TransitionDialog<? extends BasicResponseDTO> getHandler(Context context, int id) {
    return instantiate(context, id);
  }

  public static KeyValue<OrderEvent, OrderRole> createKey(OrderEvent event) {
    // A DefaultKeyValue's hash combines the enum hashes, which are identity-based, so ids hold
    // only within one process run and should not be stored.
    return new DefaultKeyValue<>(event, event.toRolle());
  }

  public static int idOf(Transition transition) {
    // Null-safe equality; a Transition with a null event or type finds no key.
    KeyValue<OrderEvent, OrderRole> key = IterableUtils.find(transitionClassMap.keySet(), candidate -> ObjectUtils.equals(candidate.getKey(), transition.getUebergang()) && ObjectUtils.equals(candidate.getValue(), transition.getTyp()));
    // -1 when no key matches; isSupported then checks hasHandler(-1), which is false unless some
    // key happens to hash to -1.
    return key != null ? key.hashCode() : -1;
  }

  public static boolean hasHandler(int id) {
    return findClassById(id) != null;
  }

  public static boolean isSupported(Transition input) {
    return hasHandler(idOf(input));
  }
}
