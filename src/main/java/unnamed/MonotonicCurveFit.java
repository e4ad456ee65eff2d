/*
 * Builds a 2D curve through the points y[i] at times[i], with one ArcSegment per interval. Each
 * segment is either a straight line or a quarter ellipse that carries a table mapping evenly
 * spaced arc-length fractions to angle fractions. A query finds the first segment whose endTime is
 * at or after t and asks it for position or slope. Position queries extend past either end by the
 * elapsed time times a slope, while slope queries clamp t into range. ArcSegment keeps the point
 * set by setPoint, so getX, getY, getDX and getDY must each follow a setPoint on that same
 * segment.
 */
package unnamed;

import java.util.Arrays;

/**
 * Piecewise curve built from quarter-ellipse arcs or straight line segments.
 */
public final class MonotonicCurveFit extends TaggedBase {

    public final double[] times;
    public final ArcSegment[] segments;

    /**
     * Needs at least two times, a waveShape entry per interval and a two-value point y[i] per
     * time. Times must strictly increase, since a repeated time makes inverseDuration infinite.
     * With exactly one time no segment exists, and every query throws
     * ArrayIndexOutOfBoundsException at segments[0].
     */
    public MonotonicCurveFit(int[] waveShape, double[] times, double[][] y) {
        super(2);
        this.times = times;
        // last remembers the latest arc orientation so shape 3 can alternate; it starts at 1, so
        // shapes 3,3,0,3 give 2, 1, line, 2. Any shape outside 0..3 keeps the previous interval's
        // curveType.
        int last = 1;
        int curveType = 1;
        this.segments = new ArcSegment[times.length - 1];
        for (int i = 0; i < segments.length; i++) {
            int type = waveShape[i];
            // curveType: 1 = arc starting vertical, 2 = arc starting horizontal, 3 = line
            switch (type) {
                case 0:
                    curveType = 3;
                    break;
                case 1:
                    last = 1;
                    curveType = 1;
                    break;
                case 2:
                    last = 2;
                    curveType = 2;
                    break;
                case 3:
                    if (last != 1) {
                        last = 1;
                    } else {
                        last = 2;
                    }
                    curveType = last;
                    break;
            }
            double t = times[i];
            double t1 = times[i + 1];
            double y0 = y[i][0];
            double y01 = y[i][1];
            double y1 = y[i + 1][0];
            double y11 = y[i + 1][1];
            ArcSegment segment = new ArcSegment();
            segment.linear = false;
            segment.vertical = (curveType == 1);
            segment.startTime = t;
            segment.endTime = t1;
            segment.inverseDuration = 1 / (t1 - t);
            if (3 == curveType) {
                segment.linear = true;
            }
            double dx = y1 - y0;
            double dy = y11 - y01;
            // An arc with an x or y change under 0.001 falls back to a line, since one radius
            // would vanish. Example: (0,0) to (3,4) over t 0..2 gives arcLength 5, arcVelocity 2.5
            // and velocities 1.5 and 2.
            if (segment.linear || (Math.abs(dx) < 0.001) || (Math.abs(dy) < 0.001)) {
                segment.linear = true;
                segment.startX = y0;
                segment.endX = y1;
                segment.startY = y01;
                segment.endY = y11;
                segment.arcLength = Math.hypot(dy, dx);
                segment.arcVelocity = segment.arcLength * segment.inverseDuration;
                // for a line, centerX/centerY hold the velocity
                segment.centerX = dx / (t1 - t);
                segment.centerY = dy / (t1 - t);
            } else {
                segment.lookup = new double[101];
                double[] xp = segment.lookup;
                // Vertical arcs are centred at (end x, start y) and others at (start x, end y),
                // with each radius sign set by the orientation.
                segment.radiusX = dx * (segment.vertical ? -1 : 1);
                segment.radiusY = dy * (segment.vertical ? 1 : -1);
                segment.centerX = segment.vertical ? y1 : y0;
                segment.centerY = segment.vertical ? y01 : y11;
                // cumulative arc length of the quarter ellipse, sampled every degree
                double[] fractions = ArcSegment.arcFractions;
                double lengthY = y01 - y11;
                double total = 0.0;
                double lastX = 0.0;
                double lastY = 0.0;
                for (int step = 0; step < 91; step++) {
                    // The angle equals step degrees, so steps 0..90 sample the quarter turn once
                    // per degree; px runs from 0 to dx and py from (y01 - y11) down to 0.
                    double angle = Math.toRadians(step * 90.0 / 90);
                    double px = Math.sin(angle) * dx;
                    double py = Math.cos(angle) * lengthY;
                    // fractions[0] is not written here; each later entry holds the polyline length
                    // up to that degree.
                    if (step > 0) {
                        total += Math.hypot(px - lastX, py - lastY);
                        fractions[step] = total;
                    }
                    lastY = py;
                    lastX = px;
                }
                segment.arcLength = total;
                // Dividing by total normalizes entries 1..90 so they rise to exactly 1 at index
                // 90.
                for (int step = 0; step < 91; step++) {
                    fractions[step] /= total;
                }
                // map evenly spaced arc-length fractions back to angle fractions
                for (int step = 0; step < 101; step++) {
                    double pos = (double) step / 100;
                    // An exact hit gives index/90, and -1 means pos lies before fractions[0], so
                    // it maps to 0. Otherwise the value is interpolated: if fractions[44] < 0.5 <
                    // fractions[45], the search returns -46, low is 44, and lookup[50] = (44 +
                    // (0.5 - f44)/(f45 - f44)) / 90.
                    int index = Arrays.binarySearch(fractions, pos);
                    if (index >= 0) {
                        xp[step] = (double) index / 90;
                    } else if (index == -1) {
                        xp[step] = 0.0;
                    } else {
                        int insert = -index;
                        int low = insert - 2;
                        double lowValue = fractions[low];
                        xp[step] = ((pos - lowValue) / (fractions[insert - 1] - lowValue) + low) / 90;
                    }
                }
                // arcVelocity is the path length per unit time across the whole interval.
                segment.arcVelocity = segment.arcLength * segment.inverseDuration;
            }
            this.segments[i] = segment;
        }
    }

    @Override
    public final double getPos(double t) {
        // Before the first segment, position is extended back along the start slope, which is
        // centerX for a line and getDX at startTime for an arc. Example: a line starting at x=0
        // with slope 1.5, queried at t=-2 from start time 0, gives -3.
        if (t < segments[0].startTime) {
            double t1 = t - segments[0].startTime;
            if (segments[0].linear) {
                return segments[0].getLinearX(segments[0].startTime) + t1 * segments[0].centerX;
            }
            ArcSegment ds = segments[0];
            ds.setPoint(ds.startTime);
            double mv = ds.getX();
            return mv + t1 * segments[0].getDX();
        }
        // Past the end, position continues from the last segment's end time by the elapsed time
        // times its centerX.
        if (t > segments[segments.length - 1].endTime) {
            double t1 = t - segments[segments.length - 1].endTime;
            int p = segments.length - 1;
            double position = segments[p].getLinearX(segments[p].endTime) + t1 * segments[p].centerX;
            return position;
        }
        // Segments are consecutive, so the first whose endTime is at or after t holds it; a t
        // exactly on a knot goes to the earlier segment.
        for (int i = 0; i < segments.length; i++) {
            ArcSegment seg = segments[i];
            if (t <= seg.endTime) {
                if (segments[i].linear) {
                    return seg.getLinearX(t);
                }
                seg.setPoint(t);
                return segments[i].getX();
            }
        }
        // Reached only when t is NaN, since every comparison above is then false.
        return Double.NaN;
    }


    /**
     * Fills v[0] and v[1] with the curve's x and y at t, using getPos's segment choice and end
     * extension for both coordinates.
     */
    @Override
    public final void getPosVel(double t, double[] v) {
        if (t < segments[0].startTime) {
            double t1 = t - segments[0].startTime;
            if (segments[0].linear) {
                v[0] = t1 * segments[0].centerX + segments[0].getLinearX(segments[0].startTime);
                v[1] = t1 * segments[0].centerY + segments[0].getLinearY(segments[0].startTime);
                return;
            }
            ArcSegment ds = segments[0];
            ds.setPoint(ds.startTime);
            double mv = ds.getX();
            v[0] = mv + t1 * segments[0].getDX();
            mv = segments[0].getY();
            v[1] = mv + t1 * segments[0].getDY();
            return;
        }
        // Past the end, a linear last segment continues from endTime along its stored velocities.
        if (t > segments[segments.length - 1].endTime) {
            double t1 = segments[segments.length - 1].endTime;
            double t2 = t - segments[segments.length - 1].endTime;
            ArcSegment ds;
            if(segments[segments.length - 1].linear) {
                v[0] = t2 * segments[segments.length - 1].centerX + segments[segments.length - 1].getLinearX(t1);
                v[1] = t2 * segments[segments.length - 1].centerY + segments[segments.length - 1].getLinearY(t1) ;
            }
            else {
                ds = segments[segments.length - 1];
                ds.setPoint(t);
                double mv = segments[segments.length - 1].getX();
                v[0] = mv + t2 * segments[segments.length - 1].getDX();
                v[1] = segments[segments.length - 1].getY() + t2 * segments[segments.length - 1].getDY();
            }
            return;
        }
        for (int i = 0; i < segments.length; i++) {
            ArcSegment seg = segments[i];
            if (t <= seg.endTime) {
                if (segments[i].linear) {
                    v[0] = seg.getLinearX(t);
                    v[1] = seg.getLinearY(t);
                } else {
                    seg.setPoint(t);
                    v[0] = segments[i].getX();
                    v[1] = segments[i].getY();
                }
                return;
            }
        }
    }

    /**
     * Same as the double[] overload, narrowing each coordinate to float only after computing it in
     * double.
     */
    @Override
    public final void getPosVel(double t, float[] v) {
        if (t < segments[0].startTime) {
            double t1 = t - segments[0].startTime;
            if (segments[0].linear) {
                v[0] = (float) (t1 * segments[0].centerX + segments[0].getLinearX(segments[0].startTime));
                v[1] = (float) (t1 * segments[0].centerY + segments[0].getLinearY(segments[0].startTime));
                return;
            }
            ArcSegment ds = segments[0];
            ds.setPoint(ds.startTime);
            double mv = ds.getX();
            v[0] = (float) (mv + t1 * segments[0].getDX());
            mv = segments[0].getY();
            v[1] = (float) (mv + t1 * segments[0].getDY());
            return;
        }
        if (t > segments[segments.length - 1].endTime) {
            double t1 = segments[segments.length - 1].endTime;
            double t2 = t - segments[segments.length - 1].endTime;
            ArcSegment ds;
            if(segments[segments.length - 1].linear) {
                v[0] = (float) (t2 * segments[segments.length - 1].centerX + segments[segments.length - 1].getLinearX(t1));
                v[1] = (float) (t2 * segments[segments.length - 1].centerY + segments[segments.length - 1].getLinearY(t1) );
            }
            else {
                ds = segments[segments.length - 1];
                ds.setPoint(t);
                v[0] = (float) (segments[segments.length - 1].getX() + t2 * segments[segments.length - 1].getDX());
                v[1] = (float) (segments[segments.length - 1].getY() + t2 * segments[segments.length - 1].getDY());
            }
            return;
        }
        for (int i = 0; i < segments.length; i++) {
            ArcSegment seg = segments[i];
            if (t <= seg.endTime) {
                if (segments[i].linear) {
                    v[0] = (float) seg.getLinearX(t);
                    v[1] = (float) seg.getLinearY(t);
                } else {
                    seg.setPoint(t);
                    v[0] = (float) segments[i].getX();
                    v[1] = (float) segments[i].getY();
                }
                return;
            }
        }

    }



    /**
     * Returns dx/dt only. Because t is clamped into the covered range, the nearest end's slope is
     * returned outside it rather than extrapolated; the line example gives 1.5 for any t.
     */
    @Override
    public final double getSlope(double t) {
        if (t < segments[0].startTime) {
            t = segments[0].startTime;
        }
        if (t > segments[segments.length - 1].endTime) {
            t = segments[segments.length - 1].endTime;
        }
        for (int i = 0; i < segments.length; i++) {
            ArcSegment seg = segments[i];
            if (t <= seg.endTime) {
                if (segments[i].linear) {
                    return segments[i].centerX;
                }
                seg.setPoint(t);
                return segments[i].getDX();
            }
        }
        return Double.NaN;
    }

    /**
     * Writes dx/dt and dy/dt into v after the same clamping; a line reports its constant
     * velocities, 1.5 and 2 in the earlier example.
     */
    @Override
    public final void getSlope(double t, double[] v) {
        if (t < segments[0].startTime) {
            t = segments[0].startTime;
        } else if (t > segments[segments.length - 1].endTime) {
            t = segments[segments.length - 1].endTime;
        }
        for (int i = 0; i < segments.length; i++) {
            ArcSegment seg = segments[i];
            if (t <= seg.endTime) {
                if (segments[i].linear) {
                    v[0] = segments[i].centerX;
                    v[1] = segments[i].centerY;
                } else {
                    seg.setPoint(t);
                    v[0] = segments[i].getDX();
                    v[1] = segments[i].getDY();
                }

                return;
            }
        }
    }


    /**
     * Returns the constructor's array itself, not a copy.
     */
    @Override
    public final double[] getTimePoints() {
        return times;
    }
}
