/*
 * Keeps game settings and progress in the "PREFS" shared preferences file, plus a few process-wide
 * static fields. Getters read preferences on each call and setters write them synchronously with
 * commit. The mode and difficulty setters also update the static MODE and DIFFICULTY fields.
 * Points, play time and finished-level flags accumulate there, and Achievements reads them back to
 * decide which achievements to unlock.
 */
package com.rennenia.maze;

import android.content.Context;
import android.content.SharedPreferences;
import android.hardware.SensorManager;

import com.badlogic.gdx.math.Vector2;

import org.andengine.extension.physics.box2d.PhysicsWorld;

public class AppSettings {
	
	private static final String PATH_DRAWING = "PATH_DRAWING";
	private static final String TOUCH_CONTROL = "TOUCH_CONTROL";
	
	/**
	 * Mode 0 is Context.MODE_PRIVATE, so this file is the same one that the methods further down
	 * open by name.
	 */
	public static void setPathDrawing(Context context, boolean isChecked) {
		SharedPreferences settings = context.getSharedPreferences("PREFS", 0);
	    SharedPreferences.Editor editor = settings.edit();
	    editor.putBoolean(PATH_DRAWING, isChecked);
	    editor.commit();
	}
	
	public static boolean getPathDrawing(Context context) {
		SharedPreferences settings = context.getSharedPreferences("PREFS", 0);
	    return settings.getBoolean(PATH_DRAWING, false);
	}
	
	
	public static void setTouchControl(Context context, boolean isChecked) {
		SharedPreferences settings = context.getSharedPreferences("PREFS", 0);
	    SharedPreferences.Editor editor = settings.edit();
	    editor.putBoolean(TOUCH_CONTROL, isChecked);
	    editor.commit();
	}
	
	/**
	 * Tells "never chosen" apart from "chosen false", which getTouchControl cannot do because it
	 * defaults to false.
	 */
	public static boolean isControlSet(Context context) {
		SharedPreferences settings = context.getSharedPreferences("PREFS", 0);
		return settings.contains(TOUCH_CONTROL);
	}
	
	public static boolean getTouchControl(Context context) {
		SharedPreferences settings = context.getSharedPreferences("PREFS", 0);
	    return settings.getBoolean(TOUCH_CONTROL, false);
	}

	/**
	 * These statics mirror the last value set through setMazeDifficultyLevel and setMazeMode.
	 * getPointsToEarn and levelDone ignore them and read preferences instead.
	 */
	public static MazeDifficultyLevel DIFFICULTY = MazeDifficultyLevel.Easy;
    public static MazeMode MODE = MazeMode.Normal;

    /**
	 * Value of the earth's acceleration.
	 */
	public static final float GRAVITY_MULTIPLIER = SensorManager.GRAVITY_EARTH;
	private static final long MINUTE = 60*1000;

	private static final String GAMEPLAY_TIME = "gameplay";

    /**
     * Order matters: indexes 0–3 follow the difficulty order for normal mode, and indexes 4–7 are
     * the same difficulties in blind mode, as chosen in levelDone.
     */
    private static final String[] levels = new String[]{
            "maze_easy",
            "maze_normal",
            "maze_hard",
            "maze_antigravity",
            "maze_blind_easy",
            "maze_blind_normal",
            "maze_blind_hard",
            "maze_blind_antigravity",
    };
    private static final String MAZE_MODE = "mode";
    private static final String MAZE_DIFF = "diff";

    private static final String LEADERBOARD_POINTS = "LEADERBOARD_POINTS";
    public static int soundId = 0;
	public static long end_time;

	public static boolean isAccelerometer = true;
	public static boolean drawPath = false;
	
	/**
	 * A single shared physics world, created once with a zero gravity vector.
	 */
	public static PhysicsWorld physicsWorld = new PhysicsWorld(new Vector2(), false);

    /**
     * Read-modify-write: the current total is read before the new one is written, so two
     * concurrent callers could each add to the same old value.
     */
    public static void addPoints(Context context, int points) {
        SharedPreferences settings = context.getSharedPreferences("PREFS", 0);
        SharedPreferences.Editor editor = settings.edit();
        int putPoints = getPoints(context);
        putPoints += points;
        editor.putInt(LEADERBOARD_POINTS, putPoints);
        editor.commit();
    }

    public static int getPoints(Context context) {
        SharedPreferences settings = context.getSharedPreferences("PREFS", 0);
        return settings.getInt(LEADERBOARD_POINTS, 0);
    }
	
	/**
	 * Base points per difficulty, doubled in blind mode, e.g. Hard in blind mode gives 30 * 2 =
	 * 60.
	 */
	public static int getPointsToEarn(Context c) {
        MazeDifficultyLevel diff = getMazeDifficultyLevel(c);
        MazeMode mode = getMazeMode(c);
        int points = 0;
        switch (diff){
            case Easy:
                points = 5;
                break;
            case Medium:
                points = 15;
                break;
            case Hard:
                points = 30;
                break;
            case Antigravity:
                points = 50;
                break;
            default:
                break;
        }
        if(mode == MazeMode.Blind) points *= 2;

        return points;
    }

	/**
	 * Formats end_time (milliseconds) as mm:ss:mmm, e.g. 75,042 ms gives 1 minute, 15 seconds, 42
	 * ms and so "01:15:042". More than 99 minutes prints extra digits.
	 */
	public static String getStringTime() {
        int minutes = (int) (end_time / MINUTE);
        int seconds = (int) (end_time - minutes * MINUTE) / 1000;
        int millisec = (int) (end_time - minutes * MINUTE - seconds * 1000);

        String min = "";
        String sec = "";
        String mil = "";

        if (minutes > 9){
        	min += minutes;
        } else {
        	min += "0" + minutes;
        }
        if (seconds > 9) {
        	sec += seconds;
        } else {
        	sec += "0" + seconds;
        }
        if (millisec > 99) {
        	mil += millisec;
        } else if (millisec > 9) {
        	mil += "0" + millisec;
        } else {
        	mil += "00" + millisec;
        }


        return min + ":" + sec + ":" + mil;
    }

    /**
     * Adds to a running millisecond total, so callers pass only the time elapsed since their last
     * call.
     */
    public static void addGameplayTime(Context c, long time) {
        SharedPreferences pref = c.getSharedPreferences("PREFS", Context.MODE_PRIVATE);
        long sum = pref.getLong(GAMEPLAY_TIME, 0);
        sum = sum + time;
        pref.edit().putLong(GAMEPLAY_TIME, sum).commit();
    }

    public static long getGameplayTime(Context c) {
        SharedPreferences pref = c.getSharedPreferences("PREFS", Context.MODE_PRIVATE);
        return pref.getLong(GAMEPLAY_TIME, 0);
    }

    /**
     * Marks the current difficulty/mode pair as finished with a boolean flag. Repeating a level
     * sets the same flag again and does not raise the count.
     */
    public static void levelDone(Context c) {
        MazeDifficultyLevel diff = getMazeDifficultyLevel(c);
        MazeMode mode = getMazeMode(c);
        String id;

        if(diff == MazeDifficultyLevel.Antigravity) {
            if (mode == MazeMode.Blind) {
                id = levels[7];
            } else {
                id = levels[3];
            }
        } else if (diff == MazeDifficultyLevel.Hard) {
            if (mode == MazeMode.Blind) {
                id = levels[6];
            } else {
                id = levels[2];
            }
        } else if (diff == MazeDifficultyLevel.Medium) {
            if (mode == MazeMode.Blind) {
                id = levels[5];
            } else {
                id = levels[1];
            }
        } else {
            if (mode == MazeMode.Blind) {
                id = levels[4];
            } else {
                id = levels[0];
            }
        }

        SharedPreferences pref = c.getSharedPreferences("PREFS", Context.MODE_PRIVATE);
        pref.edit().putBoolean(id, true).commit();
    }

    /**
     * Counts distinct finished levels, so the result ranges from 0 to 8.
     */
    public static int levelsFinished(Context c) {
        int cnt = 0;
        SharedPreferences pref = c.getSharedPreferences("PREFS", Context.MODE_PRIVATE);

        for (String s : levels){
            if(pref.getBoolean(s, false)){
                cnt ++;
            }
        }
        return cnt;
    }

    /**
     * Mode is stored as a boolean "is blind", so a missing key means Normal.
     */
    public static MazeMode getMazeMode(Context c) {
        SharedPreferences pref = c.getSharedPreferences("PREFS", Context.MODE_PRIVATE);
        boolean blind = pref.getBoolean(MAZE_MODE,false);
        return blind? MazeMode.Blind : MazeMode.Normal;
    }

    public static void setMazeMode(Context c, MazeMode mode) {
        MODE = mode;
        SharedPreferences pref = c.getSharedPreferences("PREFS", Context.MODE_PRIVATE);
        pref.edit().putBoolean(MAZE_MODE, mode == MazeMode.Blind).commit();
    }

    /**
     * Difficulty is stored as 0–3 in declaration order, and a missing key or any unknown value
     * reads back as Easy.
     */
    public static MazeDifficultyLevel getMazeDifficultyLevel(Context c) {
        SharedPreferences pref = c.getSharedPreferences("PREFS", Context.MODE_PRIVATE);
        int mode = pref.getInt(MAZE_DIFF, 0);
        MazeDifficultyLevel diff;
        switch (mode){
            case 1:
                diff = MazeDifficultyLevel.Medium;
                break;
            case 2:
                diff = MazeDifficultyLevel.Hard;
                break;
            case 3:
                diff = MazeDifficultyLevel.Antigravity;
                break;
            default:
                diff = MazeDifficultyLevel.Easy;
                break;
        }
        return diff;
    }

    /**
     * Inverse of getMazeDifficultyLevel's mapping, and keep both in step if tiers change.
     */
    public static void setMazeDifficultyLevel(Context c, MazeDifficultyLevel diff) {
        DIFFICULTY = diff;
        int mode;
        if(diff == MazeDifficultyLevel.Antigravity) {
            mode = 3;
        } else if (diff == MazeDifficultyLevel.Hard) {
            mode = 2;
        } else if (diff == MazeDifficultyLevel.Medium) {
            mode = 1;
        } else {
            mode = 0;
        }
        SharedPreferences pref = c.getSharedPreferences("PREFS", Context.MODE_PRIVATE);
        pref.edit().putInt(MAZE_DIFF, mode).commit();
    }
}
