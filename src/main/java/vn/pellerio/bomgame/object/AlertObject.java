/*
 * Empty class with no fields or methods.
 */
package vn.pellerio.bomgame.object;

public class AlertObject {
}
