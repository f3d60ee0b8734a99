package welvavik.w3engineers.com.welvavik;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.gson.Gson;
import com.google.gson.JsonElement;

import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubs.ApiServer;
import stubs.StubServers;
import welvavik.w3engineers.com.welvavik.Model.Customer;
import welvavik.w3engineers.com.welvavik.Utility.CustomSharedPrefs;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Starts the stand-ins from their seed and waits for replies while the main looper runs. */
public final class TestSupport {

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    public static void startStandIns() {
        StubServers.start();
        GoogleAnalytics.getInstance(app()).setDryRun(true);
    }

    /** Runs the main looper until the condition holds (replies arrive there), or fails. */
    public static void waitFor(BooleanSupplier condition) {
        long deadline = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > deadline) {
                fail("timed out waiting");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** The screen's request failed: the user is told and its overlay, if it has one, is gone. */
    public static void assertNetworkErrorShown(Activity activity) {
        View overlay = activity.findViewById(R.id.pbar_container);
        waitFor(() -> activity.getString(R.string.error_network).equals(ShadowToast.getTextOfLatestToast())
                && (overlay == null || overlay.getVisibility() == View.GONE));
    }

    /** Stores the stand-in's customer 1 as the logged-in customer, as registration would. */
    public static Customer loginCustomer1() {
        return loginCustomer(1);
    }

    public static Customer loginCustomer(int id) {
        JsonElement row = ApiServer.table("customers").get(id - 1);
        Customer customer = new Gson().fromJson(row, Customer.class);
        CustomSharedPrefs.setLoggedInCustomer(app(), customer);
        return customer;
    }

    /** The activity's list once its reply has filled it. */
    public static RecyclerView loadedList(Activity activity, int id) {
        RecyclerView list = activity.findViewById(id);
        waitFor(() -> list.getAdapter() != null);
        return list;
    }

    /** Lays the list out as a screen would and gives the row at the position. */
    public static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    public static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** Rows of a stand-in table whose field has the value. */
    public static long countRows(String table, String field, String value) {
        long n = 0;
        for (JsonElement row : ApiServer.table(table)) {
            JsonElement cell = row.getAsJsonObject().get(field);
            if (cell != null && cell.getAsString().equals(value)) {
                n++;
            }
        }
        return n;
    }
}
