/*
 * Callback that receives the checked tracks when the OK button of MusicListDialog is pressed.
 */
package com.daltezo.PX1802;

import java.util.ArrayList;

public interface MusicListCallback
{

    public abstract void onItemsSelected(ArrayList arraylist);
}
