/*
 * Shows the outcome of a queue push or a service-provider request. The counter extra chooses
 * between a fixed thank-you text and a status-driven screen that shows the push message and, for
 * completed visits, offers a rating. Rating fetches the ticket by queue id with Volley and hands
 * the parsed Queue to RatingDialog, with a progress overlay covering the wait. The static
 * sInstance lets the messaging service finish the open screen before launching another; onCreate
 * claims it and onDestroy releases it.
 */
package welvavik.w3engineers.com.welvavik.SuccessActivity;

import android.app.DialogFragment;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.gson.Gson;

import welvavik.w3engineers.com.welvavik.BaseAcivity.BaseActivity;
import welvavik.w3engineers.com.welvavik.Model.Queue;
import welvavik.w3engineers.com.welvavik.R;
import welvavik.w3engineers.com.welvavik.Services.FirebaseMessagingService;
import welvavik.w3engineers.com.welvavik.Utility.Constants;

public class SuccessActivity extends BaseActivity implements View.OnClickListener {
    TextView tvCounterNo, tvMainHeading, tvCounterWriting;
    Button btnRateUs;
    RelativeLayout pbarContainer;

    String fromServiceProvider="";
    ImageView ivMessageLogo;

    String pushMessage="", queueId;
    String counteNo;
    RequestQueue queue;


    /**
     * Written here and read by the messaging service; volatile makes each write visible to
     * whichever thread reads it next.
     */
    public static volatile SuccessActivity sInstance = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_success);
        sInstance = this;
        queue = Volley.newRequestQueue(this);

        pbarContainer = findViewById(R.id.pbar_container);
        tvCounterNo = findViewById(R.id.tv_counter_no);
        tvMainHeading = findViewById(R.id.tv_main_heading);
        btnRateUs = findViewById(R.id.btn_rate_us);
        btnRateUs.setVisibility(View.GONE);
        pbarContainer.setVisibility(View.GONE);

        ivMessageLogo=findViewById(R.id.iv_message_logo);
        tvCounterWriting =findViewById(R.id.tv_counter_writing);


        // The counter extra also marks a service-provider launch; when it equals
        // Constants.FROM_SERVICE_PROVIDER, the other extras are never read.
        fromServiceProvider = getIntent().getExtras().getString(FirebaseMessagingService.COUNTER_FROM_PUSH);

        if (fromServiceProvider.equals(Constants.FROM_SERVICE_PROVIDER)) {
            tvCounterWriting.setText("Thanks.");
            tvCounterNo.setText("We will notify you shortly.");

        }
        else{
            String status = getIntent().getExtras().getString(FirebaseMessagingService.STATUS_FROM_PUSH).trim();
            pushMessage= getIntent().getExtras().getString(FirebaseMessagingService.MESSAGE_FROM_PUSH);
            counteNo= getIntent().getExtras().getString(FirebaseMessagingService.COUNTER_FROM_PUSH);
            queueId= getIntent().getExtras().getString(FirebaseMessagingService.QUEUE_ID_FROM_PUSH);

            // Counter wording starts hidden, and only Waiting shows it again. Completed and
            // AppoinmentCompleted reveal the rating button, the two deleted statuses swap heading
            // and icon, and UPCOMMING or any unlisted status keeps the default layout.
            tvCounterWriting.setVisibility(View.GONE);
            if (status.equals("Waiting")){
                tvCounterWriting.setVisibility(View.VISIBLE);
                tvCounterWriting.setText("It't your turn.");
            }
            else if (status.equals("Completed")){
                btnRateUs.setVisibility(View.VISIBLE);
            }
            else if (status.equals("Deleted")){
                tvMainHeading.setText("Deleted");
                ivMessageLogo.setImageResource(R.drawable.ic_deleted);
            }
            else if (status.equals(Constants.UPCOMMING)){ }
            else if (status.equals("AppoinmentCompleted")){ //appoinment completed
                btnRateUs.setVisibility(View.VISIBLE);
            }
            else if (status.equals("AppoinmentDeleted")){ // appoinment deleted
                tvMainHeading.setText("Deleted");
                ivMessageLogo.setImageResource(R.drawable.ic_deleted);
            }

            // The push message fills the counter text for every status.
            tvCounterNo.setText(pushMessage);

            // The listener is attached only in the push branch; in the service-provider branch the
            // button stays hidden with no listener.
            btnRateUs.setOnClickListener(this);
        }

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_rate_us) {

            pbarContainer.setVisibility(View.VISIBLE);

            // queueId is trimmed before parsing, so " 42 " becomes 42; text that is not a number
            // throws NumberFormatException here.
            String JSON_URL = Constants.urlGetQueueById(Integer.parseInt(queueId.trim()));
            StringRequest stringRequest = new StringRequest(Request.Method.GET, JSON_URL,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            Gson gson = new Gson();
                            Queue queueTkt = gson.fromJson(response, Queue.class);
                            // The id from the push overwrites whatever the response set, so the
                            // dialog rates the entry this screen was opened for.
                            queueTkt.setQueue_id(Integer.parseInt(queueId.trim()));

                            RatingDialog ratingDialog = RatingDialog.newInstance(queueTkt);
                            ratingDialog.show(getFragmentManager(), "RatingSDialog");
                            ratingDialog.setStyle(DialogFragment.STYLE_NO_TITLE, R.style.DialogSM);
                            // The overlay is hidden on both the success and error paths.
                            pbarContainer.setVisibility(View.GONE);
                        }
                    },

                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            pbarContainer.setVisibility(View.GONE);
                            Toast.makeText(SuccessActivity.this, R.string.error_network, Toast.LENGTH_LONG).show();
                        }
                    });
            // Clearing the cache before adding keeps an earlier stored reply from being served in
            // place of current ticket data.
            queue.getCache().clear();
            queue.add(stringRequest);
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A newer screen may already have taken the field; only this screen's own reference is dropped.
        if (sInstance == this) {
            sInstance = null;
        }
    }
}
