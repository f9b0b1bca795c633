// Stand-in for the in-app billing helper's Inventory (outside code from the billing sample, not
// served by any registry): what the user owns in the store; the stand-in store sells nothing that
// stays owned, so the inventory is always empty.
package vn.pellerio.bomgame.billing;

public class Inventory {
	Inventory() {
	}
}
