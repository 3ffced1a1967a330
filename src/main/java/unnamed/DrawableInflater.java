/*
 * Static helpers that forward each call unchanged to the Android Drawable or TypedArray method of
 * the same purpose, returning its result and passing on its IOException or XmlPullParserException.
 */
package unnamed;

import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class DrawableInflater {

    /**
     * Builds a drawable from the parser's current element, applying the given theme.
     */
    public static Drawable createFromXml(Resources r, XmlPullParser parser,
                                         AttributeSet attrs, Resources.Theme theme)
            throws IOException, XmlPullParserException {
        return Drawable.createFromXmlInner(r, parser, attrs, theme);
    }

    /**
     * Returns the configuration-change mask reported by the typed array.
     */
    public static int readChangingConfigurations(TypedArray a) {
        return a.getChangingConfigurations();
    }

    public static void inflateDrawable(Drawable drawable, Resources r, XmlPullParser parser,
                                       AttributeSet attrs, Resources.Theme theme)
            throws XmlPullParserException, IOException {
        drawable.inflate(r, parser, attrs, theme);
    }

}
