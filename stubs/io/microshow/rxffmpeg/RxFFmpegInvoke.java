// Stand-in for RxFFmpeg (io.microshow.rxffmpeg, native ffmpeg run in-process), which is not served:
// only the members the code calls, written from its callers. Each command line is handed, as given,
// to the ffmpeg program installed on the machine (Debian's ffmpeg); its progress and exit code are
// reported the way the callers read them.
package io.microshow.rxffmpeg;

import io.reactivex.rxjava3.core.BackpressureStrategy;
import io.reactivex.rxjava3.core.Flowable;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RxFFmpegInvoke {

    /** What a caller hears about one command; RxFFmpegSubscriber is one. */
    public interface IFFmpegListener {
        void onFinish();

        /** progress: 0..100 of the output's expected length; progressTime: output time reached, in µs. */
        void onProgress(int progress, long progressTime);

        void onCancel();

        void onError(String message);
    }

    private static final RxFFmpegInvoke INSTANCE = new RxFFmpegInvoke();
    private static final Pattern DURATION = Pattern.compile("Duration: (\\d+):(\\d+):(\\d+(?:\\.\\d+)?)");
    private static final Pattern TIME = Pattern.compile("time=(\\d+):(\\d+):(\\d+(?:\\.\\d+)?)");

    public static RxFFmpegInvoke getInstance() {
        return INSTANCE;
    }

    /**
     * Runs the command (argument 0 is "ffmpeg") and blocks until it ends. The listener, if any,
     * gets onProgress while it runs, then onFinish on exit code 0 or onError with ffmpeg's last
     * message line.
     *
     * @return ffmpeg's exit code (0 = success), -1 if it could not be started
     */
    public int runCommand(String[] command, IFFmpegListener listener) {
        String[] argv = command.clone();
        argv[0] = "ffmpeg";
        double expected = lengthOption(argv);
        String last = "";
        int code;
        try {
            Process process = new ProcessBuilder(argv)
                    .redirectInput(ProcessBuilder.Redirect.from(new File("/dev/null")))
                    .redirectOutput(ProcessBuilder.Redirect.DISCARD)
                    .start();
            BufferedReader err = new BufferedReader(new InputStreamReader(process.getErrorStream(), StandardCharsets.UTF_8));
            StringBuilder line = new StringBuilder();
            int c;
            while ((c = err.read()) != -1) {
                if (c != '\r' && c != '\n') {
                    line.append((char) c);
                    continue;
                }
                String text = line.toString().trim();
                line.setLength(0);
                if (text.isEmpty()) {
                    continue;
                }
                last = text;
                Matcher duration = DURATION.matcher(text);
                if (expected <= 0 && duration.find()) {
                    expected = seconds(duration);
                }
                Matcher time = TIME.matcher(text);
                if (listener != null && time.find()) {
                    double reached = seconds(time);
                    int progress = expected > 0 ? (int) Math.min(100, reached * 100 / expected) : 0;
                    listener.onProgress(progress, (long) (reached * 1_000_000));
                }
            }
            if (line.length() > 0) {
                last = line.toString().trim();
            }
            code = process.waitFor();
        } catch (IOException e) {
            if (listener != null) {
                listener.onError(String.valueOf(e.getMessage()));
            }
            return -1;
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            if (listener != null) {
                listener.onCancel();
            }
            return -1;
        }
        if (listener != null) {
            if (code == 0) {
                listener.onFinish();
            } else {
                listener.onError(last);
            }
        }
        return code;
    }

    /**
     * Runs the command when subscribed, on the subscribing thread: each progress report is one item
     * ({progress, progressTime}), exit code 0 completes, any other code is an error.
     */
    public Flowable<long[]> runCommandRxJava(String[] command) {
        return Flowable.create(emitter -> runCommand(command, new IFFmpegListener() {
            @Override
            public void onFinish() {
                emitter.onComplete();
            }

            @Override
            public void onProgress(int progress, long progressTime) {
                emitter.onNext(new long[]{progress, progressTime});
            }

            @Override
            public void onCancel() {
                emitter.onError(new InterruptedException("cancelled"));
            }

            @Override
            public void onError(String message) {
                emitter.onError(new RuntimeException(message));
            }
        }), BackpressureStrategy.LATEST);
    }

    /** The output length given with -t (seconds or [HH:]MM:SS), or 0. */
    private static double lengthOption(String[] argv) {
        for (int i = 0; i < argv.length - 1; i++) {
            if ("-t".equals(argv[i])) {
                double total = 0;
                try {
                    for (String part : argv[i + 1].split(":")) {
                        total = total * 60 + Double.parseDouble(part);
                    }
                } catch (NumberFormatException e) {
                    return 0;
                }
                return total;
            }
        }
        return 0;
    }

    private static double seconds(Matcher m) {
        return Integer.parseInt(m.group(1)) * 3600 + Integer.parseInt(m.group(2)) * 60 + Double.parseDouble(m.group(3));
    }
}
