// Stand-in for the app's backend (PHP JSON API + socket.io chat), which is not in this repo: starts ApiServer and ChatServer.
package stubs;

import java.io.File;

public class StubServers {
    private static boolean running;

    /** Starts both servers; if they already run in this JVM, just reseeds the tables from stubs/data/seed.json (restarting the API if it was taken down). */
    public static synchronized void start() {
        File dir = new File(System.getProperty("welvavik.stubs", "stubs"));
        try {
            if (ApiServer.up()) ApiServer.seed(dir);
            else ApiServer.start(System.getProperty("welvavik.base_url", "http://127.0.0.1:8089/"), dir);
            if (running) return;
            ChatServer.start(System.getProperty("welvavik.chat_server", "http://127.0.0.1:3001"));
            running = true;
        } catch (Exception e) {
            stop();
            throw new IllegalStateException("stand-in servers failed to start", e);
        }
    }

    /** Takes only the API down, as when the network is gone; the next start() brings it back. */
    public static synchronized void stopApi() {
        ApiServer.stop();
    }

    public static synchronized void stop() {
        ApiServer.stop();
        ChatServer.stop();
        running = false;
    }

    public static void main(String[] args) throws InterruptedException {
        start();
        System.out.println("Stand-in servers running: API " + System.getProperty("welvavik.base_url", "http://127.0.0.1:8089/")
                + ", chat " + System.getProperty("welvavik.chat_server", "http://127.0.0.1:3001"));
        Thread.currentThread().join();
    }
}
