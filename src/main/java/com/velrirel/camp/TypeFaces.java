package com.velrirel.camp;

import android.content.Context;
import android.graphics.Typeface;

import java.util.HashMap;

/**
 * Loads fonts from the assets folder once and hands out the same Typeface afterwards.
 */
public class TypeFaces {
	private static final HashMap<String, Typeface> cache = new HashMap<String, Typeface>();

	public static Typeface getTypeFace(Context context, String asset) {
		// A HashMap is not thread safe. Holding the lock stops two threads from loading one font
		// twice or changing the map at once.
		synchronized (cache) {
			Typeface typeface = cache.get(asset);
			// Only the first call for a name loads the font. Later calls return that same
			// instance.
			if (typeface == null) {
				typeface = Typeface.createFromAsset(context.getAssets(), asset);
				cache.put(asset, typeface);
			}
			return typeface;
		}
	}
}
