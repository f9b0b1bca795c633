package vn.pellerio.bomgame.model;

/**
 * A card raised in the hand, with the on-screen location (x, y) it flies from when played.
 */
public class CardSelect {
    private int card;
    private int[] location;

    public CardSelect(int card, int[] location) {
        this.card = card;
        this.location = location;
    }

    public int getCard() {
        return card;
    }

    /**
     * The array itself, not a copy; index 0 is x and index 1 is y.
     */
    public int[] getLocation() {
        return location;
    }
}
