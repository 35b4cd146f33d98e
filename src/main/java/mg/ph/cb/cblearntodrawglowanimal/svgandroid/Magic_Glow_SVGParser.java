package mg.ph.cb.cblearntodrawglowanimal.svgandroid;

import android.graphics.Path;

/**
 * Turns SVG path data, as held in Magic_Glow_ObjPath, into an android Path. Supports M, L, H, V,
 * C, S and Z in both cases: uppercase is absolute, lowercase is relative to the current point.
 */
public class Magic_Glow_SVGParser {

    private final String data;
    private int pos;

    private Magic_Glow_SVGParser(String data) {
        this.data = data;
    }

    /**
     * Parses one path string. left and top are not applied: the points stay in the drawing's own
     * 320x400 coordinates, and the caller adds the zoom offsets to the bounds itself.
     *
     * @throws Magic_Glow_SVGParseException if the data cannot be read
     */
    public static Path doPath(String data, int left, int top) {
        try {
            if (data == null) {
                throw new IllegalArgumentException("no path data");
            }
            return new Magic_Glow_SVGParser(data).parse();
        } catch (IllegalArgumentException e) {
            // Also covers NumberFormatException
            throw new Magic_Glow_SVGParseException(e);
        }
    }

    private Path parse() {
        Path path = new Path();
        float x = 0, y = 0;     // current point
        float sx = 0, sy = 0;   // start of the current subpath
        float cx = 0, cy = 0;   // second control point of the last C or S
        char cmd = 0;           // command that parameters are read for
        char last = 0;          // uppercase form of the last command run

        skipSeparators();
        if (pos == data.length()) {
            throw new IllegalArgumentException("empty path data");
        }
        while (pos < data.length()) {
            char c = data.charAt(pos);
            if (Character.isLetter(c)) {
                cmd = c;
                pos++;
            } else if (cmd == 0 || cmd == 'Z' || cmd == 'z' || "+-.0123456789".indexOf(c) < 0) {
                // Only a number may follow, repeating a command that takes parameters
                throw new IllegalArgumentException("unexpected '" + c + "' at " + pos);
            }
            if (last == 0 && cmd != 'M' && cmd != 'm') {
                throw new IllegalArgumentException("path data must start with a move");
            }
            boolean rel = Character.isLowerCase(cmd);
            float ox = rel ? x : 0, oy = rel ? y : 0;
            char type = Character.toUpperCase(cmd);
            switch (type) {
                case 'M':
                    x = ox + number();
                    y = oy + number();
                    path.moveTo(x, y);
                    sx = x;
                    sy = y;
                    // Further pairs after a move are implicit lines
                    cmd = rel ? 'l' : 'L';
                    break;
                case 'L':
                case 'H':
                case 'V':
                    if (type != 'V') {
                        x = ox + number();
                    }
                    if (type != 'H') {
                        y = oy + number();
                    }
                    path.lineTo(x, y);
                    break;
                case 'C':
                case 'S': {
                    float x1, y1;
                    if (type == 'C') {
                        x1 = ox + number();
                        y1 = oy + number();
                    } else if (last == 'C' || last == 'S') {
                        // Reflects the previous second control point about the current point
                        x1 = 2 * x - cx;
                        y1 = 2 * y - cy;
                    } else {
                        x1 = x;
                        y1 = y;
                    }
                    cx = ox + number();
                    cy = oy + number();
                    x = ox + number();
                    y = oy + number();
                    path.cubicTo(x1, y1, cx, cy, x, y);
                    break;
                }
                case 'Z':
                    path.close();
                    x = sx;
                    y = sy;
                    break;
                default:
                    throw new IllegalArgumentException("unknown command '" + cmd + "' at " + (pos - 1));
            }
            last = type;
            skipSeparators();
        }
        return path;
    }

    /** Reads one number. A sign, or a second decimal point, ends the previous number. */
    private float number() {
        skipSeparators();
        int start = pos;
        skipSign();
        boolean dot = false, exp = false;
        while (pos < data.length()) {
            char c = data.charAt(pos);
            if (c >= '0' && c <= '9') {
                pos++;
            } else if (c == '.' && !dot && !exp) {
                dot = true;
                pos++;
            } else if ((c == 'e' || c == 'E') && !exp) {
                exp = true;
                pos++;
                skipSign();
            } else {
                break;
            }
        }
        if (pos == start) {
            throw new IllegalArgumentException("missing number at " + start);
        }
        // A lone sign or point, or a bare exponent, fails here
        return Float.parseFloat(data.substring(start, pos));
    }

    private void skipSign() {
        if (pos < data.length() && (data.charAt(pos) == '-' || data.charAt(pos) == '+')) {
            pos++;
        }
    }

    /**
     * Skips whitespace (including the "\n\t" line breaks) and commas.
     */
    private void skipSeparators() {
        while (pos < data.length()) {
            char c = data.charAt(pos);
            if (c != ',' && !Character.isWhitespace(c)) {
                return;
            }
            pos++;
        }
    }
}
