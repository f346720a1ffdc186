/*
 * Turns an info-cockpit server response into a CockpitTotals. Projects are indexed by id, and
 * every row of every group is attached to the InfoCockpitItem of its project. The rows of those
 * items are then flattened into one list, which is handed to setItems so the totals get computed.
 * Rows that name an unknown project id are logged and left out.
 */
package app.ui.cockpit;

import androidx.annotation.Nullable;

import de.cyrinex.tam.domain.CockpitRowItem;
import de.cyrinex.tam.domain.InfoCockpitItem;
import de.cyrinex.tam.domain.Project;
import de.cyrinex.tam.server.model.mobile.auftraege.CockpitGroup;
import de.cyrinex.tam.server.model.mobile.auftraege.CockpitRow;
import de.cyrinex.tam.server.model.mobile.auftraege.InfoCockpitResponseDTO;
import de.cyrinex.tam.server.model.mobile.auftraege.ProjektDTO;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import roboguice.inject.ContextSingleton;
import roboguice.util.Ln;

@ContextSingleton
public class CockpitDataAggregator
{
    /**
     * Keys each ProjektDTO by its id; if two DTOs share an id, the later one replaces the earlier.
     */
    private Map<Long, Project> mapProjects(List<ProjektDTO> projektDtos)
    {
        Map<Long, Project> projects = new HashMap<>();

        for (ProjektDTO projektDto : projektDtos)
        {
            projects.put(projektDto.getId(), new Project(projektDto));
        }

        return projects;
    }

    private List<CockpitRowItem> buildRows(Map<Long, Project> projectsMapedById, List<CockpitGroup> groups)
    {
        // Items are keyed by the Project instance taken from the id map, so all rows with the same
        // project id reach the same item.
        Map<Project, InfoCockpitItem> cockpitItems = new HashMap<>();

        for (CockpitGroup group : groups)
        {
            for (CockpitRow row : group.getZahlen())
            {
                Project project = projectsMapedById.get(row.getProjektId());

                if (project != null)
                {
                    InfoCockpitItem item = cockpitItems.get(project);

                    if (item == null)
                    {
                        item = new InfoCockpitItem(project);
                        cockpitItems.put(project, item);
                    }

                    item.addRow(row);
                }
                else
                {
                    // Rows whose project id is absent from the map are skipped after logging. For
                    // example, with projects {7} and rows for 7, 7 and 9, the two rows for 7 go to
                    // one item and the row for 9 is dropped.
                    Ln.e("Project %s unbekannt", row.getProjektId());
                }
            }
        }

        // The result follows HashMap iteration order, which is unspecified, so callers sort it.
        List<CockpitRowItem> rows = new ArrayList<>();

        for (InfoCockpitItem sectionItem : cockpitItems.values())
        {
            for (CockpitRowItem row : sectionItem.getRows())
            {
                rows.add(row);
            }
        }
        return rows;
    }

    public CockpitTotals groupByProject(@Nullable InfoCockpitResponseDTO response)
    {
        CockpitTotals totals = new CockpitTotals();

        // A null response or null project list skips setItems, so the returned totals have an
        // empty getItems and their total fields stay null.
        if (response != null && response.getProjekte() != null)
        {
            Map<Long, Project> projects = mapProjects(response.getProjekte());
            totals.setItems(buildRows(projects, response.getGruppierungen()));
        }

        return totals;
    }
}
