/*
 * Manages a single background music track through one MediaPlayer and remembers which path is
 * loaded. Repeated preload or play calls for that path reuse the player instead of loading it
 * again. A track comes from the APK assets or, if that fails, from bytes returned by the native
 * getMusicResData, written to a cache file and played from there. A preload variant takes those
 * bytes directly. The two volume fields are applied to every new player, so a volume set before
 * loading still takes effect. end() releases the player and resets all state, after which the
 * object can be used again.
 */
package com.valberia.render;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

public class GameMusic {
    private static final String TAG = "GameMusic";

    /**
     * Per-channel volume applied to each player this class creates; setBackgroundVolume keeps both
     * channels equal.
     */
    private float mLeftVolume;
    private float mRightVolume;

    private Context mContext;
    private MediaPlayer mBackgroundMediaPlayer;
    /**
     * Set only by a successful pause, so resumeBackgroundMusic restarts playback after a pause but
     * not after stop or before any play.
     */
    private boolean mIsPaused;
    /**
     * Path of the loaded track, compared with each new request to decide whether the player can be
     * reused; null means nothing is loaded.
     */
    private String mCurrentPath;

    public GameMusic(Context context) {
        // The context supplies the assets and the cache directory for the loaders.
        mContext = context;
        initData();
    }

    // Public Background Interface Functions
    public void preloadBackgroundMusic(String path) {
        // For the same path, the existing player is kept as it is. Unlike playBackgroundMusic, the
        // path is recorded even when loading returned null.
        if (mCurrentPath == null || !mCurrentPath.equals(path)) {
            // preload new background music
            if (mBackgroundMediaPlayer != null) {
                mBackgroundMediaPlayer.release();
            }
            mBackgroundMediaPlayer = createMediaplayerFromAssets(path);
            mCurrentPath = path;
        }
    }

    /**
     * Takes the audio as raw bytes; path only names the cache file and serves as the reuse key.
     */
    public void preloadBackgroundMusic(String path, byte[] bytes) {
        if (mCurrentPath == null || !mCurrentPath.equals(path)) {
            // preload new background music
            if (mBackgroundMediaPlayer != null) {
                mBackgroundMediaPlayer.release();
            }
            mBackgroundMediaPlayer = createMediaplayerFromBuffer(path, bytes);
            mCurrentPath = path;
        }
    }

    public void playBackgroundMusic(String path, boolean isLoop) {
        // First track: loaded from assets with the native fallback, and the path is kept only if a
        // player was created.
        if (mCurrentPath == null) {
            mBackgroundMediaPlayer = createMediaplayerFromAssets(path);
            mCurrentPath = mBackgroundMediaPlayer != null ? path : null;
        } else if (!mCurrentPath.equals(path)) {
            if (mBackgroundMediaPlayer != null) {
                mBackgroundMediaPlayer.release();
                mBackgroundMediaPlayer = null;
            }

            try {
                // Looks for the cache file that the byte loaders write under the same name in
                // GameActivity.instance's cache directory; for example, music/bg.mp3 becomes
                // music_bg.mp3. Assets are tried only after this fails.
                String fileName = path.replace('/', '_');
                File cacheFile = new File(GameActivity.instance.getCacheDir(), fileName);
                FileInputStream inStream = new FileInputStream(cacheFile);

                mBackgroundMediaPlayer = new MediaPlayer();

                mBackgroundMediaPlayer.setDataSource(inStream.getFD());
                mBackgroundMediaPlayer.prepare();
                mBackgroundMediaPlayer.setVolume(mLeftVolume, mRightVolume);

                inStream.close();
            } catch (Exception e) {
                // No cache file, or it failed to load: the track is looked up as a first track is.
                if (mBackgroundMediaPlayer != null) {
                    mBackgroundMediaPlayer.release();
                }
                mBackgroundMediaPlayer = createMediaplayerFromAssets(path);
            }

            // Left unset when nothing loaded, so a later call for path tries again.
            mCurrentPath = mBackgroundMediaPlayer != null ? path : null;
        }

        // Restarts from the beginning even when the same track is already loaded. stop leaves the
        // Started state, so prepare must run again before seekTo and start.
        if (mBackgroundMediaPlayer != null) {
            try {
                mBackgroundMediaPlayer.stop();
                mBackgroundMediaPlayer.setLooping(isLoop);
                mBackgroundMediaPlayer.prepare();
                mBackgroundMediaPlayer.seekTo(0);
                mBackgroundMediaPlayer.start();
                mIsPaused = false;
            } catch (Exception e) {
                Log.e(TAG, "playBackgroundMusic: error state");
            }
        }
    }

    public void stopBackgroundMusic() {
        // Clears mIsPaused so a later resumeBackgroundMusic does nothing; only play or rewind,
        // which call prepare again, restart the track.
        if (mBackgroundMediaPlayer != null) {
            try {
                mBackgroundMediaPlayer.stop();
                mIsPaused = false;
            } catch (Exception e) {
                Log.e(TAG, "stopBackgroundMusic: error state");
            }
        }
    }

    public void pauseBackgroundMusic() {
        if (mBackgroundMediaPlayer != null) {
            try {
                // An idle player is not paused, so mIsPaused is never set for a track that was not
                // running.
                if (mBackgroundMediaPlayer.isPlaying()) {
                    mBackgroundMediaPlayer.pause();
                    mIsPaused = true;
                }
            } catch (Exception e) {
                Log.e(TAG, "pauseBackgroundMusic: error state");
            }
        }
    }

    public void resumeBackgroundMusic() {
        if (mBackgroundMediaPlayer != null && mIsPaused) {
            try {
                mBackgroundMediaPlayer.start();
                mIsPaused = false;
            } catch (Exception e) {
                Log.e(TAG, "resumeBackgroundMusic: error state");
            }
        }
    }

    /**
     * Same stop, prepare, seek and start sequence as playBackgroundMusic, keeping the current
     * looping setting and path.
     */
    public void rewindBackgroundMusic() {
        if (mBackgroundMediaPlayer != null) {
            try {
                mBackgroundMediaPlayer.stop();
                mBackgroundMediaPlayer.prepare();
                mBackgroundMediaPlayer.seekTo(0);
                mBackgroundMediaPlayer.start();
                mIsPaused = false;
            } catch (Exception e) {
                Log.e(TAG, "rewindBackgroundMusic: error state");
            }
        }
    }

    /**
     * Reports false when no player exists or when isPlaying throws.
     */
    public boolean isBackgroundMusicPlaying() {
        boolean ret = false;

        if (mBackgroundMediaPlayer == null) {
            ret = false;
        } else {
            try {
                ret = mBackgroundMediaPlayer.isPlaying();
            } catch (Exception e) {
                Log.e(TAG, "isBackgroundMusicPlaying: error state");
            }
        }

        return ret;
    }

    // Public Common Interface
    public void end() {
        // Releasing and then calling initData resets the volume to 1.0 and the path to null, so
        // the next play loads the track from scratch.
        if (mBackgroundMediaPlayer != null) {
            mBackgroundMediaPlayer.release();
        }

        initData();
    }

    public float getBackgroundVolume() {
        // Reports 0 while no player exists, even if a volume was set; otherwise the average of the
        // two channels, for example (0.5 + 0.5) / 2 = 0.5.
        return mBackgroundMediaPlayer != null ? (mLeftVolume + mRightVolume) / 2 : 0;
    }

    public void setBackgroundVolume(float volume) {
        // Stored first so that players created later pick the volume up in their loaders.
        mLeftVolume = mRightVolume = volume;
        if (mBackgroundMediaPlayer != null) {
            mBackgroundMediaPlayer.setVolume(mLeftVolume, mRightVolume);
        }
    }

    // Private Background Helper Functions
    private void initData() {
        mLeftVolume = mRightVolume = 1.0f;
        mBackgroundMediaPlayer = null;
        mIsPaused = false;
        mCurrentPath = null;
    }

    /**
     * openFd returns an offset and length inside the APK, which works only for assets stored
     * uncompressed. On any failure, the partly built player is released and the native byte source
     * is tried; the original error is logged only if that also returns null.
     */
    private MediaPlayer createMediaplayerFromAssets(String path) {
        MediaPlayer mediaPlayer = null;
        try {
            AssetFileDescriptor assetFileDescriptor = mContext.getAssets().openFd(
                    path);
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setDataSource(assetFileDescriptor.getFileDescriptor(),
                    assetFileDescriptor.getStartOffset(),
                    assetFileDescriptor.getLength());
            assetFileDescriptor.close();
            mediaPlayer.prepare();
            mediaPlayer.setVolume(mLeftVolume, mRightVolume);
        } catch (Exception e) {
            if (mediaPlayer != null) {
                mediaPlayer.release();
            }
            mediaPlayer = loadMusicFromRes(path);
            if (mediaPlayer == null) {
                Log.e(TAG, "error: " + e.getMessage(), e);
            }
        }
        return mediaPlayer;
    }

    /**
     * Writes the bytes to the cache under the path with slashes turned into underscores, then
     * plays from that file; a null buffer or any I/O or player error gives null.
     */
    private MediaPlayer createMediaplayerFromBuffer(String path, byte[] fileBuffer) {
        MediaPlayer mediaPlayer = null;
        if (fileBuffer == null) {
            return mediaPlayer;
        }

        try {
            String fileName = path.replace('/', '_');
            File cacheFile = new File(mContext.getCacheDir(), fileName);
            // Deletion is requested for normal VM exit; until then the file remains for
            // playBackgroundMusic to find.
            cacheFile.deleteOnExit();

            FileOutputStream fos = new FileOutputStream(cacheFile);
            fos.write(fileBuffer);
            fos.close();

            FileInputStream inStream = new FileInputStream(cacheFile);

            mediaPlayer = new MediaPlayer();
            mediaPlayer.setDataSource(inStream.getFD());
            mediaPlayer.prepare();
            mediaPlayer.setVolume(mLeftVolume, mRightVolume);

            inStream.close();
        } catch (Exception e) {
            mediaPlayer = null;
        }
        return mediaPlayer;
    }

    /**
     * Same cache-file route as createMediaplayerFromBuffer, with the bytes taken from
     * getMusicResData; null from the native side means the track is unavailable and ends the
     * fallback chain.
     */
    private MediaPlayer loadMusicFromRes(String path) {
        MediaPlayer mediaPlayer = null;

        byte[] fileBuffer = GameMusic.getMusicResData(path);
        if (fileBuffer == null) {
            return mediaPlayer;
        }

        try {
            String fileName = path.replace('/', '_');
            File cacheFile = new File(mContext.getCacheDir(), fileName);
            cacheFile.deleteOnExit();

            FileOutputStream fos = new FileOutputStream(cacheFile);
            fos.write(fileBuffer);
            fos.close();

            FileInputStream inStream = new FileInputStream(cacheFile);

            mediaPlayer = new MediaPlayer();
            mediaPlayer.setDataSource(inStream.getFD());
            mediaPlayer.prepare();
            mediaPlayer.setVolume(mLeftVolume, mRightVolume);

            inStream.close();
        } catch (Exception e) {
            mediaPlayer = null;
        }

        return mediaPlayer;
    }

    /**
     * Implemented in native code; returns the audio bytes for path, and a null return is treated
     * as not found.
     */
    private static native byte[] getMusicResData(String path);
}
