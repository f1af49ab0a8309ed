/*
 * Runs the game screen. When the controller is ready it restores the one-item config set into
 * DrawStyles.settings, loads three sounds, and pushes a LoadingScene. That scene leads to the
 * menu, or, when the launch intent carries a "mode" extra, to an instant PlayScene. For an instant
 * game, GameListener calls startLevel, which picks a random playable level from four saved sets
 * and hands its bytes to the scene. The sound and vibration helpers read DrawStyles.settings, so
 * they only work after onControllerReady has run. Ad visibility changes are posted to the handler,
 * and usage tracking follows the activity lifecycle.
 */
package com.evtevik.p.draganddraw.cutie;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Vibrator;
import android.view.ViewGroup;

import app.math.FileStore;
import app.math.MathUtil;
import app.pages.PageSet;
import app.screen.BaseActivity;
import app.screen.GameView;
import app.screen.Screen;

import com.evtevik.draganddraw.play.ByteUtils;
import com.evtevik.draganddraw.play.DrawState;
import com.evtevik.draganddraw.play.PlayScene;
import com.evtevik.p.draganddraw.loading.LoadingScene;
import com.evtevik.p.draganddraw.menu.MenuScene;
import com.evtevik.p.draganddraw.settings.SettingsData;

import libs.ads.UsageTracker;

public class Activity_DragAndDraw extends BaseActivity {

    public UsageTracker usageTracker;
    SoundPool soundPool;
    int clickSoundId;
    int lineSoundId;
    int rankSoundId;
    GameView pageView;
    PageSet config;
    boolean enabled = true;
    /**
     * Static so that GameListener can reach it; it is non-null only on the instant-game path.
     */
    static PlayScene instantGame;

    @Override
    public void initLayout() {
        layoutId = R.layout.xml_page_main;
        containerId = R.id.layout_linear_page_main_ad;
        adUnitId = getString(R.string.str_admob_id);
        testAds = false;
        usageTracker = new UsageTracker(this);
    }

    @Override
    public void onControllerReady(GameView pageView) {
        // The set is stored in config before restorePrimary runs, so any items built during the
        // restore can reach it through activity.config.
        config = new DrawItemFactory(this, "config", 1);
        config.restorePrimary(this);
        // Item 0 of the single-item set is the settings object that every sound and vibration
        // helper reads.
        DrawStyles.settings = (SettingsData) config.getItem(0);
        // startGame builds its scenes on pageView, so it must be assigned before that call.
        this.pageView = pageView;
        startGame();

        ViewGroup container = ((ViewGroup)findViewById(R.id.layout_linear_page_main_main_content));
        container.addView(this.pageView);
        usageTracker.startSession(this);
    }

    private void startGame() {
        String mode = getIntent().getStringExtra("mode");
        DrawStyles.initStyles(this);
        // Up to 8 sounds can play at once on the music stream.
        soundPool = new SoundPool(8, AudioManager.STREAM_MUSIC, 0);
        clickSoundId = soundPool.load(this, R.raw.snd_click, 1);
        lineSoundId = soundPool.load(this, R.raw.snd_line_reveal, 1);
        rankSoundId = soundPool.load(this, R.raw.snd_rank, 1);
        Screen nextScene;
        // instantGame is static, so it is cleared here. Otherwise GameListener could start a level
        // left over from an earlier launch.
        if (mode == null) {
            nextScene = new MenuScene(pageView, true);
            instantGame = null;
        } else {
            instantGame = new PlayScene(pageView, true);
            nextScene = instantGame;
        }
        // 3000 is passed as the loading scene's duration; its GameListener starts the level when
        // loading begins.
        LoadingScene loadingScene = new LoadingScene(pageView, nextScene, new GameListener(this), 3000);
        if (instantGame != null) {
            loadingScene.setMessage("Loading instant game...");
        }
        pageView.pushScreen(loadingScene);
    }

    public void vibrateIfEnabled() {
        // Vibrates for 50 ms for every vibration value except 1.
        if (DrawStyles.settings.vibration != 1) {
            ((Vibrator) getSystemService(Context.VIBRATOR_SERVICE)).vibrate(50);
        }
    }

    /** A stroke has all its points collected. */
    public void onStrokeCollected() {
        vibrateIfEnabled();
    }

    /** A collected stroke has had its brush painted. */
    public void onStrokeFinished() {
        playLine();
    }

    @Override
    protected void onDestroy() {
        if (soundPool != null) {
            soundPool.release();
        }
        super.onDestroy();
        usageTracker.endSession(this);
    }

    public void playClick() {
        // Each play helper uses full volume on both channels, priority 1, no loop and normal rate,
        // and stays silent while sound is 0.
        if (DrawStyles.settings.sound != 0) {
            soundPool.play(clickSoundId, 1, 1, 1, 0, 1);
        }
    }

    public void playLine() {
        if (DrawStyles.settings.sound != 0) {
            soundPool.play(lineSoundId, 1, 1, 1, 0, 1);
        }
    }

    public void playRank() {
        if (DrawStyles.settings.sound != 0) {
            soundPool.play(rankSoundId, 1, 1, 1, 0, 1);
        }
    }

    public void hideAd() {
        // Posting to handler makes the visibility change run on the handler's thread rather than
        // the caller's.
        handler.post(new HideAdTask(this));
    }

    public void showAd() {
        handler.post(new ShowAdTask(this));
    }

    @Override
    protected void onPause() {
        super.onPause();
        usageTracker.pauseSession();
        // An instant game (launched with "mode") ends as soon as it is paused instead of resuming
        // later.
        if (getIntent().getStringExtra("mode") != null) {
            finish();
        }
    }

    void startLevel(PlayScene scene) {
        // Four level sets of eight DrawState items each, restored from saved progress.
        PageSet[] diffBuckets = new PageSet[4];
        for (int j = 0; j < diffBuckets.length; j++) {
            diffBuckets[j] = new BoardRowFactory(this, "set " + j, 8, diffBuckets, j);
            diffBuckets[j].restoreSecondary(this);
        }
        int[][] playable = DrawStyles.findPlayableLevels(diffBuckets);
        // Example: if findPlayableLevels returns {{0,0},{0,1},{1,0}} and index 2 is drawn, the
        // level is slot 0 of set 1.
        int selectedIdx = MathUtil.randomUpTo(playable.length - 1);
        int bucketIdx = playable[selectedIdx][0];
        int slotIdx = playable[selectedIdx][1];
        // bucketIdx is always 0 to 3 here, because findPlayableLevels only returns positions
        // within the four sets, so each set maps to its own raw file.
        int rawResId = (bucketIdx == 0) ? (R.raw.level_01)
                : (bucketIdx == 1) ? (R.raw.level_02)
                : (bucketIdx == 2) ? (R.raw.level_03)
                : (bucketIdx == 3) ? (R.raw.level_04)
                : (R.raw.level_01);
        byte[] rawBytes = FileStore.readRawResource(getResources(), rawResId);
        DrawState stateRef = (DrawState) diffBuckets[bucketIdx].getItem(slotIdx);
        // The item's own index picks which chunk of the raw file holds this level's data.
        byte[] levelData = ByteUtils.getChunk(rawBytes, diffBuckets[bucketIdx].getItem(slotIdx).getIndex());
        scene.loadSession(stateRef, levelData);
        // Difficulty is applied only after loadSession has given the scene its state and data.
        scene.applyDifficulty();
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
        usageTracker.resumeSession(this);
    }
}
