/*
 * Shows the stored customer's name, email, number and photo, and lets each of the three text
 * fields be edited through EditProfileDialog. onClick fills the arguments array with the field's
 * current text and key and opens the dialog. The dialog calls back onEditComplete, which updates
 * the labels and, when the value differs, the customer object and the customerEdited flag. Nothing
 * is sent while editing: once any change was made, onPause posts the customer to the server and
 * writes it back to shared preferences. Without a logged-in customer, only a toast is shown and no
 * view is wired.
 */
package welvavik.w3engineers.com.welvavik.Profile;

import android.app.DialogFragment;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.bumptech.glide.Glide;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.HashMap;
import java.util.Map;

import welvavik.w3engineers.com.welvavik.BaseAcivity.BaseActivity;
import welvavik.w3engineers.com.welvavik.Model.Customer;
import welvavik.w3engineers.com.welvavik.R;
import welvavik.w3engineers.com.welvavik.Utility.Constants;
import welvavik.w3engineers.com.welvavik.Utility.CustomSharedPrefs;

public class ProfileActivity extends BaseActivity implements View.OnClickListener, EditProfileDialog.EditDialogListener {

    /**
     * Field keys passed to EditProfileDialog at index 1 of its arguments and switched on in
     * onEditComplete; the dialog also compares against EDIT_EMAIL and EDIT_NUMBER.
     */
    public static final String EDIT_NAME = "editName";
    public static final String EDIT_EMAIL = "editEmail";
    public static final String EDIT_NUMBER = "editNumber";

    ImageButton btnEditName, btnEditEmail, btnEditNumber;
    EditProfileDialog editNameDialog;
    CircleImageView ivProfileImage;
    TextView tvEditName, tvEditEmail, tvEditNumber, tvProfileNameMain;
    Customer loggedinCustomer, updatedCustomer;
    RelativeLayout pbarContainer;

    /**
     * Reused for every dialog: index 0 holds the value to show, index 1 the field key.
     */
    String arguments[] = new String[2];
    /**
     * Set once any field gets a value different from the stored one; onPause checks it to decide
     * whether to save.
     */
    boolean customerEdited = false;
    RequestQueue queue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile);

        settingToolbarWithBackButton(getString(R.string.toolbar_profile));
        // one queue for every save this screen makes
        queue = Volley.newRequestQueue(this);

        loggedinCustomer = CustomSharedPrefs.getLoggedInCustomer(this);

        if (loggedinCustomer != null) {

            pbarContainer = findViewById(R.id.pbar_container);
            pbarContainer.setVisibility(View.GONE);

            // Both names refer to the same Customer object, so the setters in onEditComplete
            // change loggedinCustomer as well, and later comparisons there are made against the
            // last edited value.
            updatedCustomer = loggedinCustomer;

            tvProfileNameMain = findViewById(R.id.tv_profile_name_main);
            tvEditName = findViewById(R.id.tv_profile_name);
            tvEditEmail = findViewById(R.id.tv_profile_email);
            tvEditNumber = findViewById(R.id.tv_profile_number);
            ivProfileImage = findViewById(R.id.iv_profile_image);

            btnEditName = findViewById(R.id.btn_edit_name);
            btnEditEmail = findViewById(R.id.btn_edit_email);
            btnEditNumber = findViewById(R.id.btn_edit_number);

            settingProfileInfo();

            btnEditName.setOnClickListener(this);
            btnEditEmail.setOnClickListener(this);
            btnEditNumber.setOnClickListener(this);
        } else {
            Toast.makeText(this, "Please Log in to see your profile", Toast.LENGTH_LONG).show();
        }
    }

    private void settingProfileInfo() {

        tvProfileNameMain.setText(loggedinCustomer.getName());

        tvEditName.setText(loggedinCustomer.getName());
        tvEditEmail.setText(loggedinCustomer.getEmail());
        tvEditNumber.setText(loggedinCustomer.getNumber());

        // The image URL is the CUSTOMER_IMAGE prefix followed by the trimmed image name; Glide is
        // given the application context rather than the activity.
        Glide.with(this.getApplicationContext())
                .load(Constants.CUSTOMER_IMAGE + loggedinCustomer.getImage_name().trim())
                .into(ivProfileImage);
    }

    /**
     * Sends the whole customer, not just the changed field, as form parameters of a POST; the
     * reply is ignored and a failure is only logged.
     */
    private void updateCustomer(final Customer customer) {
        String JSON_URL = Constants.CUSTOMER_PROFILE;
        StringRequest stringRequest = new StringRequest(Request.Method.POST, JSON_URL,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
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
                params.put("customer_id", String.valueOf(customer.getCustomer_id()));
                params.put("name", customer.getName());
                params.put("email", customer.getEmail());
                params.put("number", customer.getNumber());
                return params;
            }
        };

        // As on the notification screen, the queue cache is cleared before each request.
        queue.getCache().clear();
        queue.add(stringRequest);
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Saving on pause sends one request per pause rather than one per edit; the local copy is
        // stored right away without waiting for the server's reply.
        if (customerEdited) {
            updateCustomer(updatedCustomer);
            CustomSharedPrefs.setLoggedInCustomer(this, updatedCustomer);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_edit_name:

                // The dialog starts from the text currently on screen, so a value edited earlier
                // in this visit is shown rather than the stored one.
                arguments[0] = tvEditName.getText().toString();
                arguments[1] = EDIT_NAME;

                editNameDialog = EditProfileDialog.newInstance(arguments);
                editNameDialog.show(getFragmentManager(), "EditProfileDialog");
                editNameDialog.setStyle(DialogFragment.STYLE_NO_TITLE, R.style.DialogSM);
                break;

            case R.id.btn_edit_email:

                arguments[0] = tvEditEmail.getText().toString();
                arguments[1] = EDIT_EMAIL;

                editNameDialog = EditProfileDialog.newInstance(arguments);
                editNameDialog.show(getFragmentManager(), "EditProfileDialog");
                editNameDialog.setStyle(DialogFragment.STYLE_NO_TITLE, R.style.DialogSM);
                break;

            case R.id.btn_edit_number:

                arguments[0] = tvEditNumber.getText().toString();
                arguments[1] = EDIT_NUMBER;

                editNameDialog = EditProfileDialog.newInstance(arguments);
                editNameDialog.show(getFragmentManager(), "EditProfileDialog");
                editNameDialog.setStyle(DialogFragment.STYLE_NO_TITLE, R.style.DialogSM);
                break;
        }
    }

    @Override
    public void onEditComplete(String editedText, String editedField) {

        // An empty string changes nothing; the dialog already rejects blank input, so this is a
        // second guard.
        if (!editedText.equals("")) {
            switch (editedField) {
                case EDIT_NAME:
                    // Re-entering the stored name, for example, leaves customerEdited as it was
                    // and skips the setter, but the labels are still rewritten with the same text.
                    if (!editedText.equals(loggedinCustomer.getName())) {
                        customerEdited = true;
                        updatedCustomer.setName(editedText);
                    }
                    // The name appears twice on screen, as the heading and in the field row, so
                    // both labels are updated.
                    tvProfileNameMain.setText(editedText);
                    tvEditName.setText(editedText);
                    break;

                case EDIT_EMAIL:
                    if (!editedText.equals(loggedinCustomer.getEmail())) {
                        customerEdited = true;
                        updatedCustomer.setEmail(editedText);
                    }
                    tvEditEmail.setText(editedText);
                    break;

                case EDIT_NUMBER:
                    if (!editedText.equals(loggedinCustomer.getNumber())) {
                        customerEdited = true;
                        updatedCustomer.setNumber(editedText);
                    }
                    tvEditNumber.setText(editedText);
                    break;
            }
        }
    }
}
