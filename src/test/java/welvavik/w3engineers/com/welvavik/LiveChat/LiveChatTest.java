package welvavik.w3engineers.com.welvavik.LiveChat;

import android.content.Intent;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.github.nkzawa.socketio.client.IO;
import com.github.nkzawa.socketio.client.Socket;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import stubs.ApiServer;
import stubs.StubServers;
import welvavik.w3engineers.com.welvavik.Model.ChatService;
import welvavik.w3engineers.com.welvavik.R;
import welvavik.w3engineers.com.welvavik.TestSupport;
import welvavik.w3engineers.com.welvavik.Utility.Constants;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static welvavik.w3engineers.com.welvavik.TestSupport.countRows;
import static welvavik.w3engineers.com.welvavik.TestSupport.row;
import static welvavik.w3engineers.com.welvavik.TestSupport.text;
import static welvavik.w3engineers.com.welvavik.TestSupport.waitFor;

/** J5: live chat with the chat service's staff member, online and offline. */
@RunWith(RobolectricTestRunner.class)
public class LiveChatTest {

    @Before
    public void setUp() {
        TestSupport.startStandIns();
        TestSupport.loginCustomer1();
    }

    /** Opens the chat for "Card support", whose staff member is user 1. */
    private ActivityController<LiveChatActivity> startChat() {
        ChatService cardSupport = new Gson().fromJson(ApiServer.table("chat_services").get(0), ChatService.class);
        Intent intent = new Intent().putExtra(Constants.FROM_CHAT_SERVICE, cardSupport);
        return Robolectric.buildActivity(LiveChatActivity.class, intent).setup();
    }

    /** Opens the chat once its history is shown. */
    private ActivityController<LiveChatActivity> openChat() {
        ActivityController<LiveChatActivity> controller = startChat();
        RecyclerView list = controller.get().findViewById(R.id.rv_chat_messages);
        waitFor(() -> list.getAdapter().getItemCount() > 0);
        assertEquals("Hello, how can we help?", text(row(list, 0), R.id.tv_chat_msg));
        return controller;
    }

    private void send(LiveChatActivity chat, String message) {
        ((EditText) chat.findViewById(R.id.et_chat_text)).setText(message);
        chat.findViewById(R.id.btn_send_text).performClick();
    }

    @Test
    public void chatsWithAConnectedStaffMember() throws Exception {
        IO.Options options = new IO.Options();
        options.forceNew = true;
        Socket staff = IO.socket(Constants.CHAT_SERVER + "?employee_id=1", options);
        BlockingQueue<Object> received = new LinkedBlockingQueue<>();
        CountDownLatch connected = new CountDownLatch(1);
        staff.on(Socket.EVENT_CONNECT, args -> connected.countDown());
        staff.on("send_from_app", args -> received.add(args[0]));
        staff.connect();
        assertTrue(connected.await(10, TimeUnit.SECONDS));

        ActivityController<LiveChatActivity> controller = openChat();
        LiveChatActivity chat = controller.get();
        RecyclerView list = chat.findViewById(R.id.rv_chat_messages);

        send(chat, "   ");
        assertEquals(1, list.getAdapter().getItemCount());

        send(chat, "I lost my card");
        Object message = received.poll(10, TimeUnit.SECONDS);
        assertTrue(String.valueOf(message).contains("I lost my card"));

        staff.emit("send_from_web", "{\"employee_message\":\"We will block it now\",\"userId\":1,\"employeeId\":1,\"time\":\"2024-06-01 12:00:00\"}");
        waitFor(() -> list.getAdapter().getItemCount() == 3);
        assertEquals("We will block it now", text(row(list, 2), R.id.tv_chat_msg));
        assertEquals(1, countRows("chat", "customer_message", "I lost my card"));

        controller.pause().stop().destroy();
        staff.disconnect();
    }

    @Test
    public void messagesToAnOfflineStaffMemberAreStoredOnLeaving() {
        ActivityController<LiveChatActivity> controller = openChat();
        LiveChatActivity chat = controller.get();
        send(chat, "Are you there?");
        waitFor(() -> chat.offlineMessageList.size() == 1);
        assertEquals(0, countRows("chat", "customer_message", "Are you there?"));

        send(chat, "Hello?");
        assertEquals(chat.getString(R.string.chat_offline_msg), ShadowToast.getTextOfLatestToast());
        waitFor(() -> chat.offlineMessageList.size() == 2);

        controller.pause();
        assertTrue(chat.offlineMessageList.isEmpty());
        waitFor(() -> countRows("chat", "customer_message", "Hello?") == 1);
        assertEquals(1, countRows("chat", "customer_message", "Are you there?"));
        assertEquals("Hello?", ApiServer.table("chat_between").get(0).getAsJsonObject().get("last_message").getAsString());
        controller.stop().destroy();
    }

    @Test
    public void sendsEvenWhenTheHistoryFailedToLoad() {
        StubServers.stopApi();
        ActivityController<LiveChatActivity> controller = startChat();
        send(controller.get(), "Are you there?");
        assertEquals("Are you there?", text(row(controller.get().findViewById(R.id.rv_chat_messages), 0), R.id.tv_chat_msg));
        controller.pause().stop().destroy();
    }
}
