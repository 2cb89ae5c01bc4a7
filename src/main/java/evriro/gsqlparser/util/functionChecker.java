package evriro.gsqlparser.util;

import evriro.gsqlparser.EDbVendor;

public class functionChecker {
    public static boolean isBuiltInFunction(String pName, EDbVendor pDbVendor, String pVersion) {
        return false;
    }
}
