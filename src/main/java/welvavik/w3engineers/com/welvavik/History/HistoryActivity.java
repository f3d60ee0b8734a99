/*
 * Shows the logged-in customer's service history as a list. onCreate reads the saved customer and,
 * only when one exists, starts a GET request. The request's JSON array is parsed by Gson into
 * History objects and stored in historyList, after which settingHistory builds the RecyclerView
 * around that list. A progress overlay is shown only while the request runs and is hidden on both
 * success and failure. Without a saved customer the screen shows only a toast.
 */
package welvavik.w3engineers.com.welvavik.History;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import welvavik.w3engineers.com.welvavik.BaseAcivity.BaseActivity;
import welvavik.w3engineers.com.welvavik.Model.Customer;
import welvavik.w3engineers.com.welvavik.Model.History;
import welvavik.w3engineers.com.welvavik.R;
import welvavik.w3engineers.com.welvavik.Utility.Constants;
import welvavik.w3engineers.com.welvavik.Utility.CustomSharedPrefs;
import welvavik.w3engineers.com.welvavik.Utility.ItemOffsetDecoration;

public class HistoryActivity extends BaseActivity {
    RecyclerView rvHistory;
    protected ArrayList<History> historyList;
    RelativeLayout pbarContainer;
    Customer loggedinCustomer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history);
        settingToolbarWithBackButton(getString(R.string.toolbar_history));
        pbarContainer = findViewById(R.id.pbar_container);
        // The overlay starts hidden, and getAllHistories shows it only while a request is in
        // flight.
        pbarContainer.setVisibility(View.GONE);

        loggedinCustomer = CustomSharedPrefs.getLoggedInCustomer(this);

        // The request URL needs the customer id, so nothing is fetched without a saved customer.
        if(loggedinCustomer != null) {
            getAllHistories();
        }else {
            Toast.makeText(this, "Please Log in to see your history", Toast.LENGTH_LONG).show();
        }
    }

    private void getAllHistories() {
        String JSON_URL = Constants.urlGetHistoryOfCustomer(loggedinCustomer.getCustomer_id());
        // Each call builds its own Volley queue tied to this activity's context.
        RequestQueue queue = Volley.newRequestQueue(this);
        pbarContainer.setVisibility(View.VISIBLE);

        StringRequest stringRequest = new StringRequest(Request.Method.GET, JSON_URL,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Type listType = new TypeToken<List<History>>() {
                        }.getType();
                        // For a List type Gson builds an ArrayList, which matches the ArrayList
                        // field it is assigned to.
                        historyList = new Gson().fromJson(response, listType);

                        // Volley delivers listener callbacks on the main thread, so the list can
                        // be attached to the views directly here.
                        settingHistory();
                        pbarContainer.setVisibility(View.GONE);

                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        pbarContainer.setVisibility(View.GONE);
                        Toast.makeText(HistoryActivity.this, R.string.error_network, Toast.LENGTH_LONG).show();
                    }
                });
        // Clearing the cache makes Volley fetch from the network instead of replaying an earlier
        // cached response.
        queue.getCache().clear();
        queue.add(stringRequest);
    }

    /**
     * Expects historyList to be filled and is called only from the success callback. Each call
     * adds another item decoration to the same RecyclerView, so offsets would add up if it ran
     * twice.
     */
    protected void settingHistory() {
        rvHistory = findViewById(R.id.rv_histories);
        RVHistoryAdapter rvHistoryAdapter = new RVHistoryAdapter(historyList, this);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
        rvHistory.setLayoutManager(mLayoutManager);

        ItemOffsetDecoration itemDecoration = new ItemOffsetDecoration(this);
        itemDecoration.setAll(R.dimen.offset_null, R.dimen.item_offset, R.dimen.item_offset, R.dimen.item_offset);
        rvHistory.addItemDecoration(itemDecoration);
        rvHistory.setAdapter(rvHistoryAdapter);
    }
}
