// Plain stand-in for AndEngine's VertexBufferObjectManager (no vertex buffers).
package org.andengine.opengl.vbo;

public class VertexBufferObjectManager {
}
