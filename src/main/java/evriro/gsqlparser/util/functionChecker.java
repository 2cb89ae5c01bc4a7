/*
 * Answers a function-name lookup with one set of names that is built once, when the class loads.
 * The vendor test comes first, so any vendor other than MySQL gets false without the set being
 * read.
 */
package evriro.gsqlparser.util;

import evriro.gsqlparser.EDbVendor;

import java.util.Arrays;
import java.util.HashSet;

/**
 * Tells whether a name is a built-in function of a vendor. This library keeps MySQL's functions,
 * for every version; for another vendor no name is built in.
 */
public class functionChecker {

    /**
     * Splitting on single spaces yields one entry per word. Every entry is lower case, which is
     * why the lookup lowercases the name; a new name must go in lower case, with a space on each
     * side.
     */
    private static final HashSet<String> mysqlFunctions = new HashSet<String>(Arrays.asList((
            "abs acos adddate addtime ascii asin atan avg bin bit_length cast ceil ceiling char char_length coalesce concat "
            + "concat_ws conv convert cos count curdate current_date current_time current_timestamp current_user curtime database "
            + "date date_add date_format date_sub datediff day dayname dayofmonth dayofweek dayofyear default degrees elt exp "
            + "field find_in_set floor format from_unixtime greatest group_concat hex hour if ifnull insert instr isnull last_day "
            + "lcase least left length ln localtime localtimestamp locate log lower lpad ltrim max md5 microsecond mid min minute "
            + "mod month monthname now nullif oct pi position pow power quarter radians rand repeat replace reverse right round "
            + "rpad rtrim schema second sign sin space sqrt std stddev str_to_date strcmp subdate substr substring substring_index "
            + "sum sysdate tan time time_format timestamp timestampdiff trim truncate ucase unix_timestamp upper user utc_date "
            + "utc_time utc_timestamp uuid values variance version week weekday weekofyear year").split(" ")));

    /**
     * The result does not depend on pVersion. For example, "NOW" with dbvmysql becomes "now" and
     * is found, while the same name with dbvpostgresql gives false. Because the vendor test
     * short-circuits, a null pName throws only for MySQL.
     */
    public static boolean isBuiltInFunction(String pName, EDbVendor pDbVendor, String pVersion) {
        return (pDbVendor == EDbVendor.dbvmysql) && mysqlFunctions.contains(pName.toLowerCase());
    }
}
