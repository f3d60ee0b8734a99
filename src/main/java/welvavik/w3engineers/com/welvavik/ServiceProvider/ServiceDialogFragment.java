/*
 * Fetches a service's queue state and shows it in a dialog with two actions. showForService GETs
 * the state, parses it into a ServiceDialog and passes it, with the service id, through the
 * fragment arguments that onCreateView reads back. Either button first asks the server whether the
 * customer already holds a ticket or an appointment; if not, registerTicket POSTs the booking. A
 * ticket reply opens TicketActivity with the parsed Queue, while an appointment opens
 * SuccessActivity, and then the dialog closes. Every request uses a fresh Volley queue with its
 * cache cleared, and errors are only logged.
 */
package welvavik.w3engineers.com.welvavik.ServiceProvider;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import welvavik.w3engineers.com.welvavik.Model.Queue;
import welvavik.w3engineers.com.welvavik.Model.ServiceDialog;
import welvavik.w3engineers.com.welvavik.R;
import welvavik.w3engineers.com.welvavik.Services.FirebaseMessagingService;
import welvavik.w3engineers.com.welvavik.SuccessActivity.SuccessActivity;
import welvavik.w3engineers.com.welvavik.TicketActivity.TicketActivity;
import welvavik.w3engineers.com.welvavik.Utility.Constants;
import welvavik.w3engineers.com.welvavik.Utility.CustomSharedPrefs;

/**
 * A service's queue state, with a ticket or an appointment for it. Shown from the services list
 * and from a scanned QR code.
 */
public class ServiceDialogFragment extends DialogFragment implements View.OnClickListener {

    /**
     * Argument keys shared by showForService, which fills the bundle, and onCreateView, which
     * reads it.
     */
    public static final String SERVICE_DIALOG = "serviceDialog";
    public static final String SERVICE_ID = "serviceId";

    /**
     * Filled from the arguments in onCreateView. It is also forwarded to TicketActivity after a
     * ticket is booked.
     */
    ServiceDialog serviceDialog;
    /**
     * Read in onCreateView. The appointment check and registerTicket both send it as the service
     * id.
     */
    int serviceId;

    /**
     * Fetches the service's queue state and shows the dialog over the activity.
     */
    public static void showForService(final Activity activity, final int serviceId) {
        // No dialog exists until the reply arrives, so a failed request shows the user nothing.
        RequestQueue queue = Volley.newRequestQueue(activity);
        StringRequest stringRequest = new StringRequest(Request.Method.GET, Constants.urlServiceDialogById(serviceId),
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Bundle args = new Bundle();
                        // Gson fills the ServiceDialog from the raw body, and it enters the bundle
                        // as a Parcelable. Fragment arguments are kept when the framework
                        // recreates the fragment.
                        args.putParcelable(SERVICE_DIALOG, new Gson().fromJson(response, ServiceDialog.class));
                        // The id travels separately, because the appointment check and the booking
                        // POST need it.
                        args.putInt(SERVICE_ID, serviceId);

                        ServiceDialogFragment dialog = new ServiceDialogFragment();
                        dialog.setArguments(args);
                        dialog.show(activity.getFragmentManager(), "ServiceDialog");
                        dialog.setStyle(DialogFragment.STYLE_NO_TITLE, R.style.DialogSM);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Log.d("responseV", String.valueOf(error.getMessage()));
                    }
                });
        // Clearing the cache means the counts shown come from the server now, not from an earlier
        // cached GET.
        queue.getCache().clear();
        queue.add(stringRequest);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.dialog_service, container, false);

        // Read from the arguments, because the framework rebuilds fragments through the
        // no-argument constructor.
        serviceDialog = getArguments().getParcelable(SERVICE_DIALOG);
        serviceId = getArguments().getInt(SERVICE_ID);

        ((TextView) rootView.findViewById(R.id.tv_waiting_queue)).setText(String.valueOf(serviceDialog.getWaiting_queue()));
        ((TextView) rootView.findViewById(R.id.tv_avg_wait_time)).setText(serviceDialog.getAvg_wait_time());
        ((TextView) rootView.findViewById(R.id.tv_desk_attending)).setText(String.valueOf(serviceDialog.getDesk_attending()));

        rootView.findViewById(R.id.btn_get_ticket).setOnClickListener(this);
        rootView.findViewById(R.id.btn_appointment).setOnClickListener(this);
        return rootView;
    }

    @Override
    public void onClick(View v) {
        // Read from stored prefs at tap time, so the customer who is logged in at that moment is
        // used.
        int customerId = CustomSharedPrefs.getLoggedInCustomerId(getActivity());
        if (v.getId() == R.id.btn_get_ticket) {
            // The ticket check takes only the customer id, so a ticket waiting in any queue blocks
            // a new one. A null status marks the booking as a ticket.
            checkThenRegister(customerId, Constants.urlExistsInWaitingQueueById(customerId), "You are already waiting in a queue", null);
        } else {
            // The appointment check includes serviceId, which limits a customer to one appointment
            // per service. UPCOMMING is sent as the status.
            checkThenRegister(customerId, Constants.urlExistsInUpcommingQueueById(customerId, serviceId), "You already have an appointment for this service", Constants.UPCOMMING);
        }
    }

    /**
     * Asks the check URL first: "1" means the customer already has one, and only the toast shows.
     * Otherwise a ticket (status null) or an appointment (status Upcomming) is registered.
     */
    private void checkThenRegister(final int customerId, String checkUrl, final String alreadyMessage, final String status) {
        // Captured now, because the reply arrives later and both the toast and the follow-up
        // request need it.
        final Activity activity = getActivity();
        RequestQueue queue = Volley.newRequestQueue(activity);
        StringRequest stringRequest = new StringRequest(Request.Method.GET, checkUrl,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // Trimmed so a trailing newline in the body still matches. Any other body,
                        // for example "0", goes on to registration.
                        if (response.trim().equals("1")) {
                            Toast.makeText(activity, alreadyMessage, Toast.LENGTH_LONG).show();
                        } else {
                            registerTicket(activity, customerId, status);
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Log.d("responseV", String.valueOf(error.getMessage()));
                    }
                });
        queue.getCache().clear();
        queue.add(stringRequest);
    }

    private void registerTicket(final Activity activity, final int customerId, final String status) {
        RequestQueue queue = Volley.newRequestQueue(activity);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, Constants.REGISTER_TICKET,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Intent intent;
                        // The status used for booking decides the next screen: null means a
                        // ticket.
                        if (status == null) {
                            intent = new Intent(activity, TicketActivity.class);
                            // The POST reply is parsed as a Queue and sent together with the
                            // ServiceDialog, so the ticket screen has both.
                            intent.putExtra(Constants.QUEUE_FROM_DIALOG, new Gson().fromJson(response, Queue.class));
                            intent.putExtra(Constants.SERVICE_DIALOG_FROM_DIALOG, serviceDialog);
                        } else {
                            intent = new Intent(activity, SuccessActivity.class);
                            // Tells SuccessActivity it was reached from the service screens, using
                            // the extra key that FirebaseMessagingService uses for push messages.
                            intent.putExtra(FirebaseMessagingService.COUNTER_FROM_PUSH, Constants.FROM_SERVICE_PROVIDER);
                        }
                        activity.startActivity(intent);
                        // Dismissed only after the next screen has started. On an error the dialog
                        // stays open.
                        dismiss();
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Log.d("responseV", String.valueOf(error.getMessage()));
                    }
                }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("customer_id", String.valueOf(customerId));
                params.put("service_id", String.valueOf(serviceId));
                // For a ticket the status field is left out entirely, rather than sent as an empty
                // value.
                if (status != null) {
                    params.put("status", status);
                }
                return params;
            }
        };
        queue.getCache().clear();
        queue.add(stringRequest);
    }
}
