package welvavik.w3engineers.com.welvavik.BaseAcivity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import welvavik.w3engineers.com.welvavik.R;
import welvavik.w3engineers.com.welvavik.Utility.Constants;
import welvavik.w3engineers.com.welvavik.Utility.CustomSharedPrefs;

/**
 * The rate-us-on-the-store prompt. It is a dialog-themed activity, because its caller only has the
 * application context, to which a dialog can't attach.
 */
public class RateUsAppStoreDialog extends AppCompatActivity implements View.OnClickListener {

    /**
     * Shows the prompt at most once per process, and never after the customer chose to rate.
     * The message is not shown: the prompt's text comes from strings.
     */
    public static void displayError(Context context, String message) {
        if (Constants.RATE_DIALOG_SHOWED || CustomSharedPrefs.getRateOnAppStoreDialog(context)) {
            return;
        }
        Constants.RATE_DIALOG_SHOWED = true;
        Intent intent = new Intent(context, RateUsAppStoreDialog.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_rate_us);
        findViewById(R.id.btn_rate_now).setOnClickListener(this);
        findViewById(R.id.btn_rate_later).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_rate_now) {
            CustomSharedPrefs.setRateOnAppStoreDialog(this, true);
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
        }
        finish();
    }
}
