/*
 * Callback contract where success delivers a list of CometGroupModel entries and failure delivers
 * nothing.
 */
package com.solrozo.interfaces.comet;

import com.solrozo.Web.Response.Comet.CometGroupModel;

import java.util.ArrayList;

public interface OnCometsGroups {
    void onCometsGroupsSuccessful(ArrayList<CometGroupModel> cometGroupModels);
    void onCometsGroupsSuccessfulFailed();
}
