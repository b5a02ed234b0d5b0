// Stands in for AndEngine (GLES2 AnchorCenter) and draws nothing: a node of the entity tree; x/y is its centre, y grows upward.
package org.andengine.entity;

import java.util.ArrayList;
import java.util.List;

import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.util.adt.color.Color;

public class Entity implements IEntity {
	protected float mX, mY, mWidth, mHeight;
	private float mScale = 1, mRotation;
	private boolean mVisible = true, mDisposed;
	private Color mColor = Color.WHITE;
	private Entity mParent;
	private final List<Entity> mChildren = new ArrayList<>();
	private final List<IUpdateHandler> mHandlers = new ArrayList<>();
	private final List<IEntityModifier> mModifiers = new ArrayList<>();

	public Entity() {
	}

	public Entity(float x, float y) {
		this(x, y, 0, 0);
	}

	protected Entity(float x, float y, float width, float height) {
		mX = x;
		mY = y;
		mWidth = width;
		mHeight = height;
	}

	public float getX() {
		return mX;
	}

	public float getY() {
		return mY;
	}

	public void setPosition(float x, float y) {
		mX = x;
		mY = y;
	}

	// Unscaled size.
	public float getWidth() {
		return mWidth;
	}

	public float getHeight() {
		return mHeight;
	}

	public void setScale(float scale) {
		mScale = scale;
	}

	public float getScaleX() {
		return mScale;
	}

	public void setRotation(float rotation) {
		mRotation = rotation;
	}

	public void setVisible(boolean visible) {
		mVisible = visible;
	}

	public boolean isVisible() {
		return mVisible;
	}

	public void setColor(Color color) {
		mColor = color;
	}

	public void setColor(float red, float green, float blue) {
		mColor = new Color(red, green, blue);
	}

	/**
	 * This stub does not check that the child is unattached, so a child of another parent stays in
	 * that parent's list too, whereas AndEngine throws IllegalStateException when the child
	 * already has a parent.
	 */
	public void attachChild(Entity child) {
		mChildren.add(child);
		child.mParent = this;
	}

	public boolean detachChild(Entity child) {
		if (!mChildren.remove(child)) return false;
		child.mParent = null;
		return true;
	}

	public boolean detachSelf() {
		return mParent != null && mParent.detachChild(this);
	}

	public void detachChildren() {
		for (Entity c : mChildren) c.mParent = null;
		mChildren.clear();
	}

	public int getChildCount() {
		return mChildren.size();
	}

	public Entity getChildByIndex(int index) {
		return mChildren.get(index);
	}

	public Entity getParent() {
		return mParent;
	}

	public void registerUpdateHandler(IUpdateHandler handler) {
		mHandlers.add(handler);
	}

	public void unregisterUpdateHandler(IUpdateHandler handler) {
		mHandlers.remove(handler);
	}

	public void registerEntityModifier(IEntityModifier modifier) {
		mModifiers.add(modifier);
	}

	public void dispose() {
		mDisposed = true;
	}

	public boolean isDisposed() {
		return mDisposed;
	}

	// Modifiers (dropped when finished), update handlers, then children; each over a copy.
	public void onUpdate(float secondsElapsed) {
		for (IEntityModifier m : new ArrayList<>(mModifiers)) {
			m.onUpdate(secondsElapsed, this);
			if (m.isFinished()) mModifiers.remove(m);
		}
		for (IUpdateHandler h : new ArrayList<>(mHandlers)) h.onUpdate(secondsElapsed);
		for (Entity c : new ArrayList<>(mChildren)) c.onUpdate(secondsElapsed);
	}
}
