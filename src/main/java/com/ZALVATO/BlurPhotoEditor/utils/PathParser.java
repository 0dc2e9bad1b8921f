/*
 * Turns SVG-style path data text into an android.graphics.Path. parse splits the text at command
 * letters, using findCommandEnd to find each letter and parseParams with indexOfSeparator to read
 * the numbers, and makes one PathSegment per command. applySegments then replays the segments in
 * order through applyCommand. A shared four-float array carries the current point and the last
 * control point from one command to the next, and arcs are expanded into cubic curves by arcTo and
 * arcToBezier.
 */
package com.ZALVATO.BlurPhotoEditor.utils;

import android.graphics.Path;
import android.util.Log;

import java.util.ArrayList;
import java.util.Arrays;

public class PathParser {
    static final String TAG = "i";

    private static void addSegment(ArrayList<PathSegment> segments,
                                   char type,
                                   float[] params) {
        PathSegment segment = new PathSegment(type, params);
        segments.add(segment);
    }

    /**
     * One command letter with its parsed numbers; params may hold several repetitions of the
     * command's argument group.
     */
    public static class PathSegment {
        private char type;
        private float[] params;

        private PathSegment(char type, float[] params) {
            this.type = type;
            this.params = params;
        }

        /**
         * Appends one command to path. currPoint holds {x, y, ctrlX, ctrlY} from the previous
         * command and is rewritten at the end, so commands must be applied in order. lastCmd
         * decides whether S/s and T/t reflect the previous control point. incr is the number of
         * floats one repetition consumes; letters not listed, such as L, M and T, take pairs.
         */
        private static void applyCommand(Path path,
                                         float[] currPoint,
                                         char lastCmd,
                                         char cmd,
                                         float[] params) {
            float ctrlPointX;
            float ctrlPointY;
            float currX = currPoint[0];
            float currY = currPoint[1];
            float ctrlPointX2 = currPoint[2];
            float ctrlPointY2 = currPoint[3];
            int incr = 2;
            switch (cmd) {
                case 'A':
                case 'a':
                    incr = 7;
                    break;
                case 'C':
                case 'c':
                    incr = 6;
                    break;
                case 'H':
                case 'V':
                case 'h':
                case 'v':
                    incr = 1;
                    break;
                case 'Q':
                case 'S':
                case 'q':
                case 's':
                    incr = 4;
                    break;
                case 'Z':
                case 'z':
                    // Close returns before the write-back, so currPoint keeps the values from the
                    // previous command.
                    path.close();
                    return;
            }
            int k = 0;
            float x = currX;
            float y = currY;
            float ctrlPointX1 = ctrlPointX2;
            float ctrlPointY1 = ctrlPointY2;
            // Each pass draws one argument group, so "L10,0,20,0" gives two lineTo calls.
            // params.length must be a multiple of incr, or the last group reads past the array end
            // and throws ArrayIndexOutOfBoundsException; empty params draw nothing.
            while (k < params.length) {
                switch (cmd) {
                    case 'A':
                        float currX2 = params[k + 5];
                        float currY2 = params[k + 6];
                        arcTo(path,
                                x,
                                y,
                                currX2,
                                currY2,
                                params[k + 0],
                                params[k + 1],
                                params[k + 2], params[k + 3] != 0, params[k + 4] != 0);
                        x = currX2;
                        y = currY2;
                        // Commands that are not curves store their end point as the control point,
                        // so a following S or T that reflects it gets the current point itself.
                        ctrlPointX1 = x;
                        ctrlPointY1 = y;
                        break;
                    case 'C':
                        path.cubicTo(params[k + 0],
                                params[k + 1],
                                params[k + 2],
                                params[k + 3],
                                params[k + 4],
                                params[k + 5]);
                        x = params[k + 4];
                        y = params[k + 5];
                        ctrlPointX1 = params[k + 2];
                        ctrlPointY1 = params[k + 3];
                        break;
                    case 'H':
                        path.lineTo(params[k + 0], y);
                        x = params[k + 0];
                        ctrlPointX1 = x;
                        ctrlPointY1 = y;
                        break;
                    case 'L':
                        path.lineTo(params[k + 0], params[k + 1]);
                        x = params[k + 0];
                        y = params[k + 1];
                        ctrlPointX1 = x;
                        ctrlPointY1 = y;
                        break;
                    case 'M':
                        x = params[k + 0];
                        y = params[k + 1];
                        path.moveTo(params[k + 0], params[k + 1]);
                        ctrlPointX1 = x;
                        ctrlPointY1 = y;
                        break;
                    case 'Q':
                        path.quadTo(params[k + 0],
                                params[k + 1],
                                params[k + 2],
                                params[k + 3]);
                        ctrlPointX1 = params[k + 0];
                        ctrlPointY1 = params[k + 1];
                        x = params[k + 2];
                        y = params[k + 3];
                        break;
                    case 'S':
                        if (lastCmd == 'c' ||
                                lastCmd == 's' ||
                                lastCmd == 'C' ||
                                lastCmd == 'S') {
                            // x and y briefly hold the reflected first control point, 2·current −
                            // previous control: current (10,10) with previous control (6,8) gives
                            // (14,12). Without a preceding curve the first control point is the
                            // current point.
                            x = 2 * x - ctrlPointX1;
                            y = 2 * y - ctrlPointY1;
                        }
                        path.cubicTo(x,
                                y,
                                params[k + 0],
                                params[k + 1],
                                params[k + 2],
                                params[k + 3]);
                        ctrlPointX1 = params[k + 0];
                        ctrlPointY1 = params[k + 1];
                        x = params[k + 2];
                        y = params[k + 3];
                        break;
                    case 'T':
                        if (lastCmd == 'q' ||
                                lastCmd == 't' ||
                                lastCmd == 'Q' ||
                                lastCmd == 'T') {
                            // Same reflection as S, applied to the quadratic control point;
                            // storing the result lets a chain of T commands keep reflecting.
                            ctrlPointX = 2 * x - ctrlPointX1;
                            ctrlPointY = 2 * y - ctrlPointY1;
                        } else {
                            ctrlPointX = x;
                            ctrlPointY = y;
                        }
                        ctrlPointX1 = ctrlPointX;
                        ctrlPointY1 = ctrlPointY;
                        path.quadTo(ctrlPointX,
                                ctrlPointY,
                                params[k + 0],
                                params[k + 1]);
                        x = params[k + 0];
                        y = params[k + 1];
                        break;
                    case 'V':
                        path.lineTo(x, params[k + 0]);
                        y = params[k + 0];
                        ctrlPointX1 = x;
                        ctrlPointY1 = y;
                        break;
                    case 'Z':
                    case 'z':
                        path.close();
                        break;
                    case 'a':
                        float currX1 = x + params[k + 5];
                        float currY1 = y + params[k + 6];
                        arcTo(path,
                                x,
                                y,
                                currX1,
                                currY1,
                                params[k + 0],
                                params[k + 1],
                                params[k + 2], params[k + 3] != 0, params[k + 4] != 0);
                        x += params[k + 5];
                        y += params[k + 6];
                        ctrlPointX1 = x;
                        ctrlPointY1 = y;
                        break;
                    case 'c':
                        path.rCubicTo(params[k + 0],
                                params[k + 1],
                                params[k + 2],
                                params[k + 3],
                                params[k + 4],
                                params[k + 5]);
                        // Relative offsets are turned back into absolute coordinates before
                        // storing, because the reflection and later absolute commands work on
                        // absolute values.
                        ctrlPointX1 = x + params[k + 2];
                        ctrlPointY1 = y + params[k + 3];
                        x += params[k + 4];
                        y += params[k + 5];
                        break;
                    case 'h':
                        path.rLineTo(params[k + 0], 0);
                        x += params[k + 0];
                        ctrlPointX1 = x;
                        ctrlPointY1 = y;
                        break;
                    case 'l':
                        path.rLineTo(params[k + 0], params[k + 1]);
                        x += params[k + 0];
                        y += params[k + 1];
                        ctrlPointX1 = x;
                        ctrlPointY1 = y;
                        break;
                    case 'm':
                        float dx = params[k + 0];
                        float dy = params[k + 1];
                        path.rMoveTo(params[k + 0], params[k + 1]);
                        x += dx;
                        y += dy;
                        ctrlPointX1 = x;
                        ctrlPointY1 = y;
                        break;
                    case 'q':
                        path.rQuadTo(params[k + 0],
                                params[k + 1],
                                params[k + 2],
                                params[k + 3]);
                        ctrlPointX1 = x + params[k + 0];
                        ctrlPointY1 = y + params[k + 1];
                        x += params[k + 2];
                        y += params[k + 3];
                        break;
                    case 's':
                        float reflectiveCtrlPointX;
                        float reflectiveCtrlPointY;
                        if (lastCmd == 'c' ||
                                lastCmd == 's' ||
                                lastCmd == 'C' ||
                                lastCmd == 'S') {
                            // As a relative offset, the reflection 2·current − control − current
                            // reduces to current − control; current (10,10) with control (6,8)
                            // gives the offset (4,2).
                            reflectiveCtrlPointX = x - ctrlPointX1;
                            reflectiveCtrlPointY = y - ctrlPointY1;
                        } else {
                            reflectiveCtrlPointX = 0;
                            reflectiveCtrlPointY = 0;
                        }
                        path.rCubicTo(reflectiveCtrlPointX,
                                reflectiveCtrlPointY,
                                params[k + 0],
                                params[k + 1],
                                params[k + 2],
                                params[k + 3]);
                        ctrlPointX1 = x + params[k + 0];
                        ctrlPointY1 = y + params[k + 1];
                        x += params[k + 2];
                        y += params[k + 3];
                        break;
                    case 't':
                        float reflectiveCtrlPointX1;
                        float reflectiveCtrlPointY1;
                        if (lastCmd == 'q' ||
                                lastCmd == 't' ||
                                lastCmd == 'Q' ||
                                lastCmd == 'T') {
                            reflectiveCtrlPointX1 = x - ctrlPointX1;
                            reflectiveCtrlPointY1 = y - ctrlPointY1;
                        } else {
                            reflectiveCtrlPointX1 = 0;
                            reflectiveCtrlPointY1 = 0;
                        }
                        path.rQuadTo(reflectiveCtrlPointX1,
                                reflectiveCtrlPointY1,
                                params[k + 0],
                                params[k + 1]);
                        ctrlPointX1 = x + reflectiveCtrlPointX1;
                        ctrlPointY1 = y + reflectiveCtrlPointY1;
                        x += params[k + 0];
                        y += params[k + 1];
                        break;
                    case 'v':
                        path.rLineTo(0, params[k + 0]);
                        y += params[k + 0];
                        ctrlPointX1 = x;
                        ctrlPointY1 = y;
                        break;
                }
                // Updating lastCmd inside the loop makes each repeated S or T group reflect the
                // group drawn just before it.
                lastCmd = cmd;
                k += incr;
            }
            currPoint[0] = x;
            currPoint[1] = y;
            currPoint[2] = ctrlPointX1;
            currPoint[3] = ctrlPointY1;
        }

        /**
         * Draws an elliptical arc with centre (cx, cy), radii a and b and rotation theta as cubic
         * curves, from angle start over sweep radians. (e1x, e1y) is the current path point and
         * ep1 the ellipse tangent there. Each step computes the next point e2 and its tangent ep2,
         * then places the two control points alpha along those tangents.
         */
        private static void arcToBezier(Path p,
                                        double cx,
                                        double cy,
                                        double a,
                                        double b,
                                        double e1x,
                                        double e1y,
                                        double theta,
                                        double start,
                                        double sweep) {
            // Maximum of 45 degrees per cubicTo segment
            int numSegments = (int) Math.ceil(Math.abs(sweep * 4 / Math.PI));

            double eta1 = start;
            double cosTheta = Math.cos(theta);
            double sinTheta = Math.sin(theta);
            double cosEta1 = Math.cos(eta1);
            double sinEta1 = Math.sin(eta1);
            double ep1x = (-a * cosTheta * sinEta1) - (b * sinTheta * cosEta1);
            double ep1y = (-a * sinTheta * sinEta1) + (b * cosTheta * cosEta1);

            // A sweep of 3π/2 gives 6 segments of π/4 each; a zero sweep gives no segments and
            // draws nothing.
            double anglePerSegment = sweep / numSegments;
            for (int i = 0; i < numSegments; i++) {
                double eta2 = eta1 + anglePerSegment;
                double sinEta2 = Math.sin(eta2);
                double cosEta2 = Math.cos(eta2);
                double e2x = cx + (a * cosTheta * cosEta2) - (b * sinTheta * sinEta2);
                double e2y = cy + (a * sinTheta * cosEta2) + (b * cosTheta * sinEta2);
                double ep2x = -a * cosTheta * sinEta2 - b * sinTheta * cosEta2;
                double ep2y = -a * sinTheta * sinEta2 + b * cosTheta * cosEta2;
                double tanDiff2 = Math.tan((eta2 - eta1) / 2);
                // alpha depends only on the angle step, so it is the same for every segment of one
                // arc; for a π/4 step it is about 0.265.
                double alpha =
                        Math.sin(eta2 - eta1) * (Math.sqrt(4 + (3 * tanDiff2 * tanDiff2)) - 1) / 3;
                double q1x = e1x + alpha * ep1x;
                double q1y = e1y + alpha * ep1y;
                double q2x = e2x - alpha * ep2x;
                double q2y = e2y - alpha * ep2y;

                p.cubicTo((float) q1x,
                        (float) q1y,
                        (float) q2x,
                        (float) q2y,
                        (float) e2x,
                        (float) e2y);
                // The end point and tangent become the next segment's start, so consecutive curves
                // join without a gap.
                eta1 = eta2;
                e1x = e2x;
                e1y = e2y;
                ep1x = ep2x;
                ep1y = ep2y;
            }
        }

        /**
         * Converts an endpoint-form arc (from (lastX, lastY) to (x, y), with radii a and b,
         * rotation theta in degrees and the large-arc and sweep flags) into centre form for
         * arcToBezier. It works in a space where the ellipse is a unit circle: it finds the
         * circle's centre there, measures the start and swept angles, then maps the centre back.
         */
        private static void arcTo(Path p,
                                  float lastX, float lastY,
                                  float x, float y,
                                  float a, float b,
                                  float theta, boolean largeArc, boolean sweep) {
            // Convert rotation angle from degrees to radians
            double thetaD = Math.toRadians(theta);
            // Pre-compute rotation matrix entries
            double cosTheta = Math.cos(thetaD);
            double sinTheta = Math.sin(thetaD);
            // Transform (x1, y1) and (x2, y2) into unit space
            // using (inverse) rotation, followed by (inverse) scale
            double x1 = (lastX * cosTheta + lastY * sinTheta) / a;
            double y1 = (-lastX * sinTheta + lastY * cosTheta) / b;
            double x2 = (x * cosTheta + y * sinTheta) / a;
            double y2 = (-x * sinTheta + y * cosTheta) / b;

            // Compute differences and averages
            double dx = x1 - x2;
            double dy = y1 - y2;
            double xm = (x1 + x2) / 2;
            double ym = (y1 + y2) / 2;
            // Solve for intersecting unit circles
            double dsq = dx * dx + dy * dy;
            // Identical end points give no arc, so nothing is drawn.
            if (dsq == 0.0) {
                Log.w(TAG, " Points are coincident");
                return; // Points are coincident
            }
            // The centre lies on the chord's perpendicular bisector at distance sqrt(1 − dsq/4)
            // from the midpoint. s is that distance divided by the chord length, so s·(−dy, dx) is
            // the offset. For example, points (1,0) and (−1,0) give dsq 4, s 0 and centre (0,0).
            double disc = 1.0 / dsq - 1.0 / 4.0;
            if (disc < 0.0) {
                Log.w(TAG, "Points are too far apart " + dsq);
                // A chord longer than the diameter (dsq > 4) cannot fit, so both radii are scaled
                // by slightly more than half the unit-space chord and the call repeats. For dsq 16
                // the factor is about 2.000005, which makes the new dsq about 3.99998, just under
                // 4.
                float adjust = (float) (Math.sqrt(dsq) / 1.99999);
                arcTo(p, lastX, lastY, x, y, a * adjust,
                        b * adjust, theta, largeArc, sweep);
                return; // Points are too far apart
            }
            double s = Math.sqrt(disc);
            double sdx = s * dx;
            double sdy = s * dy;
            double cx;
            double cy;
            // The two flags pick one of the two possible centres: equal flags take the offset
            // (−s·dy, s·dx), and differing flags take the opposite side.
            if (largeArc == sweep) {
                cx = xm - sdy;
                cy = ym + sdx;
            } else {
                cx = xm + sdy;
                cy = ym - sdx;
            }

            double eta0 = Math.atan2((y1 - cy), (x1 - cx));

            double eta1 = Math.atan2((y2 - cy), (x2 - cx));

            double sweepAngle = (eta1 - eta0);
            // The raw difference lies between −2π and 2π; when its sign disagrees with the sweep
            // flag, 2π is added or removed. With sweep true, eta0 0 and eta1 −π/2, the result −π/2
            // becomes 3π/2.
            if (sweep != (sweepAngle >= 0)) {
                if (sweepAngle > 0) {
                    sweepAngle -= 2 * Math.PI;
                } else {
                    sweepAngle += 2 * Math.PI;
                }
            }

            // Undoes the unit-space mapping: scales by the radii, then rotates by theta to give
            // the centre in path coordinates.
            cx *= a;
            cy *= b;
            double tcx = cx;
            cx = cx * cosTheta - cy * sinTheta;
            cy = tcx * sinTheta + cy * cosTheta;

            // The original (lastX, lastY) is passed as the start point, so the first curve begins
            // exactly at the path's current point.
            arcToBezier(p, cx, cy, a, b, lastX, lastY, thetaD, eta0, sweepAngle);
        }

        /**
         * currPoint starts at (0,0) with control point (0,0), and prevCode starts as 'm', so a
         * leading S or T has nothing to reflect.
         */
        public static void applySegments(PathSegment[] params, Path p) {
            float[] currPoint = new float[4];
            char prevCode = 'm';
            for (int i = 0; i < params.length; i++) {
                PathSegment segment = params[i];
                applyCommand(p, currPoint, prevCode, segment.type, segment.params);
                prevCode = segment.type;
            }
        }
    }

    /**
     * Each piece runs from one command letter up to the next. For "M0,0L10,0z", findCommandEnd
     * from 1 stops at L (4), giving "M0,0", then at z (9), giving "L10,0". The loop then ends at
     * length 10, and the trailing z is added after it. Each piece's first character becomes its
     * type, so the text must start with a command letter; an empty string gives an empty array.
     */
    public static PathSegment[] parse(String pathData) {
        ArrayList<PathSegment> segments = new ArrayList<>();
        int start = 0;
        int end = 1;
        while (end < pathData.length()) {
            end = findCommandEnd(pathData, end);
            String pathSegment = pathData.substring(start, end);
            float[] params = parseParams(pathSegment);
            addSegment(segments, pathSegment.charAt(0), params);
            start = end;
            // end starts one past the new letter so findCommandEnd does not stop on the letter
            // that begins the piece.
            end++;
        }
        // Only a final piece of a single letter is left by the loop; longer final pieces were
        // already added inside it.
        if (end - start == 1 && start < pathData.length()) {
            addSegment(segments, pathData.charAt(start), new float[0]);
        }

        return segments.toArray(new PathSegment[segments.size()]);
    }

    public static Path toPath(String pathString) {
        Path path = new Path();
        PathSegment[] segments = parse(pathString);
        if (segments != null) {
            PathSegment.applySegments(segments, path);
        } else {
            path = null;
        }
        return path;
    }

    /**
     * Returns the nearest space or comma at or after start, or −1 when neither remains.
     */
    private static int indexOfSeparator(String string, int start) {
        int index1 = string.indexOf(' ', start);
        int index2 = string.indexOf(',', start);
        if (index1 == -1) {
            return index2;
        }
        if (index2 == -1) {
            return index1;
        }
        return index2 <= index1 ? index2 : index1;
    }

    /**
     * Reads the numbers after the command letter and skips empty tokens, so runs of separators
     * such as ", " are allowed. The array is sized to the string length as an upper bound and then
     * trimmed. For "L10,0", the comma at 3 yields 10 and the tail yields 0. Text such as "10-5"
     * reaches Float.parseFloat whole, and the NumberFormatException is logged and rethrown.
     */
    private static float[] parseParams(String param) {
        int index = 0;
        int prevIndex = 1;
        char cmd = param.charAt(0);
        // Close commands take no numbers, so any text after Z or z is ignored.
        if (cmd == 'z' | param.charAt(0) == 'Z') {
            return new float[0];
        }
        try {
            float[] result = new float[param.length()];
            int commaIndex;
            while ((commaIndex = indexOfSeparator(param, prevIndex)) >= 0) {
                if (prevIndex < commaIndex) {
                    result[index] = Float.parseFloat(param.substring(prevIndex,
                            commaIndex));
                    index++;
                }
                prevIndex = commaIndex + 1;
            }
            if (prevIndex < param.length()) {
                result[index] = Float.parseFloat(param.substring(prevIndex,
                        param.length()));
                index++;
            }
            return Arrays.copyOf(result, index);
        } catch (NumberFormatException e) {
            Log.e(TAG, "error in parsing \"" + param + "\"");
            throw e;
        }
    }

    private static int findCommandEnd(String s, int start) {
        int result = start;
        while (result < s.length()) {
            char c = s.charAt(result);
            // Stops at any ASCII letter but an exponent's e or E: the product is at most zero only
            // when c lies in 'A'..'Z' or 'a'..'z'.
            if (((c - 'A') * (c - 'Z') <= 0 ||
                    (c - 'a') * (c - 'z') <= 0) && c != 'e' && c != 'E') {
                break;
            }
            result++;
        }
        return result;
    }
}
