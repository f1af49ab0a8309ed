package app.screen;

import android.graphics.Canvas;
import android.view.SurfaceHolder;

/**
 * This class is the core of the screenview.  They purpose of thread, is to draw new image and manage updates of objects and animations.
 * Animation rate and refresh rate can separated, if you want to animation to run like in a cartoon etc.
 */
class RenderThread extends Thread {
	final GameView view;                 
	private volatile boolean running = false;
	private SurfaceHolder holder;

	/**
	 * Creates new instance of screen renderthread which is not running by default
	 * @param view screenview where to render
	 * @param holder Surface holder to draw on
         */
	public RenderThread(GameView view, SurfaceHolder holder) {
		super();
		this.view = view;
		this.holder = holder;
	}

	/**
         * Sets running to set value
         * @param run If we are running
         */
	public void setRunning(boolean run) {
		running = run;
	}
	/**
	 * Method which is executed by this thread
	 */
	@Override
	public void run() {
		Canvas canvas = null;
		
		// Frame speed statistics
		FrameStats threadSpeed= new FrameStats(15);
		FrameStats displaySpeed= new FrameStats(15);
		
		// initialize next updatetime
		view.nextUpdateTime= System.currentTimeMillis();
		view.lastDrawTime= view.nextUpdateTime;
		
		// while game is running 
		while (running) {
			int updateCounter= 0; //  how many times updated before refresh
			canvas = null;
			
			try {
                            // Update and draw happen together under the holder lock.
                            synchronized (holder) {
                                    // Read once, so the UI thread clearing or popping screens
                                    // meanwhile can't make it null below.
                                    Screen currentScreen= view.currentScreen;
                                    if (currentScreen!= null &&!view.paused) {
                                            // Retried every pass until the view has a positive
                                            // size. Each attempt consumes one update interval,
                                            // and a failed one waits it out instead of spinning.
                                            if (!currentScreen.isInitialized()) {
                                                currentScreen.initialize(view.getWidth(), view.getHeight());
                                                view.lastDrawTime= System.currentTimeMillis();
                                                view.nextUpdateTime= view.nextUpdateTime+view.updateInterval;
                                                if (!currentScreen.isInitialized()) Thread.sleep(view.updateInterval);
                                            } else {

                                                view.currentTime = System.currentTimeMillis(); // Set the current time when refreshed
                                                // Fixed-step updates. Example: with nextUpdateTime
                                                // 1000, interval 50 and now 1120, updates run for
                                                // 1000, 1050 and 1100, leaving nextUpdateTime at
                                                // 1150.
                                                while (view.currentTime>view.nextUpdateTime && updateCounter<view.maxUpdatesPerFrame) {
                                                        currentScreen.update();
                                                        view.nextUpdateTime= view.nextUpdateTime+view.updateInterval;
                                                        updateCounter++;
                                                }
                                                // Returns null while the surface is unavailable.
                                                // Drawing is then skipped and nothing is posted.
                                                canvas = holder.lockCanvas(null);
                                                if (canvas != null) {
                                                        currentScreen.beforeDraw();
                                                        currentScreen.draw(canvas);
                                                        view.lastDrawTime= view.currentTime;
                                                }
                                            }
                                    } else {
                                            // Avoids spinning while there is no screen or the view
                                            // is paused.
                                            Thread.sleep(20);// Sleep the thread while game is not running ( paused)
                                    }
                            } // end synchonized block
                        } catch (InterruptedException e) {
			        e.printStackTrace();
			} finally {
			        // In finally, so a locked canvas is posted even if update or draw throws.
			        if (canvas != null) {
			    	        holder.unlockCanvasAndPost(canvas);
			        }
			}
		} // end while
	}
}
