/*
 * Runs a live chat between the logged-in customer and the employee assigned to a ChatService taken
 * from the launching intent. A socket.io connection carries messages both ways. Sent messages are
 * shown at once and emitted as send_from_app, and incoming send_from_web messages for this
 * customer are appended. Earlier messages are fetched over HTTP and inserted in front of the list.
 * When the server answers a send with offline, the newest message is recorded, and on pause the
 * recorded messages are posted to the backend in two chained requests. messageList is shared with
 * ChatAdapter and is changed only on the UI thread.
 */
package welvavik.w3engineers.com.welvavik.LiveChat;

import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ScrollView;
import android.widget.Toast;

import androidx.annotation.RequiresApi;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.github.nkzawa.emitter.Emitter;
import com.github.nkzawa.socketio.client.IO;
import com.github.nkzawa.socketio.client.Socket;
import com.google.android.material.appbar.AppBarLayout;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.net.URISyntaxException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import welvavik.w3engineers.com.welvavik.BaseAcivity.BaseActivity;
import welvavik.w3engineers.com.welvavik.Model.ChatService;
import welvavik.w3engineers.com.welvavik.Model.Customer;
import welvavik.w3engineers.com.welvavik.Model.Message;
import welvavik.w3engineers.com.welvavik.R;
import welvavik.w3engineers.com.welvavik.Utility.Constants;
import welvavik.w3engineers.com.welvavik.Utility.CustomSharedPrefs;

public class LiveChatActivity extends BaseActivity implements View.OnClickListener {
    ScrollView scrollviewChat;
    EditText etChatText;
    ImageButton btnSendText;
    Customer loggedInCustomer;
    ArrayList<Message> messageList;
    RecyclerView rvChatMessages;
    ChatAdapter chatAdapter;
    ChatService chatService;
    /**
     * Holds messages reported offline since the last pause; onPause posts them and then clears the
     * list.
     */
    ArrayList<Message> offlineMessageList;
    /**
     * Customer text of the most recent offline message, which insertChatBetween sends as
     * last_message.
     */
    String lastMessage = "";
    RequestQueue queue;

    private Socket mSocket;

    {
        // Runs when the activity object is constructed, before onCreate. If the server address is
        // not a valid URI, the exception is swallowed and mSocket stays null.
        try {
            mSocket = IO.socket(Constants.CHAT_SERVER);
        } catch (URISyntaxException e) {
        }
    }

    private Emitter.Listener emitterListener = new Emitter.Listener() {
        @Override
        public void call(Object... args) {

            JSONObject data = (JSONObject) args[0];
            // The payload holds the Message as a JSON string under a key equal to the event name,
            // and Gson parses that string next.
            String value = data.optString("send_from_web");

            Log.d("valuedv", value);
            Message messageObj = new Gson().fromJson(value, Message.class);
            // The socket ids are copied from every incoming payload, including those for other
            // users, and onClick attaches them to each outgoing message.
            customerSocketId = messageObj.getCustomer_socket_id();
            employeeSocketId = messageObj.getEmployee_socket_id();

            //   - only listens messages relavent to current logged user
            if (messageObj.getUserId() == loggedInCustomer.getCustomer_id()) {
                // updateMessage goes through runOnUiThread, so it can be called from the socket's
                // callback thread.
                updateMessage(messageObj);
            }
        }
    };

    private Emitter.Listener emitterFromAppListener = new Emitter.Listener() {
        @Override
        public void call(Object... args) {

            // An offline reply is taken to refer to the newest message in messageList, which
            // onClick added just before emitting it.
            if (args != null && args[0].equals("offline")) {
                // the lists belong to the UI thread, where messages are added and sent
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // lastMessage is overwritten on each offline reply, so it ends up holding
                        // only the latest one.
                        Message offlineMessage = messageList.get(messageList.size() - 1);
                        offlineMessageList.add(offlineMessage);
                        lastMessage = offlineMessage.getCustomer_message();
                    }
                });
            }
        }
    };
    /**
     * Both ids start empty, so messages sent before any incoming payload carry empty socket ids.
     */
    String customerSocketId = "", employeeSocketId = "";

    /**
     * Context.getDrawable(int) needs API 21, hence the annotation.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_chat);
        settingToolbarWithBackButton(getString(R.string.toolbar_live_chat));


        AppBarLayout appbar_layout = findViewById(R.id.appbar_layout);
        appbar_layout.setBackground(getDrawable(R.drawable.gradient_primary));


        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_BLUR_BEHIND, WindowManager.LayoutParams.FLAG_BLUR_BEHIND
        );

        // chatService supplies the assigned employee id used by the history URL, every sent
        // message and insertChatBetween.
        chatService = getIntent().getParcelableExtra(Constants.FROM_CHAT_SERVICE);

        etChatText = findViewById(R.id.et_chat_text);
        btnSendText = findViewById(R.id.btn_send_text);
        scrollviewChat = findViewById(R.id.scrollview_chat);
        loggedInCustomer = CustomSharedPrefs.getLoggedInCustomer(this);
        messageList = new ArrayList<>();
        offlineMessageList = new ArrayList<>();

        rvChatMessages = findViewById(R.id.rv_chat_messages);
        // the list is ready before any message is sent or received; the history joins it later
        settingRvChatAdapter();
        // One queue is kept for the activity and shared by chatHistory and both insert requests.
        queue = Volley.newRequestQueue(this);

        mSocket.connect();

        btnSendText.setOnClickListener(this);
        mSocket.on("send_from_web", emitterListener);
        mSocket.on("send_from_app", emitterFromAppListener);

        // Runs after the adapter exists, because its callback notifies chatAdapter.
        chatHistory();
    }

    private void settingRvChatAdapter() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        // Stacking from the end keeps the newest rows at the bottom edge when the list is shorter
        // than the view.
        layoutManager.setStackFromEnd(true);
        rvChatMessages.setLayoutManager(layoutManager);

        chatAdapter = new ChatAdapter(messageList, this);
        rvChatMessages.setAdapter(chatAdapter);
        // Any relayout of the list, such as new rows or the keyboard resizing it, scrolls the
        // outer ScrollView down again.
        rvChatMessages.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                scrollToBottom();
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_send_text) {
            String message = etChatText.getText().toString().trim();

            // Blank or whitespace-only input sends nothing.
            if (!message.equals("")) {
                // The offline warning is only informational; the message is still added and
                // emitted.
                if (offlineMessageList.size() > 0)
                    Toast.makeText(this, getString(R.string.chat_offline_msg), Toast.LENGTH_LONG).show();

                Message messageObj = new Message();
                messageObj.setUserId(loggedInCustomer.getCustomer_id());
                messageObj.setUserName(loggedInCustomer.getName());
                messageObj.setCustomer_message(message);
                messageObj.setAlignRight(true);
                messageObj.setEmployeeId(chatService.getAssigned_user_id());

                //get current date and time
                SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd H:m:s");
                Calendar calendar = Calendar.getInstance();
                // Stamped with the pattern ChatAdapter parses, so the bubble can show it
                // reformatted.
                messageObj.setTime(dateFormat.format(calendar.getTime()));
                messageObj.setCustomer_socket_id(customerSocketId);
                messageObj.setEmployee_socket_id(employeeSocketId);
                // Added before emitting, so an offline reply for this send finds it as the last
                // entry. onClick runs on the UI thread, so updateMessage's runOnUiThread adds it
                // immediately.
                updateMessage(messageObj);

                //request to web chat server
                String messageJsnObj = new Gson().toJson(messageObj);
                // The whole Message, including socket ids taken from the last received payload,
                // goes out as one JSON string.
                mSocket.emit("send_from_app", messageJsnObj);   //send message to chat server

                etChatText.setText("");

                scrollToBottom();

            }

        }

    }

    /**
     * Posting defers the scroll until pending layout is done, so the ScrollView already includes
     * the new rows when it scrolls down.
     */
    private void scrollToBottom() {
        scrollviewChat.post(new Runnable() {
            @Override
            public void run() {
                scrollviewChat.fullScroll(View.FOCUS_DOWN);
            }
        });
    }

    /**
     * Every change goes through the UI thread and is followed by a full rebind through
     * notifyDataSetChanged.
     */
    private void updateMessage(Message messageObj) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                messageList.add(messageObj);
                chatAdapter.notifyDataSetChanged();
            }
        });
    }

    private void chatHistory() {
        String JSON_URL = Constants.urlchatHistoryCutomerEmployee(loggedInCustomer.getCustomer_id(), chatService.getAssigned_user_id());

        StringRequest stringRequest = new StringRequest(Request.Method.GET, JSON_URL,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Type listType = new TypeToken<List<Message>>() {
                        }.getType();
                        List<Message> history = new Gson().fromJson(response, listType);
                        // Inserting at index 0 keeps messages that arrived while the request was
                        // pending after the history. With 10 stored messages and one sent
                        // meanwhile, the sent one ends up at index 10.
                        messageList.addAll(0, history);
                        chatAdapter.notifyDataSetChanged();

                        scrollToBottom();

                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Log.d("responseV", String.valueOf(error.getMessage()));

                    }
                });
        // Clearing the cache makes each history load come from the server instead of an earlier
        // cached reply.
        queue.getCache().clear();
        queue.add(stringRequest);
    }

    @Override
    protected void onPause() {
        super.onPause();

        // messages the chat server reported as undelivered are stored through the backend
        if (offlineMessageList.size() > 0) {
            Gson gson = new Gson();
            // The explicit List<Message> type makes Gson serialize the list as a JSON array of
            // message objects.
            JsonElement element = gson.toJsonTree(offlineMessageList, new TypeToken<List<Message>>() {
            }.getType());

            if (!element.isJsonArray()) {
                try {
                    throw new Exception();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            JsonArray jsonArray = element.getAsJsonArray();
            // Only the first request is queued here, and insertOfflineChat follows from its
            // success callback.
            insertChatBetween(String.valueOf(jsonArray));
            // handed over once; later pauses only post messages recorded after this one
            offlineMessageList.clear();
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mSocket.disconnect();
    }

    /**
     * Posts all recorded offline messages as one JSON array string in the json_messages form
     * field. The reply is ignored, and failures are only logged.
     */
    private void insertOfflineChat(final String jsonMessages) {
        String JSON_URL = Constants.INSERT_OFFLINE_CHAT;

        final StringRequest stringRequest = new StringRequest(Request.Method.POST, JSON_URL,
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
                // Volley form-encodes this map as the POST body.
                Map<String, String> params = new HashMap<>();
                params.put("json_messages", jsonMessages);

                return params;
            }
        };

        queue.getCache().clear();
        queue.add(stringRequest);
    }


    /**
     * First of the two pause requests, sending the employee id, customer id and lastMessage; only
     * on success does it call insertOfflineChat with the same JSON. If it fails nothing more is
     * posted, and since onPause has already cleared the list, those messages are not sent again.
     */
    private void insertChatBetween(final String jsonMessages) {
        String JSON_URL = Constants.INSERT_OFFLINE_CHAT_BETWN;

        final StringRequest stringRequest = new StringRequest(Request.Method.POST, JSON_URL,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        insertOfflineChat(jsonMessages);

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
                // Read when Volley builds the body, not when the request object is created.
                params.put("employee_id", String.valueOf(chatService.getAssigned_user_id()));
                params.put("customer_id", String.valueOf(loggedInCustomer.getCustomer_id()));
                params.put("last_message", lastMessage);

                return params;
            }
        };

        queue.getCache().clear();
        queue.add(stringRequest);
    }


}
