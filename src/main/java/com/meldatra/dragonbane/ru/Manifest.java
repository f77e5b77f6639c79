package com.meldatra.dragonbane.ru;

/** 
 * Automatically generated file. DO NOT MODIFY
 */
public final class Manifest {
    public static final class permission {
        /**
         * The permission name is the app package plus a suffix, so it changes with the package.
         */
        public static final String C2D_MESSAGE="com.meldatra.dragonbane.ru.permission.C2D_MESSAGE";
    }
}
