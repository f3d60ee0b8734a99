package welvavik.w3engineers.com.welvavik;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.google.zxing.client.android.Intents;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import stubs.StubServers;
import welvavik.w3engineers.com.welvavik.BarcodeScan.BarcodeActivity;
import welvavik.w3engineers.com.welvavik.ServiceProvider.ServiceProviderActivity;
import welvavik.w3engineers.com.welvavik.SuccessActivity.SuccessActivity;
import welvavik.w3engineers.com.welvavik.TicketActivity.TicketActivity;
import welvavik.w3engineers.com.welvavik.Upcomming.UpcommingActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static welvavik.w3engineers.com.welvavik.TestSupport.countRows;
import static welvavik.w3engineers.com.welvavik.TestSupport.loadedList;
import static welvavik.w3engineers.com.welvavik.TestSupport.row;
import static welvavik.w3engineers.com.welvavik.TestSupport.text;
import static welvavik.w3engineers.com.welvavik.TestSupport.waitFor;

/** J3, J4, J6 and J8: services, the service dialog, ticket, appointment and QR scan. */
@RunWith(RobolectricTestRunner.class)
public class ServicesTest {

    @Before
    public void setUp() {
        TestSupport.startStandIns();
    }

    /** Opens the services screen and taps the service at the position; gives its dialog. */
    private DialogFragment openServiceDialog(ServiceProviderActivity activity, int position) {
        row(loadedList(activity, R.id.rv_services), position).performClick();
        return waitForDialog(activity);
    }

    private DialogFragment waitForDialog(Activity activity) {
        waitFor(() -> activity.getFragmentManager().findFragmentByTag("ServiceDialog") != null);
        return (DialogFragment) activity.getFragmentManager().findFragmentByTag("ServiceDialog");
    }

    private Intent waitForStart(Activity activity) {
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void takesATicketFromTheServiceDialog() {
        TestSupport.loginCustomer1();
        ServiceProviderActivity activity = Robolectric.buildActivity(ServiceProviderActivity.class).setup().get();
        assertEquals("Karim Hossain", text(row(loadedList(activity, R.id.rv_chat_services), 0), R.id.tv_chat_service_user));
        assertEquals("Cash deposit", text(row(loadedList(activity, R.id.rv_services), 0), R.id.tv_service_title));

        DialogFragment dialog = openServiceDialog(activity, 0);
        assertEquals("1", text(dialog.getView(), R.id.tv_waiting_queue));
        assertEquals("2", text(dialog.getView(), R.id.tv_desk_attending));
        dialog.getView().findViewById(R.id.btn_get_ticket).performClick();

        Intent ticketIntent = waitForStart(activity);
        assertEquals(TicketActivity.class.getName(), ticketIntent.getComponent().getClassName());
        TicketActivity ticket = Robolectric.buildActivity(TicketActivity.class, ticketIntent).setup().get();
        waitFor(() -> !text(ticket.getWindow().getDecorView(), R.id.tv_tkt_serial).isEmpty());
        assertEquals("4", text(ticket.getWindow().getDecorView(), R.id.tv_tkt_serial));
        assertEquals("Counter 1", text(ticket.getWindow().getDecorView(), R.id.tv_tkt_counter));
        assertEquals("Ayesha Rahman", text(ticket.getWindow().getDecorView(), R.id.tv_tkt_holder));
        assertEquals("00:12:30", text(ticket.getWindow().getDecorView(), R.id.tv_tkt_estimate_time));
        assertEquals(2, countRows("queue", "status", "Waiting"));

        StubServers.stopApi();
        TestSupport.assertNetworkErrorShown(Robolectric.buildActivity(TicketActivity.class, ticketIntent).setup().get());
        TestSupport.assertNetworkErrorShown(Robolectric.buildActivity(ServiceProviderActivity.class).setup().get());
    }

    @Test
    public void aWaitingCustomerGetsNoSecondTicket() {
        TestSupport.loginCustomer(2);
        ServiceProviderActivity activity = Robolectric.buildActivity(ServiceProviderActivity.class).setup().get();
        openServiceDialog(activity, 1).getView().findViewById(R.id.btn_get_ticket).performClick();
        waitFor(() -> "You are already waiting in a queue".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, countRows("queue", "status", "Waiting"));
    }

    @Test
    public void asksForAnAppointmentOnceAndSeesItUpcoming() {
        TestSupport.loginCustomer1();
        ServiceProviderActivity activity = Robolectric.buildActivity(ServiceProviderActivity.class).setup().get();
        openServiceDialog(activity, 1).getView().findViewById(R.id.btn_appointment).performClick();

        Intent successIntent = waitForStart(activity);
        SuccessActivity success = Robolectric.buildActivity(SuccessActivity.class, successIntent).setup().get();
        assertEquals("Thanks.", text(success.getWindow().getDecorView(), R.id.tv_counter_writing));
        assertEquals("We will notify you shortly.", text(success.getWindow().getDecorView(), R.id.tv_counter_no));
        assertEquals(1, countRows("queue", "status", "Upcomming"));
        RecyclerView upcoming = loadedList(Robolectric.buildActivity(UpcommingActivity.class).setup().get(), R.id.rv_upcomming);
        assertEquals(1, upcoming.getAdapter().getItemCount());
        assertEquals("Account opening", text(row(upcoming, 0), R.id.tv_upcomming_title));

        waitFor(() -> activity.getFragmentManager().findFragmentByTag("ServiceDialog") == null);
        openServiceDialog(activity, 1).getView().findViewById(R.id.btn_appointment).performClick();
        waitFor(() -> "You already have an appointment for this service".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, countRows("queue", "status", "Upcomming"));

        StubServers.stopApi();
        TestSupport.assertNetworkErrorShown(Robolectric.buildActivity(UpcommingActivity.class).setup().get());
    }

    private BarcodeActivity scan(int resultCode, String contents) {
        BarcodeActivity activity = Robolectric.buildActivity(BarcodeActivity.class).setup().get();
        ShadowActivity.IntentForResult camera = shadowOf(activity).getNextStartedActivityForResult();
        shadowOf(activity).receiveResult(camera.intent, resultCode, new Intent().putExtra(Intents.Scan.RESULT, contents));
        return activity;
    }

    @Test
    public void aScannedServiceIdOpensItsDialog() {
        TestSupport.loginCustomer1();
        BarcodeActivity activity = scan(Activity.RESULT_OK, "2");
        DialogFragment dialog = waitForDialog(activity);
        assertEquals("0", text(dialog.getView(), R.id.tv_waiting_queue));
        assertEquals("1", text(dialog.getView(), R.id.tv_desk_attending));

        BarcodeActivity wrong = scan(Activity.RESULT_OK, "abc");
        assertEquals("This QR code is not a service's", ShadowToast.getTextOfLatestToast());
        assertTrue(wrong.isFinishing());

        assertTrue(scan(Activity.RESULT_CANCELED, null).isFinishing());
    }
}
