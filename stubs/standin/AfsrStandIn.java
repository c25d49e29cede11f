/*
 * Upload keeps the posted bytes in a temporary file under a random id. Create checks the URL and
 * pid, then starts transcribe on a pooled worker thread and answers at once. Query then reports
 * whatever status and result that thread has set on the shared Task, so a caller polls until the
 * status leaves Running.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stand-in for the audio-file transcription server (Baidu's aasr, which api.afsr.AfsrApi calls),
 * mounted as "afsr". No speech recogniser can be had here, so the "transcript" names the audio: the
 * file's audio is measured with Debian's ffprobe, and each stretch of {@link #STRETCH_SECONDS}
 * seconds becomes one line naming that stretch, in the language the task asks for.
 * <ul>
 * <li>POST upload?name=… (the file's bytes) → {"speech_url":"…/files/&lt;id&gt;"}</li>
 * <li>GET files/&lt;id&gt; → the bytes</li>
 * <li>POST create {"speech_url","format","pid",…} → {"task_id","task_status":"Created"}</li>
 * <li>POST query {"task_ids":[…]} → {"tasks_info":[{"task_id","task_status":"Running|Success|Failure",
 * "task_result":{"detailed_result":[{"res":["…"],"begin_time","end_time"}]} or {"err_no","err_msg"}}]}</li>
 * </ul>
 * Errors of a request are {"error_code":…,"error_msg":"…"}. State lives in memory.
 */
public final class AfsrStandIn implements HttpHandler {

    public static final int STRETCH_SECONDS = 10;

    /** err_no of a task whose file has no audio. */
    public static final int ERR_NO_AUDIO = 3301;

    private static final class Task {
        final String id;
        volatile String status = "Running";
        volatile JsonObject result;

        Task(String id) {
            this.id = id;
        }
    }

    private final Map<String, File> files = new ConcurrentHashMap<>();
    private final Map<String, Task> tasks = new ConcurrentHashMap<>();
    private final ExecutorService worker = Executors.newCachedThreadPool();
    private String base;

    public static void install(StandInServer server) {
        AfsrStandIn standIn = new AfsrStandIn();
        standIn.base = server.mount("afsr", standIn);
    }

    @Override
    public void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().substring("/afsr/".length());
        try {
            if (path.equals("upload") && "POST".equals(ex.getRequestMethod())) {
                upload(ex);
            } else if (path.startsWith("files/")) {
                File file = files.get(path.substring("files/".length()));
                if (file == null) {
                    StandInServer.send(ex, 404, "text/plain", new byte[0]);
                } else {
                    StandInServer.send(ex, 200, "application/octet-stream", Files.readAllBytes(file.toPath()));
                }
            } else if (path.equals("create")) {
                create(ex, JsonParser.parseString(StandInServer.body(ex)).getAsJsonObject());
            } else if (path.equals("query")) {
                query(ex, JsonParser.parseString(StandInServer.body(ex)).getAsJsonObject());
            } else {
                StandInServer.send(ex, 404, "text/plain", new byte[0]);
            }
        } catch (RuntimeException e) {
            error(ex, 3300, "bad request: " + e.getMessage());
        }
    }

    private void upload(HttpExchange ex) throws IOException {
        String name = StandInServer.params(ex, "").getOrDefault("name", "audio");
        int dot = name.lastIndexOf('.');
        String ext = dot < 0 ? "" : name.substring(dot);
        File file = File.createTempFile("afsr", ext);
        file.deleteOnExit();
        try (InputStream in = ex.getRequestBody()) {
            Files.write(file.toPath(), readAll(in));
        }
        String id = UUID.randomUUID().toString();
        files.put(id, file);
        JsonObject answer = new JsonObject();
        answer.addProperty("speech_url", base + "files/" + id);
        StandInServer.json(ex, answer.toString());
    }

    private void create(HttpExchange ex, JsonObject body) throws IOException {
        String url = body.has("speech_url") ? body.get("speech_url").getAsString() : "";
        File file = url.startsWith(base + "files/") ? files.get(url.substring((base + "files/").length())) : null;
        if (file == null) {
            error(ex, 3302, "speech_url not found");
            return;
        }
        int pid = body.has("pid") ? body.get("pid").getAsInt() : 0;
        if (pid != 1537 && pid != 1737 && pid != 1637 && pid != 1837) {
            error(ex, 3303, "unsupported pid " + pid);
            return;
        }
        Task task = new Task(UUID.randomUUID().toString());
        tasks.put(task.id, task);
        worker.execute(() -> transcribe(task, file, pid));
        JsonObject answer = new JsonObject();
        answer.addProperty("task_id", task.id);
        answer.addProperty("task_status", "Created");
        StandInServer.json(ex, answer.toString());
    }

    private void query(HttpExchange ex, JsonObject body) throws IOException {
        JsonArray infos = new JsonArray();
        for (JsonElement id : body.getAsJsonArray("task_ids")) {
            Task task = tasks.get(id.getAsString());
            if (task == null) {
                continue;
            }
            JsonObject info = new JsonObject();
            info.addProperty("task_id", task.id);
            info.addProperty("task_status", task.status);
            if (task.result != null) {
                info.add("task_result", task.result);
            }
            infos.add(info);
        }
        JsonObject answer = new JsonObject();
        answer.add("tasks_info", infos);
        StandInServer.json(ex, answer.toString());
    }

    /** One line per stretch of the file's audio, naming the stretch; no audio fails the task. */
    private void transcribe(Task task, File file, int pid) {
        double seconds = audioSeconds(file);
        JsonObject result = new JsonObject();
        if (seconds <= 0) {
            result.addProperty("err_no", ERR_NO_AUDIO);
            result.addProperty("err_msg", "no audio in the file");
            task.result = result;
            task.status = "Failure";
            return;
        }
        long totalMs = Math.round(seconds * 1000);
        long stretchMs = STRETCH_SECONDS * 1000L;
        JsonArray detailed = new JsonArray();
        // A worked case: 25.4 s of audio gives totalMs 25400 and three stretches, 0–10000,
        // 10000–20000 and 20000–25400. The last line reads "第3段音频，00:20至00:25", since clock drops
        // the leftover milliseconds.
        for (int i = 0; (long) i * stretchMs < totalMs; i++) {
            long begin = i * stretchMs;
            long end = Math.min(begin + stretchMs, totalMs);
            JsonObject line = new JsonObject();
            JsonArray res = new JsonArray();
            res.add(line(pid, i + 1, begin, end));
            line.add("res", res);
            line.addProperty("begin_time", begin);
            line.addProperty("end_time", end);
            detailed.add(line);
        }
        result.add("detailed_result", detailed);
        // The result is written before the status, and both are volatile, so a query that reads
        // Success or Failure also sees the result.
        task.result = result;
        task.status = "Success";
    }

    public static String line(int pid, int index, long beginMs, long endMs) {
        if (pid == 1737) {
            return String.format(Locale.US, "Part %d of the audio, %s to %s", index, clock(beginMs), clock(endMs));
        }
        return String.format(Locale.US, "第%d段音频，%s至%s", index, clock(beginMs), clock(endMs));
    }

    private static String clock(long ms) {
        long s = ms / 1000;
        return String.format(Locale.US, "%02d:%02d", s / 60, s % 60);
    }

    /** The length of the file's audio stream by ffprobe; 0 when it has none or can't be read. */
    public static double audioSeconds(File file) {
        try {
            Process process = new ProcessBuilder("ffprobe", "-v", "error", "-select_streams", "a:0",
                    "-show_entries", "stream=codec_type:format=duration", "-of", "json", file.getAbsolutePath())
                    .redirectErrorStream(false)
                    .start();
            String out;
            try (InputStream in = process.getInputStream()) {
                out = new String(readAll(in), StandardCharsets.UTF_8);
            }
            if (process.waitFor() != 0) {
                return 0;
            }
            JsonObject json = JsonParser.parseString(out).getAsJsonObject();
            if (!json.has("streams") || json.getAsJsonArray("streams").size() == 0
                    || !json.has("format") || !json.getAsJsonObject("format").has("duration")) {
                return 0;
            }
            return Double.parseDouble(json.getAsJsonObject("format").get("duration").getAsString());
        } catch (Exception e) {
            return 0;
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private static void error(HttpExchange ex, int code, String message) throws IOException {
        JsonObject answer = new JsonObject();
        answer.addProperty("error_code", code);
        answer.addProperty("error_msg", message);
        StandInServer.json(ex, answer.toString());
    }
}
