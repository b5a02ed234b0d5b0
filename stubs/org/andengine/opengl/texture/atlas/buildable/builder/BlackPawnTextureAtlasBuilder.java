// Stands in for AndEngine (GLES2 AnchorCenter) and draws nothing: the atlas packer, which packs nothing.
package org.andengine.opengl.texture.atlas.buildable.builder;

public class BlackPawnTextureAtlasBuilder<S, A> {
	public BlackPawnTextureAtlasBuilder(int border, int spacing, int padding) {
	}
}
