/*
 * A timer tied to an ActivityInterface that does nothing per tick and, when it finishes, starts a
 * fresh copy of itself.
 */
package vn.pellerio.bomgame.object;

public class HandlerObject extends CountDownTimer {
	ActivityInterface play;
	public HandlerObject(ActivityInterface play) {
		// Passes 600000 and 80 to the CountDownTimer superclass constructor.
		super(600000,80);
		this.play=play;
	}

	@Override
	public void onFinish() {
		// Each finish creates and starts a new instance with the same activity, so the cycle
		// repeats with no stopping point in this class.
		HandlerObject obj=new HandlerObject(this.play);
		obj.start();
	}

	@Override
	public void onTick(long timefinish) {
		
	}
	
}
