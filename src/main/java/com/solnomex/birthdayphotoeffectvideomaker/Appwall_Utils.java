/*
 * Holds two shared app-wall instances, one for app start and one for exit. StartAppWall and
 * ExitAppWall each pass this app's store details link to their instance and then keep the
 * LinearLayout returned by layout_recycle in the static start or exit field. Each field stays null
 * until its method has run.
 */
package com.solnomex.birthdayphotoeffectvideomaker;

import android.content.Context;
import android.widget.LinearLayout;

import com.mobmatrix.mobmatrixappwall.AppWall.MobMatrixAppWall;

public class Appwall_Utils {

    public static MobMatrixAppWall startMobMatrixAppWall=new MobMatrixAppWall();
    public static MobMatrixAppWall exitMobMatrixAppWall=new MobMatrixAppWall();

    public static LinearLayout start=null,exit=null;


    public static void  StartAppWall(Context context){

        startMobMatrixAppWall.MobMatrixStartAppWall(context,MyStoreLink(context));
       start= startMobMatrixAppWall.layout_recycle(context);
    }
    public static void  ExitAppWall(Context context){

        exitMobMatrixAppWall.MobMatrixExitAppWall(context,MyStoreLink(context));
      exit= exitMobMatrixAppWall.layout_recycle(context);
    }

    /**
     * The store details link of this app: the store's address with the application package name
     * appended.
     */
    public static String MyStoreLink(Context context){

        return "https://play.google.com/store/apps/details?id="+context.getApplicationContext().getPackageName();



    }
}
