// Plain stand-in for AndEngine's Color: the packed colour constant the game uses.
package org.andengine.util.adt.color;

public class Color {
	public static final int WHITE_ABGR_PACKED_INT = 0xFFFFFFFF;
}
