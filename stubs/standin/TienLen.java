/*
 * Stand-in for the game server (not the real one): Tien Len (games 5, 7, 8) and Sam (game 12).
 */
package standin;

class TienLen extends Game {
    TienLen(Table table) {
        super(table);
    }
}
