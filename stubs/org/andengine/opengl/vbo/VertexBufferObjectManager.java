// Stands in for AndEngine (GLES2 AnchorCenter) and draws nothing: the vertex buffer manager, a plain object.
package org.andengine.opengl.vbo;

public class VertexBufferObjectManager {
}
