package com.galveLor;

import android.graphics.Bitmap;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Cache de imagenes compartida por todo el proceso: los hilos del ImageLoader guardan y leen en
 * ella, y clear() la vacia para todos.
 */
public class MemoryCache {
	private static final Map<String, Bitmap> cache = Collections.synchronizedMap(new HashMap<String, Bitmap>());

	public Bitmap get(String id) {
		return cache.get(id);
	}

	public void put(String id, Bitmap bitmap) {
		cache.put(id, bitmap);
	}

	public static void clear() {
		cache.clear();
	}
}
