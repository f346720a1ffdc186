/*
 * Backs the cockpit screen. init creates the adapter once and starts a reload, which shows the
 * loading state, clears the adapter and calls loadInBackground. That method fetches the cockpit
 * info from MobileApi through RpcExecutor, shows the refresh time and passes the response to
 * processResponse. processResponse groups rows by project, sorts them and hands the totals to
 * showTotals, which fills the adapter, the four total strings and the loader state. ioError ends
 * in the empty state.
 */
package app.ui.cockpit;

import android.text.format.DateFormat;

import androidx.annotation.Nullable;

import com.google.inject.Inject;

import de.cyrinex.framework.androidannotations.roboguice.annotations.ERoboguiceBean;
import de.cyrinex.tam.R;
import de.cyrinex.tam.domain.CockpitRowItem;
import de.cyrinex.tam.server.model.mobile.auftraege.InfoCockpitResponseDTO;

import minezo.binding.observables.StringObservable;

import java.io.IOException;
import java.util.Collections;
import java.util.Date;

import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.SupposeBackground;
import org.androidannotations.annotations.Trace;
import org.androidannotations.annotations.UiThread;

import roboguice.inject.ContextSingleton;

import app.refresh.DataReloadBean;
import app.rpc.handler.ApiCall;
import app.rpc.handler.MobileApi;
import app.rpc.handler.RpcExecutor;

@EBean @ERoboguiceBean
@ContextSingleton
public class CockpitViewModel extends DataReloadBean
{
    public StringObservable inSLATotal = new StringObservable();
    public StringObservable criticalSLATotal = new StringObservable();
    public StringObservable overSLATotal = new StringObservable();
    public StringObservable grandTotal = new StringObservable();
    public StringObservable lastRefresh = new StringObservable();
    public CockpitListAdapter adapter;

    @Inject
    public MobileApi auftragService;

    @Inject
    public CockpitDataAggregator dataAggregator;

    private void reloadList()
    {
        listLoaderModel.showLoading();
        adapter.clear();
        loadInBackground();
    }

    @Background @Trace(level = 5, tag = "ORG.EXAMPLE.APP")
    public void loadInBackground()
    {
        // This object is passed as the handler, so RpcExecutor can report failures through
        // overridden callbacks such as ioError.
        InfoCockpitResponseDTO cockpit = RpcExecutor.execute(new ApiCall<InfoCockpitResponseDTO>()
        {
            @Override
            public InfoCockpitResponseDTO execute() throws IOException
            {
                return auftragService.loadCockpitInfo();
            }
        }, this);
        // Uses the server timestamp when present and otherwise the current time, so a null
        // response still yields a refresh time and then an empty list.
        showRefreshTime(cockpit != null && cockpit.getZeitstempel() != null ? cockpit.getZeitstempel() :  new Date());
        processResponse(cockpit);
    }

    @SupposeBackground
    public void processResponse(@Nullable InfoCockpitResponseDTO body)
    {
        CockpitTotals totals = dataAggregator.groupByProject(body);
        // Sorted with the same comparator the adapter uses, so the list arrives in project and
        // status order.
        Collections.sort(totals.getItems(), CockpitRowItem.SORT_BY_PROJECT_AND_STATUS);
        showTotals(totals);
    }

    @UiThread
    public void showTotals(@Nullable CockpitTotals totals)
    {
        adapter.clear();

        // An empty result shows the empty state but leaves the four total strings at their
        // previous values. The totals read here are non-null, because groupByProject calls
        // setItems whenever items exist; for example, rows with 3 and 5 in SLA set inSLATotal to
        // 8.
        if (totals != null && !totals.getItems().isEmpty())
        {
            adapter.addAll(totals.getItems());
            inSLATotal.set(totals.inSlaTotal.toString());
            criticalSLATotal.set(totals.criticalTotal.toString());
            overSLATotal.set(totals.beyondTotal.toString());
            grandTotal.set(totals.grandTotal.toString());
            listLoaderModel.showData();
        }
        else
        {
            listLoaderModel.showEmpty();
        }
    }

    @UiThread
    public void showRefreshTime(Date time)
    {
        // Formatted with the device's time format for the view model's context, then inserted into
        // the last_refresh_time string.
        String formatted = DateFormat.getTimeFormat(context).format(time);
        lastRefresh.set(getString(R.string.last_refresh_time, formatted));
    }

    @Override
    @UiThread
    public void ioError()
    {
        super.ioError();
        // Passing null clears the adapter and switches to the empty state.
        showTotals(null);
    }

    @Override
    public void init()
    {
        // The adapter is created only once; later calls reuse it, and reloadList clears it.
        if (adapter == null)
        {
            adapter = new CockpitListAdapter(context);
        }

        reloadList();
    }

    @Override
    public void reloadData()
    {
        super.reloadData();
        reloadList();
    }
}
