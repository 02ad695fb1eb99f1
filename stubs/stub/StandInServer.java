/*
 * Stand-in for the ticketing server: a small HTTP server on this machine that answers the commands the
 * manager client sends (AUTH, RESET_PASS, RENEW_SESSION, ADD_AUTH_USER, ADD_AUTHORITY, GET_PROMO_EVENT_LIST)
 * over the client's transport (POST /<command>, serialized Request in, serialized Response out, the
 * server's clock in the X-Server-Time header), with the data of stubs/stand-in-data.properties.
 * Settings (system properties): stub.port (8800), stub.data, stub.sessionSeconds (1800),
 * stub.clockOffsetSeconds (0, shifts the server's clock).
 */
package stub;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Paths;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.time.Duration;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import server.protocol2.Request;
import server.protocol2.Response;
import server.protocol2.manager.AuthPerm;
import server.protocol2.manager.AuthPermValue;
import server.protocol2.manager.AuthTypeObj;
import server.protocol2.manager.AuthUserObj;
import server.protocol2.manager.AuthorityObj;
import server.protocol2.manager.PromoActionEvent;

public class StandInServer {
    private final StandInData data;
    private final Duration sessionTime;
    private final long clockOffsetSeconds;
    private final HttpServer http;
    private final SecureRandom random = new SecureRandom();
    private final Map<String, Instant> sessions = new HashMap<>();
    private final List<AuthUserObj> users = new ArrayList<>();
    private long nextUserId = 1000;

    public StandInServer(int port, StandInData data, Duration sessionTime, long clockOffsetSeconds) throws IOException {
        this.data = data;
        this.sessionTime = sessionTime;
        this.clockOffsetSeconds = clockOffsetSeconds;
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::handle);
    }

    public static void main(String[] args) throws IOException {
        StandInData data = StandInData.load(Paths.get(System.getProperty("stub.data", "stubs/stand-in-data.properties")));
        StandInServer server = new StandInServer(Integer.getInteger("stub.port", 8800), data,
                Duration.ofSeconds(Long.getLong("stub.sessionSeconds", 1800L)), Long.getLong("stub.clockOffsetSeconds", 0L));
        server.start();
        System.out.println("Stand-in server listening on " + server.getUrl());
    }

    public void start() {
        http.start();
    }

    public void stop() {
        http.stop(0);
    }

    public String getUrl() {
        return "http://localhost:" + http.getAddress().getPort();
    }

    private Instant now() {
        return Instant.now().plusSeconds(clockOffsetSeconds);
    }

    private void handle(HttpExchange exchange) throws IOException {
        Response response;
        try (ObjectInputStream in = new ObjectInputStream(exchange.getRequestBody())) {
            Request request = (Request) in.readObject();
            String command = exchange.getRequestURI().getPath().substring(1);
            response = answer(command, request, exchange.getRequestHeaders().getFirst("Authorization"));
        } catch (ClassNotFoundException | ClassCastException e) {
            response = Response.error("Bad request.");
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
            out.writeObject(response);
        }
        exchange.getResponseHeaders().set("X-Server-Time", Long.toString(now().toEpochMilli()));
        exchange.sendResponseHeaders(200, bytes.size());
        exchange.getResponseBody().write(bytes.toByteArray());
        exchange.close();
    }

    private synchronized Response answer(String command, Request request, String authorization) {
        if (command.equals("AUTH"))
            return auth(request);
        if (command.equals("RESET_PASS"))
            return resetPass(request);
        Instant end = authorization != null && authorization.startsWith("Bearer ") ? sessions.get(authorization.substring(7)) : null;
        if (end == null || end.isBefore(now()))
            return Response.error("The session has ended. Sign in again.");
        switch (command) {
            case "RENEW_SESSION":
                sessions.remove(authorization.substring(7));
                return Response.success(newSession());
            case "ADD_AUTH_USER":
                return addAuthUser((Object[]) request.getData());
            case "ADD_AUTHORITY":
                return addAuthority((Object[]) request.getData());
            case "GET_PROMO_EVENT_LIST":
                return promoEventList((Long) request.getData());
            default:
                return Response.error("Unknown command " + command + ".");
        }
    }

    private StandInData.Account account(Request.Header header) {
        for (StandInData.Account account : data.accounts)
            if (account.login.equalsIgnoreCase(header.getLogin()) && account.type == header.getUserType())
                return account;
        return null;
    }

    private Object[] newSession() {
        byte[] bytes = new byte[16];
        random.nextBytes(bytes);
        StringBuilder token = new StringBuilder();
        for (byte b : bytes)
            token.append(String.format("%02x", b));
        sessions.put(token.toString(), now().plus(sessionTime));
        return new Object[] {token.toString(), sessionTime};
    }

    private Response auth(Request request) {
        StandInData.Account account = account(request.getHeader());
        if (account != null && request.getData() instanceof byte[]) {
            try {
                byte[] key = MessageDigest.getInstance("SHA-256").digest(account.password.getBytes(StandardCharsets.UTF_8));
                Mac mac = Mac.getInstance("HmacSHA256");
                mac.init(new SecretKeySpec(key, "HmacSHA256"));
                long step = now().getEpochSecond() / 30;
                for (long s = step - 1; s <= step + 1; s++)
                    if (MessageDigest.isEqual(mac.doFinal(ByteBuffer.allocate(8).putLong(s).array()), (byte[]) request.getData()))
                        return Response.success(newSession());
            } catch (GeneralSecurityException e) {
                throw new IllegalStateException(e);
            }
        }
        return Response.error("Wrong login or password.");
    }

    private Response resetPass(Request request) {
        StandInData.Account account = account(request.getHeader());
        if (account == null)
            return Response.error("Unknown login.");
        account.password = Long.toString(random.nextLong() & Long.MAX_VALUE, 36);
        System.out.println("Stand-in: the new password of " + account.login + " is " + account.password);
        return Response.success("A new password has been sent to " + account.login + ".");
    }

    private boolean emailUsed(String email) {
        for (StandInData.Account account : data.accounts)
            if (account.login.equalsIgnoreCase(email))
                return true;
        for (AuthUserObj user : users)
            if (user.getEmail().equalsIgnoreCase(email))
                return true;
        return false;
    }

    private Response addAuthUser(Object[] d) {
        AuthorityObj authority = data.authorities.get((Long) d[0]);
        if (authority == null)
            return Response.error("Unknown authority.");
        if (emailUsed((String) d[1]))
            return Response.success(null);
        List<AuthPermValue> permList = new ArrayList<>();
        for (AuthPerm perm : data.perms)
            permList.add(new AuthPermValue(perm, false));
        AuthUserObj user = new AuthUserObj(nextUserId++, authority.getType(), (String) d[1], (String) d[2], (String) d[3], false, false, false, permList);
        users.add(user);
        return Response.success(user);
    }

    private Response addAuthority(Object[] d) {
        long id = data.authorities.isEmpty() ? 1 : Collections.max(data.authorities.keySet()) + 1;
        AuthorityObj authority = StandInData.newAuthority((AuthTypeObj) d[0], id, (String) d[2]);
        data.authorities.put(id, authority);
        return Response.success(authority);
    }

    private Response promoEventList(Long actionId) {
        if (!data.actions.containsKey(actionId))
            return Response.error("Unknown promo action.");
        List<PromoActionEvent> result = new ArrayList<>();
        for (PromoActionEvent event : data.events)
            if (event.getActionId() == actionId)
                result.add(event);
        return Response.success(result);
    }
}
