// Stands in for AndEngine (GLES2 AnchorCenter) and draws nothing: the callback of a CollisionHandler.
package org.andengine.engine.handler.collision;

import org.andengine.entity.shape.IShape;

public interface ICollisionCallback {
	boolean onCollision(IShape checkShape, IShape targetShape);
}
