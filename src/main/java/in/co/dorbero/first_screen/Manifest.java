/*
 * Holds one permission name constant, reached as Manifest.permission.C2D_MESSAGE.
 */
package in.co.dorbero.first_screen;

public final class Manifest {
    public final static class permission {
        public final static String C2D_MESSAGE = "in.co.dorbero.first_screen.permission.C2D_MESSAGE";
    }
}
