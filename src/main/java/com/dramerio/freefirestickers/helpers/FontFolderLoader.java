/*
 * Lists the entries of the All_Fonts asset folder and prefixes each name with a string resource,
 * giving one path string per entry; any failure while listing yields an empty list instead of an
 * exception.
 */
package com.dramerio.freefirestickers.helpers;

import android.content.Context;
import android.util.Log;

import com.dramerio.freefirestickers.R;

import java.util.ArrayList;

public class FontFolderLoader {
    public static ArrayList<String> getFontFiles(Context ctx ){

        try {

            ArrayList<String> foldersFontsList = new ArrayList<>();
            String[] list = ctx.getAssets().list("All_Fonts");

              Log.e("---------","---foldersFontsList----"+list.length);
            for(String foldersName : list) {
                foldersFontsList.add(ctx.getString(R.string.txt_assetsFontFolderName)+foldersName);
            }
            return foldersFontsList;
        }
        catch(Exception e){

            return new ArrayList<>();
        }
    }
}
