/*
 * Stand-in for Baidu's push SDK class com.baidu.frontia.FrontiaApplication (no registry serves it):
 * the application base class the SDK asks for. Plain Application here; push is not rebuilt.
 */
package com.baidu.frontia;

import android.app.Application;

public class FrontiaApplication extends Application {
}
