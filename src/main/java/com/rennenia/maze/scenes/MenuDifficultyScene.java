/*
 * Builds the pre-game menu where the player picks a difficulty level, switches blind mode and
 * touch or accelerometer control, opens leaderboards or achievements, and starts a game.
 * createScene lays out the background, the touchable sprites and the score text, then matches the
 * toggle and level tiles to the values in AppSettings. Each touch handler writes the new choice to
 * AppSettings and calls the matching update method, which sets tile 1 or tile 0 on the affected
 * sprites. The two toggles share one timestamp, so a tap on either one blocks both for two
 * seconds.
 */
package com.rennenia.maze.scenes;

import android.graphics.Point;

import com.rennenia.maze.AppSettings;
import com.rennenia.maze.MazeDifficultyLevel;
import com.rennenia.maze.MazeMode;
import com.rennenia.maze.R;
import com.rennenia.maze.SceneManager;
import com.rennenia.maze.SceneType;
import com.rennenia.support.andengine.SpriteAddons;
import com.rennenia.support.andengine.SpriteButton;
import com.rennenia.support.andengine.TiledSpriteButton;

import org.andengine.entity.scene.background.SpriteBackground;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.sprite.TiledSprite;
import org.andengine.entity.text.Text;
import org.andengine.input.touch.TouchEvent;

public class MenuDifficultyScene extends BaseScene {

    private Sprite play;
    /**
     * Time in milliseconds of the last accepted toggle tap; 0 means no tap yet. toggleBlind and
     * toggleTouchMode both read and write it, so they share one cooldown.
     */
    private long lastTimeShowed = 0;
    /**
     * Two-tile sprite: tile 1 when touch control is stored, tile 0 otherwise.
     */
    private TiledSprite control_toggle;
    /**
     * Two-tile sprite: tile 0 in Normal mode, tile 1 in any other mode.
     */
    private TiledSprite blind_toggle;
    /**
     * Level buttons: updateDifficultyLevel gives tile 1 to exactly one of the four and tile 0 to
     * the other three.
     */
    private TiledSprite diffEasy;
    private TiledSprite diffMedium;
    private TiledSprite diffHard;
    private TiledSprite diffAntigravity;
    /**
     * Score label; updatePoints replaces it with a new Text, so the field may point to a different
     * object after each call.
     */
    private Text displayedScore;
    
    @Override
    public void createScene() {
    	// The mode is reset to Normal on every entry, before the toggles are drawn.
    	AppSettings.setMazeMode(mActivity, MazeMode.Normal);
    	createBackground();
    	loadMenu();
    	loadTexts();
    	mActivity.enableSideMenu();
    	// The update calls must follow loadMenu, because they use the sprite fields that loadMenu
    	// assigns.
    	updateToggleBlind();
    	updateToggleControlMode();
    	updateDifficultyLevel();
    }

    public void onBackKeyPressed() {
        // The back key returns to the main menu scene.
        SceneManager.getInstance(mActivity).loadMenuScene(mEngine);
    }

    public SceneType getSceneType() {
        return SceneType.SCENE_MENU_DIFFICULTY;
    }

    @Override
    public void disposeScene() {
    	// Pairs with enableSideMenu in createScene, so the side menu stays available only while
    	// this scene is active.
    	mActivity.disableSideMenu();
    }
    
    /**
     * Rebuilds the score label from the current stored points. The old label is removed first, so
     * only one score Text stays attached. The new label uses the same position and font as
     * loadTexts.
     */
    public void updatePoints(){
       	 String score = mActivity.getString(R.string.end_level_points_in_game);
       	 score += " " + AppSettings.getPoints(mActivity);
       	 if (displayedScore != null) {
       		 displayedScore.detachSelf();
       		 this.detachChild(displayedScore);
       		 displayedScore = null;
       	 }
       	 
       	 displayedScore = new Text(X(0.47f), Y(0.36f),
       		 mResourceManager.font_gold, score, mVbom);
       	 this.attachChild(displayedScore);
   }

    private void createBackground() {

        // The centre of the screen, because getScreenPosition multiplies each fraction by the
        // screen size.
        Point screen = SpriteAddons.getScreenPosition(0.5f, 0.5f);
        setBackground(new SpriteBackground(new Sprite(screen.x, screen.y,
                mResourceManager.menu_background, mVbom)));
    }

    private void loadMenu() {

    	String mainMenuLabelPlay = mActivity.getString(R.string.menu_play);
    	String mainMenuLabelEasy = mActivity.getString(R.string.menu_difficulty_easy);
    	String mainMenuLabelMedium = mActivity.getString(R.string.menu_difficulty_medium);
    	String mainMenuLabelHard = mActivity.getString(R.string.menu_difficulty_hard);
    	String mainMenuLabelAntigravity = mActivity.getString(R.string.menu_difficulty_antigravity);
        // The order of this array fixes the indices used below: 0 logo, 1 play, 2 blind toggle, 3
        // leaderboard, 4 achievements, 5 control toggle, 6 to 9 the Easy, Medium, Hard and
        // Antigravity buttons.
        Sprite menu[] = { new Sprite(X(0.5f),
                Y(0.8f), mResourceManager.menu_logo, mVbom),
                play = new SpriteButton(X(0.48f), Y(0.5f),
                		mResourceManager.play, mResourceManager.menu_font_big,
                		mainMenuLabelPlay, mVbom) {
                    @Override
                    public boolean onAreaTouched(
                            final TouchEvent pSceneTouchEvent,
                            final float pTouchAreaLocalX,
                            final float pTouchAreaLocalY) {
                        // The action runs only when the finger is lifted, so one tap starts the
                        // game once. The event is still passed on to the superclass handler, whose
                        // result is returned.
                        if (pSceneTouchEvent.isActionUp()) {
                            startGame();
                        }
                        return super.onAreaTouched(pSceneTouchEvent,
                                pTouchAreaLocalX, pTouchAreaLocalY);
                    }
                },
                blind_toggle = new TiledSprite(X(0.12f), Y(0.6f), 
                		mResourceManager.blind_toggle, mVbom){
                	@Override
                    public boolean onAreaTouched(
                            final TouchEvent pSceneTouchEvent,
                            final float pTouchAreaLocalX,
                            final float pTouchAreaLocalY) {
                        // Acts on release only; toggleBlind itself ignores taps that come within
                        // two seconds of the last accepted toggle.
                        if (pSceneTouchEvent.isActionUp()) {
                            toggleBlind();
                        }
                        return super.onAreaTouched(pSceneTouchEvent,
                                pTouchAreaLocalX, pTouchAreaLocalY);
                    }       
                },
                new Sprite(X(0.88f), Y(0.7f),
                        mResourceManager.winners, mVbom) {
                    @Override
                    public boolean onAreaTouched(
                            final TouchEvent pSceneTouchEvent,
                            final float pTouchAreaLocalX,
                            final float pTouchAreaLocalY) {
                        if (pSceneTouchEvent.isActionUp()) {
                    		mActivity.showLeaderboardResults();
                        }
                        return super.onAreaTouched(pSceneTouchEvent,
                                pTouchAreaLocalX, pTouchAreaLocalY);
                    }
                },
                new Sprite(X(0.88f), Y(0.45f),
                        mResourceManager.achieve, mVbom) {
                    @Override
                    public boolean onAreaTouched(
                            final TouchEvent pSceneTouchEvent,
                            final float pTouchAreaLocalX,
                            final float pTouchAreaLocalY) {
                        if (pSceneTouchEvent.isActionUp()) {
                        	mActivity.showAchievements();
                        }
                        return super.onAreaTouched(pSceneTouchEvent,
                                pTouchAreaLocalX, pTouchAreaLocalY);
                    }
                },
                control_toggle = new TiledSprite(X(0.12f), Y(0.83f), 
                		mResourceManager.controls_toggle, mVbom){
                	@Override
                    public boolean onAreaTouched(
                            final TouchEvent pSceneTouchEvent,
                            final float pTouchAreaLocalX,
                            final float pTouchAreaLocalY) {
                        if (pSceneTouchEvent.isActionUp()) {
                            toggleTouchMode();
                        }
                        return super.onAreaTouched(pSceneTouchEvent,
                                pTouchAreaLocalX, pTouchAreaLocalY);
                    }       
                },
                diffEasy = new TiledSpriteButton(X(0.2f), Y(0.2f), 
                		mResourceManager.menu_button,
                		mResourceManager.menu_font, mainMenuLabelEasy, mVbom) {
                    @Override
                    public boolean onAreaTouched(
                            final TouchEvent pSceneTouchEvent,
                            final float pTouchAreaLocalX,
                            final float pTouchAreaLocalY) {
                    	// Unlike the handlers above, this one does not check isActionUp, so it
                    	// runs on every touch event that reaches the button, including down and
                    	// move.
                    	AppSettings.setMazeDifficultyLevel(mActivity, MazeDifficultyLevel.Easy);
                    	updateDifficultyLevel();
                        return super.onAreaTouched(pSceneTouchEvent,
                                pTouchAreaLocalX, pTouchAreaLocalY);
                    }
                },
                diffMedium = new TiledSpriteButton(X(0.4f), Y(0.2f), mResourceManager.menu_button,
                		mResourceManager.menu_font, mainMenuLabelMedium, mVbom) {
                    @Override
                    public boolean onAreaTouched(
                            final TouchEvent pSceneTouchEvent,
                            final float pTouchAreaLocalX,
                            final float pTouchAreaLocalY) {
                    	AppSettings.setMazeDifficultyLevel(mActivity, MazeDifficultyLevel.Medium);
                    	updateDifficultyLevel();
                        return super.onAreaTouched(pSceneTouchEvent,
                                pTouchAreaLocalX, pTouchAreaLocalY);
                    }
                },
                diffHard = new TiledSpriteButton(X(0.6f), Y(0.2f), mResourceManager.menu_button,
                		mResourceManager.menu_font, mainMenuLabelHard, mVbom) {
                    @Override
                    public boolean onAreaTouched(
                            final TouchEvent pSceneTouchEvent,
                            final float pTouchAreaLocalX,
                            final float pTouchAreaLocalY) {
                    	AppSettings.setMazeDifficultyLevel(mActivity, MazeDifficultyLevel.Hard);
                    	updateDifficultyLevel();
                        return super.onAreaTouched(pSceneTouchEvent,
                                pTouchAreaLocalX, pTouchAreaLocalY);
                    }
                },
                diffAntigravity = new TiledSpriteButton(X(0.8f), Y(0.2f), mResourceManager.menu_button,
                		mResourceManager.menu_font, mainMenuLabelAntigravity, mVbom) {
                    @Override
                    public boolean onAreaTouched(
                            final TouchEvent pSceneTouchEvent,
                            final float pTouchAreaLocalX,
                            final float pTouchAreaLocalY) {
                    	AppSettings.setMazeDifficultyLevel(mActivity, MazeDifficultyLevel.Antigravity);
                    	updateDifficultyLevel();
                        return super.onAreaTouched(pSceneTouchEvent,
                                pTouchAreaLocalX, pTouchAreaLocalY);
                    }
                } };

        // Scales follow the array order given above; the two toggles use 0.65, and the play button
        // and achievements icon use 1.1.
        menu[0].setScale(0.8f);
        menu[1].setScale(1.1f);
        menu[2].setScale(0.65f);
        menu[3].setScale(0.9f);
        menu[4].setScale(1.1f);
        menu[5].setScale(0.65f);
        menu[6].setScale(0.8f);
        menu[7].setScale(0.8f);
        menu[8].setScale(0.8f);
        menu[9].setScale(0.8f);
        for (Sprite sprite : menu) {
            attachChild(sprite);
            // Each sprite must be registered as a touch area, or its onAreaTouched override never
            // receives events.
            registerTouchArea(sprite);
        }
    }

    /**
     * Adds the first score label when the scene is built; updatePoints later replaces it.
     */
    private void loadTexts() {
        String score = mActivity.getString(R.string.end_level_points_in_game);
        score += " " + AppSettings.getPoints(mActivity);
        displayedScore = new Text(X(0.47f), Y(0.36f),
        	mResourceManager.font_gold, score, mVbom);
        this.attachChild(displayedScore);

    }
    
    private void updateDifficultyLevel() {
		// Every button is reset to tile 0 first, so only the chosen one keeps tile 1.
		diffEasy.setCurrentTileIndex(0);
		diffMedium.setCurrentTileIndex(0);
		diffHard.setCurrentTileIndex(0);
		diffAntigravity.setCurrentTileIndex(0);
		// Reads the static AppSettings.DIFFICULTY, not the value just passed to the setter. Any
		// value that is not Easy, Medium or Hard, null included, falls to the else branch and
		// highlights Antigravity.
		MazeDifficultyLevel current = AppSettings.DIFFICULTY;
		if (current == MazeDifficultyLevel.Easy) {
			diffEasy.setCurrentTileIndex(1);
		} else if (current == MazeDifficultyLevel.Medium) {
			diffMedium.setCurrentTileIndex(1);
		} else if (current == MazeDifficultyLevel.Hard) {
			diffHard.setCurrentTileIndex(1);
		} else {
			// Antigravity
			diffAntigravity.setCurrentTileIndex(1);
		}
	}
    
    private void updateToggleBlind() {
    	if (AppSettings.MODE == MazeMode.Normal) {
    		blind_toggle.setCurrentTileIndex(0);
    	} else {
    		blind_toggle.setCurrentTileIndex(1);
    	}
    }
    
    public void updateToggleControlMode(){
    	// Shows tile 1 when touch control is stored and tile 0 for accelerometer control.
    	if (AppSettings.getTouchControl(mActivity)) {
    		control_toggle.setCurrentTileIndex(1);
    	} else {
    		control_toggle.setCurrentTileIndex(0);
    	}
    }
    
    private void toggleBlind(){
    	// On the first tap the stamp is set two seconds in the past, so the difference is exactly
    	// 2000 and the tap passes. Example: a tap accepted at t is followed by a tap at t+1500,
    	// which is ignored; a tap at t+2000 is accepted.
    	if(lastTimeShowed == 0) lastTimeShowed = System.currentTimeMillis()-2000;
    	if(System.currentTimeMillis() - lastTimeShowed >= 2000){
        	lastTimeShowed = System.currentTimeMillis();
        	if(AppSettings.MODE == MazeMode.Normal){
        		AppSettings.setMazeMode(mActivity, MazeMode.Blind);
        		// Passes 3 after switching to Blind and 2 after switching back to Normal.
        		mActivity.showFeatureEnabled(3);
        	}else{
        		AppSettings.setMazeMode(mActivity, MazeMode.Normal);
        		mActivity.showFeatureEnabled(2);
        	}
	    	updateToggleBlind();

    	}
    }

    private void toggleTouchMode(){
    	if(lastTimeShowed == 0) lastTimeShowed = System.currentTimeMillis()-2000;
    	if(System.currentTimeMillis() - lastTimeShowed >= 2000){
        	lastTimeShowed = System.currentTimeMillis();
        	// Flips the in-memory flag first. The stored touch-control setting is then written as
        	// its opposite, so the two stay inverse.
        	AppSettings.isAccelerometer = !AppSettings.isAccelerometer;
        	
        	AppSettings.setTouchControl(mActivity, !AppSettings.isAccelerometer);
        	// Passes 0 when accelerometer control is now on and 1 when touch control is on.
        	mActivity.showFeatureEnabled(AppSettings.isAccelerometer ? 0 : 1);
        	updateToggleControlMode();
    	}    	
    }

    private void startGame() {
    	// SceneManager builds the game scene; the chosen level and modes are already saved in
    	// AppSettings.
    	SceneManager.getInstance(mActivity).createGameScene(mEngine);
    }
}
