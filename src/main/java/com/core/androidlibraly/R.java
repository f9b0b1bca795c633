package com.core.androidlibraly;

public final class R {
    public static final class anim {
        public static final int cycle_interpolator=0x7f04001c;
        public static final int shake=0x7f040037;
    }
    public static final class attr {
        public static final int minTextSize=0x7f01003a;
        public static final int precision=0x7f01003b;
        public static final int sizeToFit=0x7f01003c;
        public static final int typeface=0x7f01000c;
        public static final int ErrorDefaultBackground=0x7f010139;
        public static final int ErrorDefaultBackgroundAbove=0x7f010138;
        public static final int ErrorDefaultIcon=0x7f010137;
        public static final int ErrorTextColor=0x7f01013a;
        public static final int classType=0x7f010136;
        public static final int customFormat=0x7f010134;
        public static final int customRegexp=0x7f010133;
        public static final int emptyAllowed=0x7f010135;
        public static final int emptyErrorString=0x7f010132;
        public static final int testErrorString=0x7f010131;
        public static final int testType=0x7f010130;
        public static final int validation_flags=0x7f01012f;
    }
    public static final class color {
        public static final int rouge=0x7f0c0066;
    }
    public static final class dimen {
        public static final int activity_horizontal_margin=0x7f070001;
        public static final int activity_vertical_margin=0x7f070002;
    }
    public static final class drawable {
        public static final int ic_launcher=0x7f02018e;
        public static final int no_image_available = 0x7f020256;
        public static final int popup_inline_error=0x7f020258;
        public static final int popup_inline_error_above=0x7f020259;
        public static final int test=0x7f02026c;
        public static final int warnicon=0x7f02026d;
    }
    public static final class id {
        public static final int alpha=0x7f0d0039;
        public static final int alphaNumeric=0x7f0d003a;
        public static final int background=0x7f0d0037;
        public static final int button=0x7f0d0062;
        public static final int creditCard=0x7f0d003b;
        public static final int custom=0x7f0d003c;
        public static final int date=0x7f0d003d;
        public static final int domainName=0x7f0d003e;
        public static final int editText=0x7f0d0242;
        public static final int email=0x7f0d003f;
        public static final int ipAddress=0x7f0d0040;
        public static final int nocheck=0x7f0d0041;
        public static final int numeric=0x7f0d0042;
        public static final int personFullName=0x7f0d0043;
        public static final int personName=0x7f0d0044;
        public static final int phone=0x7f0d0045;
        public static final int regexp=0x7f0d0046;
        public static final int shake=0x7f0d0038;
        public static final int textView=0x7f0d0169;
        public static final int textView1=0x7f0d0168;
        public static final int vnf=0x7f0d000e;
        public static final int webUrl=0x7f0d0047;
    }
    public static final class integer {
        public static final int number_of_cylces=0x7f0a0005;
        public static final int shake_duration=0x7f0a0006;
    }
    public static final class layout {
        public static final int edw=0x7f030038;
        public static final int mein_tes=0x7f030078;
    }
    public static final class raw {
        public static final int mystore=0x7f05000d;
    }
    public static final class string {
        public static final int alert_dialog_ok=0x7f060052;
        public static final int app_name=0x7f060055;
        public static final int cancel=0x7f060066;
        public static final int close=0x7f06006c;
        public static final int crash=0x7f060075;
        public static final int currentlocation=0x7f060079;
        public static final int dialog_message=0x7f06007f;
        public static final int disconnect=0x7f060080;
        public static final int enable_gps=0x7f060082;
        public static final int error=0x7f060083;
        public static final int error_creditcard_number_not_valid=0x7f060084;
        public static final int error_date_not_valid=0x7f060085;
        public static final int error_domain_not_valid=0x7f060086;
        public static final int error_email_address_not_valid=0x7f060087;
        public static final int error_field_must_not_be_empty=0x7f060088;
        public static final int error_ip_not_valid=0x7f060089;
        public static final int error_notvalid_personfullname=0x7f06008a;
        public static final int error_notvalid_personname=0x7f06008b;
        public static final int error_only_numeric_digits_allowed=0x7f06008c;
        public static final int error_only_standard_letters_are_allowed=0x7f06008d;
        public static final int error_phone_not_valid=0x7f06008e;
        public static final int error_this_field_cannot_contain_special_character=0x7f06008f;
        public static final int error_url_not_valid=0x7f060090;
        public static final int errornointernet=0x7f060091;
        public static final int errorprocessrequest=0x7f060092;
        public static final int geolocation=0x7f06009d;
        public static final int geolocationbusy=0x7f06009e;
        public static final int gps_provider=0x7f0600a1;
        public static final int locationsettings=0x7f0600af;
        public static final int mykeystorepass=0x7f0600bc;
        public static final int network_provider=0x7f0600c1;
        public static final int new_version_avaiable=0x7f0600c3;
        public static final int no_communication_with_api=0x7f0600c7;
        public static final int no_network_connection_toast=0x7f0600c8;
        public static final int nocurrenctlocation=0x7f0600c9;
        public static final int sendemail=0x7f0600dc;
        public static final int time_duration_format=0x7f0600e9;
        public static final int turn_on_location_services=0x7f0600f8;
        public static final int turn_on_provider=0x7f0600f9;
        public static final int update_to_latest=0x7f060101;
        public static final int validation_failed_reason_email=0x7f060102;
        public static final int validation_failed_reason_empty=0x7f060103;
        public static final int validation_failed_reason_password=0x7f060104;
        public static final int validation_failed_reason_pattern=0x7f060105;
        public static final int validation_failed_reason_phone_number=0x7f060106;
        public static final int validation_failed_reason_repeat_password=0x7f060107;
    }
    public static final class style {
        public static final int AppBaseTheme=0x7f080080;
        public static final int AppTheme=0x7f080081;
        public static final int VNF=0x7f08010a;
    }
    public static final class styleable {
        /**  Customization of AutofitTextView  
         */
        public static final int[] AutofitTextView={
            0x7f01003a, 0x7f01003b, 0x7f01003c
        };
        public static final int AutofitTextView_minTextSize=0;
        public static final int AutofitTextView_precision=1;
        public static final int AutofitTextView_sizeToFit=2;
        /**  Declaration of TextView extended attributes 
         */
        public static final int[] CustomFontView={
            0x1010096, 0x1010097, 0x7f01000c
        };
        public static final int CustomFontView_android_typeface=0;
        public static final int CustomFontView_android_textStyle=1;
        public static final int CustomFontView_typeface=2;
        /**  Attributes that can be assigned to a Validateable view.  
         */
        public static final int[] Validateable={
            0x7f01012f
        };
        public static final int Validateable_validation_flags=0;
        /**  Attributes that can be assigned to ValidateableTypeEditText view  
         */
        public static final int[] ValidateableTypeEditText={
            0x7f010130, 0x7f010131, 0x7f010132, 0x7f010133,
            0x7f010134, 0x7f010135, 0x7f010136, 0x7f010137,
            0x7f010138, 0x7f010139, 0x7f01013a
        };
        public static final int ValidateableTypeEditText_ErrorDefaultBackground=9;
        public static final int ValidateableTypeEditText_ErrorDefaultBackgroundAbove=8;
        public static final int ValidateableTypeEditText_ErrorDefaultIcon=7;
        public static final int ValidateableTypeEditText_ErrorTextColor=10;
        public static final int ValidateableTypeEditText_classType=6;
        public static final int ValidateableTypeEditText_customFormat=4;
        public static final int ValidateableTypeEditText_customRegexp=3;
        public static final int ValidateableTypeEditText_emptyAllowed=5;
        public static final int ValidateableTypeEditText_emptyErrorString=2;
        public static final int ValidateableTypeEditText_testErrorString=1;
        public static final int ValidateableTypeEditText_testType=0;
    }
}
