// Plain stand-in for AndEngine's Rectangle (no rendering): a sized entity.
package org.andengine.entity.primitive;

import org.andengine.entity.Entity;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class Rectangle extends Entity {
	public Rectangle(float pX, float pY, float pWidth, float pHeight, VertexBufferObjectManager pVboManager) {
		super(pX, pY, pWidth, pHeight);
	}
}
