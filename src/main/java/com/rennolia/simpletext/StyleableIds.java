/*
 * Holds int arrays named as attribute lists, shared as public static fields. In every array the
 * values ascend, and each length matches the count in the array's name. Some values recur:
 * fiveAttrs equals the first five entries of nineteenAttrs, and sixAttrs shares five values with
 * seventeenAttrs. The large values fall in consecutive runs, for example 2130772053 to 2130772060
 * in eightAttrs and 2130772065 to 2130772068 in quadAttrs.
 */
package com.rennolia.simpletext;

public final class StyleableIds {
    /**
     * final fixes only the array reference. Code anywhere can still overwrite an element, and
     * every reader of the field then sees the change.
     */
    public static final int[] singleAttr = new int[] {
            2130772069
    };
    
    public static final int[] quadAttrs = new int[] {
            2130772065, 2130772066, 2130772067, 2130772068
    };
    
    /**
     * Holds the five values of fiveAttrs, then 2130771973, then thirteen consecutive values from
     * 2130772040 to 2130772052.
     */
    public static final int[] nineteenAttrs = new int[] {
            2130771968, 2130771969, 2130771970, 2130771971, 2130771972, 
            2130771973, 2130772040, 2130772041, 2130772042, 2130772043, 
            2130772044, 2130772045, 2130772046, 2130772047, 2130772048, 
            2130772049, 2130772050, 2130772051, 2130772052
    };
    
    public static final int[] singleFlagAttr = new int[] {
            16843071
    };
    
    public static final int[] fiveAttrs = new int[] {
            2130771968, 2130771969, 2130771970, 2130771971, 2130771972
    };
    
    public static final int[] tripleAttrs = new int[] {
            16842964, 2130772061, 2130772062
    };
    
    /**
     * Five of these six values also appear in seventeenAttrs; 16843232 does not.
     */
    public static final int[] sixAttrs = new int[] {
            16842766, 16842960, 16843156, 16843230, 16843231, 16843232
    };
    
    public static final int[] seventeenAttrs = new int[] {
            16842754, 16842766, 16842960, 16843014, 16843156, 16843230, 
            16843231, 16843233, 16843234, 16843235, 16843236, 16843237, 
            16843375, 16843481, 16843515, 16843516, 16843657
    };
    
    public static final int[] eightAttrs = new int[] {
            2130772053, 2130772054, 2130772055, 2130772056, 2130772057, 
            2130772058, 2130772059, 2130772060
    };
    
    public static final int[] fiveFlagAttrs = new int[] {
            16843039, 16843296, 16843364, 2130772063, 2130772064
    };
    
    public static final int[] eightFlagAttrs = new int[] {
            16842927, 16843125, 16843126, 16843131, 16843362, 
            16843436, 16843437, 16843759
    };
    
    /**
     * Index i of a typed array read with it is entry i.
     */
    public static final int[] sixtySevenAttrs = new int[] {
            16842839, 2130771974, 2130771975, 2130771976, 2130771977, 
            2130771978, 2130771979, 2130771980, 2130771981, 2130771982, 
            2130771983, 2130771984, 2130771985, 2130771986, 2130771987, 
            2130771988, 2130771989, 2130771990, 2130771991, 2130771992, 
            2130771993, 2130771994, 2130771995, 2130771996, 2130771997, 
            2130771998, 2130771999, 2130772000, 2130772001, 2130772002, 
            2130772003, 2130772004, 2130772005, 2130772006, 2130772007, 2130772008, 
            2130772009, 2130772010, 2130772011, 2130772012, 2130772013, 2130772014, 
            2130772015, 2130772016, 2130772017, 2130772018, 2130772019, 2130772020, 
            2130772021, 2130772022, 2130772023, 2130772024, 2130772025, 2130772026, 
            2130772027, 2130772028, 2130772029, 2130772030, 2130772031, 2130772032, 
            2130772033, 2130772034, 2130772035, 2130772036, 2130772037, 2130772038, 
            2130772039
    };
    
    public static final int[] singleValueAttr = new int[] {
            16842970
    };
}
