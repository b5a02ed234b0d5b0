/*
 * Unlocks tiered Google Play Games achievements from totals that AppSettings keeps in shared
 * preferences: levels finished, points and play time. checkAchievements runs three independent
 * checks, and each reads one stored total once and compares it against three rising thresholds.
 * The thresholds are nested, so reaching a higher tier also re-sends the lower unlocks on every
 * call. Every unlock goes through the GameActivity's game helper API client.
 */
package com.rennenia.maze;

import com.rennenia.maze.activities.GameActivity;
import com.google.android.gms.games.Games;

public class Achievements {

    /**
     * Reads fresh totals each time, so call it after AppSettings has recorded the latest level,
     * points or time.
     */
    public static void checkAchievements(GameActivity mActivity)
    {
        checkLevelsFinished(mActivity);
        checkPoints(mActivity);
        checkGameplay(mActivity);
    }

    private static final int ACHIEVEMENT_1_FINISHED = 1;
    private static final int ACHIEVEMENT_5_FINISHED = 5;
    /**
     * Eight matches the eight level keys that AppSettings.levelsFinished counts, so this tier
     * needs every difficulty in both normal and blind mode.
     */
    private static final int ACHIEVEMENT_ALL_FINISHED = 8;
    private static void checkLevelsFinished(GameActivity mActivity) {
        int fin = AppSettings.levelsFinished(mActivity);
        // A count of 6 unlocks the first two tiers but not the third.
        if (fin >= ACHIEVEMENT_1_FINISHED){
            Games.Achievements.unlock(mActivity.getGameHelper().getApiClient(), mActivity.getString(R.string.achievement_student));
            if (fin >= ACHIEVEMENT_5_FINISHED) {
                Games.Achievements.unlock(mActivity.getGameHelper().getApiClient(), mActivity.getString(R.string.achievement_gold_digger));
                if (fin >= ACHIEVEMENT_ALL_FINISHED) {
                    Games.Achievements.unlock(mActivity.getGameHelper().getApiClient(), mActivity.getString(R.string.achievement_indiana__jones));
                }
            }
        }
    }

    private static final int ACHIEVEMENT_100_POINTS = 100;
    private static final int ACHIEVEMENT_1000_POINTS = 1000;
    private static final int ACHIEVEMENT_9000_POINTS = 9000;
    private static void checkPoints(GameActivity mActivity) {
        int pts = AppSettings.getPoints(mActivity);

        if (pts >= ACHIEVEMENT_100_POINTS){
            Games.Achievements.unlock(mActivity.getGameHelper().getApiClient(), mActivity.getString(R.string.achievement_100_points));
            if (pts >= ACHIEVEMENT_1000_POINTS) {
                Games.Achievements.unlock(mActivity.getGameHelper().getApiClient(), mActivity.getString(R.string.achievement_1000_points));
                if (pts >= ACHIEVEMENT_9000_POINTS) {
                    Games.Achievements.unlock(mActivity.getGameHelper().getApiClient(), mActivity.getString(R.string.achievement_its_over_9000));
                }
            }
        }

    }

    /**
     * Gameplay time is stored in milliseconds: 1000*60*60 = 3,600,000 ms is one hour, and this
     * still fits in int before widening to long.
     */
    private static final long  ACHIEVEMENT_ONE_HOUR = 1000*60*60;
    private static final long  ACHIEVEMENT_THREE_HOURS = ACHIEVEMENT_ONE_HOUR*3;
    private static final long  ACHIEVEMENT_FIVE_HOURS = ACHIEVEMENT_ONE_HOUR*5;
    /**
     * For example, 4 hours (14,400,000 ms) passes the one-hour and three-hour checks but stops
     * before the five-hour unlock.
     */
    private static void checkGameplay(GameActivity mActivity) {
        long time = AppSettings.getGameplayTime(mActivity);

        if (time >= ACHIEVEMENT_ONE_HOUR){
            Games.Achievements.unlock(mActivity.getGameHelper().getApiClient(), mActivity.getString(R.string.achievement_1_hour_gameplay));
            if (time >= ACHIEVEMENT_THREE_HOURS) {
                Games.Achievements.unlock(mActivity.getGameHelper().getApiClient(), mActivity.getString(R.string.achievement_3_hours_gameplay));
                if (time >= ACHIEVEMENT_FIVE_HOURS) {
                    Games.Achievements.unlock(mActivity.getGameHelper().getApiClient(), mActivity.getString(R.string.achievement_5_hours_gameplay));
                }
            }
        }
    }
}
