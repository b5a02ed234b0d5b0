// Stands in for AndEngine (GLES2 AnchorCenter) and draws nothing: the texture manager, a plain object.
package org.andengine.opengl.texture;

public class TextureManager {
}
