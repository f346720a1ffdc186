/*
 * Runs the system change transition: execute opens EditDialogFragment, and onResultOk builds a
 * SystemWechselDTO from the returned extras and sends it through auftragService.
 */
package z2.b.d.f.b0.systemchange;

import android.content.Intent;

import app.transition.TransitionDialog;

import de.cyrinex.framework.androidannotations.roboguice.annotations.ERoboguiceBean;
import de.cyrinex.tam.R;
import de.cyrinex.tam.server.model.mobile.workflow.agents.SystemWechselDTO;
import de.cyrinex.tam.server.model.mobile.workflow.agents.SystemWechselResponseDTO;

import org.androidannotations.annotations.EBean;

import roboguice.inject.ContextSingleton;

@ERoboguiceBean
@EBean
@ContextSingleton
public class SystemWechselAgent extends TransitionDialog<SystemWechselResponseDTO>
{

    @Override
    public void execute()
    {
        startFragment(EditDialogFragment.class, R.string.auftrag_karte_uebergang_agent_wechselt_system_titel);
    }

    @Override
    public void onResultOk(final Intent data)
    {
        final SystemWechselDTO dto = new SystemWechselDTO();
        dto.setQuaraliaId(quaralia.getId());
        // The extras are read under the literal keys "bemerkung" and "systemID", and a missing
        // system id becomes -1L.
        dto.setBemerkung(data.getStringExtra("bemerkung"));
        dto.setSystemId(data.getLongExtra("systemID", -1L));

        start(() -> auftragService.systemWechsel(dto));
    }
}
