/*
 * Reuses the member thought rows unchanged for admin thoughts; passing a List<AdminThoughtModel>
 * to the parent compiles because AdminThoughtModel is a ThoughtModel.
 */
package com.raldetor.brandcommunity.jaijinendra.AdapterFile;

import android.content.Context;

import com.raldetor.brandcommunity.jaijinendra.ModelFile.AdminThoughtModel;

import java.util.List;

/**
 * Admin thought rows, shown like members' thoughts.
 */
public class AdapterAdminThought extends AdapterAppMemberThought {

    public AdapterAdminThought(Context context, List<AdminThoughtModel> listThought) {
        super(context, listThought);
    }
}
