/*
 * Supplies a view outline as a rounded rectangle inset on each side by the elevation value, with
 * the given corner radius. Both floats are rounded up to whole pixels, so 2.3 becomes 3, and the
 * one-argument constructor uses no inset.
 */
package com.lorvalin.lizicard.view;

import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;

public class CircleOutlineProvider extends ViewOutlineProvider {
    private final int radius;
    private final int elevation;

    public CircleOutlineProvider(float radius) {
        this.radius = (int) Math.ceil(radius);
        this.elevation = 0;
    }


    public CircleOutlineProvider(float radius, float elevation) {
        this.radius = (int) Math.ceil(radius);
        this.elevation = (int) Math.ceil(elevation);
    }

    @Override
    public void getOutline(View view, Outline outline) {
        outline.setRoundRect(elevation, elevation , view.getWidth() - elevation, view.getHeight() - elevation, radius);
    }
}
