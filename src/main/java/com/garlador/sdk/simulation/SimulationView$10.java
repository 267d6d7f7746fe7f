package com.garlador.sdk.simulation;

import android.app.AlertDialog;
import android.content.DialogInterface;

class SimulationView$10 implements DialogInterface.OnClickListener {

	SimulationView$10(SimulationView view, AlertDialog.Builder builder){
		owner = view;
		localBuilder = builder;
	}
	
	final SimulationView owner;
	
	private final AlertDialog.Builder localBuilder;
	
	/**
	 * No callback on cancel. The dialog that was shown is closed by its own button, not by this
	 * call.
	 */
	@Override
    public void onClick(DialogInterface arg0, int arg1) {
        localBuilder.create().dismiss();
    }
}
