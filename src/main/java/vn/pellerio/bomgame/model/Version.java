package vn.pellerio.bomgame.model;

/**
 * A dotted version number such as "1.2.7", compared part by part as numbers: "1.10" is newer than
 * "1.9", and missing parts count as 0, so "1.2" equals "1.2.0". A part that is not a number counts
 * as 0.
 */
public class Version implements Comparable<Version> {

	private final int[] parts;

	public Version(String version) {
		// Splits on literal dots. split drops trailing empty parts, so "1.2." reads as 1.2.
		String[] texts = version.split("\\.");
		parts = new int[texts.length];
		for (int i = 0; i < texts.length; i++) {
			try {
				parts[i] = Integer.parseInt(texts[i].trim());
			} catch (NumberFormatException e) {
				parts[i] = 0;
			}
		}
	}

	/**
	 * Negative when this version is older than other, 0 when equal, positive when newer.
	 */
	@Override
	public int compareTo(Version other) {
		int length = Math.max(parts.length, other.parts.length);
		for (int i = 0; i < length; i++) {
			int mine = i < parts.length ? parts[i] : 0;
			int theirs = i < other.parts.length ? other.parts[i] : 0;
			if (mine != theirs) {
				// Returns only -1, 0 or 1. Parts are compared rather than subtracted, so large
				// parts cannot overflow.
				return mine < theirs ? -1 : 1;
			}
		}
		return 0;
	}
}
