/*
 * Reads a font-family XML resource from a pull parser into a FontFamilyEntry, with one int triple
 * per <font> child. The parser may start anywhere before the root element. The method leaves it
 * after the family's closing tag, or at the end of the document.
 */
package utility;

import android.content.res.Resources;
import android.util.AttributeSet;
import android.util.Xml;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

// The font family parser.
public class FontFamilyParser {
    private static final String ANDROID = "http://schemas.android.com/apk/res/android";

    // Reads the <font> entries of a <font-family> (resource, weight, italic); null without a family.
    public static fonts.FontFamilyEntry parseFontFamily(XmlPullParser parser, Resources resources)
            throws XmlPullParserException, IOException {
        int type;
        // Skips everything before the first start tag. An empty document ends on END_DOCUMENT, and
        // the check below then returns null.
        while ((type = parser.next()) != XmlPullParser.START_TAG && type != XmlPullParser.END_DOCUMENT) {
        }
        if (type != XmlPullParser.START_TAG || !"font-family".equals(parser.getName())) {
            return null;
        }
        fonts.FontFamilyEntry family = new fonts.FontFamilyEntry();
        // The family tag's depth marks where its children end, so nested end tags do not stop the
        // loop.
        int depth = parser.getDepth();
        while ((type = parser.next()) != XmlPullParser.END_DOCUMENT
                && (type != XmlPullParser.END_TAG || parser.getDepth() > depth)) {
            if (type == XmlPullParser.START_TAG && "font".equals(parser.getName())) {
                AttributeSet attrs = Xml.asAttributeSet(parser);
                // The triple is the resource id (0 when absent), the weight (400 by default) and
                // the style (0 by default).
                family.fonts.add(new int[] {attrs.getAttributeResourceValue(ANDROID, "font", 0),
                        attrs.getAttributeIntValue(ANDROID, "fontWeight", 400),
                        attrs.getAttributeIntValue(ANDROID, "fontStyle", 0)});
            }
        }
        return family;
    }
}
