/*
 * Turns a press-and-hold into a MediaRecorder session. onTouchEvent maps down to startRecording,
 * and up or cancel to stopRecording. The two share mRecorder, mFilePath and mStartTime. Each press
 * writes a new AMR file named by the current time.
 */
package com.obviro.ejiaxiu.view;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.media.MediaRecorder;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.widget.Button;

import java.io.File;

/**
 * Hold to record a voice note into the cache dir; on release the length in seconds and the file
 * path go to the callback. A release before recording really started reports nothing.
 */
public class AudioRecorderButton extends Button {
    private AudioFinishRecorderCallBack mCallBack;
    /**
     * Non-null only between a successful start and the next stop; stopRecording treats null as
     * nothing to stop.
     */
    private MediaRecorder mRecorder;
    private String mFilePath;
    private long mStartTime;

    public interface AudioFinishRecorderCallBack {
        void onFinish(float seconds, String filePath);
    }

    public AudioRecorderButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setText("按住 说话");
    }

    public void setFinishRecorderCallBack(AudioFinishRecorderCallBack callBack) {
        mCallBack = callBack;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                startRecording();
                break;
            case MotionEvent.ACTION_UP:
                stopRecording(true);
                break;
            case MotionEvent.ACTION_CANCEL:
                // A cancelled gesture still stops and frees the recorder but reports nothing.
                stopRecording(false);
                break;
        }
        // Always consumed, so the button also receives the UP or CANCEL that ends its own DOWN.
        return true;
    }

    private void startRecording() {
        // RECORD_AUDIO is a runtime permission: ask for it, the next press records
        if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
            if (getContext() instanceof Activity) {
                ActivityCompat.requestPermissions((Activity) getContext(), new String[]{Manifest.permission.RECORD_AUDIO}, 0);
            }
            // No recorder is created, so the matching release finds mRecorder null and does
            // nothing.
            return;
        }
        mFilePath = new File(getContext().getCacheDir(), "voice_" + System.currentTimeMillis() + ".amr").getAbsolutePath();
        mRecorder = new MediaRecorder();
        try {
            mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            mRecorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            mRecorder.setOutputFile(mFilePath);
            mRecorder.prepare();
            mRecorder.start();
            // Timed from after start() succeeds, so the reported length leaves out setup.
            mStartTime = System.currentTimeMillis();
            setText("松开 结束");
        } catch (Exception e) {
            e.printStackTrace();
            mRecorder.release();
            mRecorder = null;
        }
    }

    private void stopRecording(boolean report) {
        if (mRecorder == null) {
            return;
        }
        setText("按住 说话");
        // Measured before stop(); for example, a hold from 1000 ms to 3500 ms reports 2.5 seconds.
        float seconds = (System.currentTimeMillis() - mStartTime) / 1000f;
        try {
            mRecorder.stop();
        } catch (RuntimeException e) {
            // stop() throws when nothing was recorded yet
            report = false;
        }
        // Released whether or not stop() threw, and set to null so a second UP cannot stop it
        // again.
        mRecorder.release();
        mRecorder = null;
        if (report && mCallBack != null) {
            mCallBack.onFinish(seconds, mFilePath);
        }
    }
}
