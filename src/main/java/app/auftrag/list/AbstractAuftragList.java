/*
 * Base list bean that fills an AuftragListAdapter with orders, either from a response cached by
 * the subclass or from a background listAvailableAuftraege call whose request subclasses shape
 * through createListRequest. init, startLoad and reloadData lead to loadInBackground.
 * loadInBackground caches successful responses through storeResponse and hands every outcome, null
 * included, to showResponse on the UI thread. showResponse moves listLoaderModel between loading,
 * empty and data states and fires ListLoadedEvent. Item clicks open the map activity for a result
 * under this instance's requestCode, and the matching result handler either requests a full
 * refresh or patches one adapter item in place.
 */
package app.auftrag.list;

import android.app.Activity;
import android.text.format.DateFormat;
import android.widget.AdapterView;
import android.widget.Filter;

import com.google.inject.Inject;

import de.cyrinex.framework.androidannotations.roboguice.annotations.ERoboguiceBean;
import de.cyrinex.tam.R;
import de.cyrinex.tam.activity.auftrag.AuftragListHolder;
import de.cyrinex.tam.activity.karte.AuftragsKarteActivity_;
import de.cyrinex.tam.domain.AuftragsListe;
import de.cyrinex.tam.domain.ListResponse;
import de.cyrinex.tam.domain.Quaralia;
import de.cyrinex.tam.push.PushMessageStorage;
import de.cyrinex.tam.server.model.mobile.auftraege.ListDTO;
import de.cyrinex.tam.server.model.mobile.auftraege.ListResponseDTO;

import app.list.adapter.AppLocator;
import app.refresh.DataReloadBean;
import app.refresh.MainActivity;
import app.rpc.handler.MobileApi;
import app.rpc.handler.RpcExecutor;
import app.util.collections2.ReversedComparator;
import app.util.collections2.SortOrder;
import app.util.collections2.Sortable;

import minezo.binding.observables.StringObservable;
import minezo.binding.viewAttributes.adapterView.ItemClickedCommand;

import roboguice.activity.event.OnActivityResultEvent;

import java.util.Collection;
import java.util.Comparator;
import java.util.Date;

import javax.annotation.Nullable;

import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.Trace;
import org.androidannotations.annotations.UiThread;

import roboguice.event.Observes;
import roboguice.event.EventManager;

@EBean
@ERoboguiceBean
public abstract class AbstractAuftragList extends DataReloadBean implements Sortable<Quaralia> {

  /**
   * Fired after showResponse has put a non-empty list into the adapter; source is the list bean
   * that loaded it.
   */
  public static class ListLoadedEvent {
    public Object source;

    public ListLoadedEvent(Object source) {
      this.source = source;
    }
  }

  @Inject public PushMessageStorage messageStorage;
  @Inject public AuftragListHolder auftragHolder;
  @Inject public EventManager eventManager;
  @Inject public MobileApi auftragService;

  public AuftragListAdapter adapter;

  /**
   * Fixed when the instance is constructed; the map activity is started with this code, and
   * onAuftragsKarteDialogResult ignores results carrying any other code.
   */
  public final int requestCode = AppLocator.getInstance().nextRequestCode();

  /**
   * Holds the formatted last-refresh text, which showResponse sets on every call, whether or not
   * orders were loaded.
   */
  public StringObservable lastRefresh = new StringObservable();

  public ItemClickedCommand onClickItem = new ItemClickedCommand() {
    @Override
    public void onItemClicked(AdapterView parent, int position, long id) {
      // The list position is shifted down by one before the adapter lookup, so a click at position
      // 1 opens adapter item 0.
      final Quaralia auftrag = adapter.getItem(position - 1);
      markSeen(auftrag);
      AuftragsKarteActivity_.intent(context).auftrag(auftrag).startForResult(requestCode);
    }
  };

  private void markSeen(Quaralia auftrag) {
    // Only an actual change of the flag re-sorts the adapter, so clicking an already seen item
    // leaves the order alone.
    if (auftrag.isUnseen()) {
      auftrag.setUnseen(false);
      adapter.sort();
    }
  }

  /**
   * Runs the adapter's filter with an AuftragFilter for the given text. Once matching finishes,
   * zero matches switch the loader model to the empty state and any other count switches it to the
   * data state; only then is the optional callback told the count.
   */
  public void filterData(String filterString, Filter.FilterListener callback) {
    adapter.getFilter().applyPredicate(new AuftragFilter(filterString), new Filter.FilterListener() {
      @Override
      public void onFilterComplete(int count) {
        if (count == 0) {
          listLoaderModel.showEmpty();
        } else {
          listLoaderModel.showData();
        }
        if (callback != null) {
          callback.onFilterComplete(count);
        }
      }
    });
  }

  public abstract boolean hasCachedResponse();

  public abstract ListResponse getCachedResponse();

  public abstract void storeResponse(ListResponse response);

  public ListDTO createListRequest() {
    return new ListDTO();
  }

  /**
   * Creates the adapter on first use and fills it only while it is empty, so re-initialising a
   * bean that already shows orders neither reloads nor discards them. A cached response is shown
   * without a server call.
   */
  @Override public void init() {
    if (adapter == null) {
      adapter = new AuftragListAdapter(context);
    }
    if (adapter.isEmpty()) {
      if (hasCachedResponse()) {
        showResponse(getCachedResponse());
      } else {
        startLoad();
      }
    }
  }

  public void startLoad() {
    // Clears the adapter before showing the loading state so no stale rows remain while the
    // request runs.
    adapter.clear();
    listLoaderModel.showLoading();
    loadInBackground();
  }

  /**
   * Runs on a background thread; tasks sharing the serial name loadAuftraege run one at a time
   * rather than in parallel.
   */
  @Background(serial = "loadAuftraege")
  @Trace(level = 5, tag = "EXAMPLE.APP")
  public void loadInBackground() {
    // A null result leads to showResponse(null), which shows the empty state and stamps the
    // current time, while the cache is left untouched.
    ListResponseDTO auftraege = RpcExecutor.execute(() -> auftragService.listAvailableAuftraege(createListRequest()), this);

    if (auftraege != null) {
      ListResponse mappedResponse = new ListResponse(auftraege);
      // Caching before display means a later init finds this response through hasCachedResponse.
      storeResponse(mappedResponse);
      showResponse(mappedResponse);
    } else {
      showResponse(null);
    }
  }

  // Applies the result of the map activity started from this list
  public void onAuftragsKarteDialogResult(@Observes OnActivityResultEvent dialogResultEvent) {
    // Every observed activity result arrives here, so the request code separates this list's map
    // activity from other callers.
    if (dialogResultEvent.getResultCode() == Activity.RESULT_OK && dialogResultEvent.getRequestCode() == requestCode) {

      boolean listReloadNeeded = dialogResultEvent.getData().getBooleanExtra("listReloadNeeded", false);

      if (listReloadNeeded) {
        postRefreshEvent();
      } else {
        // Without a reload request, only the sign of the matching adapter item is updated.
        // getPosition returns -1 when the adapter holds no matching item, and then nothing
        // changes.
        if (dialogResultEvent.getData().hasExtra("modifiedQuaralia")) {
          Quaralia modifiedQuaralia =
            (Quaralia) dialogResultEvent.getData().getSerializableExtra("modifiedQuaralia");
          int position = adapter.getPosition(modifiedQuaralia);
          if (position > -1) {
            Quaralia quaralia = adapter.getItem(position);
            quaralia.setZeichenAgent(modifiedQuaralia.getZeichenAgent());
            adapter.notifyDataSetChanged();
          }
        }
      }
    }
  }

  private void postRefreshEvent() {
    eventManager.fire(new MainActivity.NewIntentEvent());
  }

  /**
   * Returns the ids in the collection's iteration order, one slot per element.
   */
  private Long[] collectIds(Collection<Quaralia> teilauftraege) {
    Long[] ids = new Long[teilauftraege.size()];
    int i = 0;
    for (Quaralia auftrag : teilauftraege) {
      ids[i] = auftrag.getId();
      i++;
    }
    return ids;
  }

  @UiThread
  public void showResponse(@Nullable ListResponse mappedResponse) {
    // Falls back to the current time when there is no response or the response carries no
    // timestamp.
    Date timestamp = new Date();
    if (mappedResponse != null && mappedResponse.getZeitstempel() != null) {
      timestamp = mappedResponse.getZeitstempel();
    }
    lastRefresh.set(getString(R.string.last_refresh_time,
      DateFormat.getTimeFormat(context).format(timestamp)));

    AuftragsListe auftragsListe = mappedResponse != null ? mappedResponse.getResult() : null;
    adapter.clear();
    // A null response, a null result, a null order collection and an empty one all end in the
    // empty state with the adapter cleared.
    if (auftragsListe == null || auftragsListe.getAuftraege() == null || auftragsListe.getAuftraege().isEmpty()) {
      listLoaderModel.showEmpty();
    } else {
      // Unread push messages for every shown order id are dropped before the orders are displayed.
      messageStorage.removeUnreadMessagesForAuftragIDs(collectIds(auftragsListe.getAuftraege()));
      adapter.addAll(auftragsListe.getAuftraege());
      adapter.sort();
      eventManager.fire(new ListLoadedEvent(this));
      listLoaderModel.showData();
    }
  }


  @Override public void reloadData() {
    super.reloadData();
    startLoad();
  }

  @Override public void sort(Comparator<Quaralia> order, SortOrder sortOrder) {
    // UNSORTED falls through to the ascending branch, so the given comparator is applied as is;
    // DESCENDING wraps it to invert its order.
    switch (sortOrder) {
      case UNSORTED:
      case ASCENDING:
        adapter.sort(order);
        break;
      case DESCENDING:
        adapter.sort(ReversedComparator.<Quaralia>wrap(order));
        break;
    }
  }
}
