package vn.pellerio.bomgame.response.xocdia;

/**
 * Element of the "10" lists of CardGameJoinResponse and BCEndCallResponse (one pot's figures).
 * Nothing reads its members; the pots of a Xoc dia join are read through XDJoinedResponse.
 */
public class _10 {
}
