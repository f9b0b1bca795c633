/*
 * Wraps an inflated layout holding two money labels and a FrameCallView, and exposes the call
 * view's chip and pot operations through delegating methods. init reads a drawable from the
 * PotType styleable attributes, inflates pot_bc_view into this view and gives the drawable to the
 * call view. The labels change only through updatePot and updatePotAll, which format the amount
 * with Utility.convertMoney. Chip lists, pot totals and the winner and multiplier flags are held
 * by the call view, not by this class.
 */
package vn.pellerio.bomgame.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.core.androidlibraly.customviews.TextView;

import java.util.ArrayList;

import vn.pellerio.bomgame.response.xocdia.ChipInfo;
import vn.pellerio.bomgame.util.Utility;
import vn.pellerio.ivip.R;

public class PotBCView extends FrameLayout {
    private TextView tvPot;
    private TextView tvPotAll;
    private FrameCallView callView;
    private Drawable imgResource;

    public PotBCView(Context context) {
        super(context);
        init(context, null, 0);
    }

    public PotBCView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public PotBCView(Context context, AttributeSet attrs, int defStyle){
        super(context, attrs, defStyle);
        init(context, attrs, defStyle);
    }

    @Override
    public boolean isInEditMode() {
        return true;
    }

    private void init(Context context, AttributeSet attrs, int defStyle){
        // load attributes
        final TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.PotType, 0, 0);
        try {
            imgResource = a.getDrawable(0);
        } finally {
            // Recycling in finally returns the TypedArray even if reading the drawable throws.
            a.recycle();
        }
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // With attachToRoot true, inflate returns this view, so the lookups below search the
        // inflated children.
        View view = inflater.inflate(ivip.com.pa5.R.layout.pot_bc_view, this, true);

        tvPot = (TextView) view.findViewById(ivip.com.pa5.R.id.pot);
        tvPotAll = (TextView) view.findViewById(ivip.com.pa5.R.id.potAll);
        callView = (FrameCallView) view.findViewById(ivip.com.pa5.R.id.frame);
        callView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        callView.setImageDrawable(imgResource);
    }

    /**
     * Adds up the money of every chip the call view reports for the id; with no chips the result
     * is 0.
     */
    public long  getMoneyWithId(long id){
        ArrayList<ChipInfo> chipInfoList = callView.getAllWithId(id);
        long money = 0;
        for (ChipInfo chipInfo: chipInfoList){
            money += chipInfo.getMoney();
        }
        return money;
    }

    /**
     * Only the label changes; the pot amount kept in the call view is set separately through
     * setPotMoney or addPotMoney.
     */
    public void updatePot(long money){
        tvPot.setText(Utility.convertMoney(money));
    }

    public void updatePotAll(long money){
        tvPotAll.setText(Utility.convertMoney(money));
    }

    /**
     * Clears the winner, double and triple flags and restores full opacity. No chips are removed
     * and the pot amounts stay as they are.
     */
    public void resetChip() {
        this.setIsWinner(false);
        this.setIsX2(false);
        this.setIsX3(false);
        this.setAlpha(1F);
        this.invalidate();
    }

    public void addChip(ChipInfo chipInfo){
        callView.addChip(chipInfo);
    }

    public void removeChip(ChipInfo chipInfo){
        callView.removeChip(chipInfo);
    }

    public ArrayList<ChipInfo> getAllWithId(long uid){
        return  callView.getAllWithId(uid);
    }

    public void addPotMoney(long money){
        callView.addPotMoney(money);
    }

    public void addPotAllMoney(long money){
        callView.addPotAllMoney(money);
    }

    public ArrayList<ChipInfo> getChipInfos(){
        return callView.getChipInfos();
    }

    public void setMinBet(long minBet){
        callView.setMinBet(minBet);
    }

    public void setChipInfos(ArrayList<ChipInfo> chipInfos){
        callView.setChipInfos(chipInfos);
    }

    public int getTypeFrame() {
        return callView.getTypeFrame();
    }

    public void setTypeFrame(int typeFrame) {
        callView.setTypeFrame(typeFrame);
    }

    public boolean isWinner() {
        return callView.isWinner();
    }

    public void setIsWinner(boolean isWinner) {
        callView.setIsWinner(isWinner);
    }

    public void setIsX2(boolean isWinner) {
        callView.setIsX2(isWinner);
    }

    public void setIsX3(boolean isWinner) {
        callView.setIsX3(isWinner);
    }

    public long getPotMoney() {
        return callView.getPotMoney();
    }

    public void setPotMoney(long potMoney) {
        callView.setPotMoney(potMoney);
    }

    public long getPotAllMoney() {
        return callView.getPotAllMoney();
    }

    public void setPotAllMoney(long potAllMoney) {
        callView.setPotAllMoney(potAllMoney);
    }

    public Rect getOutRect(){
        return callView.getOutRect();
    }

    public FrameCallView getCallView() {
        return callView;
    }

    /**
     * Only swaps the reference. The inflated call view stays in the layout, and the drawable from
     * init is not applied to the new one.
     */
    public void setCallView(FrameCallView callView) {
        this.callView = callView;
    }
}
