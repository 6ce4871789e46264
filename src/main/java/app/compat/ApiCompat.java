/*
 * Collects thin static wrappers around Android framework calls, grouping them into nested classes
 * by the minimum platform level in each class's @RequiresApi value (15, 18 or 21). Callers must
 * check the device's SDK level before calling into a nested class. Each method passes its
 * arguments straight through and returns the framework result, if there is one. The @DoNotInline
 * markers keep the shrinker from merging these calls into callers that may run on older platforms.
 * Every class has a private constructor, so none is ever instantiated.
 */
package app.compat;

import android.animation.ObjectAnimator;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.annotation.DoNotInline;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.annotation.RestrictTo;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public final class ApiCompat
{

  private ApiCompat()
  {
  }


  @RequiresApi(15)
  public static class Api15Impl
  {

    private Api15Impl()
    {
    }


    @DoNotInline
    public static void getValueForDensity(@NonNull Resources resources, int i, int j, @NonNull TypedValue value, boolean b)
    {
      // The framework fills value in place rather than returning a new TypedValue, so callers
      // reuse the object they pass in.
      resources.getValueForDensity(i, j, value, b);
    }
  }


  @RequiresApi(18)
  public static class Api18Impl
  {

    private Api18Impl()
    {
    }


    @DoNotInline
    public static void setAutoCancel(@NonNull ObjectAnimator objectAnimator, boolean b)
    {
      objectAnimator.setAutoCancel(b);
    }
  }


  @RequiresApi(21)
  public static class Api21Impl
  {

    private Api21Impl()
    {
    }


    @NonNull
    @DoNotInline
    public static Drawable createDrawableFromXml(@NonNull Resources resources, @NonNull XmlPullParser xmlPullParser, @NonNull AttributeSet attributeSet, @Nullable Resources.Theme theme)
    throws IOException, XmlPullParserException
    {
      // Malformed XML surfaces to the caller as IOException or XmlPullParserException, and theme
      // may be null.
      return Drawable.createFromXmlInner(resources, xmlPullParser, attributeSet, theme);
    }


    @DoNotInline
    public static int getChangingConfigurations(@NonNull TypedArray typedArray)
    {
      return typedArray.getChangingConfigurations();
    }


    @DoNotInline
    public static void inflateDrawable(@NonNull Drawable drawable, @NonNull Resources resources, @NonNull XmlPullParser xmlPullParser, @NonNull AttributeSet attributeSet, @Nullable Resources.Theme theme)
    throws IOException, XmlPullParserException
    {
      // Unlike createDrawableFromXml, this fills an existing drawable instance and returns
      // nothing.
      drawable.inflate(resources, xmlPullParser, attributeSet, theme);
    }
  }
}
