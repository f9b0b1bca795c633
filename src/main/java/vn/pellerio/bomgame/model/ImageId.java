package vn.pellerio.bomgame.model;

import java.util.Arrays;
import java.util.List;

import ivip.com.pa5.R;

/**
 * Image resource tables: the card faces, the chat emoticons and the digit images of won and lost
 * amounts.
 */
public class ImageId {

	/**
	 * Card value v (1..52) shows card[v - 1]; the back is R.drawable.card1.
	 */
	public static final int[] card = {
			R.drawable.c1, R.drawable.c2, R.drawable.c3, R.drawable.c4, R.drawable.c5, R.drawable.c6,
			R.drawable.c7, R.drawable.c8, R.drawable.c9, R.drawable.c10, R.drawable.c11, R.drawable.c12,
			R.drawable.c13, R.drawable.c14, R.drawable.c15, R.drawable.c16, R.drawable.c17, R.drawable.c18,
			R.drawable.c19, R.drawable.c20, R.drawable.c21, R.drawable.c22, R.drawable.c23, R.drawable.c24,
			R.drawable.c25, R.drawable.c26, R.drawable.c27, R.drawable.c28, R.drawable.c29, R.drawable.c30,
			R.drawable.c31, R.drawable.c32, R.drawable.c33, R.drawable.c34, R.drawable.c35, R.drawable.c36,
			R.drawable.c37, R.drawable.c38, R.drawable.c39, R.drawable.c40, R.drawable.c41, R.drawable.c42,
			R.drawable.c43, R.drawable.c44, R.drawable.c45, R.drawable.c46, R.drawable.c47, R.drawable.c48,
			R.drawable.c49, R.drawable.c50, R.drawable.c51, R.drawable.c52 };

	/**
	 * Emoticon images, in the order of mEmoticonsTexts().
	 */
	public static final int[] emoId = {
			R.drawable.emo_1, R.drawable.emo_2, R.drawable.emo_3, R.drawable.emo_4,
			R.drawable.emo_5, R.drawable.emo_6, R.drawable.emo_7, R.drawable.emo_8 };

	/**
	 * Fixed-size list from Arrays.asList: set() works but add or remove throws. Each text must
	 * keep the index of its image in emoId, so the two tables change together; both hold eight
	 * entries now.
	 */
	private static final List<String> EMOTICON_TEXTS = Arrays.asList(":)", ":D", ":(", ";)", ":P",
			":O", ":x", "8)");

	/**
	 * The chat texts that stand for an emoticon; a text's index here picks its image in emoId.
	 */
	public static List<String> mEmoticonsTexts() {
		// Returns the shared list itself, not a copy, so a caller's set() changes the texts for
		// every later caller.
		return EMOTICON_TEXTS;
	}

	/**
	 * Digits of a won amount: index 0..9 the digit, the last entry the sign.
	 */
	public static final int[] numberWin = {
			R.drawable.gold_number_0, R.drawable.gold_number_1, R.drawable.gold_number_2,
			R.drawable.gold_number_3, R.drawable.gold_number_4, R.drawable.gold_number_5,
			R.drawable.gold_number_6, R.drawable.gold_number_7, R.drawable.gold_number_8,
			R.drawable.gold_number_9, R.drawable.gold_number_plus };

	/**
	 * Digits of a lost amount: index 0..9 the digit, the last entry the sign.
	 */
	public static final int[] numberLose = {
			R.drawable.red_number_0, R.drawable.red_number_1, R.drawable.red_number_2,
			R.drawable.red_number_3, R.drawable.red_number_4, R.drawable.red_number_5,
			R.drawable.red_number_6, R.drawable.red_number_7, R.drawable.red_number_8,
			R.drawable.red_number_9, R.drawable.red_number_minus };
}
