/*
 * Converts between a zero-based action index and a one-based piece and chip pair, with the piece
 * cycling fastest, and defers view removal through a Handler.
 */
package vn.pellerio.bomgame.util;

import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;

public class XDUitil {
	public static int getPiece(int action) {
		// With base 6, action 13 gives piece 2 and chip 3, and getAction(2, 3) returns 13.
		return action % 6 + 1;
	}

	public static int getChip(int action) {
		return action / 6 + 1;
	}

	public static int getAction(int piece, int chip) {
		return (chip - 1) * 6 + piece - 1;
	}

	public static void removeView(final ViewGroup viewGroup, final View view){
		Handler handler = new Handler();
		Runnable run = new  Runnable() {
		    public void run() {
		        viewGroup.removeView(view);
		    }
		};
		handler.post(run);

	}
	public static int getPiece(int action, int base) {
		return action % base + 1;
	}

	public static int getChip(int action, int base) {
		return action / base + 1;
	}

	public static int getAction(int piece, int chip, int base) {
		return (chip - 1) * base + piece - 1;
	}
}
