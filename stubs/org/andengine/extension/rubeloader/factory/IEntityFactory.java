// Stand-in for the RUBE loader's IEntityFactory: makes the entity of one RUBE image.
package org.andengine.extension.rubeloader.factory;

import org.andengine.entity.IEntity;

public interface IEntityFactory {
	/** Makes and attaches the entity for an image file: centre and height in pixels; null when there is no texture. */
	IEntity produce(String pFileName, float pX, float pY, float pHeight, float pAspectScale);
}
