package com.rennenia.support.andengine;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.util.modifier.IModifier;

/**
 * Entity modifier listener that hears only the end of the modifier.
 */
public abstract class EntityFinishModifierListener implements IEntityModifier.IEntityModifierListener {

	@Override
	public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {

	}
}
