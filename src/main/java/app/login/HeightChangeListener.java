/*
 * Receives the new keyboard-covered height, in pixels, whenever KeyboardUtils detects a change.
 */
package app.login;

public interface HeightChangeListener {
    void onHeightChanged(int height);
}
