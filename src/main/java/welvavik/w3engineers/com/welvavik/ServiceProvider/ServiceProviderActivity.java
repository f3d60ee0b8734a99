package welvavik.w3engineers.com.welvavik.ServiceProvider;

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
import welvavik.w3engineers.com.welvavik.Model.ChatService;
import welvavik.w3engineers.com.welvavik.Model.Services;
import welvavik.w3engineers.com.welvavik.R;
import welvavik.w3engineers.com.welvavik.Utility.Constants;
import welvavik.w3engineers.com.welvavik.Utility.ItemOffsetDecoration;

/**
 * Lists the services to queue for and the chat services to talk to.
 */
public class ServiceProviderActivity extends BaseActivity {
    RecyclerView rvServices, rvChatServices;
    RelativeLayout pbarContainer;
    ArrayList<Services> serviceList;
    ArrayList<ChatService> chatServiceList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service_provider);
        settingToolbarWithBackButton(getString(R.string.toolbar_services));

        pbarContainer = findViewById(R.id.pbar_container);
        rvServices = findViewById(R.id.rv_services);
        rvChatServices = findViewById(R.id.rv_chat_services);

        getAllServices();
        getAllChatServices();
    }

    private void getAllServices() {
        RequestQueue queue = Volley.newRequestQueue(this);
        StringRequest stringRequest = new StringRequest(Request.Method.GET, Constants.ALL_SERVICES,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Type listType = new TypeToken<List<Services>>() {
                        }.getType();
                        serviceList = new Gson().fromJson(response, listType);
                        settingList(rvServices, new RVServiceAdapter(serviceList, ServiceProviderActivity.this));
                        pbarContainer.setVisibility(View.GONE);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        pbarContainer.setVisibility(View.GONE);
                        Toast.makeText(ServiceProviderActivity.this, R.string.error_network, Toast.LENGTH_LONG).show();
                    }
                });
        queue.getCache().clear();
        queue.add(stringRequest);
    }

    private void getAllChatServices() {
        RequestQueue queue = Volley.newRequestQueue(this);
        StringRequest stringRequest = new StringRequest(Request.Method.GET, Constants.ALL_CHAT_SERVICES,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Type listType = new TypeToken<List<ChatService>>() {
                        }.getType();
                        chatServiceList = new Gson().fromJson(response, listType);
                        settingList(rvChatServices, new RVChatServiceAdapter(chatServiceList, ServiceProviderActivity.this));
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                    }
                });
        queue.getCache().clear();
        queue.add(stringRequest);
    }

    private void settingList(RecyclerView recyclerView, RecyclerView.Adapter adapter) {
        recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        ItemOffsetDecoration itemDecoration = new ItemOffsetDecoration(this);
        itemDecoration.setAll(R.dimen.offset_null, R.dimen.item_offset, R.dimen.item_offset, R.dimen.item_offset);
        recyclerView.addItemDecoration(itemDecoration);
        recyclerView.setAdapter(adapter);
    }
}
