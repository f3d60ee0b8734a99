/*
 * Lists the logged-in customer's upcoming queue entries. onCreate reads the customer from shared
 * preferences and fetches that customer's entries by id with Volley, but only if a customer is
 * stored; with none, it shows a toast and the list stays empty. The JSON reply is parsed into a
 * History list and handed to settingUpcomming. That method wires the RecyclerView with its layout
 * manager, spacing decoration and RVUpcommingAdapter.
 */
package welvavik.w3engineers.com.welvavik.Upcomming;

import android.os.Bundle;
import android.util.Log;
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

public class UpcommingActivity extends BaseActivity {
    Customer loggedinCustomer;
    /**
     * Filled only by the response callback; it stays null until the reply arrives.
     */
    ArrayList<History> upcommingList;
    RecyclerView rvUpcomming;
    RelativeLayout pbarContainer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upcomming);

        settingToolbarWithBackButton(getString(R.string.toolbar_upcomming));

        pbarContainer = findViewById(R.id.pbar_container);
        // Hidden at start so it appears only while a fetch is in flight.
        pbarContainer.setVisibility(View.GONE);

        loggedinCustomer = CustomSharedPrefs.getLoggedInCustomer(this);

        if (loggedinCustomer != null) {
            getAllUpcomming();
        } else
            Toast.makeText(this, "Please Log in to see your upcomming queue", Toast.LENGTH_LONG).show();

    }

    private void getAllUpcomming() {
        String JSON_URL = Constants.urlGetUpcommingOfCustomer(loggedinCustomer.getCustomer_id());
        RequestQueue queue = Volley.newRequestQueue(this);
        // The progress overlay is shown before the request and hidden when the reply or an error arrives.
        pbarContainer.setVisibility(View.VISIBLE);
        StringRequest stringRequest = new StringRequest(Request.Method.GET, JSON_URL,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.d("responseM", response);
                        // TypeToken keeps the generic element type that a plain List.class would
                        // lose, so Gson builds History objects rather than maps.
                        Type listType = new TypeToken<List<History>>() {}.getType();
                        upcommingList = new Gson().fromJson(response, listType);
                        // The view is built only after parsing, because the adapter needs the
                        // filled list.
                        settingUpcomming();
                        pbarContainer.setVisibility(View.GONE);
                    }
                },

                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        pbarContainer.setVisibility(View.GONE);
                        Toast.makeText(UpcommingActivity.this, R.string.error_network, Toast.LENGTH_LONG).show();
                    }
                });

        // The cache is cleared so the list shows the server's current entries rather than an
        // earlier stored reply.
        queue.getCache().clear();
        queue.add(stringRequest);
    }

    private void settingUpcomming() {
        rvUpcomming = findViewById(R.id.rv_upcomming);
        // The adapter is given this same list object, so its row count is the parsed list's size.
        RVUpcommingAdapter rvUpcommingAdapter = new RVUpcommingAdapter(upcommingList, this);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
        rvUpcomming.setLayoutManager(mLayoutManager);
        ItemOffsetDecoration itemDecoration = new ItemOffsetDecoration(this);
        // The first dimension is offset_null while the other three use item_offset, so one side of
        // each item gets no offset.
        itemDecoration.setAll(R.dimen.offset_null, R.dimen.item_offset, R.dimen.item_offset, R.dimen.item_offset);
        rvUpcomming.addItemDecoration(itemDecoration);
        rvUpcomming.setAdapter(rvUpcommingAdapter);
    }
}
