/*
 * Handles any path under youdao_tts by running espeak-ng on q, with zh-CHS voiced as cmn, zh-CHT
 * as yue and other langType codes passed through, and answers 200 WAV audio, or 200 JSON errorCode
 * 101 or 500.
 */
package standin;

import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * Stand-in for Youdao's speech synthesis service ("ttsapi"): speaks q in langType with Debian's
 * espeak-ng and answers the WAV, or a JSON error like the service's when q is missing.
 */
public final class YoudaoTtsStandIn {

    private YoudaoTtsStandIn() {
    }

    public static void install(StandInServer server) {
        server.mount("youdao_tts", YoudaoTtsStandIn::handle);
    }

    private static void handle(HttpExchange ex) throws IOException {
        Map<String, String> p = StandInServer.params(ex, StandInServer.body(ex));
        String text = p.get("q");
        if (text == null || text.isEmpty()) {
            StandInServer.send(ex, 200, "application/json", "{\"errorCode\":\"101\"}".getBytes(StandardCharsets.UTF_8));
            return;
        }
        Process process = new ProcessBuilder("espeak-ng", "-v", voice(p.get("langType")), "--stdout", text)
                .redirectErrorStream(false).start();
        byte[] wav;
        try (InputStream in = process.getInputStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            in.transferTo(out);
            wav = out.toByteArray();
        }
        try {
            if (process.waitFor() != 0 || wav.length == 0) {
                StandInServer.send(ex, 200, "application/json", "{\"errorCode\":\"500\"}".getBytes(StandardCharsets.UTF_8));
                return;
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new IOException(e);
        }
        StandInServer.send(ex, 200, "audio/wav", wav);
    }

    private static String voice(String langType) {
        if (langType == null) return "en";
        switch (langType) {
            case "zh-CHS":
                return "cmn";
            case "zh-CHT":
                return "yue";
            default:
                return langType;
        }
    }
}
