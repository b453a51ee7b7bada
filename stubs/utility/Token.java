// Stand-in for camera-pipe's request template/tag token; NONE means unset.
package utility;

public final class Token {
    public static final Token NONE = new Token();
}
