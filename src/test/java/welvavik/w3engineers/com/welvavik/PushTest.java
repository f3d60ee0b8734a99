package welvavik.w3engineers.com.welvavik;

import android.app.DialogFragment;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

import stubs.ApiServer;
import stubs.StubServers;
import welvavik.w3engineers.com.welvavik.Services.FirebaseInstanceIDService;
import welvavik.w3engineers.com.welvavik.Services.FirebaseMessagingService;
import welvavik.w3engineers.com.welvavik.SuccessActivity.SuccessActivity;
import welvavik.w3engineers.com.welvavik.Utility.CustomSharedPrefs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static welvavik.w3engineers.com.welvavik.TestSupport.app;
import static welvavik.w3engineers.com.welvavik.TestSupport.text;
import static welvavik.w3engineers.com.welvavik.TestSupport.waitFor;

/** J12 and J16: a push arrives, its result screen, the rating; the token refresh. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {

    @Before
    public void setUp() {
        TestSupport.startStandIns();
        TestSupport.loginCustomer1();
    }

    /** Delivers a push as the host does and opens the screen that it starts. */
    private SuccessActivity push(String status, String queueId) {
        Map<String, String> data = new HashMap<>();
        data.put("message", "Please go to Counter 1");
        data.put("counter", "Counter 1");
        data.put("queue_id", queueId);
        data.put("status", status);
        Robolectric.buildService(FirebaseMessagingService.class).create().get().onMessageReceived(new RemoteMessage(data));
        Intent started = shadowOf(app()).getNextStartedActivity();
        return Robolectric.buildActivity(SuccessActivity.class, started).setup().get();
    }

    private int notificationsPosted() {
        return shadowOf((NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE)).size();
    }

    @Test
    public void aCompletedPushLeadsToRatingTheService() {
        SuccessActivity success = push("Completed", "1");
        assertEquals(1, CustomSharedPrefs.getNotificationCount(app()));
        assertEquals(1, notificationsPosted());
        assertEquals("Please go to Counter 1", text(success.getWindow().getDecorView(), R.id.tv_counter_no));

        success.findViewById(R.id.btn_rate_us).performClick();
        waitFor(() -> success.getFragmentManager().findFragmentByTag("RatingSDialog") != null);
        DialogFragment dialog = (DialogFragment) success.getFragmentManager().findFragmentByTag("RatingSDialog");
        assertEquals("Cash deposit", text(dialog.getView(), R.id.tv_rating_service));
        assertEquals("Counter 1", text(dialog.getView(), R.id.tv_rating_counter));

        View submit = dialog.getView().findViewById(R.id.btn_rating_submit);
        submit.performClick();
        assertEquals("Please choose a rating", ShadowToast.getTextOfLatestToast());

        ((RatingBar) dialog.getView().findViewById(R.id.rating_bar)).setRating(4);
        submit.performClick();
        waitFor(() -> "Thanks for your rating".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(4, ApiServer.table("queue").get(0).getAsJsonObject().get("rating").getAsInt());
    }

    @Test
    public void eachStatusHasItsResultScreen() {
        CustomSharedPrefs.setNotificationToggle(app(), false);
        SuccessActivity waiting = push("Waiting", "5");
        assertEquals(0, notificationsPosted());
        assertEquals(1, CustomSharedPrefs.getNotificationCount(app()));
        assertEquals("It't your turn.", text(waiting.getWindow().getDecorView(), R.id.tv_counter_writing));
        assertEquals(View.GONE, waiting.findViewById(R.id.btn_rate_us).getVisibility());

        SuccessActivity deleted = push("Deleted", "3");
        assertEquals("Deleted", text(deleted.getWindow().getDecorView(), R.id.tv_main_heading));
        ImageView logo = deleted.findViewById(R.id.iv_message_logo);
        assertEquals(R.drawable.ic_deleted, shadowOf(logo.getDrawable()).getCreatedFromResId());
        assertTrue(waiting.isFinishing());

        SuccessActivity completed = push("Completed", "1");
        assertEquals(View.VISIBLE, completed.findViewById(R.id.btn_rate_us).getVisibility());
        StubServers.stopApi();
        completed.findViewById(R.id.btn_rate_us).performClick();
        TestSupport.assertNetworkErrorShown(completed);
    }

    @Test
    public void tokenRefreshRunsThroughTheStandIn() {
        Robolectric.buildService(FirebaseInstanceIDService.class).create().get().onTokenRefresh();
        assertFalse(FirebaseInstanceId.getInstance().getToken().isEmpty());
    }
}
