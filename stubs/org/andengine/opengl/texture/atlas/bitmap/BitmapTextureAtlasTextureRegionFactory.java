// Stands in for AndEngine (GLES2 AnchorCenter) and draws nothing: makes regions the size of asset images (base path + path).
package org.andengine.opengl.texture.atlas.bitmap;

import android.content.Context;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

import org.andengine.opengl.texture.region.TextureRegion;
import org.andengine.opengl.texture.region.TiledTextureRegion;

public class BitmapTextureAtlasTextureRegionFactory {
	private static String sBasePath = "";

	public static void setAssetBasePath(String path) {
		sBasePath = path;
	}

	public static TextureRegion createFromAsset(BitmapTextureAtlas atlas, Context context, String path) {
		int[] size = size(context, path);
		return new TextureRegion(size[0], size[1]);
	}

	/**
	 * The atlas, x and y are ignored in this stub, unlike AndEngine, which draws the image into
	 * the atlas at x, y. Only the image's width and height are kept.
	 */
	public static TextureRegion createFromAsset(BitmapTextureAtlas atlas, Context context, String path, int x, int y) {
		return createFromAsset(atlas, context, path);
	}

	public static TiledTextureRegion createTiledFromAsset(BitmapTextureAtlas atlas, Context context, String path,
			int columns, int rows) {
		int[] size = size(context, path);
		return new TiledTextureRegion(size[0], size[1], columns, rows);
	}

	// The image's bounds only; a missing asset throws.
	private static int[] size(Context context, String path) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		try (InputStream in = context.getAssets().open(sBasePath + path)) {
			BitmapFactory.decodeStream(in, null, options);
		} catch (IOException e) {
			throw new IllegalArgumentException("Failed loading asset " + sBasePath + path, e);
		}
		return new int[] { options.outWidth, options.outHeight };
	}
}
