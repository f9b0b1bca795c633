/*
 * Holds partner-specific settings: a JSON table of player levels, the currency label, an invite
 * link, the billing public key and partner identifiers. Every field is static, and all but
 * KEY_PUBLIC can be reassigned.
 */
package vn.pellerio.bomgame.config;

public class PartnerConfig {

	    /**
	     * A JSON object whose levels array lists 14 entries in order, each with a level number,
	     * the exp value for it, a display name and a cash amount. Both exp and cash rise with
	     * level, and the top cash value of 2000000000 stays under the signed 32-bit limit of
	     * 2147483647.
	     */
	    public static String LEVELS = "{\"levels\":["
                +"{\"exp\":50,\"level\":1,\"name\":\"L\u00ednh m\u1edbi\",\"cash\":0},"
                +"{\"exp\":600,\"level\":2,\"name\":\"Binh nh\u1ea5t\",\"cash\":500000},"
                +"{\"exp\":1200,\"level\":3,\"name\":\"H\u1ea1 s\u0129\",\"cash\":2000000},"
                +"{\"exp\":2400,\"level\":4,\"name\":\"Trung s\u0129\",\"cash\":5000000},"
                +"{\"exp\":4800,\"level\":5,\"name\":\"Th\u01b0\u1ee3ng s\u0129\",\"cash\":15000000},"
                +"{\"exp\":9600,\"level\":6,\"name\":\"Thi\u1ebfu \u00fay\",\"cash\":20000000},"
                +"{\"exp\":19200,\"level\":7,\"name\":\"Trung \u00fay\",\"cash\":50000000},"
                +"{\"exp\":28400,\"level\":8,\"name\":\"Đ\u1EA1i \u00fay\",\"cash\":70000000},"
                +"{\"exp\":46800,\"level\":9,\"name\":\"Thi\u1ebfu t\u00e1\",\"cash\":100000000},"
                +"{\"exp\":93600,\"level\":10,\"name\":\"Trung t\u00e1\",\"cash\":150000000},"
                +"{\"exp\":187200,\"level\":11,\"name\":\"Đại t\u00e1\",\"cash\":250000000},"
                +"{\"exp\":374400,\"level\":12,\"name\":\"Thi\u1EBFu t\u01b0\u1EDBng\",\"cash\":500000000},"
                +"{\"exp\":748800,\"level\":13,\"name\":\"Trung t\u01b0\u1EDBng\",\"cash\":1000000000},"
                +"{\"exp\":1497600,\"level\":14,\"name\":\"Đại t\u01b0\u1EDBng\",\"cash\":2000000000}"
           +"]}";

    public static String CURRENCY = "Xu";
	public static String LINK_INVITE_FB ="https://invite.example/app";

	/**
	 * BillingService passes this base64 key to IabHelper to check purchase signatures, and throws
	 * if it contains CONSTRUCT_YOUR.
	 */
	public static final String KEY_PUBLIC = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAoUVMMcegM50yKzqDCNP+SQPpttUKINKduDdKz/WBrZ29+IyEWtV0EHF/chrWXIHlYgpL/iPfAtjLRB4olIAs9HmUIMhJYhSgszfeoxC1x8zz/lsT5fb9tP2RtAw1bQeFqY2Y6OrTRBKXgQwAcawfmtxHijNzSkMPh0gX9HSM7UqU1LgJmICpImTnKTXD93FqwaPKyuXOCZxqTgq3jkaz71N4UVuojRBbxs/BiLZPVo0dKcrINaHqJHoKqj8eSdd1kEUERhNtAYrE3npjWrpEq9hA0wK2lJ2ISN0y1obDoD2yKjh77MCTD42H/taVwt9mUCm9UEAD5ptzQ5L+T/4PmQIDAQAB";
	public static String Refcode = "VMO12345678";
	
	public static String cp = "ivip";
	public static String partner = "5";
	public static String version = "1.0.0";
	
}
