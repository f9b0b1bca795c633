/*
 * Plain holder of charging settings: a card list, two sets of SMS strings that start empty, and
 * two charge flags that start false. noticeText is static and shared.
 */
package vn.pellerio.bomgame.model;

public class SMSInfo {
    public static String noticeText = "Không có thông báo";

    public ChargeCard[] chargeCard;
    public String gameSMS2 = "";
    public String messageSMS = "";
    public String smsValue2 = "";
    public String messageSMS2 = "";
    public boolean allowCardCharge = false;
    public boolean allowSmsCharge = false;
    public String gameSMS = "";
    public String contentSMS = "";
    public String smsValue = "";
}
