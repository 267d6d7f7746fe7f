package com.garlador.sdk.simulation;

import android.content.DialogInterface;

import com.garlador.sdk.Entity.LxxdConstant;
import com.garlador.sdk.LxxdSDK;

/**
 * Logout choice handler that sends no toasts. It uses 9 for success and 10 for failure through
 * LxxdSDK.
 */
class SimulationView$8 implements DialogInterface.OnClickListener {

	SimulationView$8(SimulationView view){
		owner = view;
	}
	
	final SimulationView owner;
	
	@Override
    public void onClick(DialogInterface dialog, int which) {
        switch (which) {
            case 0:
                // Cleared before code 9, so receivers see no logged-in user.
                LxxdConstant.loginEntity = null;
                LxxdSDK.getInstance().logoutCallBack(9, "模拟注销成功");
                break;
            case 1:
                LxxdSDK.getInstance().logoutCallBack(10, "模拟注销失败");
                break;
            default:
                break;
        }
    }
}
