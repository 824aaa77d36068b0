/*
 * Base for controls that own one inflated view: the constructor keeps the context and
 * inflateLayout builds the view, so getView returns null until inflateLayout has run.
 */
package smb.android.controls;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

public abstract class InflatableControl {
    private Context context;
    private LayoutInflater layoutInflater;
    private View inflatedView;
    
    public InflatableControl(Context context) {
    	this.context = context;
    }
    
    public final void inflateLayout(int id) {
    	this.layoutInflater = (LayoutInflater)(this.context).getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    	// Inflated with no parent, so the caller must attach the view itself.
    	this.inflatedView = this.layoutInflater.inflate(id, null);
    }
    
    public final Context getContext() {
    	return this.context;
    }
    
    public final View getView() {
    	return this.inflatedView;
    }
}
