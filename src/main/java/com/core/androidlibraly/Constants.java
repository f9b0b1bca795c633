/*
 * Shared constants: location update thresholds, an error code, cache sizes in bytes and cache
 * directory names, plus two static cache references that start as null.
 */
package com.core.androidlibraly;

import com.core.androidlibraly.bitmapworkers.ImageCache;
import com.core.androidlibraly.dataworkers.DataCache;

public class Constants {
	public static final long MINIMUM_DISTANCE_CHANGE_FOR_UPDATES = 5; // in
																		// Meters
	public static final long MINIMUM_TIME_BETWEEN_UPDATES = 1000; // in
																	// Milliseconds

	// Integer Class Define
	public static final int DAO_ERRORCODE_APPVALIDATION = 1008;
	
	//Caching objectes:
	
	public static ImageCache GlobalImageCache = null;
	/**
	 * Static, so one reference is shared across the process, and it reads null until something
	 * assigns it.
	 */
	public static DataCache GlobalDataCache = null;
	
	//Cache Size
	public static final long ImageCacheSize = 1024 * 1024 * 10; // 10MB
	/**
	 * 1024 * 1024 * 10 is 10,485,760 bytes. It is computed in int and fits before widening to
	 * long.
	 */
	public static final long DataCacheSize = 1024 * 1024 * 10; // 10MB
	
	//CacheFileSystem dir
	public static final String IMAGE_CACHE_DIR = "thumbs";
	public static final String DATA_CACHE_DIR = "datacache";
}
