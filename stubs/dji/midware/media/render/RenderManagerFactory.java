// Part of the simulated-aircraft stand-in for the aircraft link (dji.midware), which cannot be had.
package dji.midware.media.render;

import dji.midware.media.render.manager.RenderManager;

/** Makes the render manager for the given context class (one kind in the stand-in). */
public class RenderManagerFactory {
    public static RenderManager create(Class<?> contextClass) {
        return new RenderManager();
    }
}
