/*
 * Shows a speaker icon that swaps to a spinner while audio is fetched or prepared, then to a
 * running frame animation while it plays, and goes back to the default icon when playback ends or
 * fails. Text is first synthesized through the tts call, or a known URL is played directly.
 * Listener callbacks post their view changes through the main-thread handler. The default and
 * animation drawables must be set before play, and stop halts the MediaPlayer shared through
 * PlayMgr.
 */
package com.almefen.translate.business.translate.view;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;

import com.almefen.translate.R;
import com.almefen.translate.business.translate.api.AudioMgr;
import com.almefen.translate.business.translate.api.YoudaoTTSApi;
import com.almefen.translate.business.translate.network.INetworkCallback;
import com.almefen.translate.business.translate.voice.PlayMgr;

public class PlayVoiceView extends LinearLayout {
    public ImageView imageView;
    public ProgressBar progressBar;
    public int mDefaultResID;
    public int mAnimationResDrawable;
    /**
     * Bound to the main looper so callbacks from the tts and audio listeners can post view updates
     * onto the UI thread, whatever thread they fire on.
     */
    public Handler handler = new Handler(Looper.getMainLooper());

    public PlayVoiceView(Context context) {
        this(context, null);
    }

    public PlayVoiceView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // Inflates with attachToRoot true, so the layout's children become children of this
        // LinearLayout and the findViewById calls below find them.
        LayoutInflater.from(context).inflate(R.layout.layout_play_voice, this, true);
        imageView = findViewById(R.id.imageView);
        progressBar = findViewById(R.id.progressBar);
        // Starts in the idle state, with the icon shown and the spinner hidden.
        imageView.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
    }


    /**
     * Stored so reset can restore this icon after each playback, and applied at once so the idle
     * view shows it.
     */
    public void setDefaultResource(@DrawableRes int defaultResID) {
        mDefaultResID = defaultResID;
        imageView.setImageResource(mDefaultResID);
    }

    /**
     * Only stored here; playPrepared loads it and casts the result to AnimationDrawable, so it
     * must be an animation-list drawable.
     */
    public void setImageAnimationDrawable(@DrawableRes int resDrawable) {
        mAnimationResDrawable = resDrawable;
    }

    /**
     * Hides the icon and shows the spinner, then asks the tts call to synthesize text in
     * toLanguage. On success the caller's callback gets the result on the main thread before the
     * animation starts. On failure only the idle look is restored, because the caller's callback
     * is used only for success. The end or an error of playback resets the view.
     */
    public void play(String text, String toLanguage, INetworkCallback callback) {
        imageView.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
        YoudaoTTSApi.tts(text, toLanguage, new INetworkCallback() {
            @Override
            public void onFail(Exception e) {
               handler.post(new Runnable() {
                   @Override
                   public void run() {
                       imageView.setVisibility(View.VISIBLE);
                       progressBar.setVisibility(View.GONE);
                   }
               });
            }

            @Override
            public void onSuccess(String result) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // A null callback is allowed, and the animation still starts.
                        if (callback != null) {
                            callback.onSuccess(result);
                        }
                        playPrepared();
                    }
                });
            }
        }, new AudioMgr.PlaySuccessListener() {
            @Override
            public void playOver() {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        reset();
                    }
                });
            }

            @Override
            public void playError() {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        reset();
                    }
                });
            }

            // Left empty because on this path the animation starts from onSuccess of the network
            // callback instead.
            @Override
            public void success() {
            }
        });
    }

    /**
     * Plays an already known URL and skips synthesis; success switches to the animation, and the
     * end or an error resets the view.
     */
    public void play(String speakUrl) {
        imageView.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
        AudioMgr.startPlayVoice(speakUrl, new AudioMgr.PlaySuccessListener() {
            @Override
            public void success() {
                playPrepared();
            }

            @Override
            public void playOver() {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        reset();
                    }
                });
            }

            @Override
            public void playError() {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        reset();
                    }
                });
            }
        });

    }


    /**
     * Returns to the idle look. A running animation is stopped first so it does not keep cycling
     * frames after its drawable is replaced. Also called on bind to clear recycled rows.
     */
    public void reset() {
        if(imageView.getDrawable() instanceof AnimationDrawable) {
            ((AnimationDrawable)imageView.getDrawable()).stop();
        }
        progressBar.setVisibility(View.GONE);
        imageView.setVisibility(View.VISIBLE);
        imageView.setImageResource(mDefaultResID);
    }

    /**
     * Switches from the spinner back to the icon and starts the frame animation loaded from
     * mAnimationResDrawable.
     */
    public final void playPrepared() {
        imageView.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
        imageView.setImageResource(mAnimationResDrawable);
        ((AnimationDrawable)imageView.getDrawable()).start();
    }

    /**
     * Resets this view, then stops the single MediaPlayer shared through PlayMgr, which halts
     * whatever is playing on it, not only audio this view started.
     */
    public void stop() {
        reset();
        PlayMgr.getInstance().getMediaPlayer().stop();
    }
}
