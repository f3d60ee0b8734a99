/*
 * Displays a queue ticket. The Queue and ServiceDialog parcelables passed in the intent supply the
 * queue id and the waiting figures, and a Volley GET by that id supplies the holder name, ticket
 * number and counter title. The expected attending time is computed once in onCreate, before the
 * request. It is filled in together with the fetched fields when the response arrives; an error
 * shows only a toast.
 */
package welvavik.w3engineers.com.welvavik.TicketActivity;

import android.os.Bundle;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.gson.Gson;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import welvavik.w3engineers.com.welvavik.BaseAcivity.BaseActivity;
import welvavik.w3engineers.com.welvavik.Model.Queue;
import welvavik.w3engineers.com.welvavik.Model.ServiceDialog;
import welvavik.w3engineers.com.welvavik.R;
import welvavik.w3engineers.com.welvavik.Utility.Constants;
import welvavik.w3engineers.com.welvavik.Utility.Util;

public class TicketActivity extends BaseActivity {
    Queue queueTicket;
    ServiceDialog serviceDialog;


    TextView tvTktHolder,tvTktSerial,tvTktCounter,tvTktWaitingCount,tvTktEstimatedTime,tvTktAttendingTime;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ticket);

        settingToolbarWithBackButton(getString(R.string.toolbar_welvavik));

        queueTicket=getIntent().getParcelableExtra(Constants.QUEUE_FROM_DIALOG);
        serviceDialog=getIntent().getParcelableExtra(Constants.SERVICE_DIALOG_FROM_DIALOG);

        tvTktHolder=findViewById(R.id.tv_tkt_holder);
        tvTktSerial=findViewById(R.id.tv_tkt_serial);
        tvTktCounter=findViewById(R.id.tv_tkt_counter);
        tvTktWaitingCount=findViewById(R.id.tv_tkt_waiting_count);
        tvTktEstimatedTime=findViewById(R.id.tv_tkt_estimate_time);
        tvTktAttendingTime=findViewById(R.id.tv_tkt_attending_time);

        //calculations for estimate time
        Calendar calendar = Calendar.getInstance();
        // The seconds added are the waiting count times the average wait in seconds, plus a fixed
        // 600. For example, 3 waiting with an average that converts to 300 gives 3*300+600 = 1500
        // seconds, or 25 minutes from now.
        calendar.add(Calendar.SECOND, (serviceDialog.getWaiting_queue()* Util.stringToSec(serviceDialog.getAvg_wait_time()))+ 600);
        // hh is the 12-hour clock, so the a marker (AM/PM) is what tells morning from evening.
        SimpleDateFormat dateFormat = new SimpleDateFormat("hh:mm a, dd MMM, yyyy");
        // Final so the response listener can capture it; the time reflects when the screen opened,
        // not when the reply arrived.
        final String timeStamp = dateFormat.format(calendar.getTime());


        String JSON_URL= Constants.urlGetQueueById(queueTicket.getQueue_id());
        RequestQueue queue = Volley.newRequestQueue(this);
        StringRequest stringRequest = new StringRequest(Request.Method.GET, JSON_URL,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Gson gson = new Gson();
                        Queue queueTkt = gson.fromJson(response, Queue.class);

                        tvTktHolder.setText(queueTkt.getCustomer().getName());
                        tvTktSerial.setText(queueTkt.getTicket_no());
                        tvTktCounter.setText(queueTkt.getCounter().getTitle());
                        tvTktWaitingCount.setText(String.valueOf(serviceDialog.getWaiting_queue()));
                        // The estimated-time field shows the raw average-wait string from the
                        // dialog, while the attending-time field shows the computed clock time.
                        tvTktEstimatedTime.setText(serviceDialog.getAvg_wait_time());
                        tvTktAttendingTime.setText(timeStamp);
                    }
                },

                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Toast.makeText(TicketActivity.this, R.string.error_network, Toast.LENGTH_LONG).show();
                    }
                });

        // The cache is cleared so the ticket is fetched again rather than served from an earlier
        // stored response.
        queue.getCache().clear();
        queue.add(stringRequest);


    }


}
