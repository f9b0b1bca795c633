package com.core.androidlibraly.dataworkers;

/**
 * Type of the process-wide data cache held in Constants.GlobalDataCache. Nothing in the project
 * assigns or reads one yet, so it has no members.
 */
public class DataCache {
}
