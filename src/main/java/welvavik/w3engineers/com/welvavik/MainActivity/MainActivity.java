/*
 * Home screen for a logged-in customer. On creation it decides once whether the rating dialog is
 * due, using an install date kept in shared preferences. If no customer is stored, it opens the
 * start activity. Otherwise it subscribes to a messaging topic, asks the server about the app
 * token for the customer, and wires five navigation buttons to this activity's onClick. onResume
 * reads the stored customer again, shows the customer's name and sends an analytics screen view.
 * The view fields are set only in the logged-in branch of onCreate, so later code must allow for
 * them being null.
 */
package welvavik.w3engineers.com.welvavik.MainActivity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.RequiresApi;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.FirebaseMessaging;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import welvavik.w3engineers.com.welvavik.AppStartActivity.AppStartActivity;
import welvavik.w3engineers.com.welvavik.BarcodeScan.BarcodeActivity;
import welvavik.w3engineers.com.welvavik.BaseAcivity.AnalyticsApplication;
import welvavik.w3engineers.com.welvavik.BaseAcivity.BaseActivity;
import welvavik.w3engineers.com.welvavik.BaseAcivity.RateUsAppStoreDialog;
import welvavik.w3engineers.com.welvavik.History.HistoryActivity;
import welvavik.w3engineers.com.welvavik.Model.Customer;
import welvavik.w3engineers.com.welvavik.R;
import welvavik.w3engineers.com.welvavik.RecentVisits.RecentVisitsActivity;
import welvavik.w3engineers.com.welvavik.ServiceProvider.ServiceProviderActivity;
import welvavik.w3engineers.com.welvavik.Upcomming.UpcommingActivity;
import welvavik.w3engineers.com.welvavik.Utility.Constants;
import welvavik.w3engineers.com.welvavik.Utility.CustomSharedPrefs;
import welvavik.w3engineers.com.welvavik.Utility.Util;

public class MainActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Container around the progress bar; it is visible only while the app-token request is in
     * flight.
     */
    RelativeLayout pbarContainer;
    TextView tvWCName;
    LinearLayout layoutBtnServiceProvider, layoutBtnHistory, layoutBtnUpcomming, layoutBtnScanQR, layoutBtnRecentVisits;
    Customer loggedCustomer;
    private Tracker mTracker;

    /**
     * Set once in onCreate from showRateDialogIn(2) and not changed afterwards, so it holds for
     * the whole life of this activity instance.
     */
    boolean showDialogInDays = false;


    /**
     * Returns true when the whole number of days since the stored install date is a nonzero
     * multiple of showAfterDays. With 4 days elapsed and showAfterDays 2, 4 % 2 == 0 gives true;
     * with 5 days it gives false. On the very first call no date is stored yet, so the current
     * time is saved and the result is false. showAfterDays must not be zero, because the modulo
     * would throw ArithmeticException.
     */
    private boolean showRateDialogIn(long showAfterDays){
        boolean showRateDialog = false;


        /**Format used to store the installation date*/

        SimpleDateFormat formatter = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");



        // When the stored date is the empty string, the current time is saved in the formatter's
        // pattern and the method returns false.
        if(CustomSharedPrefs.getDateOfInstalation(this).equals("")){
            Date date = new Date();
            CustomSharedPrefs.setDateOfInstalation(this , formatter.format(date));
        } else {
            /**Get the previous date object*/
            Date dateInstalled = new Date();
            try {
                // If parsing fails, dateInstalled keeps the current time, so diff is about zero,
                // days is 0 and the method returns false.
                dateInstalled = formatter.parse(CustomSharedPrefs.getDateOfInstalation(this));
            } catch (ParseException e) {
                e.printStackTrace();
            }
            Date currentDate = new Date();


            long diff = currentDate.getTime() - dateInstalled.getTime();

            // Integer division truncates at each step, so 47 elapsed hours give 1 day, not 2.
            long seconds = diff / 1000;
            long minutes = seconds / 60;
            seconds = seconds % 60;
            long hours = minutes / 60;
            long days = hours / 24;


            // Day 0 is excluded; otherwise 0 % showAfterDays == 0 would report the dialog as due
            // on the install day itself.
            if(days != 0){
                showRateDialog = days % showAfterDays == 0;
            }

        }

        return showRateDialog;
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.M)
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        /**Checking the condition to show rating dialog*/

       showDialogInDays = showRateDialogIn(2);

        // Obtain the shared Tracker instance.
        AnalyticsApplication application = (AnalyticsApplication) getApplication();
        // The tracker is fetched before the login check, so onResume can use it in both branches.
        mTracker = application.getDefaultTracker();

        pbarContainer = findViewById(R.id.pbar_container);
        pbarContainer.setVisibility(View.GONE);


        settingToolbar(getString(R.string.toolbar_welvavik));

        loggedCustomer= CustomSharedPrefs.getLoggedInCustomer(this);
        // No customer is stored: the start activity is launched, but this activity is not finished
        // and none of the button or name views are set.
        if(loggedCustomer==null){
            Intent intent =new Intent(this, AppStartActivity.class);
            startActivity(intent);
        }else {
            FirebaseMessaging.getInstance().subscribeToTopic("message");
            // Captured as final so the response listener below can attach it to the customer.
            final String token = FirebaseInstanceId.getInstance().getToken();



            //showing the progress bar
            pbarContainer.setVisibility(View.VISIBLE);
            // The customer id is appended directly to the base URL constant.
            String JSON_URL= Constants.GET_APP_TOKEN+loggedCustomer.getCustomer_id();
            RequestQueue queue = Volley.newRequestQueue(this);
            StringRequest stringRequest = new StringRequest(Request.Method.GET, JSON_URL,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            // Any reply other than "2" (after trimming) registers the token. Any
                            // reply hides the progress bar, and so does a network error.
                            if(!response.trim().equals("2")){
                                // The token is set on the in-memory customer before that customer
                                // is passed to Util.registerToken.
                                loggedCustomer.setApp_token(token);
                                Util.registerToken(MainActivity.this,loggedCustomer);
                            }
                            pbarContainer.setVisibility(View.GONE);
                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    pbarContainer.setVisibility(View.GONE);
                    // A network failure shows a long toast in addition to hiding the progress bar.
                    Toast.makeText(MainActivity.this, R.string.error_network, Toast.LENGTH_LONG).show();
                }
            });


            // Clearing the queue's cache means the token check is answered by the server, not by a
            // stored response.
            queue.getCache().clear();
            queue.add(stringRequest);

            tvWCName = findViewById(R.id.tv_wc_name);

            layoutBtnServiceProvider = findViewById(R.id.layout_btn_service_provider);
            layoutBtnHistory = findViewById(R.id.layout_btn_history);
            layoutBtnUpcomming = findViewById(R.id.layout_btn_upcomming);
            layoutBtnScanQR = findViewById(R.id.layout_btn_scan_qr);
            layoutBtnRecentVisits = findViewById(R.id.layout_btn_recent_visits);



            // All five buttons share this activity as their listener; onClick tells them apart by
            // view id.
            layoutBtnServiceProvider.setOnClickListener(this);
            layoutBtnHistory.setOnClickListener(this);
            layoutBtnUpcomming.setOnClickListener(this);
            layoutBtnScanQR.setOnClickListener(this);
            layoutBtnRecentVisits.setOnClickListener(this);


        }
    }



    @Override
    protected void onResume() {
        super.onResume();
        // Reading the customer again on each resume means a changed stored customer shows up when
        // the user returns to this screen.
        loggedCustomer= CustomSharedPrefs.getLoggedInCustomer(this);
        settingToolbarNavDrawer();

        // views are only set up when a customer was logged in at creation
        if (tvWCName != null && loggedCustomer != null) {
            tvWCName.setText(loggedCustomer.getName());
        }

        // Every resume sends a screen-view hit under the same fixed screen name.
        mTracker.setScreenName("New Screen");
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());
    }



    @Override
    public void onBackPressed() {
        // Back sends the whole task to the background instead of finishing this activity, so the
        // home screen is not destroyed.
        moveTaskToBack(true);
    }



    @Override
    public void onClick(View v) {
        // A click on any view id not listed here does nothing.
        switch (v.getId()){
            case R.id.layout_btn_history:
                Intent inatentHistory =new Intent(MainActivity.this, HistoryActivity.class);
                startActivity(inatentHistory);
                break;

            case R.id.layout_btn_recent_visits:
                Intent inatentRecentVists =new Intent(MainActivity.this, RecentVisitsActivity.class);
                startActivity(inatentRecentVists);
                break;

            case R.id.layout_btn_scan_qr:
                Intent inatentQR =new Intent(MainActivity.this, BarcodeActivity.class);
                startActivity(inatentQR);
                break;

            case R.id.layout_btn_service_provider:


                // When the rating dialog is due, every tap on this button schedules it again.
                if(showDialogInDays){

                    // The runnable is posted to the current thread's looper and runs 1.5 s later.
                    // By then ServiceProviderActivity has been started, which is why it uses the
                    // application context rather than this activity.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            RateUsAppStoreDialog.displayError(getApplicationContext() , "test Error");
                        }
                    }, 1500);

                }

                Intent intentServiceProvider =new Intent(MainActivity.this, ServiceProviderActivity.class);
                startActivity(intentServiceProvider);
                break;

            case R.id.layout_btn_upcomming:
                Intent inatentUpcomming =new Intent(MainActivity.this, UpcommingActivity.class);
                startActivity(inatentUpcomming);
                break;
        }
    }
}
