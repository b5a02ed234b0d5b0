// Stands in for AndEngine (GLES2 AnchorCenter) and draws nothing: what modifiers, connectors and shapes use of an entity.
package org.andengine.entity;

public interface IEntity {
	float getX();

	float getY();

	float getWidth();

	float getHeight();

	float getScaleX();

	void setScale(float scale);

	void setPosition(float x, float y);

	void setRotation(float rotation);
}
