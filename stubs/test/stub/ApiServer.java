/*
 * Stand-in for the news and live APIs, which can't be had here: an HTTP server on this machine that
 * answers from api.json beside it. News: a detail by id, praises counted per id, a cover as a PNG of
 * one colour. Live: a channel's detail, and its programs for the day offset zone, from the channel's
 * daily schedule and the time now. Unknown ids get the API's error answer.
 */
package stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.imageio.ImageIO;

public class ApiServer {
    private final HttpServer server;
    private final JSONObject data;
    private final Map<String, Integer> praises = new ConcurrentHashMap<>();

    /** Serves on port, or on a free one for 0. */
    public ApiServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        try (InputStream in = ApiServer.class.getResourceAsStream("api.json")) {
            data = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8).replace("{host}", getHost()));
        } catch (JSONException e) {
            throw new IOException(e);
        }
        server.createContext("/", this::handle);
        server.start();
    }

    public String getHost() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        Map<String, String> query = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                query.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        String type = "application/json";
        byte[] body;
        try {
            switch (exchange.getRequestURI().getPath()) {
                case "/news/detail":
                    body = bytes(video(query.get("id")));
                    break;
                case "/news/praise":
                    String id = video(query.get("id")).has("title") ? query.get("id") : null;
                    body = bytes(id == null ? error("no such video") : new JSONObject().put("id", id).put("praise_num", praises.merge(id, 1, Integer::sum)));
                    break;
                case "/cover":
                    type = "image/png";
                    body = cover(query.get("id"));
                    break;
                case "/live/channel_detail":
                    JSONObject channel = data.getJSONObject("channels").optJSONObject(String.valueOf(query.get("channle_id")));
                    body = bytes(channel == null ? error("no such channel")
                            : new JSONArray().put(new JSONObject().put("id", query.get("channle_id")).put("save_time", channel.getString("save_time"))));
                    break;
                case "/live/program":
                    body = bytes(programs(query.get("channel_id"), Integer.parseInt(query.get("zone"))));
                    break;
                default:
                    exchange.sendResponseHeaders(404, -1);
                    exchange.close();
                    return;
            }
        } catch (JSONException | RuntimeException e) {
            body = bytes(error(e.toString()));
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private JSONObject video(String id) throws JSONException {
        JSONObject video = data.getJSONObject("videos").optJSONObject(String.valueOf(id));
        return video == null ? error("no such video") : new JSONObject(video.toString()).put("id", id);
    }

    // The programs of the day zone days from today, one a slot of the schedule: each runs until the
    // next slot starts; the one on air now has zhi_play "1" and those that have ended a replay.
    private JSONArray programs(String channelId, int zone) throws JSONException {
        JSONObject channel = data.getJSONObject("channels").getJSONObject(channelId);
        JSONArray schedule = channel.getJSONArray("schedule");
        LocalDate day = LocalDate.now().plusDays(zone);
        LocalDateTime now = LocalDateTime.now();
        JSONArray programs = new JSONArray();
        for (int i = 0; i < schedule.length(); i++) {
            JSONArray slot = schedule.getJSONArray(i);
            LocalDateTime start = day.atTime(LocalTime.parse(slot.getString(0)));
            LocalDateTime end = i + 1 < schedule.length() ? day.atTime(LocalTime.parse(schedule.getJSONArray(i + 1).getString(0))) : day.plusDays(1).atStartOfDay();
            String id = channelId + "-" + day + "-" + i;
            programs.put(new JSONObject().put("id", id).put("theme", slot.getString(1)).put("dates", day.toString())
                    .put("start_time", slot.getString(0) + ":00").put("display", slot.optString(2, "1"))
                    .put("zhi_play", !start.isAfter(now) && now.isBefore(end) ? "1" : "0")
                    .put("m3u8", end.isAfter(now) ? "" : getHost() + "/replay/" + id + ".m3u8")
                    .put("channel_stream", channel.getString("stream")));
        }
        return programs;
    }

    private static byte[] cover(String id) throws IOException {
        BufferedImage image = new BufferedImage(160, 90, BufferedImage.TYPE_INT_RGB);
        int rgb = Color.HSBtoRGB((String.valueOf(id).hashCode() & 0xff) / 255f, 0.6f, 0.8f);
        for (int x = 0; x < image.getWidth(); x++) {
            for (int y = 0; y < image.getHeight(); y++) {
                image.setRGB(x, y, rgb);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    private static JSONObject error(String text) {
        return new JSONObject(Map.of("ErrorCode", "0x00000404", "ErrorText", text));
    }

    private static byte[] bytes(Object json) {
        return json.toString().getBytes(StandardCharsets.UTF_8);
    }
}
