/*
 * Holds static state shared across the app: the running activity, the page count and page titles
 * read by the pager adapter, and the search word that fast page loading highlights.
 */
package com.bridanor.chm;

import android.content.Context;

import com.dalvevex.arbstandard.ArbConvert;
import com.dalvevex.arbstandard.ArbFile;
import com.dalvevex.arbstandard.ArbGlobal;

public class Global extends ArbGlobal {
    public static MainApp act;

    public static boolean isFree=true;
    public static final boolean isSaveUrl=false;

    public static int PageCount;
    public static String searchWord="";

    public static String[] titlePage = new String[TypeApp.MaxPage];

    public static void showMes(String mes)
    {showMes(act,mes);}

    public static int getFileNum(Context context,int id)
    {
        String mem=ArbFile.getFileText(context, id);
        // Drops the first character of the file's text and converts the rest to an int, so the
        // file must hold at least one character.
        return ArbConvert.StrToInt(mem.substring(1));
    }
}
