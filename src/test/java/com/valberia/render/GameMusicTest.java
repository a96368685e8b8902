/*
 * Drives GameMusic through the game's lifecycle with the controller that TestGame returns, so
 * pause, resume and destroy run the activity callbacks that control the shared player. The media
 * info provider gives every source a 60 s duration, which lets the shadow player prepare arbitrary
 * bytes. Engine requests for missing track data are read through TestGame.engineSaid.
 */
package com.valberia.render;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.evnotec.cn.fielddefender.GameApp;
import com.valberia.TestGame;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class GameMusicTest {
    /**
     * Never decoded; any bytes play, because the provider above accepts every source.
     */
    private static final byte[] TRACK = {1, 2, 3, 4};

    private ActivityController<GameApp> game;
    private GameMusic music;

    @Before
    public void startGame() {
        // Set before the game starts, so that players created from then on use it.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        game = TestGame.start();
        // The same object that the activity pauses, resumes and ends.
        music = GameActivity.music;
    }

    @Test
    public void backgroundMusicPlaysWithTheGame() throws Exception {
        music.preloadBackgroundMusic("music/bg.mp3", TRACK);
        music.setBackgroundVolume(0.5f);
        music.playBackgroundMusic("music/bg.mp3", true);
        assertTrue(music.isBackgroundMusicPlaying());
        game.pause();
        assertFalse(music.isBackgroundMusicPlaying());
        game.resume();
        assertTrue(music.isBackgroundMusicPlaying());
        assertEquals(0.5f, music.getBackgroundVolume(), 0);

        // A track that was stopped stays stopped across pause and resume; only rewind starts it
        // again.
        music.stopBackgroundMusic();
        game.pause().resume();
        assertFalse(music.isBackgroundMusicPlaying());
        music.rewindBackgroundMusic();
        assertTrue(music.isBackgroundMusicPlaying());

        music.preloadBackgroundMusic("music/boss.mp3", TRACK);
        // The cache file name is expected to be the asset path with "/" replaced by "_".
        assertTrue(new File(game.get().getCacheDir(), "music_boss.mp3").exists());
        music.playBackgroundMusic("music/bg.mp3", true);
        assertTrue(music.isBackgroundMusicPlaying());
        // Going back to an already preloaded track keeps the volume set earlier.
        assertEquals(0.5f, music.getBackgroundVolume(), 0);

        // A track with no cache file is looked up like a first track, and one that fails to load
        // can be loaded again.
        TestGame.engineSaid();
        // A track with no cached data makes the engine get a getMusicResData request, and nothing
        // plays.
        music.playBackgroundMusic("music/win.mp3", false);
        assertEquals("megjb: getMusicResData(music/win.mp3)\n", TestGame.engineSaid());
        assertFalse(music.isBackgroundMusicPlaying());
        music.preloadBackgroundMusic("music/win.mp3", TRACK);
        music.playBackgroundMusic("music/win.mp3", false);
        assertTrue(music.isBackgroundMusicPlaying());

        game.pause().stop().destroy();
        assertFalse(music.isBackgroundMusicPlaying());
    }

    @Test
    public void endResetsTheVolumeAndMissingDataLeavesNoPlayer() throws Exception {
        music.preloadBackgroundMusic("music/bg.mp3", TRACK);
        music.setBackgroundVolume(0.2f);
        // After end(), the volume reads 0, and the next track without data is again asked of the
        // engine.
        music.end();
        music.preloadBackgroundMusic("music/intro.mp3");
        assertEquals("megjb: getMusicResData(music/intro.mp3)\n", TestGame.engineSaid());
        assertEquals(0, music.getBackgroundVolume(), 0);
        // A new preload resets the volume to 1.0; the 0.2 set before end() is not kept.
        music.preloadBackgroundMusic("music/bg.mp3", TRACK);
        assertEquals(1.0f, music.getBackgroundVolume(), 0);

        // Null data leaves no player, so nothing plays and the volume reads 0.
        music.preloadBackgroundMusic("music/none.mp3", null);
        assertFalse(music.isBackgroundMusicPlaying());
        assertEquals(0, music.getBackgroundVolume(), 0);
    }
}
