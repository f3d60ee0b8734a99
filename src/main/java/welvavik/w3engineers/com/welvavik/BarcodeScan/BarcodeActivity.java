/*
 * Starts a QR-only scan as soon as it is created and handles the result in onActivityResult. Text
 * that parses as an integer opens that service's dialog through ServiceDialogFragment. A cancelled
 * scan or non-numeric text finishes the activity instead.
 */
package welvavik.w3engineers.com.welvavik.BarcodeScan;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;

import welvavik.w3engineers.com.welvavik.BaseAcivity.BaseActivity;
import welvavik.w3engineers.com.welvavik.ServiceProvider.ServiceDialogFragment;

/**
 * Scans a service's QR code, whose text is the service id, and opens that service's dialog.
 */
public class BarcodeActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        new IntentIntegrator(this).setDesiredBarcodeFormats(IntentIntegrator.QR_CODE).initiateScan();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
        // A null result means the result belongs to some other request, so it goes to the default
        // handling.
        if (result == null) {
            super.onActivityResult(requestCode, resultCode, data);
        } else if (result.getContents() == null) {
            // the scan was cancelled
            finish();
        } else {
            try {
                // Trimmed so whitespace around the code text does not break parsing; for example "
                // 12\n" opens service 12. In this branch the activity stays open under the dialog.
                ServiceDialogFragment.showForService(this, Integer.parseInt(result.getContents().trim()));
            } catch (NumberFormatException e) {
                Toast.makeText(this, "This QR code is not a service's", Toast.LENGTH_LONG).show();
                finish();
            }
        }
    }
}
