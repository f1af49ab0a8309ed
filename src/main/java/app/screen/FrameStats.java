package app.screen;

/**Helping class for measuring frame speeds
 * 
 *
 */
public class FrameStats { 
        
        private int priority= 0;
        private int frameCount= 0;
        private long totalTime= 0;
        private long lastSample= 0;

        /**
         * Only stores p. The counters keep their zero defaults.
         */
        public FrameStats(int p) {
            priority= p;
        }
}
