/*
 * Links the base wallpaper service to this app's scene: createEngine returns a new
 * PlanetscapesEngine built with the given context.
 */
package com.fenlarex.planetscapesfree;

import android.content.Context;

import com.fenlarex.engine.BaseWallpaperService;
import com.fenlarex.engine.WallpaperEngine;

public class WallpaperService extends BaseWallpaperService {
    @Override
    protected final WallpaperEngine createEngine(final Context context) {
        return new PlanetscapesEngine(context);
    }


}
