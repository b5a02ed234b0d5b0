// Stands in for AndEngine (GLES2 AnchorCenter) and draws nothing: a scene background.
package org.andengine.entity.scene.background;

public interface IBackground {
}
