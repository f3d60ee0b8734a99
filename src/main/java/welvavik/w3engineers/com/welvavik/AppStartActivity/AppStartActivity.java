/*
 * Collects name, email and number, checks them on the device, then POSTs them with a default image
 * name to the register endpoint through Volley. The server's JSON reply is parsed into a Customer
 * and stored as the logged-in customer. MainActivity then starts in a fresh task. The progress
 * overlay is shown only while the request is in flight. On a network error the overlay is hidden
 * again and a toast appears.
 */
package welvavik.w3engineers.com.welvavik.AppStartActivity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import welvavik.w3engineers.com.welvavik.BaseAcivity.BaseActivity;
import welvavik.w3engineers.com.welvavik.MainActivity.MainActivity;
import welvavik.w3engineers.com.welvavik.Model.Customer;
import welvavik.w3engineers.com.welvavik.Profile.EditProfileDialog;
import welvavik.w3engineers.com.welvavik.R;
import welvavik.w3engineers.com.welvavik.Utility.Constants;
import welvavik.w3engineers.com.welvavik.Utility.CustomSharedPrefs;

/**
 * First start: registers the customer, stores them, and opens the dashboard afresh.
 */
public class AppStartActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Bound in onCreate and read again on every click, so onClick relies on onCreate having run
     * first.
     */
    EditText etName, etEmail, etNumber;
    /**
     * Covers the form while the request runs. It starts hidden and is shown only after input
     * passes both checks.
     */
    RelativeLayout pbarContainer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_start);
        // Comes after setContentView because settingToolbar looks up the toolbar inside this
        // layout.
        settingToolbar(getString(R.string.toolbar_register));

        pbarContainer = findViewById(R.id.pbar_container);
        pbarContainer.setVisibility(View.GONE);
        etName = findViewById(R.id.et_name);
        etEmail = findViewById(R.id.et_email);
        etNumber = findViewById(R.id.et_number);
        findViewById(R.id.btn_register).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Values are trimmed, so input of only spaces counts as empty. They are final so the
        // anonymous request can read them later.
        final String name = etName.getText().toString().trim();
        final String email = etEmail.getText().toString().trim();
        final String number = etNumber.getText().toString().trim();

        // Checks run in order: empty fields first, then the email pattern shared with the profile
        // editor. Only input that passes both reaches the network.
        if (name.equals("") || email.equals("") || number.equals("")) {
            Toast.makeText(this, "Field can't be empty", Toast.LENGTH_LONG).show();
        } else if (!email.matches(EditProfileDialog.emailPattern)) {
            Toast.makeText(this, "Invalid Email", Toast.LENGTH_LONG).show();
        } else {
            pbarContainer.setVisibility(View.VISIBLE);
            // A new queue on each click. Clearing its cache before adding the request means no
            // cached reply can be served.
            RequestQueue queue = Volley.newRequestQueue(this);
            StringRequest stringRequest = new StringRequest(Request.Method.POST, Constants.REGISTER,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            Customer customer = new Gson().fromJson(response, Customer.class);
                            // Stored before the dashboard starts, so the dashboard can read the
                            // customer at once.
                            CustomSharedPrefs.setLoggedInCustomer(AppStartActivity.this, customer);

                            Intent intent = new Intent(AppStartActivity.this, MainActivity.class);
                            // NEW_TASK together with CLEAR_TASK drops this screen and everything
                            // under it, so Back from the dashboard cannot return to registration.
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            startActivity(intent);
                            finish();
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            Log.d("responseV", String.valueOf(error.getMessage()));
                            // The overlay is hidden only here, because on success the activity
                            // finishes instead.
                            pbarContainer.setVisibility(View.GONE);
                            Toast.makeText(AppStartActivity.this, R.string.error_network, Toast.LENGTH_LONG).show();
                        }
                    }) {
                @Override
                protected Map<String, String> getParams() {
                    // Sent as form fields in the POST body. image_name is always the default
                    // constant here.
                    Map<String, String> params = new HashMap<>();
                    params.put("name", name);
                    params.put("email", email);
                    params.put("number", number);
                    params.put("image_name", Constants.DEAFULT_CUSTOMER_IMAGE);
                    return params;
                }
            };
            queue.getCache().clear();
            queue.add(stringRequest);
        }
    }
}
