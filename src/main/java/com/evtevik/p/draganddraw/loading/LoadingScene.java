package com.evtevik.p.draganddraw.loading;

import android.graphics.Color;
import android.graphics.Paint;

import app.screen.GameView;
import app.screen.Screen;
import app.screen.TextWidget;

/*
A screen that initializes the next screen and then replaces itself with it.
 */
public class LoadingScene extends Screen {
    private TextWidget overlay;

    /**
     * Written by LoadingTimer and read in beforeDraw. volatile makes the write visible if they run
     * on different threads.
     */
    volatile boolean loaded = false;

    String message = "Loading...";

    Screen nextScene;
    LoadingCallback callback;

    long duration;

    Paint textPaint;

    public LoadingScene(GameView view, Screen nextScene, LoadingCallback callback, long duration) {
        super(view);

        this.nextScene = nextScene;
        this.callback = callback;
        this.duration = duration;

        textPaint = new Paint();
        textPaint.setColor(Color.WHITE);
        textPaint.setTextSize(TextWidget.toPixels(this.getContext(), 24));
        textPaint.setAntiAlias(true);
    }

    public void setMessage(String message) {
        this.message = message;
    }

    @Override
    protected void onSizeChanged(int width, int height) {

        overlay = new LoadingOverlay
                (
                        this,
                        getController(),
                        width,
                        height,
                        width,
                        height
                );

        addElement(overlay);

        LoadingTimer timer = new LoadingTimer(this, width, height);
        // Loading starts only after the overlay is added, on a thread of its own, so that its
        // wait for the duration holds up neither the UI thread nor the render thread.
        new Thread(timer).start();
    }


    @Override
    protected void onEnter() {

    }

    @Override
    public void onExit() {

    }

    @Override
    public void release() {

    }

    @Override
    public void update() {

    }

    @Override
    public void beforeDraw() {
        // onReady runs on each beforeDraw while loaded is true, so it can fire more than once
        // before the swap.
        if (loaded) {

            if (callback != null) {
                callback.onReady();
            }


            // The swap waits until nextScene reports it is initialized.
            if (nextScene != null && nextScene.isInitialized()) {
                getController().replaceScreen(nextScene);
            }
        }
    }

    @Override
    public void onSuspend(int priority) {

    }

    @Override
    public void onResume(int priority) {

    }

}
