// Stand-in for com.shuyu.waveview.AudioWaveView (the waveview library is not served): a view that draws
// the loudness of the latest recorded frames as bars, newest on the right.
package com.shuyu.waveview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class AudioWaveView extends View {

    private static final int MAX_BARS = 60;

    private final List<Float> amplitudes = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public AudioWaveView(Context context) {
        this(context, null);
    }

    public AudioWaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.parseColor("#3A7BFF"));
    }

    /** Adds one frame's loudness, 0 (silent) to 1 (full scale), and redraws. */
    public void addAmplitude(float ratio) {
        amplitudes.add(Math.max(0f, Math.min(1f, ratio)));
        if (amplitudes.size() > MAX_BARS) {
            amplitudes.remove(0);
        }
        invalidate();
    }

    public void clear() {
        amplitudes.clear();
        invalidate();
    }

    /** The loudness values drawn now, oldest first. */
    public List<Float> getAmplitudes() {
        return new ArrayList<>(amplitudes);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int w = getWidth();
        int h = getHeight();
        if (w == 0 || h == 0) {
            return;
        }
        float bar = (float) w / MAX_BARS;
        float mid = h / 2f;
        int start = MAX_BARS - amplitudes.size();
        for (int i = 0; i < amplitudes.size(); i++) {
            float half = Math.max(1f, amplitudes.get(i) * mid);
            float left = (start + i) * bar;
            canvas.drawRect(left + bar * 0.2f, mid - half, left + bar * 0.8f, mid + half, paint);
        }
    }
}
