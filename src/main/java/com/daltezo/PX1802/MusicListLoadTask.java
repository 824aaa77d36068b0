/*
 * Loads the media track list off the UI thread for a MusicListDialog, then fills the dialog's list
 * view with an adapter over the result.
 */
package com.daltezo.PX1802;

import android.content.Context;
import android.os.AsyncTask;

import com.daltezo.PX1802.adapter.MusicListAdapter;
import com.daltezo.PX1802.data.MediaTrackLoader;

import java.util.ArrayList;

final class MusicListLoadTask extends AsyncTask
{
    MusicListLoadTask(MusicListDialog par1)
    {
        dialog = par1;
    }

    protected final Object doInBackground(Object aobj[])
    {
        ArrayList data = MediaTrackLoader.loadTracks(((Context[])aobj)[0]);
        return data;
    }

    protected final void onPostExecute(Object obj)
    {
        ArrayList data = (ArrayList)obj; 
        
        // Setting musicAdapter here is what lets the dialog's OK handler return checked items;
        // until then it stays null.
        dialog.musicAdapter = new MusicListAdapter(dialog.getContext(), data);
        dialog.listView.setAdapter(dialog.musicAdapter);
        super.onPostExecute(data);
    }

    final MusicListDialog dialog;
}
