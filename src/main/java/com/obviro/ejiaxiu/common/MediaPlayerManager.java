/*
 * Keeps one static MediaPlayer that every playSound call resets and reuses, so a new sound
 * replaces the one playing. After release frees it, the next call creates a fresh player.
 */
package com.obviro.ejiaxiu.common;

import android.media.MediaPlayer;

/**
 * One shared player for the recorded voice notes.
 */
public class MediaPlayerManager {

    private static MediaPlayer sPlayer;

    /** Plays the file or URL from the start, stopping what was playing. */
    public static void playSound(String path, MediaPlayer.OnCompletionListener listener) {
        if (sPlayer == null) {
            sPlayer = new MediaPlayer();
        } else {
            // reset puts the player back in the idle state, the only state in which setDataSource
            // may be called.
            sPlayer.reset();
        }
        try {
            sPlayer.setOnCompletionListener(listener);
            sPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    mp.start();
                }
            });
            sPlayer.setDataSource(path);
            // Preparation runs in the background, and the prepared listener starts playback once
            // it is done.
            sPlayer.prepareAsync();
        } catch (Exception e) {
            // A source that cannot be opened is skipped.
            e.printStackTrace();
            sPlayer.reset();
        }
    }

    public static void release() {
        if (sPlayer != null) {
            sPlayer.release();
            sPlayer = null;
        }
    }
}
