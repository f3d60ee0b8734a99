package welvavik.w3engineers.com.welvavik.SuccessActivity;

import android.app.Activity;
import android.app.DialogFragment;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import welvavik.w3engineers.com.welvavik.Model.Queue;
import welvavik.w3engineers.com.welvavik.R;
import welvavik.w3engineers.com.welvavik.Utility.Constants;
import welvavik.w3engineers.com.welvavik.Utility.CustomSharedPrefs;

/**
 * Rates the service of one ticket from 1 to 5, pre-set with the rating already given.
 */
public class RatingDialog extends DialogFragment implements View.OnClickListener {

    public static final String QUEUE_TO_RATE = "queueToRate";

    Queue queue;
    RatingBar ratingBar;
    int customerId;

    public static RatingDialog newInstance(Queue queue) {
        Bundle args = new Bundle();
        args.putParcelable(QUEUE_TO_RATE, queue);

        RatingDialog fragment = new RatingDialog();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.dialog_rating, container, false);

        queue = getArguments().getParcelable(QUEUE_TO_RATE);
        customerId = CustomSharedPrefs.getLoggedInCustomerId(getActivity());

        ((TextView) rootView.findViewById(R.id.tv_rating_service)).setText(queue.getService().getTitle());
        ((TextView) rootView.findViewById(R.id.tv_rating_counter)).setText(queue.getCounter().getTitle());
        ratingBar = rootView.findViewById(R.id.rating_bar);
        rootView.findViewById(R.id.btn_rating_submit).setOnClickListener(this);

        sendRequest(Constants.urlGetServiceRating(customerId, queue.getQueue_id()), new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                ratingBar.setRating(Integer.parseInt(response.trim()));
            }
        });
        return rootView;
    }

    @Override
    public void onClick(View v) {
        final int rating = (int) ratingBar.getRating();
        final Activity activity = getActivity();
        if (rating == 0) {
            Toast.makeText(activity, "Please choose a rating", Toast.LENGTH_LONG).show();
        } else {
            sendRequest(Constants.urlInsertServiceRating(customerId, queue.getQueue_id(), rating), new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    Toast.makeText(activity, "Thanks for your rating", Toast.LENGTH_LONG).show();
                    dismiss();
                }
            });
        }
    }

    private void sendRequest(String url, Response.Listener<String> listener) {
        RequestQueue requestQueue = Volley.newRequestQueue(getActivity());
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url, listener,
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Log.d("responseV", String.valueOf(error.getMessage()));
                    }
                });
        requestQueue.getCache().clear();
        requestQueue.add(stringRequest);
    }
}
