/*
 * Declares a Thread subclass with no fields and no overridden run method.
 */
package vn.pellerio.bomgame.model;

public class CoTuongMainThread extends Thread {
}
