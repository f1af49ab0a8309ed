package app.math;

import java.util.Random;

/**
 * MathUtil class for performing math operations
 */
public class MathUtil {
  
  static Random random = new Random();
    /**
     * Calculates the distance between two points
     * @param x1 x-coordinate of the first point
     * @param y1 y-coordinate of the first point
     * @param x2 x-coordinate of the second point
     * @param y2 y-coordinate of the second point
     * @return distance between given points
     */
    public static double distance(float x1, float y1, float x2, float y2){
        float xD = x2-x1;
        float yD = y2-y1;
        // The differences are taken in float, then widened for sqrt. For (0,0) and (3,4) the
        // result is 5.
        return Math.sqrt(xD*xD+yD*yD);
    }
    
  /**
   * Generates a random number between 0 and max including those
   * @param max the maximum  value for the random number generation  
   * @return random value
   */
  public static int randomUpTo(int max) {
      int value= random.nextInt();
      value &= Integer.MAX_VALUE; // Make the number non-negative, MIN_VALUE included
      // For max 5, the remainder of division by 6 gives 0 to 5. max must be at least 0, since -1
      // divides by zero.
      value %= (max+1);// Limit the result to 0..max
      return value;
  }  
    
   /**
    * Rounds the number same way as ceil does
    * @param f Number rounded
    * @return Rounded number
    */ 
   public static int ceil(float f) {
        // The cast truncates toward zero. 2.3 gives 3, and -1.5 gives r = -1 with f - r = -0.5, so
        // -1 is returned, as with Math.ceil.
        int r= (int)f;
        if (f-r>0) return (r+1); else return r;
    }

   /**
    * Packs colour components from 0 to 1 into an ARGB int. Example: (1, 0, 0, 1) gives 0xFFFF0000.
    */
   public static int rgba(float r, float g, float b, float a) {
        return (Math.round(a * 255) << 24) | (Math.round(r * 255) << 16) | (Math.round(g * 255) << 8) | Math.round(b * 255);
   }
}
