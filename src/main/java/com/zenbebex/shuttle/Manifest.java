/*
 * Declares the app's custom permission name as a string constant.
 */
package com.zenbebex.shuttle;

public final class Manifest {
    public final static class permission {
        public static final String C2D_MESSAGE="com.zenbebex.shuttle.permission.C2D_MESSAGE";
    }
}
