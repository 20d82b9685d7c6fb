package com.solnomex.birthdayphotoeffectvideomaker;

import android.content.Context;
import android.widget.LinearLayout;

import com.mobmatrix.mobmatrixappwall.AppWall.MobMatrixAppWall;

public class Appwall_Utils {

    /**
     * Separate instances for the start wall and the exit wall, so each keeps its own state and
     * layout.
     */
    public static MobMatrixAppWall mobMatrixAppWall=new MobMatrixAppWall();
    public static MobMatrixAppWall mobMatrixAppWall1=new MobMatrixAppWall();

    public static LinearLayout start=null,exit=null;


    public static void  StartAppWall(Context context){

        mobMatrixAppWall.MobMatrixStartAppWall(context,MyPackageName(context));
       start= mobMatrixAppWall.layout_recycle(context);
    }
    public static void  ExitAppWall(Context context){

        mobMatrixAppWall1.MobMatrixExitAppWall(context,MyPackageName(context));
      exit= mobMatrixAppWall1.layout_recycle(context);
    }

    /**
     * Despite the name, this returns a store details link built by appending this app's
     * application package name, not the bare package name.
     */
    public static String MyPackageName(Context context){

        return "https://play.google.com/store/apps/details?id="+context.getApplicationContext().getPackageName();



    }
}
