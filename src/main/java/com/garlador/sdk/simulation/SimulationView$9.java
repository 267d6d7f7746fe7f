package com.garlador.sdk.simulation;

import android.content.DialogInterface;

import com.garlador.sdk.LxxdSDK;

class SimulationView$9 implements DialogInterface.OnClickListener {

	SimulationView$9(SimulationView view){
		owner = view;
	}
	
	final SimulationView owner;
	
	/**
	 * Reports exit code 14 immediately, with no further check.
	 */
	@Override
    public void onClick(DialogInterface arg0, int arg1) {
        LxxdSDK.getInstance().exitGameCallBack(14, "模拟退出成功");
    }
}
