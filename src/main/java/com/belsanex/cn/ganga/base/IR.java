package com.belsanex.cn.ganga.base;

public final class IR {

    private IR() {
    }

    /**
     * The resource folder that ConfigLoader reads from: the root of the app's class path.
     */
    public static String Base() {
        // Ends in a slash so that a file name can be appended directly, e.g. Base() + "a.cfg"
        // gives "/a.cfg".
        return "/";
    }
}
