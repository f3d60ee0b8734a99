/*
 * Reuses HistoryActivity with its own title and a filter applied in the settingHistory override.
 * It keeps only entries whose status equals "Completed" or "AppoinmentCompleted" exactly. The
 * parent then displays the shorter list.
 */
package welvavik.w3engineers.com.welvavik.RecentVisits;

import android.os.Bundle;

import java.util.ArrayList;

import welvavik.w3engineers.com.welvavik.History.HistoryActivity;
import welvavik.w3engineers.com.welvavik.Model.History;
import welvavik.w3engineers.com.welvavik.R;

/**
 * The history screen, narrowed to the visits that were completed.
 */
public class RecentVisitsActivity extends HistoryActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        settingToolbarWithBackButton(getString(R.string.toolbar_recent_visits));
    }

    @Override
    protected void settingHistory() {
        ArrayList<History> visits = new ArrayList<>();
        for (History history : historyList) {
            // The match is exact and case-sensitive, so a status of "completed" in lower case is
            // left out.
            if (history.getStatus().equals("Completed") || history.getStatus().equals("AppoinmentCompleted")) {
                visits.add(history);
            }
        }
        // The field is replaced before the super call, because the parent shows whatever
        // historyList holds at that point.
        historyList = visits;
        super.settingHistory();
    }
}
