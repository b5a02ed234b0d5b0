// Stands in for AndEngine (GLES2 AnchorCenter) and draws nothing: a source of bitmaps for an atlas.
package org.andengine.opengl.texture.atlas.bitmap.source;

public interface IBitmapTextureAtlasSource {
}
