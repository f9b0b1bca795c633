package com.core.androidlibraly.bitmapworkers;

/**
 * Type of the process-wide image cache held in Constants.GlobalImageCache. Nothing in the
 * project assigns or reads one yet, so it has no members.
 */
public class ImageCache {
}
