package com.evtevik.p.draganddraw.loading;

/**
 * Calls come in order: onStart, onFinish, then onReady once loaded is set.
 */
public interface LoadingCallback {
    void onStart();                    //called before the next scene is initialized
    void onFinish();                     //called after the next scene is initialized
    void onReady();                    //called when the scene is ready to be presented to user
}
