package com.ralnerix.game;

/**
 * CLDC has no atan or atan2, so they are computed here with arithmetic and sqrt only.
 */
public class TrigMath {

    /* The angle of the point (x, y) from the x axis, in (-π, π] */
    public static double atan2(double y, double x) {
        if (x > 0) {
            return atan(y / x);
        } else if (x < 0) {
            // For x < 0, atan(y/x) lands in the opposite half-plane, so π is added or taken away
            // by the sign of y. y = 0 gives π, matching (-π, π].
            return y >= 0 ? atan(y / x) + Math.PI : atan(y / x) - Math.PI;
        } else if (y > 0) {
            return Math.PI / 2;
        } else if (y < 0) {
            return -Math.PI / 2;
        }
        // Both zero gives 0.
        return 0;
    }

    private static double atan(double z) {
        // Each step halves the angle: atan(z) = 2 atan(z / (1 + sqrt(1 + z * z))). After three,
        // the angle is under π/16 and the series z - z^3/3 + z^5/5 - ... converges fast.
        for (int i = 0; i < 3; i++) {
            z = z / (1 + Math.sqrt(1 + z * z));
        }
        double sum = 0;
        double term = z;
        // Six terms, up to z^11/11. With |z| under about 0.2, the first dropped term, even times
        // 8, is below 1e-9.
        for (int n = 1; n < 25; n += 2) {
            sum += term / n;
            term = -term * z * z;
        }
        // Undoes the three halvings: 2^3 = 8.
        return 8 * sum;
    }
}
