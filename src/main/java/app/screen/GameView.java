package app.screen;

import android.app.Activity;
import android.graphics.Canvas;
import android.os.Handler;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.util.ArrayList;

/*
 * This class is the core of any game.  It manages and updates objects and runs in real time.
 * Screens can be managed using with push, pop etc. operations.
 */

public class GameView extends SurfaceView implements SurfaceHolder.Callback {

    /**
     * Static, so it is shared by all views. Both the UI thread and the render thread write it.
     */
    public static long currentTime= 0;
    // update rate is the same as refresh rate
    
    private long updateRate =20;
    
    public static long lastDrawTime= 0;
    
    /**
     * Kept equal to screenStack index 0 by push, pop and replace. clearScreens sets it to null.
     */
    Screen currentScreen; // For saving address of current screen
    
    protected Activity hostActivity; // Needed hostactivity for resources etc.
    
    protected RenderThread renderThread;
    
    Handler handler;
 
    /**
     * Constructor for screenview, creates new screenview which is using given handler
     * @param a Activity to get resources etc. from
     * @param h Handler of screenview
     */
	public GameView(Activity a, Handler h) {
            super(a);
            
            handler = h;
            this.hostActivity= a;
            // Index 0 is the current screen.
            screenStack= new ArrayList<>();
            // register our interest in hearing about changes to our surface
            SurfaceHolder holder = getHolder();
            holder.addCallback(this);

            this.setOnTouchListener(new ScreenTouchListener(this));
	}

	/*
	 * (non-Javadoc)
	 * @see android.view.SurfaceHolder.Callback#surfaceChanged(android.view.SurfaceHolder, int, int, int)
	 */
	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int w, int h) {
            currentTime = System.currentTimeMillis();
            // initialize only takes effect on the first call with a positive size. Later surface
            // changes do not resize the screen.
            if (currentScreen != null) {
                currentScreen.initialize(w,h);
            }
            // A new render thread starts only when none exists or the old one has ended, so
            // repeated surface changes never run two threads.
            if (this.renderThread == null || !this.renderThread.isAlive()) {
                this.renderThread = new RenderThread(this, getHolder());
                this.renderThread.setRunning(true);
                this.renderThread.start();
            }
	}
	
	/*
	 * (non-Javadoc)
	 * @see android.view.SurfaceHolder.Callback#surfaceCreated(android.view.SurfaceHolder)
	 */
	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		// empty	
	}

	/*
	 * (non-Javadoc)
	 * @see android.view.SurfaceHolder.Callback#surfaceDestroyed(android.view.SurfaceHolder)
	 */
	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
            if (currentScreen != null) currentScreen.onExit();
            // Requires surfaceChanged to have run first, so that renderThread is set.
            renderThread.setRunning(false);
            boolean retry = true;
            // Retries join after each interrupt, so this returns only once the render thread has
            // left its loop.
            while (retry) {
                try {
                        renderThread.join();
                        retry = false;
                    } catch (InterruptedException e) {
                    }
            }
	}
	
	/*
	 * Stack of screens, the current screen is first
	 */
	protected ArrayList<Screen> screenStack;
	
	/**
	 * Returns the amount of screens in stack
	 * @return amount of screens in screenstack
	 */
	public int getScreenAmount(){
            return screenStack.size();
	}
	
	
	
	/**
	 * Returns a screen at a certain index in the stack
	 * @param index the index from the top, 0 is the current screen
	 * @return the screen that was requested
	 */
	public Screen getScreen(int index){
            // Index 0 is the current screen. An index outside the stack throws
            // IndexOutOfBoundsException.
            return screenStack.get(index);
	}
	
	/**
	 * Replaces the current screen with the supplied one
	 */
	public void replaceScreen(Screen cs){
            // Does nothing on an empty stack or a null screen. The first screen must come from
            // pushScreen.
            if(screenStack.size()>0 && cs!=null){
                    if(currentScreen!=null){ 
                            currentScreen.onExit();
                            currentScreen.release();
                    }
                    // The old top is removed before the scan, so every deeper screen of the same
                    // class is also dropped. At most one screen per class remains.
                    screenStack.remove(0); // Remove old current screen adress from ArrayList
            
                    // Remove duplicate screens from stacks
    		    int count = screenStack.size()-1;
    		    for (int n=count; n>=0; n--) {
    			    if (screenStack.get(n).getClass()==cs.getClass()) {
    				    screenStack.remove(n);
    			    }
    		    }
            
                    screenStack.add(0,cs); // Add the new current screen in the begining of array
            
                    currentScreen = cs; // add the new screen as current screen
                    // A frameDelay of 0 means the default of 20. The same rule repeats in push and
                    // pop.
                    if(currentScreen.frameDelay == 0){
                      updateRate = 20;
                    }else{
                      updateRate = currentScreen.frameDelay;
                    }
		    // onEnter runs here only if cs was already initialized. Otherwise the render thread
		    // initializes it later.
		    currentScreen.notifyIfInitialized();// check if it is initialized the load graphics etc.
            }
	}


	public Screen getCurrentScreen(){
            if (screenStack.size()<=0){
                    return null;
            }else{
                    return screenStack.get(0);
            }
	}
	
        
	/**
	 * It removes all screens in stack and current screen is deactivated
	 */
	public void clearScreens() {
            // Popping the last screen finishes the host activity, so clearing a non-empty stack
            // ends the activity.
            while (screenStack.size()>0)
                    popScreen();
            currentScreen = null;
	}

	
	/**
	 * Pops the current screen if it is clickable.
	 * Returns false if the stack became empty, otherwise true.
	 * @return success of the operation
	 */
	public boolean tryPop() {
		// Returns true when nothing was popped. Returns false only when the pop emptied the stack,
		// which has already finished the activity.
		if (currentScreen != null && currentScreen.isClickable()) {
			popScreen();
			if (screenStack.size()>0) {
				return true;
			} else {
				return false;
			}
		} else {
			return true;
		}
	}
	
	
	/**
	 * Pushes new screen to stack
	 */
	public void pushScreen(Screen s){
            if (s!=null){
                    // Remove duplicate screens from stacks
                    for (int n=screenStack.size()-1; n>=0; n--) {
			    // Screens of the same class are removed without onExit or release.
			    if (screenStack.get(n).getClass()==s.getClass()) {
				    screenStack.remove(n);
			    }
                    }
			    			
                    if(currentScreen!=null){ // save current screen
                           // The previous screen stays below the new one and is only exited, not
                           // released.
                           currentScreen.onExit();
                    }
                    screenStack.add(0,s); // Add new screen to be current screen.. and save the current screen if there is any
                    currentScreen = s; // reference
                    if(currentScreen.frameDelay == 0){
                        updateRate = 20;
                    }else{
                        updateRate = currentScreen.frameDelay;
                    }
                    s.notifyIfInitialized();// Make sure that it notifyes before drawing the first time
            }
	}
	
	
	/**
	 * Current screen is revomed from the stack and
	 * the screen below it is reactivated.
	 */
	public void popScreen(){
        if(screenStack.size()>0){
       
            if(currentScreen != null){
                    currentScreen.onExit(); // Release old stuff
                    currentScreen.release();
            }
            
            
            // Removed after onExit and release, so the next screen is notified only once the old
            // one is done.
            screenStack.remove(0); // Remove current screen from stack, last image was the current screen
            
            if(screenStack.size()>0){
                    currentScreen = screenStack.get(0); // Replace 
                    if(currentScreen.frameDelay == 0){
                        updateRate = 20;
                    }else{
                        updateRate = currentScreen.frameDelay;
                    }
                    currentScreen.notifyIfInitialized();
            }else{
                    hostActivity.finish(); //Exit the game
            }
        }
	}
	/**
     * Pops x amount of screens.
     * @param amount how many screens will be popped
	 */
	public void popScreens(int amount)
	{
		// Example: with 3 screens and amount 5, two are removed directly, the last becomes the
		// current screen and goes through popScreen (finishing the activity), and the method
		// returns. Only the first removed screen gets onExit from the loop. Every removed screen
		// gets release once.
		for(int i = 0; i < amount ;i++){
			if(screenStack.size()>1){
				Screen c = screenStack.get(0);
				if(i==0){
					c.onExit(); // Call Exit for current screen
				}
				c.release();
				
				screenStack.remove(0);
			}else if(screenStack.size()>=1){
				 //Calls the default pop if the supplied amount is exceeded
				currentScreen = screenStack.get(0);
				popScreen();  
				return;
				
			}else{
				break;
			}
		}
		// currentScreen is updated only here, after the loop. An amount of 0 or less only
		// re-notifies the current screen.
		if(screenStack.size()>0){
			currentScreen = screenStack.get(0);
		    if(currentScreen.frameDelay == 0){
                        updateRate = 20;
                    }else{
                        updateRate = currentScreen.frameDelay;
                    }
		    currentScreen.notifyIfInitialized();
		}
	}
	
	public Activity getHostActivity() {
		return hostActivity;
	}
	
	// Update timing and pause related variables
	long nextUpdateTime = 0;
	// update rate is the same as refresh rate
	long updateInterval = 1000/updateRate;
	/**
	 * Caps catch-up updates per render pass. With updateInterval at 1000/20 = 50 ms (fixed when
	 * the field is set), a 1 s stall runs 10 updates, and the remaining lag carries over to later
	 * passes.
	 */
	int maxUpdatesPerFrame= 10;
	/**
	 * While true, the render thread skips updates and drawing.
	 */
	boolean paused= false;
	ArrayList<Screen> extraScreens= null;
	
	// Background color we can change
	public int backgroundColor = 0xFF000000;
	
	public long getUpdateRate() {
		return updateRate;
	}
        
        
        int frameCounter = 0;
        int lostFrames = 0;
        
        /**
         * Pauses the view and suspends all screens
         */
        public void pause()
        {
            // Repeated calls do nothing. Each screen's onSuspend receives its stack depth, where 0
            // is the current screen.
            if (!paused) {
                paused = true;
                if (currentScreen != null) {
                    currentScreen.onExit();
                }
    
                for (int n = 0; n < screenStack.size(); n++) {
                    Screen s = screenStack.get(n);
                    if (s != null) {
                        s.onSuspend(n);
                    }
                }
            }
        }

        /**
         * Resumes the view and all screens
         */
        public void resume()
        {
            if (paused) {        
                for (int n=0; n<screenStack.size(); n++) {
                        Screen s= screenStack.get(n);
                        if (s!= null) s.onResume(n);
                }
                currentTime = System.currentTimeMillis();
                // Restarts the update clock, so time spent paused is not caught up in a burst of
                // updates.
                nextUpdateTime= currentTime+updateInterval;
                if (currentScreen != null) {
                    currentScreen.notifyIfInitialized();
                }
                paused= false;
        }
    }
        
        /**
         * Draws the current screen
         * @param canvas Canvas to draw on
         */
	public void drawScreen(Canvas canvas) {

        // Read once, so a screen cleared or popped by another thread meanwhile can't be null here.
        Screen screen = currentScreen;
        if (screen != null) {
        	// Locks the screen itself. RenderThread draws under the holder lock instead.
        	synchronized(screen){
        		screen.draw(canvas);
        	}
        }
	}
	
}
