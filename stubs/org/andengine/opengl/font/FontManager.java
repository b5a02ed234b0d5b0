// Stands in for AndEngine (GLES2 AnchorCenter) and draws nothing: the font manager, a plain object.
package org.andengine.opengl.font;

public class FontManager {
}
