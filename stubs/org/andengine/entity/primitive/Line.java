// Plain stand-in for AndEngine's Line (no rendering): two end points; the position is the first one.
package org.andengine.entity.primitive;

import org.andengine.entity.Entity;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class Line extends Entity {
	private float mX2, mY2, mLineWidth = 1;
	private final float[] mColor = { 1, 1, 1 };

	public Line(float pX1, float pY1, float pX2, float pY2, VertexBufferObjectManager pVboManager) {
		setPosition(pX1, pY1, pX2, pY2);
	}

	public void setPosition(float pX1, float pY1, float pX2, float pY2) {
		setPosition(pX1, pY1);
		mX2 = pX2;
		mY2 = pY2;
	}

	public void setLineWidth(float pWidth) { mLineWidth = pWidth; }
	public void setColor(float pRed, float pGreen, float pBlue) { mColor[0] = pRed; mColor[1] = pGreen; mColor[2] = pBlue; }
}
