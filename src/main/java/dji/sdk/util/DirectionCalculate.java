package dji.sdk.util;

/**
 * Keeps the gimbal's attitude as a rotation matrix (yaw about z, then pitch about y, then roll
 * about x), so a direction seen through the camera can be turned into the aircraft's frame.
 */
public class DirectionCalculate {
    /**
     * Starts as the identity, which is zero yaw, pitch and roll.
     */
    private static final float[][] gimbalRotation = {{1, 0, 0}, {0, 1, 0}, {0, 0, 1}};

    /** Angles in radians. */
    public static synchronized void updateGimbalParam(float yaw, float pitch, float roll) {
        // The class lock makes the nine writes one update for readers that take the same lock. R =
        // Rz(yaw)·Ry(pitch)·Rx(roll); for example, yaw π/2 alone gives the rows (0,-1,0), (1,0,0),
        // (0,0,1).
        double cy = Math.cos(yaw);
        double sy = Math.sin(yaw);
        double cp = Math.cos(pitch);
        double sp = Math.sin(pitch);
        double cr = Math.cos(roll);
        double sr = Math.sin(roll);
        gimbalRotation[0][0] = (float) (cy * cp);
        gimbalRotation[0][1] = (float) (cy * sp * sr - sy * cr);
        gimbalRotation[0][2] = (float) (cy * sp * cr + sy * sr);
        gimbalRotation[1][0] = (float) (sy * cp);
        gimbalRotation[1][1] = (float) (sy * sp * sr + cy * cr);
        gimbalRotation[1][2] = (float) (sy * sp * cr - cy * sr);
        gimbalRotation[2][0] = (float) -sp;
        gimbalRotation[2][1] = (float) (cp * sr);
        gimbalRotation[2][2] = (float) (cp * cr);
    }
}
