package welvavik.w3engineers.com.welvavik;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.FirebaseMessaging;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;

import stubs.ApiServer;
import stubs.StubServers;
import welvavik.w3engineers.com.welvavik.AppStartActivity.AppStartActivity;
import welvavik.w3engineers.com.welvavik.BaseAcivity.RateUsAppStoreDialog;
import welvavik.w3engineers.com.welvavik.MainActivity.MainActivity;
import welvavik.w3engineers.com.welvavik.Profile.ProfileActivity;
import welvavik.w3engineers.com.welvavik.ServiceProvider.ServiceProviderActivity;
import welvavik.w3engineers.com.welvavik.Utility.Constants;
import welvavik.w3engineers.com.welvavik.Utility.CustomSharedPrefs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static welvavik.w3engineers.com.welvavik.TestSupport.app;
import static welvavik.w3engineers.com.welvavik.TestSupport.countRows;
import static welvavik.w3engineers.com.welvavik.TestSupport.waitFor;

/** J1, J2, J13, J14, J15: first start, dashboard, drawer and the rate-us prompt. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Before
    public void setUp() {
        TestSupport.startStandIns();
    }

    /**
     * Finds the manifest's launcher activity, checks that it is MainActivity and takes it through
     * create, start and resume; replies to requests it sends only arrive once a caller idles the
     * main looper.
     */
    private MainActivity startFromLauncher() {
        Intent launch = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
        return Robolectric.buildActivity(MainActivity.class, launch).setup().get();
    }

    @Test
    public void newUserRegistersAndIsGreetedByName() {
        // With no customer stored, the dashboard is expected to hand straight off to registration;
        // getNextStartedActivity removes that intent from the recorded list.
        MainActivity first = startFromLauncher();
        Intent registration = shadowOf(first).getNextStartedActivity();
        assertEquals(AppStartActivity.class.getName(), registration.getComponent().getClassName());

        // Built from the recorded intent, so the screen gets whatever extras the dashboard put in
        // it.
        AppStartActivity start = Robolectric.buildActivity(AppStartActivity.class, registration).setup().get();
        ((EditText) start.findViewById(R.id.et_name)).setText("Nadia Karim");
        ((EditText) start.findViewById(R.id.et_email)).setText("nadia@example.com");
        ((EditText) start.findViewById(R.id.et_number)).setText("01811000003");
        // The click only sends the request; waitFor keeps idling the looper until the reply makes
        // the screen finish.
        start.findViewById(R.id.btn_register).performClick();
        waitFor(() -> start.isFinishing());

        assertEquals(1, countRows("customers", "name", "Nadia Karim"));
        Intent dashboard = shadowOf(start).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), dashboard.getComponent().getClassName());
        // FLAG_ACTIVITY_CLEAR_TASK drops the registration screen from the task, so Back can't
        // return to it.
        assertTrue((dashboard.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, dashboard).setup().get();
        // The greeting comes from the customer that registration stored, not from the intent.
        assertEquals("Nadia Karim", ((TextView) main.findViewById(R.id.tv_wc_name)).getText().toString());
    }

    @Test
    public void registrationMistakesSendNothing() {
        // Built without an intent, as when registration is opened directly.
        AppStartActivity start = Robolectric.buildActivity(AppStartActivity.class).setup().get();
        ((EditText) start.findViewById(R.id.et_email)).setText("nadia@example.com");
        ((EditText) start.findViewById(R.id.et_number)).setText("01811000003");
        start.findViewById(R.id.btn_register).performClick();
        // The name is still empty, so this toast is shown even though the email and number are
        // valid.
        assertEquals("Field can't be empty", ShadowToast.getTextOfLatestToast());

        ((EditText) start.findViewById(R.id.et_name)).setText("Nadia Karim");
        ((EditText) start.findViewById(R.id.et_email)).setText("nadia@example");
        start.findViewById(R.id.btn_register).performClick();
        // An address with no dot after the @ is refused by the client.
        assertEquals("Invalid Email", ShadowToast.getTextOfLatestToast());

        assertEquals(View.GONE, start.findViewById(R.id.pbar_container).getVisibility());
        assertEquals(2, ApiServer.table("customers").size());
        assertNull(CustomSharedPrefs.getLoggedInCustomer(app()));

        ((EditText) start.findViewById(R.id.et_email)).setText("nadia@example.com");
        // Valid input but no server, which exercises the failure path: a network-error toast, the
        // overlay hidden again and still no stored customer.
        StubServers.stopApi();
        start.findViewById(R.id.btn_register).performClick();
        TestSupport.assertNetworkErrorShown(start);
        assertNull(CustomSharedPrefs.getLoggedInCustomer(app()));
    }

    @Test
    public void knownCustomerStartStoresTokenAndHidesOverlay() {
        // Stores seed customer 1 so the launch skips registration.
        TestSupport.loginCustomer1();
        MainActivity main = startFromLauncher();
        // The overlay going away marks the end of the token round trip.
        waitFor(() -> main.findViewById(R.id.pbar_container).getVisibility() == View.GONE);
        assertEquals(FirebaseInstanceId.getInstance().getToken(), ApiServer.table("customers").get(0)
                .getAsJsonObject().get("app_token").getAsString());
        assertTrue(FirebaseMessaging.getInstance().getTopics().contains("message"));
        assertEquals("Ayesha Rahman", ((TextView) main.findViewById(R.id.tv_wc_name)).getText().toString());

        // the next start finds the token stored ("2") and must not leave the overlay up
        MainActivity again = startFromLauncher();
        waitFor(() -> again.findViewById(R.id.pbar_container).getVisibility() == View.GONE);

        // With the API stopped, a fresh start must report the network error.
        StubServers.stopApi();
        TestSupport.assertNetworkErrorShown(startFromLauncher());
    }

    @Test
    public void drawerTogglesNotificationsOpensProfileAndLogsOut() {
        TestSupport.loginCustomer1();
        // Set before the start so the drawer label is built with it.
        CustomSharedPrefs.setNotificationCount(app(), 3);
        MainActivity main = startFromLauncher();
        assertEquals("Notifications (3)", ((TextView) main.findViewById(R.id.nav_notifications)).getText().toString());

        Switch toggle = main.findViewById(R.id.switch_notifications);
        // The notification switch starts on; one click must store false.
        assertTrue(toggle.isChecked());
        toggle.performClick();
        assertFalse(CustomSharedPrefs.getNotificationToggle(app()));

        main.findViewById(R.id.nav_profile).performClick();
        assertEquals(ProfileActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // Logging out clears the stored customer and sends the user back to registration in a new
        // task.
        main.findViewById(R.id.nav_logout).performClick();
        assertNull(CustomSharedPrefs.getLoggedInCustomer(app()));
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(AppStartActivity.class.getName(), next.getComponent().getClassName());
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    @Test
    public void rateUsPromptShowsOnceOnTheSecondDay() {
        // A static flag survives from earlier tests in the same run; clearing it lets the prompt
        // appear here.
        Constants.RATE_DIALOG_SHOWED = false;
        TestSupport.loginCustomer1();
        // 49 hours back is two full days and one hour, written in the dd/MM/yyyy HH:mm:ss form the
        // install date is kept in.
        Date twoDaysAgo = new Date(System.currentTimeMillis() - Duration.ofHours(49).toMillis());
        CustomSharedPrefs.setDateOfInstalation(app(), new SimpleDateFormat("dd/MM/yyyy HH:mm:ss").format(twoDaysAgo));
        MainActivity main = startFromLauncher();

        main.findViewById(R.id.layout_btn_service_provider).performClick();
        assertEquals(ServiceProviderActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // The prompt is posted with a delay, so 1600 ms of main-looper time is run; it is started
        // from the application context, which is why it is read from shadowOf(app()) rather than
        // from the activity.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));
        Intent prompt = shadowOf(app()).getNextStartedActivity();
        assertEquals(RateUsAppStoreDialog.class.getName(), prompt.getComponent().getClassName());

        main.findViewById(R.id.layout_btn_service_provider).performClick();
        // Discards the second ServiceProviderActivity intent so that only the prompt check
        // remains.
        shadowOf(main).getNextStartedActivity();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));
        // No second prompt in the same run.
        assertNull(shadowOf(app()).getNextStartedActivity());

        RateUsAppStoreDialog dialog = Robolectric.buildActivity(RateUsAppStoreDialog.class, prompt).setup().get();
        // Rate now must open the Play Store page for this package and record that the user rated.
        dialog.findViewById(R.id.btn_rate_now).performClick();
        Intent store = shadowOf(dialog).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=" + app().getPackageName(), store.getDataString());
        assertTrue(CustomSharedPrefs.getRateOnAppStoreDialog(app()));
    }
}
