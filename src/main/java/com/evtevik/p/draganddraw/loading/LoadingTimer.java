/*
 * Runs on its own thread to load LoadingScene's next screen. It calls onStart, initializes the
 * next scene at the given size, calls onFinish, and waits out the rest of the duration. It then
 * sets the volatile loaded flag that beforeDraw polls.
 */
package com.evtevik.p.draganddraw.loading;

class LoadingTimer implements Runnable {
    final LoadingScene owner;
    private final int width;
    private final int height;

    // time at which the loading started
    long startTime;

    LoadingTimer(LoadingScene scene, int width, int height) {
        this.owner = scene;
        this.width = width;
        this.height = height;
        startTime = 0;
    }

    @Override
    public void run() {
        startTime = System.currentTimeMillis();

        if (owner.callback != null) {
            owner.callback.onStart();
        }

        if (owner.nextScene != null) {
            owner.nextScene.initialize(width, height);
        }

        if (owner.callback != null) {
            owner.callback.onFinish();
        }


        // keep the loading screen up for at least duration milliseconds
        while (startTime + owner.duration > System.currentTimeMillis()) {
            // Example: a duration of 1500 with 400 ms of initialization leaves about 1100 ms,
            // slept in 100 ms steps; an interrupt is printed and the wait continues.
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }

        owner.loaded = true;
    }

}
