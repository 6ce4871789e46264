/*
 * Computes elevation overlay colours from three theme values and the display density, all read at
 * construction. An elevation becomes a blend fraction, and compositeOverlay layers the overlay
 * colour over a background by that fraction. The IfThemed variants apply this only to the surface
 * colour when the theme enables it, and the WithView variants add the parents' elevation first.
 */
package elevation;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.core.graphics.ColorUtils;

import com.google.android.material.R;
import com.google.android.material.internal.ViewUtils;
import com.google.android.material.resources.MaterialAttributes;

public class ElevationOverlayProvider {

  /** Scale applied to the log of the relative elevation. */
  private static final float ELEVATION_LOG_SCALE = 4.5F;
  /** Offset added to the scaled value. */
  private static final float ELEVATION_OFFSET = 2F;

  /**
   * These fields are set once in the constructor, so a later theme change needs a new provider.
   */
  private final boolean themeElevationOverlayEnabled;
  private final int elevationOverlayColor;
  private final int colorSurface;

  private final float displayDensity;

  public ElevationOverlayProvider(@NonNull Context context) {
    // Missing attributes fall back to false, and to 0 for both colours.
    this.themeElevationOverlayEnabled =
            MaterialAttributes.resolveBoolean(context,R.attr.elevationOverlayEnabled, false);
    this.elevationOverlayColor =
        com.google.android.material.color.MaterialColors.getColor(context,R.attr.elevationOverlayColor, 0);
    this.colorSurface =
        com.google.android.material.color.MaterialColors.getColor(context,R.attr.colorSurface, 0);

    this.displayDensity = context.getResources().getDisplayMetrics().density;
  }

  /**
   * Calculates the overlay fraction for a given elevation, in the range [0.0 - 1.0].
   */
  public float calculateOverlayFraction(float elevation) {
    // A zero or negative elevation gives no overlay; a non-positive density is rejected too,
    // because elevation / density would be infinite or negative.
    if (displayDensity <= 0 || elevation <= 0) {
      return 0F;
    }
    // For elevation 2 at density 2: log1p(1) ≈ 0.693, times 4.5 ≈ 3.12, plus 2 ≈ 5.12; divided by
    // 100 that gives a fraction of about 0.051, and calculateOverlayAlpha returns round(13.05) =
    // 13.
    float alphaFraction = (float) Math.log1p(elevation / displayDensity) * ELEVATION_LOG_SCALE + ELEVATION_OFFSET;
    return Math.min(alphaFraction / 100, 1f);
  }

  @ColorInt
  public int compositeOverlay(@ColorInt int backgroundColor, float elevation) {
    float overlayFraction = calculateOverlayFraction(elevation);
    // The background alpha is kept aside and the blend is done on an opaque colour, then that
    // alpha is put back, so a translucent background stays just as translucent.
    int backgroundAlpha = Color.alpha(backgroundColor);
    @ColorInt int backgroundColorWithoutAlpha = ColorUtils.setAlphaComponent(backgroundColor, 255);
    @ColorInt
    int overlayWithoutAlpha =
            com.google.android.material.color.MaterialColors.layer(backgroundColorWithoutAlpha, elevationOverlayColor, overlayFraction);
    return ColorUtils.setAlphaComponent(overlayWithoutAlpha, backgroundAlpha);
  }

  @ColorInt
  public int compositeOverlayWithView(@ColorInt int backgroundColor, float elevation,
                                      @NonNull View view) {
    float elevationSum = elevation + getParentAbsoluteElevation(view);
    return compositeOverlay(backgroundColor, elevationSum);
  }

  @ColorInt
  public int compositeOverlayIfThemed(@ColorInt int backgroundColor, float elevation) {
    // Any colour other than the surface colour, or any colour when the theme flag is off, is
    // returned unchanged.
    return (themeElevationOverlayEnabled && isSurfaceColor(backgroundColor))
        ? compositeOverlay(backgroundColor, elevation)
        : backgroundColor;
  }

  @ColorInt
  public int compositeOverlayIfThemedWithView(@ColorInt int backgroundColor,
                                              float elevation, @NonNull View view) {
    float elevationSum = elevation + getParentAbsoluteElevation(view);
    return compositeOverlayIfThemed(backgroundColor, elevationSum);
  }

  @ColorInt
  public int compositeSurfaceColorWithView(float elevation,
                                           @NonNull View view) {
    float elevationSum = elevation + getParentAbsoluteElevation(view);
    return compositeSurfaceColor(elevationSum);
  }

  private boolean isSurfaceColor(@ColorInt int color) {
    // The candidate's alpha is forced to 255 before the comparison, so translucent versions of the
    // surface colour still count.
    return ColorUtils.setAlphaComponent(color, 255) == colorSurface;
  }

  public int calculateOverlayAlpha(float elevation) {
    float overlayAlphaFraction = calculateOverlayFraction(elevation);
    return Math.round(overlayAlphaFraction * 255);
  }

  @ColorInt
  public int compositeSurfaceColor(float elevation) {
    return compositeOverlayIfThemed(colorSurface, elevation);
  }

  /** Gets the sum of all of the parent Views' elevation. */
  public float getParentAbsoluteElevation(@NonNull View view) {
    return ViewUtils.getParentAbsoluteElevation(view);
  }

  /** Gets the elevation overlay color sourced from ?attr/elevationOverlayColor. */
  @ColorInt
  public int getElevationOverlayColor() {
    return elevationOverlayColor;
  }

  /** Gets the surface color sourced from ?attr/colorSurface. */
  @ColorInt
  public int getSurfaceColor() {
    return colorSurface;
  }

  /** Returns whether the theme elevation overlay is enabled. */
  public boolean isThemeElevationOverlayEnabled() {
    return themeElevationOverlayEnabled;
  }
}
