/*
 * Holds the app's custom C2D_MESSAGE permission name as a string constant.
 */
package mg.ph.cb.cblearntodrawglowanimal;

public final class Manifest {

    public static final class permission {
        public static final String C2D_MESSAGE = "mg.ph.cb.cblearntodrawglowanimal.permission.C2D_MESSAGE";
    }
}
