package app.screen;

/**This class represents a marker.
 * 
 *
 */
public class Marker {
	/**
	 * Marker coordinates, radius, visibility, index and color
	 */
	public float
		posX= 0, posY= 0,
		radius= 0;
	public boolean visible= false;
	/**
	 * Defaults are index -1 and opaque black. The constructor overwrites every field.
	 */
	public int index= -1, color= 0xFF000000;

	public Marker(float x,float y, float r, boolean visible, int index, int color) {
            this.posX=x;
            this.posY=y;
            this.radius=r;
            this.visible=visible;
            this.index=index;
            this.color=color;
	}
}
