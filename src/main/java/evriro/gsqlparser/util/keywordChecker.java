package evriro.gsqlparser.util;

import evriro.gsqlparser.EDbVendor;

public class keywordChecker {
    public static boolean isKeyword(String pWord, EDbVendor pDbVendor, String pVersion, boolean pReservedOnly) {
        return false;
    }
}
