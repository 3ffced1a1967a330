/*
 * Chart point that adds a scale value to its x and y coordinates, set once in the constructor.
 */
package unnamed;

import android.annotation.SuppressLint;

/**
 * Point with an additional scale value.
 */
@SuppressLint("ParcelCreator")
public class ScaledPoint extends ChartEntry2 {

	private float scale = 0;

	public ScaledPoint(float x, float y, float scale) {
		super(x, y);
		this.scale = scale;
	}

	public float getScale() {
		return scale;
	}
}
