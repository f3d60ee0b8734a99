package welvavik.w3engineers.com.welvavik;

import android.app.DialogFragment;
import android.os.Looper;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import stubs.ApiServer;
import stubs.StubServers;
import welvavik.w3engineers.com.welvavik.History.HistoryActivity;
import welvavik.w3engineers.com.welvavik.Notification.NotificationActivity;
import welvavik.w3engineers.com.welvavik.Profile.ProfileActivity;
import welvavik.w3engineers.com.welvavik.RecentVisits.RecentVisitsActivity;
import welvavik.w3engineers.com.welvavik.Utility.CustomSharedPrefs;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static welvavik.w3engineers.com.welvavik.TestSupport.app;
import static welvavik.w3engineers.com.welvavik.TestSupport.loadedList;
import static welvavik.w3engineers.com.welvavik.TestSupport.row;
import static welvavik.w3engineers.com.welvavik.TestSupport.text;
import static welvavik.w3engineers.com.welvavik.TestSupport.waitFor;

/** J7, J9, J10, J11: history, recent visits, notifications and profile of customer 1. */
@RunWith(RobolectricTestRunner.class)
public class CustomerScreensTest {

    @Before
    public void setUp() {
        TestSupport.startStandIns();
        TestSupport.loginCustomer1();
    }

    @Test
    public void historyListsPastVisitsWithTheirStatus() {
        RecyclerView list = loadedList(Robolectric.buildActivity(HistoryActivity.class).setup().get(), R.id.rv_histories);
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals("Cash deposit", text(row(list, 0), R.id.tv_history_title));
        assertEquals("Serviced by Karim Hossain", text(row(list, 0), R.id.tv_history_serviced));
        assertEquals("Completed", text(row(list, 1), R.id.tv_history_status));
        assertEquals("Deleted", text(row(list, 2), R.id.tv_history_status));

        StubServers.stopApi();
        TestSupport.assertNetworkErrorShown(Robolectric.buildActivity(HistoryActivity.class).setup().get());
    }

    @Test
    public void recentVisitsListOnlyCompletedOnes() {
        RecentVisitsActivity activity = Robolectric.buildActivity(RecentVisitsActivity.class).setup().get();
        assertEquals(activity.getString(R.string.toolbar_recent_visits), activity.getSupportActionBar().getTitle());
        RecyclerView list = loadedList(activity, R.id.rv_histories);
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("Account opening", text(row(list, 1), R.id.tv_history_title));

        CustomSharedPrefs.removeLoggedInCustomer(app());
        Robolectric.buildActivity(RecentVisitsActivity.class).setup();
        assertEquals("Please Log in to see your history", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void notificationsListAndResetTheUnreadCount() {
        CustomSharedPrefs.setNotificationCount(app(), 2);
        ActivityController<NotificationActivity> controller = Robolectric.buildActivity(NotificationActivity.class).setup();
        RecyclerView list = loadedList(controller.get(), R.id.rv_services);
        assertEquals(0, CustomSharedPrefs.getNotificationCount(app()));
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("Ticket served", text(row(list, 0), R.id.tv_notification_title));

        // coming back reloads the list with the same spacing
        RecyclerView.Adapter<?> first = list.getAdapter();
        controller.pause().resume();
        waitFor(() -> list.getAdapter() != first);
        assertEquals(1, list.getItemDecorationCount());

        StubServers.stopApi();
        controller.pause().resume();
        TestSupport.assertNetworkErrorShown(controller.get());
    }

    /** Opens the edit dialog of the button, types the text and presses OK; gives the dialog. */
    private DialogFragment edit(ProfileActivity profile, int button, String newText) {
        profile.findViewById(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment dialog = (DialogFragment) profile.getFragmentManager().findFragmentByTag("EditProfileDialog");
        ((EditText) dialog.getView().findViewById(R.id.et_dialog_update)).setText(newText);
        dialog.getView().findViewById(R.id.btn_dialog_ok).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return dialog;
    }

    @Test
    public void profileEditsAreSavedOnLeaving() {
        ActivityController<ProfileActivity> controller = Robolectric.buildActivity(ProfileActivity.class).setup();
        ProfileActivity profile = controller.get();
        assertEquals("ayesha@example.com", text(profile.getWindow().getDecorView(), R.id.tv_profile_email));

        edit(profile, R.id.btn_edit_email, "ayesha@");
        assertEquals("Invalid Email", ShadowToast.getTextOfLatestToast());
        edit(profile, R.id.btn_edit_number, " ");
        assertEquals("Field can't be empty", ShadowToast.getTextOfLatestToast());
        assertEquals("01711000001", text(profile.getWindow().getDecorView(), R.id.tv_profile_number));

        edit(profile, R.id.btn_edit_name, "Ayesha Khan");
        edit(profile, R.id.btn_edit_email, "ayesha.khan@example.com");
        assertEquals("Ayesha Khan", text(profile.getWindow().getDecorView(), R.id.tv_profile_name_main));

        controller.pause();
        JsonObject stored = ApiServer.table("customers").get(0).getAsJsonObject();
        waitFor(() -> stored.get("name").getAsString().equals("Ayesha Khan"));
        assertEquals("ayesha.khan@example.com", stored.get("email").getAsString());
        assertEquals("01711000001", stored.get("number").getAsString());
        assertEquals("ayesha.khan@example.com", CustomSharedPrefs.getLoggedInCustomer(app()).getEmail());
    }
}
