/*
 * Holds the name of the custom C2D_MESSAGE permission as a constant.
 */
package kr.co.lansavio.triplechain;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "com.senses.tchaingp.permission.C2D_MESSAGE";
    }
}
