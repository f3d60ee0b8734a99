// Stand-in for the app's socket.io chat server (Node), which is not in this repo; staff clients stand for the admin panel.
package stubs;

import com.corundumstudio.socketio.Configuration;
import com.corundumstudio.socketio.SocketIOClient;
import com.corundumstudio.socketio.SocketIOServer;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.net.URI;
import java.util.Map;

public class ChatServer {
    private static SocketIOServer server;

    static void start(String url) {
        Configuration c = new Configuration();
        c.setHostname("127.0.0.1");
        c.setPort(URI.create(url).getPort());
        c.getSocketConfig().setReuseAddress(true);
        SocketIOServer s = new SocketIOServer(c);
        // App client -> staff client named by the message's employeeId, or "offline" back to the sender.
        s.addEventListener("send_from_app", String.class, (client, json, ack) -> {
            JsonObject m = JsonParser.parseString(json).getAsJsonObject();
            SocketIOClient staff = null;
            for (SocketIOClient o : s.getAllClients()) if (m.get("employeeId").getAsString().equals(employeeId(o))) staff = o;
            if (staff == null) { client.sendEvent("send_from_app", "offline"); return; }
            ApiServer.addChat(m);
            staff.sendEvent("send_from_app", json);
        });
        // Staff client -> every app client, wrapped as {"send_from_web": "<json>"}.
        s.addEventListener("send_from_web", String.class, (client, json, ack) -> {
            ApiServer.addChat(JsonParser.parseString(json).getAsJsonObject());
            for (SocketIOClient o : s.getAllClients()) if (employeeId(o) == null) o.sendEvent("send_from_web", Map.of("send_from_web", json));
        });
        s.start();
        server = s;
    }

    static void stop() { if (server != null) server.stop(); server = null; }

    private static String employeeId(SocketIOClient c) { return c.getHandshakeData().getSingleUrlParam("employee_id"); }
}
