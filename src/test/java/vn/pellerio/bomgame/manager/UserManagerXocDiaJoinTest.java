/*
 * Feeds a hand-written join reply through UserManager.setMatchInfoFull into a fresh
 * XocDiaMatchInfo. It then checks the two pots and the first player that the method builds from
 * that reply.
 */
package vn.pellerio.bomgame.manager;

import static org.junit.Assert.assertEquals;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import vn.pellerio.bomgame.model.PotXocDia;
import vn.pellerio.bomgame.model.XocDiaMatchInfo;
import vn.pellerio.bomgame.session.GameSession;

/** The 1105 join reply of a Xoc dia table gives the match its pots: mine ("5"), all ("6"), piece ("7"). */
@RunWith(RobolectricTestRunner.class)
public class UserManagerXocDiaJoinTest {

	@Test
	public void joinReplyGivesEachPotMineAllAndPiece() throws Exception {
		// The current user is given id 5, matching the "me" entry, and that player is expected
		// first in the list even though the dealer (id 9) comes first in table_values.
		GameSession.getInstance().getCurrentUser().setId(5);
		// Key "10" holds the pot entries, and each table_values entry carries the player's money
		// under "8", which is read back as 1000.
		JSONObject reply = new JSONObject("{\"mid\":1105,\"code\":1,\"match_id\":77,\"matchNum\":3,"
				+ "\"isPlaying\":true,\"roomOwner_id\":0,\"28\":100,\"roomname\":\"77\",\"matchStatus\":0,\"dealerId\":9,"
				+ "\"table_values\":[{\"id\":9,\"username\":\"dealer\",\"8\":5000},{\"id\":5,\"username\":\"me\",\"8\":1000}],"
				+ "\"10\":[{\"5\":200,\"6\":700,\"7\":1},{\"5\":0,\"6\":300,\"7\":2}]}");

		XocDiaMatchInfo match = UserManager.setMatchInfoFull(reply, new XocDiaMatchInfo());

		assertEquals(2, match.getPotXocDias().size());
		// The first pot entry is expected under getPotXD(1) and the second under getPotXD(2).
		assertPot(match.getPotXD(1), 200, 700, 1);
		assertPot(match.getPotXD(2), 0, 300, 2);
		assertEquals(5, match.getListPlayer().get(0).getId());
		assertEquals(1000, match.getListPlayer().get(0).getMoney());
	}

	/**
	 * The message labels name which of the three pot fields differed.
	 */
	private static void assertPot(PotXocDia pot, long mine, long all, long piece) {
		assertEquals("mine", mine, pot.getPot());
		assertEquals("all", all, pot.getPotAll());
		assertEquals("piece", piece, pot.getPiece());
	}
}
