/*
 * Empty class with only a public no-argument constructor and no state.
 */
package com.daltezo.PX1802;

public final class PlaceholderHolder
{
    public PlaceholderHolder()
    {
    }
}
