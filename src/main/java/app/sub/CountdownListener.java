/*
 * Callbacks for countdown start, each tick and the end.
 */
package app.sub;

public interface CountdownListener {
    void onFinish();

    void onStart(long millisUntilFinished);

    void onTick(long millisUntilFinished);
}
