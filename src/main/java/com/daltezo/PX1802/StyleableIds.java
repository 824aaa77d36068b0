package com.daltezo.PX1802;

/**
 * Holds only static int arrays. Each array's name gives its entry count; for example,
 * attrIdsEleven holds 11.
 */
public final class StyleableIds
{
    public StyleableIds()
    {
    }

    public static final int attrIdsEight[] = {
        2130771985, 2130771986, 2130771987, 2130771988, 2130771989, 2130771990, 2130771991, 2130771992
    };
    public static final int attrIdsEleven[] = {
        2130771974, 2130771975, 2130771976, 2130771977, 2130771978, 2130771979, 2130771980, 2130771981, 2130771982, 2130771983, 
        2130771984
    };
    public static final int attrIdsOne[] = {
        2130771972
    };
    public static final int attrIdsOneB[] = {
        2130771973
    };
    public static final int attrIdsThree[] = {
        2130771969, 2130771970, 2130771971
    };
}
