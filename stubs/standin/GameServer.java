/*
 * Stand-in for the game server (the client's TCP server, which no registry serves and which is not
 * rebuilt here). Plain Java, no Android classes. It listens on 127.0.0.1 and speaks the client's
 * framing: a client frame is a 2-byte big-endian length and UTF-8 JSON {"req":[{...}]}; a server
 * frame is a 2-byte length and the gzip of UTF-8 JSON {"res":[{...}]}, all replies to one request
 * in one frame. Accounts and sessions live in memory; every reply is computed from the request and
 * that state. Here: 1506 load config, 1000 login (with the forced logout 9999 of an older connection),
 * 1115 register, 1120 ping; the lobby's mids are in Lobby and Social, the tables' in Tables and the
 * games (TienLen, Xito, XocDia, BauCua).
 *
 * Alone: java -cp <classes>:<gson.jar> standin.GameServer PORT [VERSION [force]]
 * (PORT 0 = a free one; VERSION = the version offered in 1506, default 1.2.7; "force" makes an
 * offered newer version a forced update).
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.zip.GZIPOutputStream;

import vn.pellerio.bomgame.model.Version;

public class GameServer {
    public static final String DEFAULT_VERSION = "1.2.7";

    public static final String WRONG_PASSWORD = "Mật khẩu không đúng";
    static final String NO_ACCOUNT = "Tài khoản không tồn tại";
    public static final String NAME_TAKEN = "Tên đăng nhập đã có người dùng";
    public static final String LOGGED_IN_ELSEWHERE = "Tài khoản của bạn vừa được đăng nhập từ nơi khác";

    static final long START_CASH = 100000;
    static final int START_LEVEL = 1;
    static final int START_AVATAR = 1;
    static final int START_SPINS = 3;
    static final String AVATAR_BASE = "http://avatars.example/media/newAvatars/f/avatar_";
    static final String DOWNLOAD_BASE = "http://download.example/app-";
    static final String HELP_URL = "http://help.example/rules";
    static final String POLICY_URL = "http://help.example/policy";
    static final String HOT_LINE = "19000000";
    /** 0 on the same version would put the client in its review mode (no top-up, gifts, events). */
    static final int CASH_OUT = 1;

    private final ServerSocket serverSocket;
    private final String version;
    private final boolean forceUpdate;
    private final Thread acceptThread;

    final Map<String, Account> accountsByName = new HashMap<String, Account>();
    /** Quick-play accounts by "device:" + deviceId, Facebook/Google accounts by "openid:" + openid. */
    private final Map<String, Account> accountsByKey = new HashMap<String, Account>();
    /** The connection each logged-in uid uses. */
    final Map<Long, Connection> sessions = new HashMap<Long, Connection>();
    private final List<Connection> connections = new ArrayList<Connection>();
    private long nextUid = 1;
    /** Runs the delayed pushes (a stand-in player's move, a game's rounds), one at a time. */
    private final ScheduledExecutorService timer = Executors.newSingleThreadScheduledExecutor(new java.util.concurrent.ThreadFactory() {
        public Thread newThread(Runnable r) {
            Thread thread = new Thread(r, "standin-timer");
            thread.setDaemon(true);
            return thread;
        }
    });
    final Lobby lobby = new Lobby(this);
    final Social social = new Social(this);
    final Tables tables = new Tables(this);
    /** The purchase check (Config.SERVER_URL), on a loopback port of its own. */
    private final com.sun.net.httpserver.HttpServer http;

    static class Account {
        long uid;
        String username;
        /** A stand-in player that the server seats at a table; no connection. */
        boolean standin;
        String password;
        int level = START_LEVEL;
        long cash = START_CASH;
        int avatar = START_AVATAR;
        /** Mail kept for the account (1504 lists it): items {"sender", "msg"}, oldest first. */
        final List<JsonObject> mail = new ArrayList<JsonObject>();
        /** Lucky-spin turns left (1811 reports them, 1810 spends one). */
        int spins = START_SPINS;
        /** The uids of this account's friends (1204 adds and removes, 1203 lists). */
        final List<Long> friends = new ArrayList<Long>();
        /** What the profile (1210) shows and 1123 changes; sex 0 is female. */
        int sex = 1;
        String mobile;
        String birth;
    }

    private GameServer(int port, String version, boolean forceUpdate) throws IOException {
        this.version = version;
        this.forceUpdate = forceUpdate;
        serverSocket = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
        http = lobby.purchaseCheck();
        acceptThread = new Thread(new Runnable() {
            public void run() {
                acceptLoop();
            }
        }, "standin-accept");
        acceptThread.setDaemon(true);
        acceptThread.start();
    }

    public static GameServer start(int port) throws IOException {
        return start(port, DEFAULT_VERSION, false);
    }

    public static GameServer start(int port, String version, boolean forceUpdate) throws IOException {
        return new GameServer(port, version, forceUpdate);
    }

    public int getPort() {
        return serverSocket.getLocalPort();
    }

    /** The port of the purchase check (http://127.0.0.1:PORT/VerifyGooglePayment). */
    public int getHttpPort() {
        return http.getAddress().getPort();
    }

    /** How many accounts the stand-in holds (registered or made on a first quick or social login). */
    public synchronized int accountCount() {
        return accountsByName.size();
    }

    public void stop() {
        try {
            serverSocket.close();
            // the port is freed only when the thread blocked in accept() has left it
            acceptThread.join();
        } catch (IOException | InterruptedException e) {
            e.printStackTrace();
        }
        timer.shutdownNow();
        http.stop(0);
        synchronized (this) {
            for (Connection connection : new ArrayList<Connection>(connections)) {
                connection.close();
            }
        }
    }

    /** Runs the task after ms milliseconds, holding the server's lock as a request does; a failure is only printed. */
    void later(long ms, final Task task) {
        timer.schedule(new Runnable() {
            public void run() {
                synchronized (GameServer.this) {
                    try {
                        task.run();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }, ms, TimeUnit.MILLISECONDS);
    }

    interface Task {
        void run() throws IOException;
    }

    /**
     * Sends msg to the account's connection: into replies when that is the connection whose request is being
     * answered (one frame per request), else in a frame of its own. An account with no connection gets nothing.
     */
    void push(long uid, JsonObject msg, Connection current, JsonArray replies) throws IOException {
        Connection connection = sessions.get(uid);
        if (connection == null) {
            return;
        }
        if (connection == current) {
            replies.add(msg);
        } else {
            JsonArray one = new JsonArray();
            one.add(msg);
            connection.send(one);
        }
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 0;
        String version = args.length > 1 ? args[1] : DEFAULT_VERSION;
        boolean force = args.length > 2 && args[2].equals("force");
        GameServer server = start(port, version, force);
        System.out.println("Stand-in for the game server (not the real one): accounts and sessions in memory.");
        System.out.println("Offers version " + version + (force ? " (forced update)" : "") + ".");
        System.out.println("Listening on 127.0.0.1 port " + server.getPort());
        System.out.println("Purchase check on http://127.0.0.1:" + server.getHttpPort() + "/VerifyGooglePayment");
        server.acceptThread.join();
    }

    private void acceptLoop() {
        while (!serverSocket.isClosed()) {
            try {
                Socket socket = serverSocket.accept();
                final Connection connection = new Connection(socket);
                synchronized (this) {
                    connections.add(connection);
                }
                Thread thread = new Thread(new Runnable() {
                    public void run() {
                        connection.readLoop();
                    }
                }, "standin-connection");
                thread.setDaemon(true);
                thread.start();
            } catch (IOException e) {
                if (!serverSocket.isClosed()) {
                    e.printStackTrace();
                }
            }
        }
    }

    /** One client connection: reads its request frames and writes reply frames. */
    class Connection {
        private final Socket socket;
        private final DataOutputStream out;
        /** The account logged in on this connection, 0 before a login or after a forced logout. */
        long uid;
        /** The game id of this connection's last table list (1201); a created table is of that game. */
        int lastZone;

        Connection(Socket socket) throws IOException {
            this.socket = socket;
            this.out = new DataOutputStream(socket.getOutputStream());
        }

        void readLoop() {
            try {
                DataInputStream in = new DataInputStream(socket.getInputStream());
                while (true) {
                    byte[] payload = new byte[in.readUnsignedShort()];
                    in.readFully(payload);
                    String text = new String(payload, StandardCharsets.UTF_8);
                    System.out.println("<- " + text);
                    JsonArray requests = JsonParser.parseString(text).getAsJsonObject().getAsJsonArray("req");
                    JsonArray replies = new JsonArray();
                    synchronized (GameServer.this) {
                        for (JsonElement request : requests) {
                            handle(this, request.getAsJsonObject(), replies);
                        }
                    }
                    if (replies.size() > 0) {
                        send(replies);
                    }
                }
            } catch (IOException e) {
                // the client went away
            } finally {
                synchronized (GameServer.this) {
                    connections.remove(this);
                    if (sessions.get(uid) == this) {
                        sessions.remove(uid);
                    }
                }
                close();
            }
        }

        void send(JsonArray replies) throws IOException {
            JsonObject pkg = new JsonObject();
            pkg.add("res", replies);
            String text = pkg.toString();
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            GZIPOutputStream gzip = new GZIPOutputStream(bytes);
            gzip.write(text.getBytes(StandardCharsets.UTF_8));
            gzip.close();
            synchronized (this) {
                out.writeShort(bytes.size());
                bytes.writeTo(out);
                out.flush();
            }
            System.out.println("-> " + text);
        }

        void close() {
            try {
                socket.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    private void handle(Connection connection, JsonObject request, JsonArray replies) throws IOException {
        int mid = request.get("mid").getAsInt();
        switch (mid) {
            case 1506:
                replies.add(loadConfig(request));
                break;
            case 1000:
                replies.add(login(connection, request));
                break;
            case 1115:
                replies.add(register(request));
                break;
            case 1120:
                replies.add(lobby.ping());
                break;
            default:
                if (!lobby.handle(connection, request, replies) && !social.handle(connection, request, replies)
                        && !tables.handle(connection, request, replies)) {
                    System.out.println("   (no reply: mid " + mid + " is not handled by the stand-in)");
                }
                break;
        }
    }

    private JsonObject loadConfig(JsonObject request) {
        boolean hasUpdate = new Version(version).compareTo(new Version(string(request, "version"))) > 0;
        JsonObject update = new JsonObject();
        update.addProperty("version", version);
        update.addProperty("hasUpdate", hasUpdate ? 1 : 0);
        update.addProperty("forceUpdate", hasUpdate && forceUpdate ? 1 : 0);
        update.addProperty("downUrl", DOWNLOAD_BASE + version + ".apk");
        update.addProperty("hotLine", HOT_LINE);
        update.addProperty("helpUrl", HELP_URL);
        update.addProperty("policyUrl", POLICY_URL);
        JsonObject reply = reply(1506, 1);
        reply.add("update", update);
        reply.addProperty("headLine", "Chào mừng bạn! Đang có " + sessions.size() + " người chơi trực tuyến.");
        reply.addProperty("cashOut", CASH_OUT);
        return reply;
    }

    private JsonObject login(Connection connection, JsonObject request) throws IOException {
        Account account;
        String openid = string(request, "openid");
        if (request.has("quickPlay") && request.get("quickPlay").getAsInt() == 1) {
            account = accountByKey("device:" + string(request, "deviceId"), string(request, "username"));
        } else if (!openid.isEmpty()) {
            account = accountByKey("openid:" + openid, string(request, "displayName"));
        } else {
            account = accountsByName.get(string(request, "username"));
            if (account == null) {
                return failure(1000, NO_ACCOUNT);
            }
            if (!string(request, "password").equals(account.password)) {
                return failure(1000, WRONG_PASSWORD);
            }
        }
        Connection older = sessions.get(account.uid);
        if (older != null && older != connection) {
            older.uid = 0;
            JsonObject logout = new JsonObject();
            logout.addProperty("mid", 9999);
            logout.addProperty("error_msg", LOGGED_IN_ELSEWHERE);
            JsonArray replies = new JsonArray();
            replies.add(logout);
            older.send(replies);
        }
        if (sessions.get(connection.uid) == connection) {
            sessions.remove(connection.uid);
        }
        connection.uid = account.uid;
        sessions.put(account.uid, connection);

        JsonObject reply = reply(1000, 1);
        reply.addProperty("uid", account.uid);
        reply.addProperty("username", account.username);
        reply.addProperty("level", account.level);
        reply.addProperty("8", account.cash);
        reply.addProperty("avatar", avatar(account));
        // an account still seated at a table: the client rejoins it
        Table table = tables.tableOf(account.uid);
        if (table != null) {
            reply.addProperty("channel", table.gameId);
            reply.addProperty("room_id", table.id);
        }
        return reply;
    }

    private JsonObject register(JsonObject request) {
        String username = string(request, "username");
        if (accountsByName.containsKey(username)) {
            return failure(1115, NAME_TAKEN);
        }
        newAccount(username).password = string(request, "password");
        return reply(1115, 1);
    }

    /** The quick-play or social account under key, made on its first login. */
    private Account accountByKey(String key, String name) {
        Account account = accountsByKey.get(key);
        if (account == null) {
            account = newAccount(accountsByName.containsKey(name) || name.isEmpty() ? name + nextUid : name);
            accountsByKey.put(key, account);
        }
        return account;
    }

    Account accountByUid(long uid) {
        for (Account account : accountsByName.values()) {
            if (account.uid == uid) {
                return account;
            }
        }
        return null;
    }

    Account newAccount(String username) {
        Account account = new Account();
        account.uid = nextUid++;
        account.username = username;
        accountsByName.put(username, account);
        return account;
    }

    static JsonObject reply(int mid, int code) {
        JsonObject reply = new JsonObject();
        reply.addProperty("mid", mid);
        reply.addProperty("code", code);
        return reply;
    }

    static JsonObject failure(int mid, String msg) {
        JsonObject reply = reply(mid, 0);
        reply.addProperty("msg", msg);
        return reply;
    }

    static String string(JsonObject request, String key) {
        return request.has(key) ? request.get(key).getAsString() : "";
    }

    static long number(JsonObject request, String key) {
        return request.has(key) ? request.get(key).getAsLong() : 0;
    }

    static String avatar(Account account) {
        return AVATAR_BASE + account.avatar + ".png";
    }
}
