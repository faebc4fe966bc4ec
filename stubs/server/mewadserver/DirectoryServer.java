// Replacement for the app's PHP server, which can't be had: a small HTTP server on 127.0.0.1 that
// does the work of every call the app makes (shared/SCOPE.md, "Server API"), kept in memory.
// Its lookup lists, cities and form layout come from stubs/server/data.json.
package mewadserver;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class DirectoryServer {

    /** One column of the members table: its name, and for a picker its lookup list and view letter. */
    static class Field {
        String name;
        String lookup;
        String letter;
    }

    static class Data {
        List<Field> fields;
        Map<String, List<List<String>>> lookups;
        List<Map<String, String>> cities;
        JsonElement header;
    }

    private final Gson gson = new Gson();
    private final Data data;
    private final ServerSocket socket;
    private final Map<String, Map<String, String>> accounts = new LinkedHashMap<>();
    private final Map<String, Map<String, String>> members = new LinkedHashMap<>();
    private final Map<String, String> media = new LinkedHashMap<>();
    private final Map<String, byte[]> images = new HashMap<>();
    private int lastUserId, lastMemberId, lastMediaId;

    public DirectoryServer() throws IOException {
        data = gson.fromJson(new String(Files.readAllBytes(Paths.get("stubs/server/data.json")),
                StandardCharsets.UTF_8), Data.class);
        socket = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        Thread acceptor = new Thread(this::accept, "directory-server");
        acceptor.setDaemon(true);
        acceptor.start();
    }

    /** The address to give the app as its server base (appconstant.imageurl). */
    public String baseUrl() {
        return "http://127.0.0.1:" + socket.getLocalPort() + "/mewad/";
    }

    private void accept() {
        while (true) {
            try {
                Socket client = socket.accept();
                Thread worker = new Thread(() -> serve(client), "directory-request");
                worker.setDaemon(true);
                worker.start();
            } catch (IOException e) {
                return;
            }
        }
    }

    private void serve(Socket client) {
        try (Socket s = client) {
            InputStream in = s.getInputStream();
            // The target is everything between the method and the final " HTTP/1.x", as a device
            // sends it: the app puts unencoded spaces into its queries.
            String requestLine = readLine(in);
            int contentLength = 0;
            for (String line = readLine(in); !line.isEmpty(); line = readLine(in)) {
                if (line.toLowerCase().startsWith("content-length:")) {
                    contentLength = Integer.parseInt(line.substring(15).trim());
                }
            }
            byte[] body = in.readNBytes(contentLength);
            String method = requestLine.substring(0, requestLine.indexOf(' '));
            String target = requestLine.substring(method.length() + 1, requestLine.lastIndexOf(" HTTP/"));
            int q = target.indexOf('?');
            String path = q < 0 ? target : target.substring(0, q);
            Map<String, String> params = parse(q < 0 ? "" : target.substring(q + 1));
            params.putAll(parse(new String(body, StandardCharsets.UTF_8)));
            respond(s.getOutputStream(), path, params);
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
        }
    }

    private static String readLine(InputStream in) throws IOException {
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        for (int b = in.read(); b != -1 && b != '\n'; b = in.read()) {
            if (b != '\r') line.write(b);
        }
        return line.toString(StandardCharsets.UTF_8);
    }

    /** Form or query parameters, percent-decoded as PHP does; a value that won't decode stays as sent. */
    private static Map<String, String> parse(String query) {
        Map<String, String> params = new LinkedHashMap<>();
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            if (pair.isEmpty() || eq < 0) continue;
            params.put(decode(pair.substring(0, eq)), decode(pair.substring(eq + 1)));
        }
        return params;
    }

    /**
     * A value with a malformed percent escape (such as "50%") makes URLDecoder throw, so the whole
     * value comes back undecoded, valid escapes and '+' included. PHP's own query and form parsing
     * differs: it keeps only the bad escape as sent and still decodes the rest.
     */
    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (IllegalArgumentException | UnsupportedEncodingException e) {
            return s;
        }
    }

    private void respond(OutputStream out, String path, Map<String, String> p) throws IOException {
        String type = "application/json; charset=utf-8";
        String status = "200 OK";
        byte[] body;
        if (path.startsWith("/mewad/img/") && !path.equals("/mewad/img/media.php")) {
            body = image(path.substring("/mewad/img/".length()));
            type = "image/jpeg";
            if (body == null) {
                body = new byte[0];
                status = "404 Not Found";
            }
        } else {
            Object reply = route(path, p);
            if (reply == null) {
                status = "404 Not Found";
                reply = answer(false, "Unknown call " + path);
            }
            body = gson.toJson(reply).getBytes(StandardCharsets.UTF_8);
        }
        out.write(("HTTP/1.1 " + status + "\r\nContent-Type: " + type + "\r\nContent-Length: " + body.length
                + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.UTF_8));
        out.write(body);
        out.flush();
    }

    private Object route(String path, Map<String, String> p) {
        switch (path) {
            case "/mewad/api/login.php": return login(p.get("username"), p.get("password"));
            case "/mewad/api/register.php": return register(p.get("name"), p.get("username"), p.get("password"));
            case "/mewad/api/changepwd.php": return changePassword(p.get("userid"), p.get("oldpwd"), p.get("newpwd"));
            case "/mewad/api/cities.php": return answer(true, data.cities);
            case "/mewad/api/form.php": return form(p.getOrDefault("editID", "0"));
            case "/mewad/api/appdb.php": return save(p);
            case "/mewad/api/view.php": return view(p.get("whereCon"));
            case "/mewad/api/profile-delete.php": return delete(p.get("profileid"));
            case "/mewad/img/media.php": return upload(p.get("image"));
            default: return null;
        }
    }

    private static Map<String, Object> answer(boolean ok, Object data) {
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("response", ok ? "true" : "false");
        reply.put("data", data);
        return reply;
    }

    private synchronized Object login(String username, String password) {
        Map<String, String> account = accounts.get(username);
        if (account == null || !account.get("password").equals(password)) {
            return answer(false, "Invalid email or password.");
        }
        Map<String, String> user = new LinkedHashMap<>();
        user.put("username", account.get("username"));
        user.put("name", account.get("name"));
        user.put("user_id", account.get("user_id"));
        return answer(true, List.of(user));
    }

    private synchronized Object register(String name, String username, String password) {
        if (username == null || username.isEmpty() || accounts.containsKey(username)) {
            return answer(false, "This email is already registered.");
        }
        Map<String, String> account = new HashMap<>();
        account.put("user_id", String.valueOf(++lastUserId));
        account.put("name", name);
        account.put("username", username);
        account.put("password", password);
        accounts.put(username, account);
        return answer(true, "Registered.");
    }

    private synchronized Object changePassword(String userid, String oldpwd, String newpwd) {
        for (Map<String, String> account : accounts.values()) {
            if (account.get("user_id").equals(userid)) {
                if (!account.get("password").equals(oldpwd)) {
                    return answer(false, "Old password is wrong.");
                }
                account.put("password", newpwd);
                return answer(true, "Password changed successfully.");
            }
        }
        return answer(false, "No such user.");
    }

    /** The form layout, one row per field with its stored value, and each picker's choices. */
    private synchronized Object form(String editId) {
        Map<String, String> member = members.get(editId);
        List<List<String>> code = new ArrayList<>();
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("code", code);
        for (Field f : data.fields) {
            String value = member == null ? "" : member.getOrDefault(f.name, "");
            code.add(List.of(f.lookup == null ? f.name : f.lookup, f.name, "", "", value));
            if (f.lookup != null) {
                Map<String, Object> choices = new LinkedHashMap<>();
                choices.put("result_set", choices(f.lookup));
                reply.put(f.lookup, choices);
            }
        }
        return reply;
    }

    /** Choices as {id, label} objects, id first; photos are the uploaded files. */
    private List<Map<String, String>> choices(String lookup) {
        List<Map<String, String>> rows = new ArrayList<>();
        if (lookup.equals("photo")) {
            media.forEach((id, file) -> rows.add(row("id", id, "file", file)));
        } else {
            for (List<String> choice : data.lookups.get(lookup)) {
                rows.add(row("id", choice.get(0), "label", choice.get(1)));
            }
        }
        return rows;
    }

    private static Map<String, String> row(String k1, String v1, String k2, String v2) {
        Map<String, String> row = new LinkedHashMap<>();
        row.put(k1, v1);
        row.put(k2, v2);
        return row;
    }

    private String label(String lookup, String id) {
        for (Map<String, String> choice : choices(lookup)) {
            if (choice.get("id").equals(id)) return choice.get(lookup.equals("photo") ? "file" : "label");
        }
        return "";
    }

    /** Inserts a member (editID 0) or updates one, from the fields that the request names. */
    private synchronized Object save(Map<String, String> p) {
        String editId = p.getOrDefault("editID", "0");
        Map<String, String> member;
        if (editId.equals("0") || editId.isEmpty()) {
            member = new HashMap<>();
            member.put("Id", String.valueOf(++lastMemberId));
            members.put(member.get("Id"), member);
        } else {
            member = members.get(editId);
            if (member == null) return answer(false, "No such member.");
        }
        for (Field f : data.fields) {
            if (!f.name.equals("Id") && p.containsKey(f.name)) member.put(f.name, p.get(f.name));
        }
        return answer(true, "Saved.");
    }

    /** Records whose column equals the value in whereCon ("col=value", col may carry a table prefix). */
    private synchronized Object view(String whereCon) {
        String column = null, value = null;
        if (whereCon != null && whereCon.contains("=")) {
            column = whereCon.substring(0, whereCon.indexOf('='));
            column = column.substring(column.lastIndexOf('.') + 1);
            value = whereCon.substring(whereCon.indexOf('=') + 1);
        }
        List<Map<String, String>> records = new ArrayList<>();
        for (Map<String, String> member : members.values()) {
            if (column != null && !value.equals(field(member, column))) continue;
            Map<String, String> record = new LinkedHashMap<>();
            for (Field f : data.fields) {
                String stored = member.getOrDefault(f.name, "");
                if (f.lookup == null) {
                    record.put(f.name, stored);
                } else {
                    record.put(f.name + f.letter, label(f.lookup, stored));
                    record.put("id" + f.letter, stored);
                }
            }
            records.add(record);
        }
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("result_set", records);
        Map<String, Object> reply = answer(true, result);
        reply.put("header", data.header);
        return reply;
    }

    private static String field(Map<String, String> member, String column) {
        for (Map.Entry<String, String> e : member.entrySet()) {
            if (e.getKey().equalsIgnoreCase(column)) return e.getValue();
        }
        return null;
    }

    private synchronized Object delete(String profileId) {
        return members.remove(profileId) == null ? answer(false, "No such member.") : answer(true, "Deleted.");
    }

    private synchronized Object upload(String image) {
        byte[] bytes;
        try {
            bytes = Base64.getMimeDecoder().decode(image == null ? "" : image);
        } catch (IllegalArgumentException e) {
            bytes = new byte[0];
        }
        if (bytes.length == 0) return answer(false, "No image.");
        String id = String.valueOf(++lastMediaId);
        media.put(id, "photo" + id + ".jpg");
        images.put("photo" + id + ".jpg", bytes);
        JsonObject result = new JsonObject();
        result.addProperty("last_id", id);
        return answer(true, result);
    }

    private synchronized byte[] image(String file) {
        return images.get(file);
    }
}
