package app.screen;

import android.graphics.Canvas;

/**Basic screen for game engine.
 * Simply override the abstract functions to suit your needs
 *
 */
public abstract  class Screen extends Widget {
    /**
     * root is null until initialize or createRoot runs. draw, the size accessors, the offsets and
     * addElement dereference it, so they must not be called before then.
     */
    WidgetGroup root;
    private boolean initialized= false;
     public int frameDelay =0;

    /**Constructor
     *
     * @param v GameView which calls this screen
     */
    public Screen(GameView v) {
            super(v);

            setHasHandler(true); // We need TouchHandler

            // Touches reach the root through ScreenTouchHandler, which moves them into root
            // coordinates.
            setTouchHandler(new ScreenTouchHandler(this));
    }

    /*
     * (non-Javadoc)
     * @see app.screen.Widget#draw(android.graphics.Canvas)
     */

    @Override
    public void draw(Canvas g) {
        // The root and its children then draw relative to the root's position.
        g.translate(root.getPosX(), root.getPosY()); // Move coordinates with offset
        root.draw(g); // call draw
    }

    /**
     * Called on every update step
     */
    public abstract void update();

    /*
     * (non-Javadoc)
     * @see app.screen.Widget#getWidth()
     */
    @Override
    public float getWidth() {
        return root.getWidth();
    }

    /*
     * (non-Javadoc)
     * @see app.screen.Widget#getHeight()
     */
    @Override
    public float getHeight() {
        return root.getHeight();
    }

    /*
     * (non-Javadoc)
     * @see app.screen.Widget#setWidth(float)
     */
    @Override
    public void setWidth(float value) {
            root.setWidth(value);
    }

    /*
     * (non-Javadoc)
     * @see app.screen.Widget#setHeight(float)
     */
    @Override
    public void setHeight(float value) {
            root.setHeight(value);
    }

    /**
     * Initialize screen
     * @param surfaceWidth Surface width
     * @param surfaceHeight Surface height
     */
    public void initialize(int surfaceWidth, int surfaceHeight) {

        // Not already initialized and surface dimensions are valid?
        if (!initialized && surfaceWidth > 0 && surfaceHeight > 0) {
            // Runs at most once. A zero or negative size is ignored, so the render thread can
            // retry on later passes.
            root = new WidgetGroup(getController(), surfaceWidth, surfaceHeight);
            // The root exists before onSizeChanged, so subclasses can add elements there.
            onSizeChanged(surfaceWidth, surfaceHeight);
            // Set before notifyIfInitialized, because onEnter fires only when this flag is true.
            initialized = true;
            notifyIfInitialized();
        }
    }

    /**
     * Create root widget
     * @param w Width of root
     * @param h Height of root
     */
    protected void createRoot(int w, int h) {
            root = new WidgetGroup(getController(), w, h);
    }

    /**
     * Called when screen is resized
     * @param w New width of root
     * @param h New height of root
     */
    protected void resize(int w, int h) {
            root.setPosition(w, h);
    }

    /**
     * @return Offset of screens coordinates
     */
    public float getOffsetX() {
            return root.getPosX();
    }
    /**
     * @return Offset of screens coordinates
     */
    public float getOffsetY() {
            return root.getPosY();
    }

    /**
     *
     * @return true if initialized
     */
    public boolean isInitialized() {
            return initialized;
    }

    /**
     * Called once when the screen is initialized with the surface size
     * @param w Surface width
     * @param h Surface height
     */
    protected abstract void onSizeChanged(int w, int h);

    /**
     * Always true here, so GameView.tryPop pops a Screen unless a subclass overrides this.
     */
    public  boolean isClickable() {
            return true;
    }

    /**
     * Notifies screen is initialized
     */
    public void notifyIfInitialized() {
        // GameView calls this on every push, pop, replace and resume, so onEnter can run many
        // times. It never runs before initialize.
        if (initialized) {
            onEnter();
        }
    }

    /**
     * Called when screen replaces, push or pop
     * onExit is called in previous screen obviosly.
     * Override this function to load in graphics and data.
     */
    protected abstract void onEnter();

    /**
     * Called when the view is paused.
     * Override to pause sound, etc.
     */
    public abstract void onSuspend(int priority);

    /**
     * Called when the view is resumed
     * Overridable
     */
    public abstract void onResume(int priority);

    /**
     * Called when this screen stops being the active screen
     */
    public abstract void onExit();

    /**
     * Called when this screen is removed from the stack
     * Override this to release graphics and data and so on
     */
    public abstract void release();
    
    /**
     * Called before image is drawn on screen canvas
     * Override this to prepare drawing
     */
    public abstract void beforeDraw();

    /**Adds element to screen
     *@param w Widget to add
     */
    public void addElement(Widget w) {
            root.addChild(w);
    }

}
