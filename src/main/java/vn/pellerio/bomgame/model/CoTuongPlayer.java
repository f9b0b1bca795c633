/*
 * Pairs a player id and name with the views of one seat. Its setters write text into those views
 * or toggle their visibility.
 */
package vn.pellerio.bomgame.model;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

public class CoTuongPlayer {
	public long id = 0;
	public String userName = "unknown";
	
	ViewGroup group;
	TextView name;
	TextView coin;
	ImageView avatar;
	ImageView ready;
	ImageView owner;
		
	/**
	 * Leaves every view null, so the view setters need the six-argument constructor.
	 */
	public CoTuongPlayer(){
		
	}

	public CoTuongPlayer(ViewGroup group,TextView name,TextView coin,ImageView avatar,ImageView ready,ImageView owner){
		this.group = group;
		this.name = name;
		this.coin = coin;
		this.avatar = avatar;
		this.ready = ready;
		this.owner = owner;
	}
	
	public long getId(){
		return id;
	}
	public void setVisible(boolean isVisible){
		if(isVisible){
			group.setVisibility(View.VISIBLE);
		}else{
			// GONE hides the seat and also frees its layout space.
			group.setVisibility(View.GONE);
		}
	}
	
	public void setName(String name){
		this.name.setText(name);
	}
	
	public void setCoin(long coin){
		// Shows the amount as a plain decimal string with no digit grouping.
		this.coin.setText(""+coin);
	}
	
	public void setReady(boolean isVisible){
		if(isVisible){
			ready.setVisibility(View.VISIBLE);
		}else{
			ready.setVisibility(View.GONE);
		}
	}
	
	public void setOwner(boolean isVisible){
		if(isVisible){
			owner.setVisibility(View.VISIBLE);
		}else{
			owner.setVisibility(View.GONE);
		}
	}
	
}
