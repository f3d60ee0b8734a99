/*
 * Shows the logged-in customer's notifications. Each time the screen comes to the front, onResume
 * fetches them from the server as JSON, parses them with Gson into a list and gives that list to a
 * fresh RVNotificationAdapter on the RecyclerView. onCreate only prepares the progress overlay,
 * the request queue and the toolbar, so returning to the screen reloads it. The overlay is shown
 * while a request is in flight and hidden on both success and error.
 */
package welvavik.w3engineers.com.welvavik.Notification;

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
import welvavik.w3engineers.com.welvavik.Model.Notification;
import welvavik.w3engineers.com.welvavik.R;
import welvavik.w3engineers.com.welvavik.Utility.Constants;
import welvavik.w3engineers.com.welvavik.Utility.CustomSharedPrefs;
import welvavik.w3engineers.com.welvavik.Utility.ItemOffsetDecoration;

public class NotificationActivity extends BaseActivity {
    RecyclerView rvNotifications;
    RelativeLayout pbarContainer;
    /**
     * Replaced as a whole by each successful response; the adapter reads this same list.
     */
    ArrayList<Notification> notiList;
    Customer loggedInCustomer;
    ItemOffsetDecoration itemDecoration;
    RequestQueue queue;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification);

        pbarContainer = findViewById(R.id.pbar_container);
        pbarContainer.setVisibility(View.GONE);
        // One queue serves every reload of this screen.
        queue = Volley.newRequestQueue(this);

        settingToolbarWithBackButton(getString(R.string.toolbar_notifications));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Read again on every resume, so a login or logout made on another screen takes effect
        // here.
        loggedInCustomer = CustomSharedPrefs.getLoggedInCustomer(this);

        if (loggedInCustomer != null) {
            pbarContainer.setVisibility(View.VISIBLE);
            // The unread count is reset as soon as the screen opens for a logged-in customer,
            // before the request finishes and even if it then fails.
            CustomSharedPrefs.setNotificationCount(this, 0);
            final String JSON_URL = Constants.urlNotiByCustomer(loggedInCustomer.getCustomer_id());
            StringRequest stringRequest = new StringRequest(Request.Method.GET, JSON_URL, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    Type type = new TypeToken<List<Notification>>() {
                    }.getType();
                    // The TypeToken keeps the generic element type, so Gson builds Notification
                    // objects rather than maps; a response of [] gives an empty list and an empty
                    // screen.
                    notiList = new Gson().fromJson(response, type);
                    settingNotifications();
                    pbarContainer.setVisibility(View.GONE);
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    pbarContainer.setVisibility(View.GONE);
                    Toast.makeText(NotificationActivity.this, R.string.error_network, Toast.LENGTH_LONG).show();
                }
            });
            // Clearing the queue's cache before adding the request makes this GET go to the server
            // instead of being answered from a stored earlier response.
            queue.getCache().clear();
            queue.add(stringRequest);
        } else if (rvNotifications != null) {
            // Nobody is logged in any more, so the previous customer's list goes.
            rvNotifications.setAdapter(null);
        }
    }

    private void settingNotifications() {
        // The view is looked up here, not in onCreate, so rvNotifications stays null until the
        // first successful load, which is why onResume checks it.
        rvNotifications = findViewById(R.id.rv_services);

        // A new adapter is built for every response instead of updating the old one.
        RVNotificationAdapter rvNotificationAdapter = new RVNotificationAdapter(notiList, this, pbarContainer);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
        rvNotifications.setLayoutManager(mLayoutManager);
        // The previous response's decoration goes, so the offsets don't add up on every reload.
        if (itemDecoration != null) {
            rvNotifications.removeItemDecoration(itemDecoration);
        }
        itemDecoration = new ItemOffsetDecoration(this);
        itemDecoration.setAll(R.dimen.offset_null, R.dimen.item_offset, R.dimen.item_offset, R.dimen.item_offset);
        rvNotifications.addItemDecoration(itemDecoration);
        rvNotifications.setAdapter(rvNotificationAdapter);
    }
}
