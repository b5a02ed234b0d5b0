// Stands in for AndEngine (GLES2 AnchorCenter) and draws nothing: an entity with bounds.
package org.andengine.entity.shape;

import org.andengine.entity.IEntity;

public interface IShape extends IEntity {
	boolean collidesWith(IShape other);
}
