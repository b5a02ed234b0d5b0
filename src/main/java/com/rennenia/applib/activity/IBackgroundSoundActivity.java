package com.rennenia.applib.activity;

/**
 * An activity that names the sound played behind its screens.
 */
public interface IBackgroundSoundActivity {
	int getBackgroundSoundID();
}
