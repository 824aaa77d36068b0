package com.daltezo.PX1802;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import com.daltezo.PX1802.adapter.MusicListAdapter;

import java.util.ArrayList;

/**
 * Dialog showing the track list. Tracks load in the background, so the list stays empty until
 * MusicListLoadTask finishes.
 */
public final class MusicListDialog extends AlertDialog
    implements android.content.DialogInterface.OnClickListener
{

    public MusicListDialog(Context context, MusicListCallback callback)
    {
        super(context);
        this.context = context;
        listener = callback;

        LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View inflator = inflater.inflate(R.layout.activity_music_list, null);
        setView(inflator);
        listView = (ListView)inflator.findViewById(R.id.lstView);
        // Only OK gets this listener; cancel just closes the dialog.
        setButton(DialogInterface.BUTTON_POSITIVE, this.context.getString(R.string.str_OK), this);
        setButton(DialogInterface.BUTTON_NEGATIVE, this.context.getString(R.string.str_cancel), (android.content.DialogInterface.OnClickListener)null);
        new MusicListLoadTask(this).execute(new Context[] {
            getContext()
        });
    }

    /**
     * Reached only from OK; it hands the checked items to the callback. Before the tracks have
     * loaded nothing can be checked, so OK then closes as cancel does.
     */
    public final void onClick(DialogInterface dialoginterface, int i)
    {
        if(musicAdapter == null)
            return;
        ArrayList selected = musicAdapter.getCheckedItems();
        listener.onItemsSelected(selected);
    }

    Context context;
    MusicListAdapter musicAdapter;
    ListView listView;

    MusicListCallback listener;
}
