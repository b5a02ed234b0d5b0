/*
 * Holds the engine, activity, camera and vertex buffer manager handed in by prepareManager, and
 * from them builds the textures and fonts for the splash, loading, menu and game scenes into
 * public fields that scenes read. Each group is created on its first load call and kept. Later
 * calls either return at once (fonts) or only reload the existing atlases (graphics). The game and
 * menu atlases can be unloaded and reloaded between scenes while the region fields keep pointing
 * at the same atlases. prepareManager must run before a group is first created, because creating
 * it goes through mActivity.
 */
package com.rennenia.maze;

import android.graphics.Point;
import android.graphics.Typeface;
import android.util.Log;

import com.rennenia.maze.activities.GameActivity;
import com.rennenia.support.andengine.SpriteAddons;

import org.andengine.engine.Engine;
import org.andengine.engine.camera.Camera;
import org.andengine.opengl.font.Font;
import org.andengine.opengl.font.FontFactory;
import org.andengine.opengl.texture.Texture;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.andengine.opengl.texture.atlas.bitmap.BuildableBitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.source.IBitmapTextureAtlasSource;
import org.andengine.opengl.texture.atlas.buildable.builder.BlackPawnTextureAtlasBuilder;
import org.andengine.opengl.texture.region.TextureRegion;
import org.andengine.opengl.texture.region.TiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.adt.color.Color;

public class ResourceManager {

	private static final String TAG = "ResourceManager";
	/**
	 * Created eagerly when the class loads; getInstance always returns this one object, though the
	 * public constructor still allows others.
	 */
	private final static ResourceManager INSTANCE = new ResourceManager();
	/**
	 * Filled in by prepareManager and read by every create step below.
	 */
	public Engine mEngine;
	public GameActivity mActivity;
	public Camera mCamera;
	public VertexBufferObjectManager mVbom;

	private static final String SPLASH_SRC = "menu/logo.png";

	public TextureRegion play, winners, achieve, logo, menu_logo, menu_background;
	public TiledTextureRegion menu_button, controls_toggle, blind_toggle;
	private BuildableBitmapTextureAtlas mMenuTextureAtlas;
	private BuildableBitmapTextureAtlas mMenuTextureAtlas_background;

	/**
	 * Packed ARGB white, used for the big menu font and the pop-up button font.
	 */
	private int menu_font_color = Color.WHITE_ARGB_PACKED_INT;
	public Font menu_font, menu_font_big;
	public Font font_gold;
	public BitmapTextureAtlas mSplashTextureAtlas;
	public TextureRegion splash_region;
	public Font loading_font;
	public TextureRegion maze_ball, maze_key, maze_treasure_1, maze_treasure_2, maze_treasure_3, maze_background_1,
			maze_background_2, maze_background_3, maze_background_4;
	public Font maze_pop_up_font_title, maze_pop_up_font_buttons;
	private BuildableBitmapTextureAtlas mGameTextureAtlas, mGameTextureAtlas_background_1, mGameTextureAtlas_background_2, mGameTextureAtlas_background_3, mGameTextureAtlas_background_4;
	public Font blind_font;

	/**
	 * Packed ARGB ints built from 0–255 channel values scaled to 0–1 floats; e.g. 165/255f is
	 * about 0.647 red. bronze colours menu_font and gold colours font_gold.
	 */
	private final int bronze = new Color(165 / 255f, 87 / 255f, 25 / 255f).getARGBPackedInt();
	private final int gold = new Color(233 / 255f, 208 / 255f, 2 / 255f).getARGBPackedInt();

	public ResourceManager() {
	}

	//AUXILIARY METHODS
	public void loadMenuResources(){
		loadMenuGraphics();
		loadMenuFont();
	}

	private void loadMenuFont() {
		// The fonts are made once and stay loaded; the menu scene keeps using them.
		if (menu_font != null) return;
		// The asset base path is a static setting shared by every FontFactory call, so it is set
		// here before the font file name is resolved against it; other load methods set it too.
		FontFactory.setAssetBasePath("fonts/");

		// Each font gets its own 256x256 bilinear atlas, passed to createFromAsset and loaded
		// through the font's load call below.
		Texture goldFontTexture = new BitmapTextureAtlas(mActivity.getTextureManager(), 256, 256, TextureOptions.BILINEAR);
		Texture mainFontTexture = new BitmapTextureAtlas(mActivity.getTextureManager(), 256, 256,
				TextureOptions.BILINEAR);
		Texture bigFontTexture = new BitmapTextureAtlas(mActivity.getTextureManager(), 256, 256,
				TextureOptions.BILINEAR);

		// Same typeface at three sizes: 27 px bronze, 60 px white and 20 px gold, all antialiased.
		menu_font = FontFactory.createFromAsset(mActivity.getFontManager(), mainFontTexture, mActivity.getAssets(),
				"KOMTITP.ttf", 27, true, bronze);

		menu_font_big = FontFactory.createFromAsset(mActivity.getFontManager(), bigFontTexture, mActivity.getAssets(),
				"KOMTITP.ttf", 60, true, menu_font_color);

		font_gold = FontFactory.createFromAsset(mActivity.getFontManager(), goldFontTexture, mActivity.getAssets(),
				"KOMTITP.ttf", 20, true, gold);

		menu_font.load();
		menu_font_big.load();
		font_gold.load();

		// Built from the system bold typeface instead of an asset; FontFactory.create makes its
		// own 256x256 texture from the texture manager, so no atlas is made here.
		blind_font = FontFactory.create(mActivity.getFontManager(), mActivity.getTextureManager(), 256, 256, Typeface.create(Typeface.DEFAULT, Typeface.BOLD), 30);
		blind_font.load();
	}

	/**
	 * Reloads only the small-sprite menu atlas; loadMenuGraphics must have created it first.
	 */
	public void loadMenuTextures(){
		mMenuTextureAtlas.load();
	}

	/**
	 * Releases only mMenuTextureAtlas; the background atlas stays loaded.
	 */
	public void unloadMenuTextures(){
		mMenuTextureAtlas.unload();
	}

	private void loadMenuGraphics() {
		// A null atlas marks the first call: regions are created and both atlases built and
		// loaded. Later calls only reload mMenuTextureAtlas.
		if (mMenuTextureAtlas == null) {
			// The region file names below resolve against this static base path, so it must be set
			// before them.
			BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/menu/");

			// The background gets its own 1280x853 atlas, holding only back.jpg.
			mMenuTextureAtlas_background = new BuildableBitmapTextureAtlas(mActivity.getTextureManager(), 1280, 853,
					TextureOptions.BILINEAR);
			menu_background = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mMenuTextureAtlas_background, mActivity,
					"back.jpg");

			mMenuTextureAtlas = new BuildableBitmapTextureAtlas(mActivity.getTextureManager(), 1024, 768,
					TextureOptions.BILINEAR);
			menu_logo = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mMenuTextureAtlas, mActivity, "logo.png");
			play = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mMenuTextureAtlas, mActivity, "play.png");
			winners = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mMenuTextureAtlas, mActivity, "winners.png");
			achieve = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mMenuTextureAtlas, mActivity, "achiev.png");
			// Tiled regions split the image into columns by rows: button.png into 1x2, two tiles
			// stacked vertically, and the two toggles into 2x1, side by side. For example, a
			// 200x80 control.png gives two 100x80 tiles.
			menu_button = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(mMenuTextureAtlas, mActivity, "button.png", 1, 2);
			controls_toggle = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(mMenuTextureAtlas, mActivity, "control.png", 2, 1);
			blind_toggle = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(mMenuTextureAtlas, mActivity,
					"blind.png", 2, 1);

			// build packs every region into its atlas and must come before load; the builder's
			// three zeros leave no border, spacing or padding between regions. If either build
			// throws, the message is logged and neither atlas is loaded. The region fields are
			// already assigned by then, so the next call takes the else branch.
			try {
				mMenuTextureAtlas
						.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(0, 0, 0));
				mMenuTextureAtlas_background
						.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(0, 0, 0));
				mMenuTextureAtlas.load();
				mMenuTextureAtlas_background.load();
			} catch (Exception e) {
				Log.d(TAG, e.getMessage());
			}
		}
		else
		{
			loadMenuTextures();
		}
	}


	/**
	 * Graphics first, then fonts. The fonts are created on the first call only.
	 */
	public void loadGameResources() {
		loadGameGraphics();
		loadGameFonts();

	}

	private void loadGameFonts() {
		// Only the title font is checked; both fonts are created together, so one check covers the
		// pair.
		if (maze_pop_up_font_title != null) return;
		FontFactory.setAssetBasePath("fonts/");

		// These are 512x512 atlases, larger than the menu ones, for the 62 px title glyphs and the
		// 26 px button glyphs.
		Texture mainFontTexture = new BitmapTextureAtlas(mActivity.getTextureManager(), 512, 512,
				TextureOptions.BILINEAR);

		maze_pop_up_font_title = FontFactory.createFromAsset(mActivity.getFontManager(), mainFontTexture,
				mActivity.getAssets(),
				"KOMTITP.ttf", 62, true, Color.WHITE_ARGB_PACKED_INT);

		maze_pop_up_font_title.load();

		Texture fontTexture = new BitmapTextureAtlas(mActivity.getTextureManager(), 512, 512,
				TextureOptions.BILINEAR);

		maze_pop_up_font_buttons = FontFactory.createFromAsset(mActivity.getFontManager(), fontTexture,
				mActivity.getAssets(),
				"KOMTITP.ttf", 26, true, menu_font_color);

		maze_pop_up_font_buttons.load();

	}

	private void loadGameGraphics() {
		// The first call creates five atlases: one 1024x1024 for the ball, treasures and key, and
		// four 2048x1024 ones holding one background each.
		if (mGameTextureAtlas == null) {
			BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");

			mGameTextureAtlas = new BuildableBitmapTextureAtlas(mActivity.getTextureManager(), 1024, 1024,
					TextureOptions.BILINEAR);

			maze_ball = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mGameTextureAtlas, mActivity,
					"ball.png");

			maze_treasure_1 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mGameTextureAtlas, mActivity,
					"treasure/treasure_1.png");
			maze_treasure_2 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mGameTextureAtlas, mActivity,
					"treasure/treasure_2.png");
			maze_treasure_3 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mGameTextureAtlas, mActivity,
					"treasure/treasure_3.png");

			maze_key = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mGameTextureAtlas, mActivity, "key.png");

			mGameTextureAtlas_background_1 = new BuildableBitmapTextureAtlas(mActivity.getTextureManager(), 2048, 1024,
					TextureOptions.BILINEAR);

			maze_background_1 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mGameTextureAtlas_background_1,
					mActivity, "game_field/bg_1.jpg");

			mGameTextureAtlas_background_2 = new BuildableBitmapTextureAtlas(mActivity.getTextureManager(), 2048, 1024,
					TextureOptions.BILINEAR);

			maze_background_2 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mGameTextureAtlas_background_2,
					mActivity, "game_field/bg_2.jpg");

			mGameTextureAtlas_background_3 = new BuildableBitmapTextureAtlas(mActivity.getTextureManager(), 2048, 1024,
					TextureOptions.BILINEAR);

			maze_background_3 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mGameTextureAtlas_background_3,
					mActivity, "game_field/bg_3.jpg");

			mGameTextureAtlas_background_4 = new BuildableBitmapTextureAtlas(mActivity.getTextureManager(), 2048, 1024,
					TextureOptions.BILINEAR);

			maze_background_4 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mGameTextureAtlas_background_4,
					mActivity, "game_field/bg_4.jpg");

			try {
				// Builder arguments of 1 put one pixel of border, spacing and padding around
				// regions. Each atlas is built and then loaded in turn, so if one throws, the ones
				// before it are loaded and the rest are not; the error is only logged.
				mGameTextureAtlas.build(
						new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(1, 1, 1));
				mGameTextureAtlas.load();
				mGameTextureAtlas_background_1
						.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(1, 1, 1));
				mGameTextureAtlas_background_1.load();
				mGameTextureAtlas_background_2
						.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(1, 1, 1));
				mGameTextureAtlas_background_2.load();
				mGameTextureAtlas_background_3
						.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(1, 1, 1));
				mGameTextureAtlas_background_3.load();
				mGameTextureAtlas_background_4
						.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(1, 1, 1));
				mGameTextureAtlas_background_4.load();
			} catch (Exception e) {
				Log.d(TAG, e.getMessage());
			}

		} else {
			// The atlases already exist; this just reloads them, e.g. after unloadGameTextures.
			loadGameTextures();
		}
	}

	public void unloadGameTextures(){

		// One try covers all five: if an unload throws, the remaining atlases are skipped. Before
		// loadGameGraphics has run the first field is null, and its NullPointerException is caught
		// here, so the menu switch in SceneManager can call this at any time.
		try{
		mGameTextureAtlas.unload();
		mGameTextureAtlas_background_1.unload();
		mGameTextureAtlas_background_2.unload();
		mGameTextureAtlas_background_3.unload();
		mGameTextureAtlas_background_4.unload();
		}catch (Exception e){
			e.printStackTrace();
		}
		Log.d(TAG, "unloadGameTextures()");
	}

	/**
	 * There are no null checks: loadGameGraphics must have created the atlases first, or this
	 * throws.
	 */
	public void loadGameTextures(){
		mGameTextureAtlas.load();
		mGameTextureAtlas_background_1.load();
		mGameTextureAtlas_background_2.load();
		mGameTextureAtlas_background_3.load();
		mGameTextureAtlas_background_4.load();
		Log.d(TAG, "loadGameTextures()");
	}

	//SPLASH
	public void loadSplashScreen() {
		// Region paths resolve against gfx/, so SPLASH_SRC reads as gfx/menu/logo.png.
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");
		// A 2048x2048 atlas with default options, loaded directly with no builder.
		mSplashTextureAtlas = new BitmapTextureAtlas(mActivity.getTextureManager(), 2048, 2048);

		// The point from SpriteAddons is passed as the texel position at which the logo is placed
		// inside the atlas.
		Point p = SpriteAddons.getScreenPosition(0.5f, 0.5f);
		splash_region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mSplashTextureAtlas, mActivity,
				SPLASH_SRC, p.x, p.y);
		mSplashTextureAtlas.load();

	}

	public void unloadSplashScreen() {
		// Clearing the region leaves nothing pointing at the released atlas; loadSplashScreen
		// makes a fresh atlas and region on its next call.
		mSplashTextureAtlas.unload();
		splash_region = null;
	}

	//LOADING
	public void loadLoadingScene() {
		// A 120 px font in a 512x256 atlas, made on the first call only. A failure is only
		// logged, and loading_font stays null until a later call succeeds.
		if (loading_font != null) return;
		try {
			FontFactory.setAssetBasePath("fonts/");

			Texture mainFontTexture = new BitmapTextureAtlas(mActivity.getTextureManager(), 512, 256,
					TextureOptions.BILINEAR);

			loading_font = FontFactory.createFromAsset(mActivity.getFontManager(), mainFontTexture, mActivity.getAssets(),
					"KOMTITP.ttf", 120, true, Color.BLACK_ARGB_PACKED_INT);

			loading_font.load();

		} catch (Exception e) {
			Log.d(TAG, e.getMessage());
		}
	}

	/**
	 * Must run before the first create call, since creating any texture or font reads mActivity.
	 * Every field is written on the one shared instance.
	 */
	public static void prepareManager(Engine engine, GameActivity activity, Camera camera, VertexBufferObjectManager vbom) {
		getInstance().mEngine = engine;
		getInstance().mActivity = activity;
		getInstance().mCamera = camera;
		getInstance().mVbom = vbom;
	}

	public static ResourceManager getInstance() {
		return INSTANCE;
	}

}
